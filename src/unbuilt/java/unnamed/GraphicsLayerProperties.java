/*
 * Mutable holder of layer transform values. The constructor sets scales to 1, camera distance to 8
 * and layerId from LayerDefaults, and Java's defaults leave translations and rotations at 0.
 */
package unnamed;

public final class GraphicsLayerProperties {
    public long layerId;
    public float translationX;
    public float translationY;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float cameraDistance;
    public float scaleX;
    public float scaleY;

    public GraphicsLayerProperties() {
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.cameraDistance = 8.0F;
        int i = LayerDefaults.DEFAULT_COUNT;
        this.layerId = LayerDefaults.DEFAULT_LAYER_ID;
    }
}
