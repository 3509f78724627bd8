/*
 * Declares an abstract subclass of BaseTransition that adds no members.
 */
package unnamed;

public abstract class AbstractTransitionBase extends BaseTransition {
}
