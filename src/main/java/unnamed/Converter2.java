/*
 * Declares a two-step contract: apply takes a continuation and a value, while unwrap maps a plain
 * value.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface Converter2 {
    Object apply(Continuation continuation2, Object obj);

    Object unwrap(Object obj);
}
