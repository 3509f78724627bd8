package unnamed;

import java.util.List;

import live.bodygram.android.view.home.path.PathFragment;

/**
 * msort picks the content. 0 sets the layout direction to Ltr and hosts a mode-1 instance. Any
 * other value renders the path item list.
 */
public final class PathFragmentLambda implements Function2 {
    public final PathFragment fragment;
    public final List items;
    public final int msort;

    public PathFragmentLambda(List list, PathFragment pathFragment, int i) {
        this.msort = i;
        this.items = list;
        this.fragment = pathFragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int intValue = ((Integer) changedArg).intValue();
        int i = this.msort;
        PathFragment pathFragment = this.fragment;
        Unit unit = Unit.INSTANCE;
        List list = this.items;
        Composer composer = (Composer) composerArg;
        switch (i) {
            case 0:
                int defaultIndex = PathFragment.DEFAULT_INDEX;
                // The body runs unless the low two bits of the change flags equal 2 and the
                // composer allows skipping.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The group key 1034827580 must stay the same across recompositions for the
                    // lambda to be reused.
                    SnapshotMerger.provideValue(ThemeLocals.layoutDirection.provides(Measurable.Ltr), DispatcherProvider.composableLambda(1034827580, new PathFragmentLambda(list, pathFragment, 1), composer), composer, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            default:
                int defaultIndex2 = PathFragment.DEFAULT_INDEX;
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The callback is rebuilt only when the fragment or list instance changes, or
                    // when nothing is remembered yet. Otherwise the list gets the same callback
                    // instance.
                    boolean changed = composer.changedInstance(pathFragment) | composer.changedInstance(list);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == EmptyMarker.EMPTY) {
                        remembered = new TaggedLambda(27, pathFragment, list);
                        composer.updateRememberedValue(remembered);
                    }
                    BackPressedHelper.pathItemList(list, (FragmentCallback) remembered, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
        }
        return unit;
    }
}
