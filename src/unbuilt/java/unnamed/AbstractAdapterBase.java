/*
 * Abstract subclass of BindableAdapter that declares no members of its own.
 */
package unnamed;

abstract public class AbstractAdapterBase extends BindableAdapter
{
}
