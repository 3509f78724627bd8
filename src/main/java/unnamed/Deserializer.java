/*
 * Pairs a target class with a bytes-to-object conversion; implementations decide the format.
 */
package unnamed;

/**
 * Converts bytes into an instance of the target class.
 */
public interface Deserializer {
    Class getTargetClass();
    Object deserialize(byte[] data);
}
