/*
 * Answers Painter's density and layout queries from one of two sources. Kind 0 reads everything
 * from a PlaceableNode, and any other kind reads from a ComposeHostView and its density. Only kind
 * 0 resolves ruler lines itself: it searches the node and then its ancestors for a stored value
 * and converts that position into the node's own coordinates.
 */
package unnamed;

public final class DensityWrapper extends Painter {
   /**
    * Selects the source type: 0 means PlaceableNode and every other value means ComposeHostView,
    * so source must match or the casts fail.
    */
   public final int kind;
   public final Object source;

   public DensityWrapper(Object source, int kind) {
      super();
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final float getPixelDensity() {
      switch(this.kind) {
         case 0:
            return ((PlaceableNode)this.source).getPixelDensity();
         default:
            return ((ComposeHostView)this.source).getDensity().getPixelDensity();
      }
   }

   @Override
   public final float getFontScale() {
      switch(this.kind) {
         case 0:
            return ((PlaceableNode)this.source).getFontScale();
         default:
            return ((ComposeHostView)this.source).getDensity().getFontScale();
      }
   }

   @Override
   public float resolveLine(IndexedRef line) {
      switch(this.kind) {
         case 0: {
            Function2 calculation = line.calculation;
            float result = Float.NaN;
            // A line with its own calculation is evaluated directly, with NaN as the default, and
            // the ancestor search is skipped.
            if (calculation != null) {
               result = ((Number)calculation.invoke(this, Float.NaN)).floatValue();
            } else {
               PlaceableNode placeable = (PlaceableNode)this.source;
               // While the node is placing for alignment, no lookup happens and NaN is returned.
               if (!placeable.placingForAlignment) {
                  PlaceableNode current = placeable;

                  // walk up the parents until one holds a value for this line
                  while(true) {
                     RulerValues values = current.rulerValues;
                     int index;
                     float value;
                     // A key missing from this node's ruler values counts the same as a stored
                     // NaN, so the search moves up.
                     if (values != null && (index = ArrayUtils.indexOf((IndexedRef[])values.keys, line)) >= 0) {
                        value = ((float[])values.values)[index];
                     } else {
                        value = Float.NaN;
                     }

                     if (!Float.isNaN(value)) {
                        // The read is recorded on the node that supplied the value, for the
                        // requesting node's owner.
                        current.recordRulerRead(placeable.getOwnerNode(), line);
                        LayoutCoords from = current.getCoordinates();
                        LayoutCoords to = placeable.getCoordinates();
                        // offsets are packed as two float bit patterns in one long (x high, y low)
                        switch(line.orientation) {
                           case 0: {
                              // Orientation 0 treats the value as a y coordinate sampled at half
                              // the source width. For example, width 100 and value 20 map the
                              // point (50, 20), and the low half, the converted y, is returned.
                              long halfWidth = Float.floatToRawIntBits((int)(from.getSize() >> 32) / 2.0F);
                              return Float.intBitsToFloat((int)(to.localPositionOf(from, Float.floatToRawIntBits(value) & 4294967295L | halfWidth << 32) & 4294967295L));
                           }
                           default: {
                              // Other orientations treat the value as an x coordinate at half the
                              // source height, and return the high half, the converted x.
                              float halfHeight = (int)(from.getSize() & 4294967295L) / 2.0F;
                              return Float.intBitsToFloat((int)(to.localPositionOf(from, (long)Float.floatToRawIntBits(value) << 32 | 4294967295L & Float.floatToRawIntBits(halfHeight)) >> 32));
                           }
                        }
                     }

                     PlaceableNode parent = current.getParentPlaceable();
                     if (parent == null) {
                        // At the root with no value found, the read is still recorded there and
                        // NaN is returned.
                        current.recordRulerRead(placeable.getOwnerNode(), line);
                        return result;
                     }

                     current = parent;
                  }
               }
            }

            return result;
         }
         default:
            return super.resolveLine(line);
      }
   }

   @Override
   public final FormatHolder getParentLayoutDirection() {
      switch(this.kind) {
         case 0:
            return ((PlaceableNode)this.source).getLayoutDirection();
         default:
            return ((ComposeHostView)this.source).getComposeLayoutDirection();
      }
   }

   @Override
   public final int getParentWidth() {
      switch(this.kind) {
         case 0:
            return ((PlaceableNode)this.source).getWidth();
         default:
            return ((ComposeHostView)this.source).getRoot().layoutDelegate.measureDelegate.width;
      }
   }
}
