/*
 * Abstract subtype of CacheBase that adds no members of its own.
 */
package unnamed;

public abstract class AbstractCacheBase extends CacheBase {
}
