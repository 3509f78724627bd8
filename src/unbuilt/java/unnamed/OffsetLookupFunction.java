/*
 * Two-argument function bound to a fixed offsets array and a mode. invoke passes the node holder,
 * the second argument as a float, the offsets and a flag to OffsetCalculator.compute, and the flag
 * is true only for mode 0.
 */
package unnamed;

public final class OffsetLookupFunction extends LambdaBase implements Function2 {
    public final int mode;
    public final IndexedRef[] items;

    public OffsetLookupFunction(IndexedRef[] offsets, int mode) {
        super(2);
        this.mode = mode;
        this.items = offsets;
    }

    @Override
    public final Object invoke(Object one, Object two) {
        int i = mode;
        IndexedRef[] offsets = items;
        switch (i) {
            case 0:
                return OffsetCalculator.compute((NodeHolder) one, true, offsets, ((Number) two).floatValue());
            default:
                // Every mode other than 0 takes this branch and passes false.
                return OffsetCalculator.compute((NodeHolder) one, false, offsets, ((Number) two).floatValue());
        }
    }
}
