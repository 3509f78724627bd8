/*
 * One shared consumer logs String.valueOf of any value at verbose level under the ErrorLogger tag,
 * so null logs as "null".
 */
package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Rx consumers for calls whose outcome no screen shows: what they receive is only logged.
 */
public final class ErrorLogger {
    public static final Consumer<Object> DEFAULT = value -> Log.v("ErrorLogger", String.valueOf(value));

    private ErrorLogger() {
    }
}
