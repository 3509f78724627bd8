/*
 * Shares one ComposableContent instance wrapping ContentLambdas.DEFAULT_CONTENT.
 */
package unnamed;

public abstract class DefaultSettings {

    public static final ComposableContent defaults = new ComposableContent(ContentLambdas.DEFAULT_CONTENT, false, -1759434350);
}
