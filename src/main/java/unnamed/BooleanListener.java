/*
 * Callback interface that delivers a single boolean value to its implementer.
 */
package unnamed;

public interface BooleanListener {
   void onChanged(boolean value);
}
