/*
 * Serves as the RxJava callback for PathViewModel requests, choosing its behaviour from the kind
 * number given at construction. Kinds 0 and 2, and any number outside 1 to 5, report a Throwable
 * through BaseViewModel.handleError. Kind 1 reads a content response and fills in the direct-off
 * body and the top and bottom image actions, and kinds 3 and 4 set highlights from a response or
 * to empty. Kind 5 handles a loaded User and creates kinds 3 and 4 itself as the callbacks of its
 * highlights request.
 */
package unnamed;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import live.bodygram.android.dao.db.SharedPreferencesDao;
import live.bodygram.android.dao.entity.Content;
import live.bodygram.android.dao.entity.ResponseContainer;
import live.bodygram.android.dao.entity.User;
import live.bodygram.android.view.StateSharedViewModel;
import live.bodygram.android.view.base.BaseViewModel;
import live.bodygram.android.view.home.path.PathViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class PathResultConsumer implements Consumer {
    /**
     * Selects the branch in accept; the object passed to accept must have the type that branch
     * casts to, or the cast throws ClassCastException.
     */
    public final int kind;
    public final PathViewModel viewModel;

    public PathResultConsumer(PathViewModel pathViewModel, int i) {
        this.kind = i;
        this.viewModel = pathViewModel;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        List emptyList = Collections.emptyList();
        PathViewModel pathViewModel = this.viewModel;
        switch (i) {
            case 0:
                Throwable th = (Throwable) obj;
                BaseViewModel.handleError(th, pathViewModel.getView());
                break;
            case 1:
                ResponseContainer responseContainer = (ResponseContainer) obj;
                StateSharedViewModel stateSharedViewModel = pathViewModel.getStateSharedViewModel();
                SharedPreferencesDao sharedPreferencesDao = pathViewModel.getPreferences();
                LiveEvent bottomImageAction = pathViewModel.getBottomImageAction();
                // Last item named "direct_off"
                List items = (List) responseContainer.getItems();
                // Walking from size() backwards makes the last matching item win. Names are
                // lowercased with Locale.ROOT before the compare, so "DIRECT_OFF" also matches,
                // and a null name never does.
                ListIterator listIterator = items.listIterator(items.size());
                Object directOff = null;
                while (listIterator.hasPrevious()) {
                    Object candidate = listIterator.previous();
                    String name = ((Content) candidate).getName();
                    if (Intrinsics.areEqual(name != null ? name.toLowerCase(Locale.ROOT) : null, "direct_off")) {
                        directOff = candidate;
                        break;
                    }
                }
                Content content = (Content) directOff;
                // With no match, including an empty list, the body is set to null rather than left
                // at its previous value.
                stateSharedViewModel.directOffBody = content != null ? content.getBody() : null;
                LiveEvent topImageAction = pathViewModel.getTopImageAction();
                // An empty list skips both searches, and the else branch clears both actions to
                // "".
                if (!((List) responseContainer.getItems()).isEmpty()) {
                    List items2 = (List) responseContainer.getItems();
                    ListIterator listIterator2 = items2.listIterator(items2.size());
                    Object topImage = null;
                    while (listIterator2.hasPrevious()) {
                        Object candidate = listIterator2.previous();
                        String name2 = ((Content) candidate).getName();
                        String lowerCase = name2 != null ? name2.toLowerCase(Locale.ROOT) : null;
                        // The key is picked from the preference's subscription flag for each
                        // candidate: subscribers match "path_image_top", others
                        // "path_nosub_image_top". Example: two matching items with actions "a"
                        // then "b" post "b".
                        if (Intrinsics.areEqual(lowerCase,
                                sharedPreferencesDao.isUserHasActiveSubscription() ? "path_image_top" : "path_nosub_image_top")) {
                            topImage = candidate;
                            break;
                        }
                    }
                    Content content2 = (Content) topImage;
                    String topAction;
                    // A missing item and an item with a null action both post "", so this branch
                    // never posts null.
                    if (content2 == null || (topAction = content2.getAction()) == null) {
                        topAction = "";
                    }
                    topImageAction.setValue(topAction);
                    List items3 = (List) responseContainer.getItems();
                    ListIterator listIterator3 = items3.listIterator(items3.size());
                    Object bottomImage = null;
                    while (listIterator3.hasPrevious()) {
                        Object candidate = listIterator3.previous();
                        String name3 = ((Content) candidate).getName();
                        String lowerCase2 = name3 != null ? name3.toLowerCase(Locale.ROOT) : null;
                        // Same rule as the top image, using the bottom keys.
                        if (Intrinsics.areEqual(lowerCase2,
                                sharedPreferencesDao.isUserHasActiveSubscription() ? "path_image_bottom" : "path_nosub_image_bottom")) {
                            bottomImage = candidate;
                            break;
                        }
                    }
                    Content content3 = (Content) bottomImage;
                    String bottomAction = "";
                    if (content3 != null) {
                        String action = content3.getAction();
                        if (action != null) {
                            bottomAction = action;
                        }
                    }
                    bottomImageAction.setValue(bottomAction);
                } else {
                    topImageAction.setValue("");
                    bottomImageAction.setValue("");
                }
                break;
            case 2:
                Throwable th2 = (Throwable) obj;
                BaseViewModel.handleError(th2, pathViewModel.getView());
                break;
            // Success callback of the highlights request started in kind 5; publishes the response
            // items as the highlights.
            case 3:
                ResponseContainer responseContainer2 = (ResponseContainer) obj;
                pathViewModel.getHighlights().setValue((List) responseContainer2.getItems());
                break;
            // Error callback of that request: the Throwable is ignored and highlights fall back to
            // an empty list.
            case 4:
                pathViewModel.getHighlights().setValue(emptyList);
                break;
            case 5:
                User user = (User) obj;
                pathViewModel.updateSubscription(user.getActiveSubscription());
                pathViewModel.getUserEvent().setValue(user);
                // Only Boolean.TRUE starts the request; false or null clears the highlights
                // instead.
                if (Intrinsics.areEqual(user.getActiveSubscription(), Boolean.TRUE)) {
                    // Requests highlights with TRUE, 1 and 50 on the io scheduler, delivers
                    // results on the Android main thread to kinds 3 and 4, and adds the Disposable
                    // to the view model's disposables.
                    pathViewModel.disposables.add(pathViewModel.repository.getHighlights(Boolean.TRUE, 1, 50).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PathResultConsumer(pathViewModel, 3), new PathResultConsumer(pathViewModel, 4)));
                } else {
                    pathViewModel.getHighlights().setValue(emptyList);
                }
                // Runs in both branches straight away, without waiting for the highlights request.
                pathViewModel.loadPath();
                break;
            // Every kind not listed above, negative ones included, is treated as an error
            // callback.
            default:
                Throwable th4 = (Throwable) obj;
                BaseViewModel.handleError(th4, pathViewModel.getView());
                break;
        }
    }
}
