/*
 * Keeps a LazyRecord built from the given cw1 value and decides, for each RecordSpec, whether the
 * current ValueRecord can be kept or must be replaced.
 */
package unnamed;

public abstract class StateFactory {

    public final LazyRecord holder;

    public StateFactory(cw1 currentValue) {
        holder = new LazyRecord(currentValue);
    }

    public abstract RecordSpec createRecord(Object value);

    public ValueRecord getState() {
        return holder;
    }

    /**
     * Never returns null. A new StaticRecord holds the spec's value. A new DynamicRecord holds its
     * initial value and mutation policy, or PolicyDefaults.DEFAULT when no policy is set.
     */
    public final ValueRecord resolveState(RecordSpec recordBase, ValueRecord current) {

        ValueRecord resultRecord = null;

        if (current instanceof DynamicRecord) {
            DynamicRecord derivedRecord = (DynamicRecord) current;
            // A DynamicRecord is kept only for a dynamic spec, and its state is updated in place.
            if (recordBase.isDynamic) {
                DynamicRecord stateRecord = derivedRecord;
                stateRecord.state.setValue(recordBase.getValue());
                resultRecord = stateRecord;
            }
        } else if (current instanceof StaticRecord) {
            StaticRecord stateRecord = (StaticRecord) current;
            // A StaticRecord is kept only for a non-dynamic spec with a value or initial value
            // when dj2.d holds; a ComputedRecord is never kept.
            if ((recordBase.hasValue || recordBase.initial != null) && !recordBase.isDynamic) {
                Object currentValue = recordBase.getValue();
                if (dj2.d(currentValue, stateRecord.value)) {
                    resultRecord = stateRecord;
                }
            }
        } else if (current instanceof ComputedRecord) {
            recordBase.getClass();
        }

        if (resultRecord == null && !recordBase.isDynamic) {
            Object currentValue = recordBase.getValue();
            resultRecord = new StaticRecord(currentValue);

        } else if (resultRecord == null && recordBase.isDynamic) {
            MutationPolicy policy = (MutationPolicy) recordBase.mutationPolicy;
            resultRecord = new DynamicRecord(new MutableHolder(
                    recordBase.initial,
                    policy == null ? PolicyDefaults.DEFAULT : policy
            ));
        }

        return resultRecord;
    }
}
