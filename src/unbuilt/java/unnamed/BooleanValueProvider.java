/*
 * Returns a Boolean chosen by getCacheSid. Modes 0 and 1 give false for a null source and
 * otherwise delegate to a mode-2 instance on the same source. Any other mode tests whether the
 * source's cache equals the cache of the entry held in the source's current state.
 */
package unnamed;

public final class BooleanValueProvider implements Function0 {
    public final int getCacheSid;
    public final ValueSource source;

    public BooleanValueProvider(ValueSource valueSource, int i) {
        this.getCacheSid = i;
        this.source = valueSource;
    }

    @Override
    public final Object invoke() {
        int i = this.getCacheSid;
        ValueSource valueSource = this.source;
        switch (i) {
            case 0: {
                return valueSource != null ? ((Boolean) new BooleanValueProvider(valueSource, 2).invoke()).booleanValue() : false;
            }
            case 1: {
                return valueSource != null ? ((Boolean) new BooleanValueProvider(valueSource, 2).invoke()).booleanValue() : false;
            }
            default: {
                // This branch does not null-check the source the way modes 0 and 1 do.
                MeasureCache measureCache = valueSource.cache;
                StateHolder stateValue = (StateHolder) valueSource.state.getValue();
                MeasureEntry entry;
                MeasureCache measureCache2;
                // A null state or a null entry makes the comparison cache null. The result is then
                // true only if source.cache is also null.
                if (stateValue != null && (entry = stateValue.entry) != null) {
                    measureCache2 = entry.cache;
                } else {
                    measureCache2 = null;
                }
                return Intrinsics.areEqual(measureCache, measureCache2);
            }
        }
    }
}
