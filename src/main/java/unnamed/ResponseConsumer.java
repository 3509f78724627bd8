/*
 * An RxJava Consumer whose accept behaviour is chosen by caseId, while target, param1 and param2
 * hold the context each case casts to its own types. In case 2 the value is a ConversationMember
 * sent to a MessagingViewModel. The updating flag is cleared, and then either the bookmarked state
 * is published, or a bookmark update is signalled and the last-seen message id is stored.
 */
package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import live.bodygram.android.dao.entity.ApiReqBodyMeasurement;
import live.bodygram.android.dao.entity.Content;
import live.bodygram.android.dao.entity.ConversationMember;
import live.bodygram.android.dao.entity.ConversationMessageItem;
import live.bodygram.android.dao.entity.DeviceModel;
import live.bodygram.android.dao.entity.ResponseContainer;
import live.bodygram.android.dao.entity.SprintModel;
import live.bodygram.android.dao.entity.enums.OrdersType;
import live.bodygram.android.view.StateSharedViewModel;
import live.bodygram.android.view.base.BaseViewModel;
import live.bodygram.android.view.direct.messaging.MessagingViewModel;
import live.bodygram.android.view.home.HomeViewModel;
import live.bodygram.android.view.home.free_layer.FreeLayerViewModel;
import live.bodygram.android.view.home.report.ReportViewModel;

import retrofit2.HttpException;
import retrofit2.Response;

public final class ResponseConsumer implements Consumer {
    /**
     * Selects the branch in accept; it is final, so one instance runs the same case on every call.
     */
    public final int caseId;
    public final Object target;
    public final Object param1;
    public final Object param2;

    public ResponseConsumer(
            Object target,
            Object param1,
            Object param2,
            int caseId
    ) {
        this.caseId = caseId;
        this.target = target;
        this.param1 = param1;
        this.param2 = param2;
    }

    @Override
    public final void accept(Object x) {
        String body;
        switch (this.caseId) {
            // ... case 0 stands in FreeLayerViewModel.onContentsLoaded

            // ... case 1 stands in HomeActivity.registerUnknownDevice

            case 2:
                ConversationMember member = (ConversationMember) x;
                // getClass() throws NullPointerException for a null value before any view-model
                // state is touched.
                member.getClass();
                MessagingViewModel messagingViewModel = (MessagingViewModel) this.target;
                // Cleared first so that the updating state ends on both branches below.
                messagingViewModel.setStateUpdating(false);
                Boolean enable = (Boolean) this.param1;
                // A non-null param1 publishes the member's bookmark state; a null param1 takes the
                // bookmark-update and last-seen path instead.
                if (enable != null) {
                    LiveEvent bookmarkedData = messagingViewModel.getBookmarkedData();
                    Boolean isBookmarked = member.getBookmarked();
                    // A missing bookmarked value is published as false.
                    if (isBookmarked == null) {
                        isBookmarked = Boolean.FALSE;
                    }
                    bookmarkedData.setValue(isBookmarked);
                } else {
                    messagingViewModel.getBookmarkUpdateData().setValue(Boolean.TRUE);
                    ConversationMessageItem lastSeen = member.getLastSeenMessage();
                    // Prefers the id of the member's last-seen message; when there is none, param2
                    // is cast to Integer and used, so param2 must be an Integer or null.
                    Integer messageId = lastSeen != null ? lastSeen.getId() : (Integer) this.param2;
                    messagingViewModel.setLastSeenMessageId(messageId);
                    Log.v("lastSeenMessageId", String.valueOf(messageId));
                }
                break;

            // ... the default case (case 3) stands in ReportViewModel.onMakeSprintReportFailed
        }
    }
}
