/*
 * Supplies a value only when asked, through its single getValue method.
 */
package unnamed;

public interface LazyValue {
  Object getValue();
}
