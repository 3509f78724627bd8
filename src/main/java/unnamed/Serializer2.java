package unnamed;

/**
 * Converts bytes into an instance of the target class.
 */
public interface Serializer2 {
    Class getTargetClass();
    Object deserialize(byte[] data);
}
