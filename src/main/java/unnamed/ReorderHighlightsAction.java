/*
 * Runs one highlight-admin action on a HighlightAdminViewModel, chosen by the constructor's kind:
 * discard pending uploads, retry a media or cover upload, or send the current highlight order. The
 * reorder path reads the view model's state flows, maps each item id to its 1-based position, sets
 * the in-progress flag, shows loading, and subscribes to the repository call on the IO scheduler
 * with results on the main thread.
 */
package unnamed;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

import live.bodygram.android.dao.entity.HighlightItem;
import live.bodygram.android.dao.entity.ReorderHighlightRequestModel;
import live.bodygram.android.dao.entity.enums.HighlightPickerTarget;
import live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel;

public final class ReorderHighlightsAction implements Function0<Unit> {

    public final int kind;
    public final HighlightAdminViewModel viewModel;

    public ReorderHighlightsAction(HighlightAdminViewModel self, int kind) {
        this.kind = kind;
        this.viewModel = self;
    }

    @Override
    public final Unit invoke() {
        Unit unitResult = Unit.INSTANCE;
        HighlightAdminViewModel vm = viewModel;
        switch (kind) {
            case 0:
                vm.discardUploads();
                return unitResult;

            case 1:
                vm.retryUpload(HighlightPickerTarget.MEDIA);
                return unitResult;

            case 2:
                vm.retryUpload(HighlightPickerTarget.COVER);
                return unitResult;

            default:
                MutableStateFlow uploadingState = vm.getReorderInProgress();

                // Nothing is sent unless the order changed and no reorder is already running, so
                // repeated taps while the flag is set are ignored.
                if (!((Boolean) vm.getOrderChanged().getValue()).booleanValue() ||
                        ((Boolean) uploadingState.getValue()).booleanValue()) {
                    return unitResult;
                }

                List currentItems = (List) vm.getHighlightsState().getValue();

                // An empty list returns early and leaves the in-progress flag untouched.
                if (currentItems.isEmpty()) {
                    return unitResult;
                }

                List itemList = currentItems;
                ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(itemList, 10));
                Iterator iterator = itemList.iterator();

                int index = 0;
                while (true) {
                    int position;
                    Object next;

                    if (iterator.hasNext()) {
                        next = iterator.next();

                        position = index;
                        index++;

                        // Throws if the running index has wrapped negative after more than
                        // Integer.MAX_VALUE items.
                        if (position < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }

                        HighlightItem item = (HighlightItem) next;
                        // Positions sent are 1-based: for items [a, b, c] the map becomes {a=1,
                        // b=2, c=3}.
                        position++;

                        mapped.add(new Pair(item.getId(), position));
                        continue;
                    }

                    List entryPairs = (List) mapped;
                    // toMap keeps the last position for a repeated id, so duplicate ids produce
                    // fewer entries than items.
                    Map orderMap = MapsKt.toMap(entryPairs);

                    ReorderHighlightRequestModel requestModel = new ReorderHighlightRequestModel(orderMap);
                    // The flag is set before subscribing so the guard above rejects another
                    // reorder from this point on.
                    uploadingState.setValue(Boolean.TRUE);

                    ErrorAwareView eav = (ErrorAwareView) vm.getView();
                    if (eav != null) {
                        eav.showLoading(true);
                    }

                    // Both handlers get the item list read before the request; kind 2 becomes the
                    // success consumer and kind 5 the error consumer of subscribe.
                    ReorderResultConsumer consumer = new ReorderResultConsumer(vm, currentItems, 2);
                    ReorderResultConsumer observer = new ReorderResultConsumer(vm, currentItems, 5);

                    // The disposable goes into the view model's disposables so the subscription
                    // can be disposed along with its others.
                    vm.disposables.add(vm.repository.reorderHighlightItems(requestModel)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(consumer, observer));

                    return unitResult;
                }
        }
    }
}
