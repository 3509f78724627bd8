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

/**
 * One Rx consumer class serving four callbacks, chosen by caseId. How target, param1 and param2
 * are cast depends on the case.
 */
public final class ResponseConsumer implements Consumer {
    public final int caseId;
    public final Object target;
    public final Object param1;
    public final Object param2;

    public ResponseConsumer(
            Object arg1,
            Object arg2,
            Object arg3,
            int arg4
    ) {
        this.caseId = arg4;
        this.target = arg1;
        this.param1 = arg2;
        this.param2 = arg3;
    }

    @Override
    public final void accept(Object x) {
        String body;
        switch (this.caseId) {
            case 0:
                ResponseContainer response = (ResponseContainer) x;
                Object emptyState = FreeLayerState.EMPTY;
                response.getClass();
                // An empty item list sets the empty state and skips every lookup below.
                boolean isEmpty = ((List<?>) response.getItems()).isEmpty();
                FreeLayerViewModel viewModel = (FreeLayerViewModel) this.target;
                if (isEmpty) {
                    viewModel.sprintsState.update(null, emptyState);
                } else {
                    // --- Direct off message ---
                    StateSharedViewModel stateShared = viewModel.sharedState;
                    List<Content> items = (List<Content>) response.getItems();
                    // Scans from the end of the list, so when several items share a name the last
                    // one wins. Names are lower-cased with Locale.ROOT so the match does not
                    // depend on the device locale, and null names never match.
                    ListIterator<Content> iterator = items.listIterator(items.size());
                    while (true) {
                        if (iterator.hasPrevious()) {
                            Content next = iterator.previous();

                            String item = next.getName();
                            String key;
                            if (item != null) {
                                key = item.toLowerCase(Locale.ROOT);
                                key.getClass();
                            } else {
                                key = null;
                            }
                            if (NullSafe.areEqual(key, "direct_off")) {
                                x = next;
                                break;
                            }
                        } else {
                            x = null;
                            break;
                        }
                    }
                    // If no matching item is found, the stored body is null.
                    stateShared.directOffBody = ((Content) x) != null ? ((Content) x).getBody() : null;

                    // --- New registration policy ---
                    FreeLayerViewModel viewModel2 = (FreeLayerViewModel) this.target;
                    List<Content> items2 = (List<Content>) response.getItems();
                    ListIterator<Content> iterator2 = items2.listIterator(items2.size());
                    while (true) {
                        if (iterator2.hasPrevious()) {
                            Content previous = iterator2.previous();

                            String item = previous.getName();
                            String key;
                            if (item != null) {
                                key = item.toLowerCase(Locale.ROOT);
                                key.getClass();
                            } else {
                                key = null;
                            }
                            if (NullSafe.areEqual(key, "new_registration_policy")) {
                                x = previous;
                                break;
                            }
                        } else {
                            x = null;
                            break;
                        }
                    }
                    Content content = (Content) x;
                    String searchQuery = "";
                    // A missing item or a null body becomes an empty string, so searchQuery is
                    // never null.
                    if (content == null || (body = content.getBody()) == null) {
                        body = "";
                    }
                    viewModel2.searchQuery = body;

                    // --- Nosub path ---
                    List<Content> items3 = (List<Content>) response.getItems();
                    ListIterator<Content> iterator3 = items3.listIterator(items3.size());
                    while (true) {
                        if (iterator3.hasPrevious()) {
                            Content next2 = iterator3.previous();

                            String item = next2.getName();
                            String key;
                            if (item != null) {
                                key = item.toLowerCase(Locale.ROOT);
                                key.getClass();
                            } else {
                                key = null;
                            }
                            if (NullSafe.areEqual(key, "path_nosub_user")) {
                                x = next2;
                                break;
                            }
                        } else {
                            x = null;
                            break;
                        }
                    }
                    Content content2 = (Content) x;
                    if (content2 != null) {
                        String s2 = content2.getBody();
                        if (s2 != null) {
                            searchQuery = s2;
                        }
                    }
                    // Defaults to an empty string when the item or its body is absent.
                    ConstantsHolder.noSubUserPath = searchQuery;

                    // --- Sprint date resolution ---
                    FreeLayerViewModel viewModel3 = (FreeLayerViewModel) this.target;
                    SprintModel sprint = (SprintModel) this.param1;
                    OrdersType type = (OrdersType) this.param2;

                    // An empty or null date string leaves the time at 0, the epoch.
                    long startTimeMillis = 0L;
                    String regStartsAt = sprint.getRegistrationStartsAt();
                    if (regStartsAt != null && regStartsAt.length() != 0) {
                        Log.v("free layer date", regStartsAt);
                        startTimeMillis = new ParsedDate(regStartsAt).epochMillis;
                    }
                    // Truncates to whole seconds. For example, 1500 ms becomes 1 s.
                    long startTimeSec = startTimeMillis / 1000;

                    long endTimeMillis = 0L;
                    String regEndsAt = sprint.getRegistrationEndsAt();
                    if (regEndsAt != null && regEndsAt.length() != 0) {
                        Log.v("free layer date", regEndsAt);
                        endTimeMillis = new ParsedDate(regEndsAt).epochMillis;
                    }
                    long endTimeSec = endTimeMillis / 1000;

                    // Passing 0 here is used as the current time for the comparison.
                    long nowSec = new ParsedDate(0).epochMillis / 1000;
                    Log.v("free layer date", nowSec + " - " + startTimeSec + " - " + endTimeSec);

                    Object registrationState;
                    // The registration window is [start, end). If nowSec equals endTimeSec, no
                    // branch below matches and the empty state is used.
                    if (nowSec < startTimeSec) {
                        long remaining = startTimeSec - nowSec;
                        List<Content> items4 = (List<Content>) response.getItems();
                        ListIterator<Content> iter4 = items4.listIterator(items4.size());
                        while (true) {
                            if (iter4.hasPrevious()) {
                                Content c = iter4.previous();
                                String k = c.getName();
                                String lc;
                                if (k != null) {
                                    lc = k.toLowerCase(Locale.ROOT);
                                    lc.getClass();
                                } else {
                                    lc = null;
                                }
                                if (NullSafe.areEqual(lc, "reg_not_started")) {
                                    x = c;
                                    break;
                                }
                            } else {
                                x = null;
                                break;
                            }
                        }
                        // The remaining time is converted back to milliseconds at second
                        // precision. For example, 90 s remaining gives 90000 ms.
                        registrationState = new RegistrationNotStartedState(remaining * 1000, (Content) x);
                    } else if (startTimeSec <= nowSec && nowSec < endTimeSec) {
                        List<Content> items5 = (List<Content>) response.getItems();
                        ListIterator<Content> iter5 = items5.listIterator(items5.size());
                        while (true) {
                            if (iter5.hasPrevious()) {
                                Content c = iter5.previous();
                                String k = c.getName();
                                String lc;
                                if (k != null) {
                                    lc = k.toLowerCase(Locale.ROOT);
                                    lc.getClass();
                                } else {
                                    lc = null;
                                }
                                if (NullSafe.areEqual(lc, "reg_started")) {
                                    x = c;
                                    break;
                                }
                            } else {
                                x = null;
                                break;
                            }
                        }
                        registrationState = new RegistrationStartedState((Content) x);
                    } else if (nowSec > endTimeSec) {
                        List<Content> items6 = (List<Content>) response.getItems();
                        ListIterator<Content> iter6 = items6.listIterator(items6.size());
                        while (true) {
                            if (iter6.hasPrevious()) {
                                Content c = iter6.previous();
                                String k = c.getName();
                                String lc;
                                if (k != null) {
                                    lc = k.toLowerCase(Locale.ROOT);
                                    lc.getClass();
                                } else {
                                    lc = null;
                                }
                                if (NullSafe.areEqual(lc, "reg_ended")) {
                                    x = c;
                                    break;
                                }
                            } else {
                                x = null;
                                break;
                            }
                        }
                        registrationState = new RegistrationEndedState((Content) x);
                    } else {
                        registrationState = emptyState;
                    }

                    // --- Order type override ---
                    int orderKey = type == null ? -1 : OrdersTypeMapping.$EnumSwitchMapping$0[type.ordinal()];
                    // Mapping value 1 replaces any registration state with the delivered state.
                    if (orderKey == 1) {
                        List<Content> items7 = (List<Content>) response.getItems();
                        ListIterator<Content> iter7 = items7.listIterator(items7.size());
                        while (true) {
                            if (iter7.hasPrevious()) {
                                Content c = iter7.previous();
                                String k = c.getName();
                                String lc;
                                if (k != null) {
                                    lc = k.toLowerCase(Locale.ROOT);
                                    lc.getClass();
                                } else {
                                    lc = null;
                                }
                                if (NullSafe.areEqual(lc, "new_orders_delivered")) {
                                    x = c;
                                    break;
                                }
                            } else {
                                x = null;
                                break;
                            }
                        }
                        registrationState = new OrderDeliveredState((Content) x);
                    } else if (orderKey == 2 && (registrationState instanceof RegistrationStartedState)) {
                        String failureMessageHtml = viewModel3.failureMessageHtml;
                        Content p5 = new Content("\u067e\u0631\u062f\u0627\u062e\u062a \u062f\u0648\u0628\u0627\u0631\u0647",
                                null, null, null, null, null, failureMessageHtml, 54, null);
                        registrationState = new RetryPaymentState(p5);
                    }

                    viewModel3.sprintsState.update(null, registrationState);
                }
                break;

            // ... case 1 stands in HomeActivity.registerUnknownDevice

            case 2:
                ConversationMember member = (ConversationMember) x;
                member.getClass();
                MessagingViewModel messagingViewModel = (MessagingViewModel) this.target;
                // Cleared before any emission, whichever branch runs.
                messagingViewModel.stateUpdating = false;
                Boolean enable = (Boolean) this.param1;
                // A non-null param1 means a bookmark change, and a null bookmarked value is
                // emitted as false.
                if (enable != null) {
                    LiveEventData bookmarkedData = messagingViewModel.bookmarkedData;
                    Boolean isBookmarked = member.getBookmarked();
                    if (isBookmarked == null) {
                        isBookmarked = Boolean.FALSE;
                    }
                    bookmarkedData.emit(isBookmarked);
                } else {
                    messagingViewModel.bookmarkUpdateData.emit(Boolean.TRUE);
                    ConversationMessageItem lastSeen = member.getLastSeenMessage();
                    // Falls back to param2 when the member has no last-seen message.
                    Integer messageId = lastSeen != null ? lastSeen.getId() : (Integer) this.param2;
                    messagingViewModel.lastSeenMessageId = messageId;
                    Log.v("lastSeenMessageId", String.valueOf(messageId));
                }
                break;

            // ... the default case (case 3) stands in ReportViewModel.onMakeSprintReportFailed
        }
    }
}
