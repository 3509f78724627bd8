/*
 * Combines three ValueVectors. The default resolve computes a key from the three and passes it,
 * with the same inputs, to createResult. createFallback and isValid play no part in resolve.
 */
package unnamed;

public interface ThreeWayResolver {
    public long computeKey(ValueVector object, ValueVector other, ValueVector trunc);
    public ValueVector createFallback(long k, ValueVector object, ValueVector other, ValueVector trunc);
    public ValueVector createResult(long k, ValueVector object, ValueVector other, ValueVector trunc);
    public boolean isValid();

    public default ValueVector resolve(ValueVector object, ValueVector other, ValueVector trunc) {
        long tmp = this.computeKey(object, other, trunc);
        return this.createResult(tmp, object, other, trunc);
    }
}
