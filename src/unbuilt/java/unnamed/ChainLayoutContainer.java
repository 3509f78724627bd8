/*
 * Sizes and constrains a group of child widgets arranged as chains or as a grid. getChildWidth and
 * getChildHeight resolve a child's size along one axis and call measureChild when a percent size
 * differs from the current one. measureChild writes the request into the shared measureSpec, runs
 * the measurer and copies the result back onto the widget. buildConstraints first runs the
 * superclass pass. Depending on layoutMode, it then either lets ChainListener entries in
 * helperWidgets create constraints or chains the column and row widgets and pins each grid cell to
 * them, and it finally clears needsLayout.
 */
package unnamed;

import java.util.ArrayList;

public final class ChainLayoutContainer extends ComponentGroup {
    public int maxWidth;
    public int maxHeight;
    /**
     * One spec object is reused for every measureChild call, so its fields hold only the most
     * recent request and result.
     */
    public MeasureSpec measureSpec;
    /**
     * Filled lazily from the parent's measurer the first time measureChild finds it null, and
     * reused after that.
     */
    public ChildMeasurer childMeasurer;
    public int firstHorizontalChainStyle;
    public int firstVerticalChainStyle;
    public int horizontalChainCount;
    public int verticalChainCount;
    public int wrapWidth;
    public int wrapHeight;
    public float firstHorizontalBias;
    public float firstVerticalBias;
    public float horizontalMargin;
    public float verticalMargin;
    public float horizontalWeight;
    public float verticalWeight;
    public int horizontalChainSpacing;
    public int verticalChainSpacing;
    public int wrapSpacing;
    public int packingMode;
    public int layoutMode;
    public int maxElements;
    public int orientation;
    /**
     * Entries are cast to ChainListener in buildConstraints; how many of them are asked to create
     * constraints depends on layoutMode.
     */
    public ArrayList helperWidgets;
    public LayoutWidget[] rowWidgets;
    public LayoutWidget[] columnWidgets;
    /**
     * Read as {columns, rows} in grid mode; the grid pass runs only when this, columnWidgets and
     * rowWidgets are all non-null.
     */
    public int[] gridSize;
    public LayoutWidget[] gridWidgets;
    public int gridWidgetCount;
    public int topPadding;
    public int bottomPadding;
    public int startPadding;
    public int endPadding;
    public int leftPadding;
    public int rightPadding;
    /**
     * Cleared at the end of every buildConstraints call, whichever mode ran.
     */
    public boolean needsLayout;

    /**
     * Flags every non-null child for measuring again; null slots in children are skipped.
     */
    @Override
    public final void reset() {
        for (int i = 0; i < childCount; i++) {
            LayoutWidget child = children[i];
            if (child != null) {
                child.needsMeasure = true;
            }
        }
    }

    /**
     * Only a child whose vertical behavior is 3 gets special handling; any other behavior, and any
     * unknown match mode, falls through to the widget's current height, and a null widget yields
     * 0.
     */
    public final int getChildHeight(LayoutWidget widget, int available) {
        if (widget != null) {
            int[] behaviors = widget.dimensionBehaviors;
            if (behaviors[1] == 3) {
                int matchMode = widget.matchHeightDefault;
                if (matchMode == 0) {
                    return 0;
                }
                // With heightPercent 0.5 and available 600 this gives 300; the child is measured
                // again only if 300 differs from its current height, and 300 is returned either
                // way.
                if (matchMode == 2) {
                    int height = (int) (widget.heightPercent * available);
                    if (height != widget.getHeight()) {
                        widget.measured = true;
                        measureChild(behaviors[0], widget.getWidth(), 1, height, widget);
                    }
                    return height;
                }
                if (matchMode == 1) {
                    return widget.getHeight();
                }
                // The height follows from the width and the ratio, rounded to nearest: width 200
                // and ratio 0.75 give 150.5, which truncates to 150.
                if (matchMode == 3) {
                    return (int) (widget.getWidth() * widget.dimensionRatio + 0.5F);
                }
            }
            return widget.getHeight();
        }
        return 0;
    }

    /**
     * Mirrors getChildHeight on the horizontal axis: a percent width remeasures with horizontal
     * behavior 1 and keeps the vertical behavior and height, and a ratio derives the width from
     * the height.
     */
    public final int getChildWidth(LayoutWidget widget, int available) {
        if (widget != null) {
            int[] behaviors = widget.dimensionBehaviors;
            if (behaviors[0] == 3) {
                int matchMode = widget.matchWidthDefault;
                if (matchMode == 0) {
                    return 0;
                }
                if (matchMode == 2) {
                    int width = (int) (widget.widthPercent * available);
                    if (width != widget.getWidth()) {
                        widget.measured = true;
                        measureChild(1, width, behaviors[1], widget.getHeight(), widget);
                    }
                    return width;
                }
                if (matchMode == 1) {
                    return widget.getWidth();
                }
                if (matchMode == 3) {
                    return (int) (widget.getHeight() * widget.dimensionRatio + 0.5F);
                }
            }
            return widget.getWidth();
        }
        return 0;
    }

    public final void measureChild(int horizontalBehavior, int width, int verticalBehavior, int height, LayoutWidget widget) {
        MeasureSpec spec = measureSpec;
        ChildMeasurer measurer;
        // falls back to the parent container's measurer
        while (true) {
            measurer = childMeasurer;
            // Once a measurer is found, the loop stops; otherwise the parent's measurer is copied
            // into childMeasurer and checked on the next pass, so later calls skip the parent
            // lookup.
            if (measurer != null) {
                break;
            }
            WidgetContainer container = parent;
            if (container == null) {
                break;
            }
            childMeasurer = container.measurer;
        }
        // The request is written into the shared spec just before measuring, because earlier calls
        // leave their values in it.
        spec.horizontalBehavior = horizontalBehavior;
        spec.verticalBehavior = verticalBehavior;
        spec.horizontalDimension = width;
        spec.verticalDimension = height;
        measurer.measure(widget, spec);
        // The measurer reports through the spec, so size, baseline flag and baseline are copied
        // back onto the widget right after measure returns.
        widget.setWidth(spec.measuredWidth);
        widget.setHeight(spec.measuredHeight);
        widget.hasBaseline = spec.measuredHasBaseline;
        widget.setBaseline(spec.measuredBaseline);
    }

    @Override
    public final void buildConstraints(LayoutPass pass, boolean optimized) {
        ArrayList lists = helperWidgets;
        // The superclass pass runs before this class adds its own chain or grid connections.
        super.buildConstraints(pass, optimized);
        WidgetContainer container = parent;
        boolean rtl;
        if (container != null && container.isRtl) {
            rtl = true;
        } else {
            rtl = false;
        }
        // Mode 0 hands the job only to the first listener, flagged as last; modes 1 and 3 call
        // every listener with its index and mark the final one as last; mode 2 builds the grid;
        // any other value adds nothing beyond the superclass pass.
        int mode = layoutMode;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode == 3) {
                        int size = lists.size();
                        for (int index = 0; index < size; index++) {
                            ((ChainListener) lists.get(index)).createConstraints(index, rtl, index == size - 1);
                        }
                    }
                } else if (this.gridSize != null && columnWidgets != null && rowWidgets != null) {
                    // Old anchors on the first gridWidgetCount cells are cleared before new
                    // connections are made.
                    for (int index = 0; index < gridWidgetCount; index++) {
                        this.gridWidgets[index].resetAnchors();
                    }
                    int[] gridSize = this.gridSize;
                    int columns = gridSize[0];
                    int rows = gridSize[1];
                    float bias = firstHorizontalBias;
                    LayoutWidget previous = null;
                    for (int column = 0; column < columns; column++) {
                        int position;
                        // Right-to-left walks the columns from the far end and mirrors the bias:
                        // with 3 columns the first pass uses position 2, and a bias of 0.3 becomes
                        // 0.7.
                        if (rtl) {
                            position = columns - column - 1;
                            bias = 1.0F - firstHorizontalBias;
                        } else {
                            position = column;
                        }
                        LayoutWidget widget = columnWidgets[position];
                        if (widget != null) {
                            Anchor start = widget.left;
                            // Widgets with visibility 8 are left out of the chain, so the next
                            // visible one links to the last visible predecessor.
                            if (widget.visibility != 8) {
                                if (previous == null) {
                                    widget.connect(start, left, leftPadding);
                                    widget.horizontalChainStyle = firstHorizontalChainStyle;
                                    widget.horizontalBias = bias;
                                }
                                // This tests the loop counter, not position, so in right-to-left
                                // order it is the widget at position 0 that is pinned to the right
                                // edge.
                                if (column == columns - 1) {
                                    widget.connect(widget.right, right, rightPadding);
                                }
                                // Each link is made from both sides: the new widget's start sits
                                // the chain spacing after the previous end, and the previous end
                                // points back with a margin of 0.
                                if (previous != null) {
                                    Anchor previousEnd = previous.right;
                                    widget.connect(start, previousEnd, horizontalChainSpacing);
                                    previous.connect(previousEnd, start, 0);
                                }
                                previous = widget;
                            }
                        }
                    }
                    previous = null;
                    for (int row = 0; row < rows; row++) {
                        LayoutWidget widget = rowWidgets[row];
                        if (widget != null) {
                            Anchor start = widget.top;
                            if (widget.visibility != 8) {
                                if (previous == null) {
                                    widget.connect(start, top, topPadding);
                                    widget.verticalChainStyle = firstVerticalChainStyle;
                                    widget.verticalBias = firstVerticalBias;
                                }
                                if (row == rows - 1) {
                                    widget.connect(widget.bottom, bottom, bottomPadding);
                                }
                                // previous is cleared before the rows, so the first visible row is
                                // pinned to the top instead of linking to a column widget.
                                if (previous != null) {
                                    Anchor previousEnd = previous.bottom;
                                    widget.connect(start, previousEnd, verticalChainSpacing);
                                    previous.connect(previousEnd, start, 0);
                                }
                                previous = widget;
                            }
                        }
                    }
                    // Each visible cell is stretched across the left and right anchors of its
                    // column widget and the top and bottom anchors of its row widget.
                    for (int column = 0; column < columns; column++) {
                        for (int row = 0; row < rows; row++) {
                            // Cells are read row by row unless orientation is 1: with 3 columns
                            // and 2 rows, column 1 of row 1 is index 4 row by row and index 3
                            // column by column.
                            int index = row * columns + column;
                            if (orientation == 1) {
                                index = column * rows + row;
                            }
                            LayoutWidget[] widgets = this.gridWidgets;
                            if (index < widgets.length) {
                                LayoutWidget widget = widgets[index];
                                if (widget != null && widget.visibility != 8) {
                                    LayoutWidget columnWidget = columnWidgets[column];
                                    LayoutWidget rowWidget = rowWidgets[row];
                                    // A cell that is itself the column or row widget is not tied
                                    // to its own anchors.
                                    if (widget != columnWidget) {
                                        widget.connect(widget.left, columnWidget.left, 0);
                                        widget.connect(widget.right, columnWidget.right, 0);
                                    }
                                    if (widget != rowWidget) {
                                        widget.connect(widget.top, rowWidget.top, 0);
                                        widget.connect(widget.bottom, rowWidget.bottom, 0);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                int size = lists.size();
                for (int index = 0; index < size; index++) {
                    ((ChainListener) lists.get(index)).createConstraints(index, rtl, index == size - 1);
                }
            }
        } else if (lists.size() > 0) {
            ((ChainListener) lists.get(0)).createConstraints(0, rtl, true);
        }
        needsLayout = false;
    }
}
