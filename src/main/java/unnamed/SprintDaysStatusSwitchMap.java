/*
 * Maps SprintDaysStatus ordinals to switch case numbers: AVAILABLE to 1, FAILED to 2, NAILED to 3,
 * and any other constant to 0. If a constant is missing at runtime, the NoSuchFieldError is caught
 * so the remaining entries are still filled.
 */
package unnamed;

import live.bodygram.android.dao.entity.SprintDaysStatus;

public abstract class SprintDaysStatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SprintDaysStatus.values().length];
        try {
            mapping[SprintDaysStatus.AVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SprintDaysStatus.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SprintDaysStatus.NAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
