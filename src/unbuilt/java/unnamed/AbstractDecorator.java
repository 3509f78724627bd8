/*
 * Abstract subtype of DecoratorBase that adds no members of its own.
 */
package unnamed;

public abstract class AbstractDecorator extends DecoratorBase {
}
