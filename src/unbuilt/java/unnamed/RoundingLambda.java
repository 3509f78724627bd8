/*
 * Turns each frame time in nanoseconds into play time for its SuspendAction. While the action is
 * not started, the first frame records the start time and marks the transition running. Each frame
 * then divides the elapsed nanos by durationScale, rounds the result, stores it as play time and
 * calls update.
 */
package unnamed;

public final class RoundingLambda implements  FragmentCallback {
    public  final SuspendAction owner;
    public final  float durationScale;
    public RoundingLambda(SuspendAction external, float f) {
        this.owner = external;
        this.durationScale = f;
    }

    @Override
    public final Object invoke(Object obj) {

        long _thisNanos = (((Long)obj)).longValue();
        SuspendAction external = this.owner;
        boolean isStarted = external.isStarted();
        MutableLongState currentSnapshot = external.startTimeNanos;

        if (!isStarted) {
            // Long.MIN_VALUE marks an unset start time, so only the first frame records it.
            if (currentSnapshot.getLongValue() == Long.MIN_VALUE) {
                currentSnapshot.setLongValue(_thisNanos);
                ((MutableValueState)  external.transitionState.running).setValue(true);
            }
            long _deltaNanos = _thisNanos - currentSnapshot.getLongValue();
            float duration = this.durationScale;
            long durationMillis;
            // A scale of 0 skips the division and uses the raw delta, and update learns this
            // through its second argument. E.g. a delta of 1000 gives 500 at scale 2.0 and 1000 at
            // scale 0.
            if (duration != 0.0F) {
                double scaled = (double) _deltaNanos / duration;
                // A NaN scale makes the quotient NaN, which is rejected here instead of being
                // rounded by Math.round to 0.
                if (Double.isNaN(scaled)) {
                    ErrorReporter.throwIllegalArgument("Cannot round NaN value.");
                    return null;
                }
                durationMillis = Math.round(scaled);
            } else {
                durationMillis = _deltaNanos;
            }

            external.playTimeNanos.setLongValue(durationMillis);
            external.update(durationMillis, duration == 0.0F);
        }
        return Unit.INSTANCE ;
    }
}
