/*
 * Draw callback that calls a on its receiver, then draws the captured graphics layer through
 * DrawExtensions.drawShape in one of three ways. With $clip set, it uses zero offsets, the full
 * $size and no color filter. When the first float of $size is below $inset, it clips the canvas to
 * a rectangle $inset$1 in from each edge, then draws as in the clip case. Otherwise it draws at
 * $dstOffset and $dstSize with $size shrunk by $inset and the color filter.
 */
package unnamed;

public final class ClipAndDrawBlock implements FragmentCallback {
    public final e00 $graphicsLayer;
    public final float $inset;
    public final boolean $clip;
    public final ColorFilterHolder $colorFilter;
    public final long $dstOffset;
    public final float $inset$1;
    public final long $dstSize;
    public final long $size;


    public ClipAndDrawBlock(boolean z, SolidBrush graphicsLayer, long j, float f, float f2, long j2, long j3, ColorFilterHolder colorFilterHolder) {
        this.$clip = z;
        this.$graphicsLayer = graphicsLayer;
        this.$size = j;
        this.$inset = f;
        this.$inset$1 = f2;
        this.$dstSize = j2;
        this.$dstOffset = j3;
        this.$colorFilter = colorFilterHolder;
    }

    public final Object invoke(Object obj) {
        fs2 drawWithContent = (fs2) obj;
        drawWithContent.a();
        e50 scope = drawWithContent.a;
        if (this.$clip) {
            DrawExtensions.drawShape(drawWithContent, this.$graphicsLayer, 0L, 0L, this.$size, (ColorFilterHolder) null, 246);
        } else if (Float.intBitsToFloat((int) (this.$size >> 32)) < this.$inset) {
            // Right and bottom clip edges sit $inset$1 inside the two halves of scope.h(): upper
            // bits for size, lower bits for size2.
            float size = Float.intBitsToFloat((int) (scope.h() >> 32)) - this.$inset$1;
            float size2 = Float.intBitsToFloat((int) (scope.h() & 0xFFFFFFFFL)) - this.$inset$1;
            ReportModule $this$withTransform$iv = scope.b;
            long t = $this$withTransform$iv.getSize();
            // The save is paired with restoreCanvas on both the normal and the throwing path, so
            // the clip ends with this block.
            $this$withTransform$iv.getCanvas().save();
            try {
                ((ReportModule) ((tz1) $this$withTransform$iv.parent).b).getCanvas().m(this.$inset$1, this.$inset$1, size, size2, 0);
                DrawExtensions.drawShape(drawWithContent, this.$graphicsLayer, 0L, 0L, this.$size, (ColorFilterHolder) null, 246);
                WindowUtils.restoreCanvas($this$withTransform$iv, t);
            } catch (Throwable th) {
                WindowUtils.restoreCanvas($this$withTransform$iv, t);
                throw th;
            }
        } else {
            DrawExtensions.drawShape(drawWithContent, this.$graphicsLayer, this.$dstSize, this.$dstOffset, CoroutineUtils.shrink(this.$size, this.$inset), this.$colorFilter, 208);
        }
        return tp5.a;
    }
}
