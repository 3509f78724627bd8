/*
 * Exposes one shared BodyShapeVectorHelper, built with 10, as an interface constant.
 */
package unnamed;

public interface ConfigHolder {
    BodyShapeVectorHelper defaultConfig = new BodyShapeVectorHelper(10);
}
