/*
 * Builds, once at class load, an array indexed by BackoffPolicy ordinal whose EXPONENTIAL slot
 * holds 1 and LINEAR slot holds 2. Any other ordinal stays 0, and a missing constant is skipped.
 */
package ir.dorravo.notification;

import unnamed.BackoffPolicy;

// Maps backoff policy ordinals to switch case indices.
public abstract class BackoffTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$BackoffPolicy;

    static {
        int[] ordinals = new int[BackoffPolicy.values().length];
        try {
            ordinals[BackoffPolicy.EXPONENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[BackoffPolicy.LINEAR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$unnamed$BackoffPolicy = ordinals;
    }
}
