package unnamed;

/**
 * Each apply call receives a Continuation2 along with the value.
 */
public interface Converter2 {
    Object apply(Continuation2 continuation2, Object obj);

    Object unwrap(Object obj);
}
