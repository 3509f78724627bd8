/*
 * Supplies a shared SizedContainer built with 0 and a factory that returns a new no-argument one.
 */
package unnamed;

public abstract class Defaults3 {
    public static final SizedContainer DEFAULT = new SizedContainer(0);

    public static final SizedContainer createDefault() {
        return new SizedContainer();
    }
}
