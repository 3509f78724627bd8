/*
 * updateAnimation solves the damped spring equation in closed form for the elapsed time and writes
 * position and velocity into a reused SpringState. The decay roots or damped frequency depend only
 * on stiffness and damping ratio; they are computed on the first update and reused while
 * isSolutionDirty is true, and setStiffness clears that flag.
 */
package unnamed;

/**
 * Spring model that computes the position and velocity after a time step toward a final position.
 */
public final class SpringAnimation {
    public double currentPosition;
    public double currentVelocity;

    public double decayRootPos;
    public double decayRootNeg;
    public double dampedFrequency;
    /**
     * stiffness holds the square root of the spring constant: the default constant 1500 gives
     * about 38.73.
     */
    public double stiffness = Math.sqrt(1500.0);
    public double dampingRatio = 0.5;
    public boolean isSolutionDirty = false;
    public double finalPosition = Double.MAX_VALUE;
    public final SpringState outputState = new SpringState();

    public SpringAnimation() {
    }

    public SpringAnimation(float finalPosition) {
        this.finalPosition = (double) finalPosition;
    }

    public final void setStiffness(float stiffness) {
        // A non-positive value only reports an error and keeps the current stiffness.
        if (!(stiffness <= 0.0f)) {
            this.stiffness = Math.sqrt((double) stiffness);
            this.isSolutionDirty = false;
        } else {
            Logger3.reportInvalidArgument("Spring stiffness constant must be positive.");
        }
    }

    public final SpringState updateAnimation(double initialPosition, double initialVelocity, long deltaTime) {
        double newPos, newVel;
        if (!isSolutionDirty) {
            // Double.MAX_VALUE means the final position was never set; the error is reported and
            // null returned, so callers must handle null.
            if (finalPosition == Double.MAX_VALUE) {
                Logger3.reportInvalidState("Error: Final position of the spring must be set before the animation starts");
                return null;
            }

            // Over-damped springs get two real decay roots, under-damped ones a damped frequency,
            // and critically damped ones need neither.
            if (dampingRatio > 1.0) {
                double first = -dampingRatio * stiffness;
                double second = Math.sqrt(dampingRatio * dampingRatio - 1.0) * stiffness;
                this.decayRootPos = first + second;
                this.decayRootNeg = (-dampingRatio * stiffness) - (Math.sqrt(dampingRatio * dampingRatio - 1.0) * stiffness);
            } else if (dampingRatio >= 0.0 && dampingRatio < 1.0) {
                this.dampedFrequency = Math.sqrt(1.0 - dampingRatio * dampingRatio) * stiffness;
            }

            this.isSolutionDirty = true;
        }

        // deltaTime is in milliseconds: 16 gives 0.016 seconds.
        double elapsedSeconds = (double) deltaTime / 1000.0;
        double displacement = initialPosition - finalPosition;

        if (dampingRatio > 1.0) {
            double coeffB = (decayRootNeg * displacement - initialVelocity) / (decayRootNeg - decayRootPos);
            double coeffA = displacement - coeffB;

            newPos = coeffA * Math.pow(Math.E, decayRootNeg * elapsedSeconds) + coeffB * Math.pow(Math.E, decayRootPos * elapsedSeconds);
            newVel = coeffA * decayRootNeg * Math.pow(Math.E, decayRootNeg * elapsedSeconds) + coeffB * decayRootPos * Math.pow(Math.E, decayRootPos * elapsedSeconds);
        } else if (dampingRatio == 1.0) {
            // Critically damped: for displacement 1, velocity 0, stiffness 10 and 0.1 seconds,
            // coeffB is 10, coeffC is 2 and the position is 2e^-1, about 0.736.
            double coeffB = initialVelocity + stiffness * displacement;
            double coeffC = coeffB * elapsedSeconds + displacement;

            newPos = Math.pow(Math.E, -stiffness * elapsedSeconds) * coeffC;
            newVel = Math.pow(Math.E, -stiffness * elapsedSeconds) * coeffB + Math.pow(Math.E, (-stiffness * elapsedSeconds)) * coeffC * (-stiffness);
        } else {
            double coeff = 1.0 / dampedFrequency;
            double coeffB = coeff * (initialVelocity + dampingRatio * stiffness * displacement);
            double decayFactor = Math.pow(Math.E, -dampingRatio * stiffness * elapsedSeconds);

            double sinTerm = Math.sin(dampedFrequency * elapsedSeconds);
            double cosTerm = Math.cos(dampedFrequency * elapsedSeconds);

            // Under-damped: a decaying cosine and sine, with coeffB chosen so the motion starts at
            // initialVelocity.
            newPos = (displacement * cosTerm + coeffB * sinTerm) * decayFactor;
            double othersin = -dampingRatio;
            double flat2 = -dampingRatio;
            // Velocity differentiates the position: the decay gives -dampingRatio*stiffness times
            // position, plus the decayed derivative of the oscillating terms.
            newVel = othersin * stiffness * newPos + (-dampedFrequency * displacement * Math.sin(dampedFrequency * elapsedSeconds) + coeffB * dampedFrequency * Math.cos(dampedFrequency * elapsedSeconds)) * Math.pow(Math.E, flat2 * stiffness * elapsedSeconds);
        }

        // Results are narrowed to float and written into the same outputState object on every
        // call, so callers must copy them before the next update.
        float finalPosition = (float) (newPos + this.finalPosition);
        outputState.value = finalPosition;
        outputState.velocity = (float) newVel;
        return outputState;
    }
}
