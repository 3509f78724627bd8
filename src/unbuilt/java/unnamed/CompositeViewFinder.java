/*
 * Finds views through a wrapped finder, falling back to the fragment's own hooks whenever that
 * finder reports no view.
 */
package unnamed;

import android.view.View;

public final class CompositeViewFinder extends ViewFinderBase {

	public final ViewFinderBase fallback;
	public final androidx.fragment.app.g fragment;

	public CompositeViewFinder(androidx.fragment.app.g fragment, ViewFinderBase fallback) {
		this.fragment = fragment;
		this.fallback = fallback;
	}

	/**
	 * hasView is checked before each lookup, so the fragment is consulted only when the wrapped
	 * finder has no view.
	 */
	@Override
	public final View findViewById(int id) {
		ViewFinderBase finder = this.fallback;
		if (finder.hasView()) {
			return finder.findViewById(id);
		}
		return this.fragment.onFindViewById(id);
	}

	/**
	 * True if either source has a view; the fragment is asked only when the wrapped finder says
	 * no.
	 */
	@Override
	public final boolean hasView() {
		return this.fallback.hasView() || this.fragment.onHasView();
	}
}
