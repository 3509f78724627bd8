/*
 * Peeks or reads sizes, flags and data from an input as ints.
 */
package unnamed;

public interface BufferReader {
    int peekSize(vz0 input);

    int readData(vz0 input, mr2 output);

    int peekFlags(vz0 input);

    int readFlags(vz0 input, mr2 output);
}
