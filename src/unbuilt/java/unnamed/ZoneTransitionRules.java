/*
 * Time-zone rules backed by a table of transition instants. Each entry has a wall offset, a
 * standard offset and a name key, and an optional recurring rule covers instants after the last
 * entry. Lookups binary-search the instant: an exact hit uses that entry, and otherwise the entry
 * before the insertion point is used. Instants before the first entry give UTC and offset 0, and
 * instants past the end go to the tail rule when one exists. read builds an instance from a stream
 * in a fixed field order. Equality compares every field, while the hash uses only the id.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.util.Arrays;

public final class ZoneTransitionRules extends TimeZoneRules {
    public final long[] transitions;
    public final String[] nameKeys;
    public final int[] wallOffsets;
    public final int[] standardOffsets;
    public final RecurringZone tailRule;

    public ZoneTransitionRules(String id, long[] transitions, int[] wallOffsets, int[] standardOffsets,
                               String[] nameKeys, RecurringZone tailRule) {
        super(id);
        this.transitions = transitions;
        this.wallOffsets = wallOffsets;
        this.standardOffsets = standardOffsets;
        this.nameKeys = nameKeys;
        this.tailRule = tailRule;
    }

    // Reads a string pool, then the transition table whose name keys index into that pool,
    // then an optional recurring rule for instants after the last transition.
    public static ZoneTransitionRules read(DataInput in, String id) throws IOException {
        // The pool size is read as an unsigned short, so at most 65535 strings.
        int poolSize = in.readUnsignedShort();
        String[] strings = new String[poolSize];
        for (int i = 0; i < poolSize; i++) {
            strings[i] = in.readUTF();
        }

        int transitionCount = in.readInt();
        long[] transitions = new long[transitionCount];
        int[] wallOffsets = new int[transitionCount];
        int[] standardOffsets = new int[transitionCount];
        String[] nameKeys = new String[transitionCount];
        for (int i = 0; i < transitionCount; i++) {
            // Each entry reads three values in order: instant, wall offset and standard offset.
            // The offsets are narrowed to int.
            transitions[i] = ZoneDataReader.readMillis(in);
            wallOffsets[i] = (int) ZoneDataReader.readMillis(in);
            standardOffsets[i] = (int) ZoneDataReader.readMillis(in);
            try {
                // The pool index takes one byte when the pool has fewer than 256 strings and two
                // bytes otherwise. An index past the pool is reported as an IOException.
                int index = (poolSize < 256 ? in.readUnsignedByte() : in.readUnsignedShort());
                nameKeys[i] = strings[index];
            } catch (ArrayIndexOutOfBoundsException aioobe) {
                MultiTypeHandler.throwIoException("Invalid encoding");
                return null;
            }
        }

        // One boolean flag decides whether a recurring rule follows. It is built from a standard
        // offset and two recurrences.
        RecurringZone tailRule = (in.readBoolean() ? new RecurringZone(id,
                (int) ZoneDataReader.readMillis(in),
                Recurrence.read(in), Recurrence.read(in)) : null);
        return new ZoneTransitionRules(id, transitions, wallOffsets, standardOffsets, nameKeys, tailRule);
    }

    @Override
    public final boolean equals(Object otherObj) {
        if (this == otherObj) {
            return true;
        } else if (otherObj instanceof ZoneTransitionRules) {
            ZoneTransitionRules other = (ZoneTransitionRules) otherObj;

            RecurringZone otherTail = other.tailRule;

            boolean equal = id.equals(other.id) && Arrays.equals(this.transitions, other.transitions) && Arrays.equals(this.nameKeys, other.nameKeys) && Arrays.equals(this.wallOffsets, other.wallOffsets) && Arrays.equals(this.standardOffsets, other.standardOffsets) && (this.tailRule == null ? otherTail == null : this.tailRule.equals(otherTail));
            return equal;
        } else {
            return false;
        }
    }

    @Override
    public final String getName(long millis) {
        long[] transitions = this.transitions;
        // Binary search needs transitions sorted ascending. A miss returns -(insertion point) - 1,
        // which ~i turns back into the insertion point.
        int i = Arrays.binarySearch(transitions, millis);
        String[] nameKeys = this.nameKeys;
        if (i >= 0) {
            return nameKeys[i];
        }

        int j = ~i;
        if (j < transitions.length) {
            // Example with transitions 100 and 200: at 150 the insertion point is 1, so entry 0
            // applies. At 50 it is 0, so the zone is before any entry and UTC is returned.
            return j > 0 ? nameKeys[j - 1] : "UTC";
        } else if (this.tailRule == null) {
            return nameKeys[j - 1];
        } else {
            // At or past the last transition with a tail rule, the name comes from the recurrence
            // the rule finds for this instant.
            return this.tailRule.findRecurrence(millis).nameKey;
        }
    }

    @Override
    public final int getOffset(long millis) {
        long[] transitions = this.transitions;
        int i = Arrays.binarySearch(transitions, millis);
        int[] wallOffsets = this.wallOffsets;
        if (i >= 0) {
            return wallOffsets[i];
        }

        int j = ~i;
        if (j < transitions.length) {
            // Same lookup as getName, except that instants before the first entry give a wall
            // offset of 0.
            return j > 0 ? wallOffsets[j - 1] : 0;
        } else if (this.tailRule == null) {
            return wallOffsets[j - 1];
        } else {
            return this.tailRule.getOffset(millis);
        }
    }

    @Override
    public final int hashCode() {
        return id.hashCode();
    }

    @Override
    public final boolean isFixed() {
        return false;
    }

    @Override
    public final int getStandardOffset(long millis) {
        long[] transitions = this.transitions;
        int i = Arrays.binarySearch(transitions, millis);
        int[] standardOffsets = this.standardOffsets;
        if (i >= 0) {
            return standardOffsets[i];
        }

        int j = ~i;
        if (j < transitions.length) {
            return j > 0 ? standardOffsets[j - 1] : 0;
        } else if (this.tailRule == null) {
            return standardOffsets[j - 1];
        } else {
            // Past the table, the tail rule's fixed standard offset is used regardless of millis.
            return this.tailRule.standardOffset;
        }
    }

    @Override
    public final long nextTransition(long millis) {
        long lastTransition;
        long[] transitions = this.transitions;
        int i = Arrays.binarySearch(transitions, millis);
        // An exact hit skips to the following entry. With transitions 100 and 200, both 100 and
        // 150 give 200.
        int j = i >= 0 ? (i + 1) : ~i;
        if (j < transitions.length) {
            return transitions[j];
        } else if (this.tailRule == null) {
            // Past the table with no tail rule, millis itself comes back, meaning no later
            // transition.
            return millis;
        } else {
            lastTransition = transitions[transitions.length - 1];
            // The tail rule's search starts no earlier than the last table transition.
            return this.tailRule.nextTransition(millis < lastTransition ? lastTransition : millis);
        }
    }

    @Override
    public final long previousTransition(long millis) {
        long tailPrevious;
        long[] transitions = this.transitions;
        int i = Arrays.binarySearch(transitions, millis);
        // Results are one millisecond before a transition. With transitions 100 and 200, both 150
        // and 100 give 99, and 50 gives 50 unchanged.
        int j = ~i;
        if (i < 0) {
            if (j < transitions.length) {
                if (j <= 0) {
                    return millis;
                }

                long prev = transitions[j - 1];
                // The Long.MIN_VALUE guard keeps the subtraction from wrapping to a large positive
                // value.
                return prev > Long.MIN_VALUE ? (prev - 1L) : millis;
            }

            // Past the table, the tail rule's answer is used only if it is earlier than millis.
            // Otherwise the result falls back to one before the last table transition.
            if (this.tailRule != null) {
                tailPrevious = this.tailRule.previousTransition(millis);
                if (tailPrevious < millis) {
                    return tailPrevious;
                }
            }

            long prevTransition = transitions[j - 1];
            return prevTransition > Long.MIN_VALUE ? prevTransition - 1L : millis;
        } else {
            // An exact hit returns one millisecond before millis itself.
            return millis > Long.MIN_VALUE ? (millis - 1L) : millis;
        }
    }
}
