/*
 * Overrides hideLoading with an empty body, so on a list screen resetState ends nothing either.
 */
package unnamed

/**
 * Base of the list screens: a BaseFragment whose loading is the list's own state, so ending it
 * has nothing more to hide.
 */
abstract class BaseListFragment : BaseFragment() {
    override fun hideLoading() {
    }
}
