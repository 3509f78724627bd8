/*
 * Wraps content in composition locals carrying a color palette, typography, shapes, motion, a
 * ripple config and remembered highlight colors. renderContentWithDefaults fills shapes from the
 * ambient shapes local and typography from defaultLocals, then calls renderContent, which
 * re-renders only when an argument reports a change. Both follow the same composer sequence:
 * beginGroup, change bits per argument, skip or render, endGroup, then attach a restarter built
 * from the same arguments.
 */
package unnamed;

public abstract class ComposeHelpers {
    public static final StaticLocal defaultLocals;

    static {
        LazyFactoryKt.createLocal(new DefaultProvider(29));
        TypographyDefaults typographyDefaults = new TypographyDefaults(0);
        defaultLocals = new StaticLocal(typographyDefaults);
    }

    public static final void renderContent(ColorPalette contentColor, final TypographySet typography, final ShapeSet shapes, final MotionSet motion, final ContentBlock content, ComposeContext composer, final int changed) {
        composer.beginGroup(904511636);
        int n;
        // Each argument owns a three-bit slot in changed, shifted by three per argument. When the
        // caller left a slot empty, the composer is asked and sets 4 (changed) or 2 (same) for the
        // first argument, and those values shifted for the others.
        if ((changed & 6) == 0) {
            n = (composer.hasChanged(contentColor) ? 4 : 2) | changed;
        } else {
            n = changed;
        }
        if ((changed & 48) == 0) {
            n |= composer.hasChanged(typography) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            n |= composer.hasChanged(shapes) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            n |= composer.hasChanged(motion) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            n |= composer.hasChangedInstance(content) ? 16384 : 8192;
        }

        // 9362 is every slot set to its same value with bit 0 clear, so the body is skipped only
        // when all five arguments report same and bit 0 is clear.
        if (composer.shouldRender(n & 1, (n & 9363) != 9362)) {
            composer.beginDefaults();
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipGroup();
            }
            composer.endDefaults();

            final RippleConfig ripple = RippleFactory.create(0f, 7);
            final long j = contentColor.primary;
            final boolean changedD = composer.hasChangedValue(j);
            Object valueHolder3Rememberd = composer.rememberedValue();
            Object valueHolderNew = valueHolder3Rememberd;
            // The highlight pair is rebuilt only when the primary color changed or nothing is
            // stored yet; its second color is that primary at alpha 0.4.
            if (changedD || valueHolder3Rememberd == EmptyMarker.EMPTY) {
                valueHolderNew = new HighlightColors(j, ColorUtils.withAlpha(j, 0.4f));
                composer.storeRemembered(valueHolderNew);
            }
            final HighlightColors state = (HighlightColors) valueHolderNew;

            LocalValue[] locals = {
                    ColorSchemeLocal.KEY.provides(contentColor),
                    defaultLocals.provides(typography),
                    FlowProvidersKt.CacheLocal.provides(ripple),
                    ShapesLocal.KEY.provides(shapes),
                    SelectionColorsLocal.KEY.provides(state),
                    MotionLocal.KEY.provides(motion)
            };
            SnapshotMerger.provideAll(
                    locals,
                    DispatcherProvider.composableLambda(-1750539308, new ContentWrapper(motion, content, 1), composer),
                    composer,
                    56
            );
        } else {
            composer.skipGroup();
        }
        TaskController valueHolder0Validated = composer.endGroup();
        if (valueHolder0Validated != null) {
            valueHolder0Validated.scroller = new ContentRestarter(contentColor, typography, shapes, motion, content, changed);
        }
    }


    public static final void renderContentWithDefaults(ColorPalette contentColor, ShapeSet shapes, MotionSet motion, final ContentBlock content, ComposeContext composer, final int changed) {
        composer.beginGroup(-449719819);
        int n;
        if ((changed & 6) == 0) {
            n = (composer.hasChanged(contentColor) ? 4 : 2) | changed;
        } else {
            n = changed;
        }
        if ((changed & 48) == 0) {
            // The shapes slot is set to same without asking the composer.
            n |= 16;
        }
        if ((changed & 384) == 0) {
            n |= composer.hasChanged(motion) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            n |= composer.hasChangedInstance(content) ? 2048 : 1024;
        }

        ShapeSet resolvedShapes;
        if (composer.shouldRender(n & 1, (n & 1171) != 1170)) {
            composer.beginDefaults();
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipGroup();
            } else {
                // When defaults are computed, the shapes argument is replaced by the current
                // ShapesLocal value, and the slot bits are cleared next because they no longer
                // describe the value in use.
                shapes = (ShapeSet) composer.readLocal(ShapesLocal.KEY);
            }
            n &= ~112;
            resolvedShapes = shapes;
            composer.endDefaults();
            final TypographySet typography = (TypographySet) composer.readLocal(defaultLocals);
            // Slots are remapped to renderContent's layout. Color stays in bits 1-3, motion moves
            // from 384 to 3072, and content moves from 3072 to 24576 by a three-bit shift.
            // Typography and shapes get empty slots, so renderContent asks the composer about
            // them.
            renderContent(contentColor, typography, resolvedShapes, motion, content, composer, (n & 14) | ((n << 3) & 7168) | ((n << 3) & 57344));
        } else {
            composer.skipGroup();
            resolvedShapes = shapes;
        }
        TaskController valueHolder0Validated = composer.endGroup();
        if (valueHolder0Validated != null) {
            valueHolder0Validated.scroller = new DefaultsRestarter(contentColor, resolvedShapes, motion, content, changed);
        }
    }
}
