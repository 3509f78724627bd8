/*
 * Immutable list of ad groups, with a shared empty instance, a default group for negative indices,
 * value equality and a readable dump of each ad's state and duration. The static block builds an
 * empty template group and copies its state and duration arrays to their own length. It then
 * builds NONE_GROUP from those copies, with 0 and the template's count of -1 as its first two
 * values.
 */
package unnamed;

import java.util.Arrays;

public final class AdPlaybackState {
    public static final AdPlaybackState NONE;
    public static final AdGroup NONE_GROUP;

    public final int adGroupCount;
    public final AdGroup[] adGroups;

    static {
        AdGroup group = new AdGroup(
                -1,
                -1,
                new int[0],
                new AdMedia[0],
                new long[0],
                new String[0]
        );
        int[] states = group.states;
        int stateCount = states.length;
        int paddedStateCount = Math.max(0, stateCount);
        int[] paddedStates = Arrays.copyOf(states, paddedStateCount);
        // Padding to the same length fills nothing, so the empty template gives empty state and
        // duration arrays.
        Arrays.fill(paddedStates, stateCount, paddedStateCount, 0);
        long[] durations = group.durationsUs;
        int durationCount = durations.length;
        int paddedDurationCount = Math.max(0, durationCount);
        long[] paddedDurations = Arrays.copyOf(durations, paddedDurationCount);
        Arrays.fill(paddedDurations, durationCount, paddedDurationCount, -9223372036854775807L);
        NONE_GROUP = new AdGroup(
                0,
                group.count,
                paddedStates,
                Arrays.copyOf(group.items, 0),
                paddedDurations,
                Arrays.copyOf(group.labels, 0)
        );
        NONE = new AdPlaybackState(new AdGroup[0]);
        Strings.intToString(1);
        Strings.intToString(2);
        Strings.intToString(3);
        Strings.intToString(4);
    }

    public AdPlaybackState(AdGroup[] adGroups) {
        this.adGroupCount = adGroups.length;
        this.adGroups = adGroups;
    }

    public final AdGroup getAdGroup(int adGroupIndex) {
        // A negative index returns NONE_GROUP without reading the array; an index at or past
        // adGroupCount throws ArrayIndexOutOfBoundsException.
        return adGroupIndex < 0 ? NONE_GROUP : this.adGroups[adGroupIndex];
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o == null || AdPlaybackState.class != o.getClass()) {
                return false;
            }
            AdPlaybackState adPlaybackState = (AdPlaybackState) o;
            // Groups are compared element by element with their own equals, so equal groups in the
            // same order make two states equal.
            if (this.adGroupCount != adPlaybackState.adGroupCount || !Arrays.equals(this.adGroups, adPlaybackState.adGroups)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: NONE has no groups and Arrays.hashCode of an empty array is 1, so the result is
        // 1 + (0 * 29791 + 1) * 961 = 962.
        return Arrays.hashCode(this.adGroups) + ((this.adGroupCount * 29791) + 1) * 961;
    }

    @Override
    public final String toString() {
        // The ads id, the resume position and every group time are printed as fixed null and zero
        // values.
        long adResumePositionUs = 0L;
        long timeUs = 0L;
        StringBuilder sb = new StringBuilder("AdPlaybackState(adsId=");
        sb.append((Object) null);
        sb.append(", adResumePositionUs=");
        sb.append(adResumePositionUs);
        sb.append(", adGroups=[");
        for (int i = 0; i < this.adGroups.length; i++) {
            sb.append("adGroup(timeUs=");
            sb.append(timeUs);
            sb.append(", ads=[");
            this.adGroups[i].getClass();
            // Each ad reads durationsUs at the same index as states, so a group's durations array
            // must be at least as long as its states. Example: states {1, 3} with durations {5, 7}
            // print ad(state=R, durationUs=5), ad(state=P, durationUs=7).
            for (int j = 0; j < this.adGroups[i].states.length; j++) {
                sb.append("ad(state=");
                int state = this.adGroups[i].states[j];
                if (state == 0) {
                    sb.append('_');
                } else if (state == 1) {
                    sb.append('R');
                } else if (state == 2) {
                    sb.append('S');
                } else if (state == 3) {
                    sb.append('P');
                } else if (state != 4) {
                    sb.append('?');
                } else {
                    sb.append('!');
                }
                sb.append(", durationUs=");
                sb.append(this.adGroups[i].durationsUs[j]);
                sb.append(')');
                if (j < this.adGroups[i].states.length - 1) {
                    sb.append(", ");
                }
            }
            sb.append("])");
            if (i < this.adGroups.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("])");
        return sb.toString();
    }
}
