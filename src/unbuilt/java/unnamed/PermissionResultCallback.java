/*
 * Acts as one callback object for many single-method interfaces, from the result of a chat image
 * pick to tab labels, codec choice, canvas drawing and task completion. The constructor stores a
 * target and a kind. Each method casts target to the type it needs, and methods that switch on
 * kind pick their branch by it, so a target must fit both the method called and the kind given.
 * Several methods only forward to the target or a static helper, while a, commitContent, execute
 * and createOpenHelper hold their own logic.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.gms.tasks.Task;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;

import io.reactivex.functions.Predicate;

import ir.dorravo.notification.NotificationInitializer;
import ir.dorravo.notification.push.L;
import ir.dorravo.notification.push.M;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel;
import live.bodygram.android.dao.entity.AttachmentFile;
import live.bodygram.android.dao.entity.ConversationMessageItem;
import live.bodygram.android.dao.entity.enums.ImageUploadingState;
import live.bodygram.android.dao.entity.enums.UserImageType;
import live.bodygram.android.view.base.BaseViewModel;
import live.bodygram.android.view.direct.messaging.MessagingFragment;
import live.bodygram.android.view.home.report.InsertReportFragment;
import live.bodygram.android.view.home.report.ReportViewModel;
import live.bodygram.android.view.splash.SplashViewModel;
import live.bodygram.android.view.subscription.SubscriptionPaymentFragment;
import live.bodygram.android.view.trophies_and_transactions.TrophiesAndTransactionsListActivity;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

public final class PermissionResultCallback implements x6, Predicate, CanvasCompat.CanvasOperation, CodecSelector, ValueConsumer, TaskCallback, ViewCallback, ValueSetter, ExecutableTask, TimeListener, ValueTransformer, TabLayoutMediator.TabConfigurationStrategy, EventListener.Factory, TaskContinuation, TouchExplorationListener {
    /**
     * Selects the branch in a, execute, onEvent, onComplete, run, test and then; the other methods
     * ignore it.
     */
    public final int kind;

    /**
     * Cast to a different type in each method, so calling a method whose expected type the target
     * lacks throws ClassCastException.
     */
    public final Object target;

    @Override
    public void a(Object obj) {
        String string;
        Uri uri;
        Intent intent;
        // Only kind 5 does work here; any other kind returns at once.
        switch (this.kind) {
            // ... case 1: moved to InsertReportFragment.onImagePicked
            case 5: {
                MessagingFragment messagingFragment = (MessagingFragment) target;
                w6 activityResult = (w6) obj;
                int i3 = MessagingFragment.DEFAULT_ID;
                // getClass throws NullPointerException on a null result before its code is read.
                activityResult.getClass();
                int resultCode = activityResult.a;
                intent = activityResult.b;
                // A result code other than -1 fails the pending message and re-enables input. Code
                // 64 also shows a toast with the intent's extra.error text, or Unknown Error! when
                // none is present.
                if (resultCode != -1) {
                    ConversationMessageItem pendingMessage = messagingFragment.pendingMessage;
                    if (resultCode != 64) {
                        if (pendingMessage != null) {
                            messagingFragment.onImageUploadFailed(pendingMessage);
                            messagingFragment.setInputEnabled(true);
                        }
                    } else {
                        if (pendingMessage != null) {
                            messagingFragment.onImageUploadFailed(pendingMessage);
                            messagingFragment.setInputEnabled(true);
                        }
                        Context context = messagingFragment.getContext();
                        if (intent != null) {
                            string = intent.getStringExtra("extra.error");
                        } else {
                            string = null;
                        }
                        if (string == null) {
                            string = "Unknown Error!";
                        }
                        Toast.makeText(context, string, 0).show();
                    }
                    return;
                }
                uri = null;
                if (intent != null) {
                    uri = intent.getData();
                }
                Log.v("fileUri", String.valueOf(uri));
                File file;
                // A content URI is copied into a file through BackPressedHelper.uriToFile; any
                // other URI is used as a plain path, and a missing URI or path leaves an empty
                // one.
                if (StringSearchKt.startsWith(uri != null ? uri.getScheme() : null, "content", false)) {
                    Context requireContext = messagingFragment.requireContext();
                    requireContext.getClass();
                    file = BackPressedHelper.uriToFile(requireContext, uri);
                } else {
                    String filePath = "";
                    String path;
                    if (uri != null && (path = uri.getPath()) != null) {
                        filePath = path;
                    }
                    file = new File(filePath);
                }
                if (file != null) {
                    MultipartBody.Part createFormData = MultipartBody.Part.Companion.createFormData("file", file.getName(), RequestBody.Companion.create(MediaType.Companion.parse("image/*"), file));
                    ConversationMessageItem pendingMessage = messagingFragment.pendingMessage;
                    if (pendingMessage != null) {
                        AttachmentFile attachment = pendingMessage.getAttachment();
                        if (attachment != null) {
                            attachment.setUrl(uri != null ? uri.getPath() : null);
                        }
                    }
                    messagingFragment.getViewModel().sendImage(createFormData, uri != null ? uri.getPath() : null, messagingFragment.pendingMessage);
                    return;
                }
                // Reached only when uriToFile gave null: the pending message is failed, input is
                // re-enabled and an image picker error toast is shown.
                ConversationMessageItem pendingMessage = messagingFragment.pendingMessage;
                if (pendingMessage != null) {
                    messagingFragment.onImageUploadFailed(pendingMessage);
                    messagingFragment.setInputEnabled(true);
                }
                Toast.makeText(messagingFragment.getContext(), messagingFragment.getString(R.string.image_picker_error), 0).show();
                return;
            }
            // default case: moved to SubscriptionPaymentFragment.onReceiptPicked (the subscription receipt)
            default: {
                return;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        ((ImageHolderHandler) this.target).handle((ImageHolder) obj);
    }

    @Override
    public String getQualityLabel(TrackParameters trackParameters) {
        int i;
        TrackSelectionDialogFragment trackSelectionDialogFragment = (TrackSelectionDialogFragment) target;
        TrackTypes trackTypes = TrackSelectionDialogFragment.defaultTrackTypes;
        trackParameters.getClass();
        // Heights of 600 and above get the normal label, e.g. 720 gives quality_normal and 480
        // gives quality_low.
        if (trackParameters.height >= 600) {
            i = R.string.quality_normal;
        } else {
            i = R.string.quality_low;
        }
        return trackSelectionDialogFragment.getString(i);
    }

    @Override
    public int selectCodec(Object obj) {
        TrackParameters trackParameters = (TrackParameters) target;
        CodecInfo codecInfo = (CodecInfo) obj;
        String str = codecInfo.mimeType;
        // Scores 1 only when the codec's MIME type equals the track's or its alternative and the
        // codec both supports and can play the format; otherwise 0.
        if ((str.equals(trackParameters.sampleMimeType) || str.equals(CodecUtil.alternativeMimeType(trackParameters))) && codecInfo.isFormatSupported(trackParameters, false) && codecInfo.isFormatPlayable(trackParameters)) {
            return 1;
        }
        return 0;
    }

    @Override
    public EventListener create(Call call) {
        return Util.b((EventListener) this.target, call);
    }

    public void registerInstance() {
        SuspendFunction2 suspendFunction2 = (SuspendFunction2) target;
        // Holding the lock on f05.c keeps the read of f05.h and the write of the combined value
        // from interleaving with other code that locks the same object.
        synchronized (f05.c) {
            f05.h = CollectionUtils.combine(f05.h, suspendFunction2);
        }
    }

    @Override
    public void setValue(Supplier2 supplier2) {
        ((MutableValue) this.target).value = supplier2.get();
    }

    @Override
    public Object execute() {
        // Kind 20 clears log_event_dropped and stamps last_metrics_upload_ms from eventStore.b.i()
        // inside one transaction; other kinds schedule each event the store's t query yields, with
        // 1 and false.
        switch (this.kind) {
            case 20:
                final zn4 eventStore = (zn4) ((StoreHolder) this.target).eventStore;
                final SQLiteDatabase database = eventStore.a();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.b.i()).execute();
                    // Marking the transaction successful before endTransaction commits both
                    // statements; if either throws, the catch ends it unmarked, so SQLiteDatabase
                    // rolls both back, and then rethrows.
                    database.setTransactionSuccessful();
                    database.endTransaction();
                    return null;
                } catch (Throwable th) {
                    database.endTransaction();
                    throw th;
                }
            default:
                ViewModelProviderHelper viewModelProviderHelper = (ViewModelProviderHelper) this.target;
                Iterator<BaseMetrixEvent> it = ((Iterable<BaseMetrixEvent>) ((zn4) viewModelProviderHelper.store).t(new ThrowHelpers(3))).iterator();
                while (it.hasNext()) {
                    ((ReportModule) viewModelProviderHelper.scheduler).schedule(it.next(), 1, false);
                }
                return null;
        }
    }

    @Override
    public void onEvent(long j, Sample sample) {
        // Kind 12 records the sample as primary and any other kind as secondary, both against the
        // holder's source.
        switch (this.kind) {
            case 12:
                ViewUtilsBase.recordPrimary(j, sample, ((TimeHolder) target).source);
                return;
            default:
                ViewUtilsBase.recordSecondary(j, sample, ((TimeHolder) target).source);
                return;
        }
    }

    @Override
    public OpenHelper createOpenHelper(OpenHelperConfig openHelperConfig) {
        Context context = (Context) this.target;
        String str = openHelperConfig.name;
        OpenHelperCallback openHelperCallback = openHelperConfig.callback;
        openHelperCallback.getClass();
        // A null or empty name goes to ErrorReporter.throwIllegalArgumentMessage; a named database
        // gets a FrameworkOpenHelper with both boolean flags true.
        if (str != null && str.length() != 0) {
            return new FrameworkOpenHelper(context, str, openHelperCallback, true, true);
        }
        ErrorReporter.throwIllegalArgumentMessage("Must set a non-null database name to a configuration that uses the no backup directory.");
        return null;
    }

    public PermissionResultCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public void uploadBytes(byte[] bArr) {
        ((ReceiptLayoutBinding) this.target).send(new PayloadEvent(bArr, EventPriority.DEFAULT), new ThrowHelpers(27));
    }

    public boolean commitContent(TopicSubscriber topicSubscriber, int i, Bundle bundle) {
        ContentBuilder clipDataBuilder;
        AppCompatEditText appCompatEditText = (AppCompatEditText) target;
        InputContent inputContent = (InputContent) topicSubscriber.content;
        // From API 25, flag bit 1 makes requestPermission run first; if it throws, the content is
        // refused and false is returned.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                inputContent.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContent.unwrap();
            // The caller's bundle is copied, not modified, before the unwrapped content info is
            // added under the INPUT_CONTENT_INFO key.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContent inputContent2 = (InputContent) topicSubscriber.content;
        ClipData clipData = new ClipData(inputContent2.getDescription(), new ClipData.Item(inputContent2.getContentUri()));
        // API 31 and above build the payload through TaggedHolder and older versions through
        // ClipDataBuilder; both use source 2 and receive the same link URI and extras.
        if (Build.VERSION.SDK_INT >= 31) {
            clipDataBuilder = new TaggedHolder(clipData, 2);
        } else {
            ClipDataBuilder builder = new ClipDataBuilder(0);
            clipDataBuilder = builder;
            builder.clip = clipData;
            builder.source = 2;
        }
        clipDataBuilder.setLinkUri(inputContent2.getLinkUri());
        clipDataBuilder.setExtras(bundle);
        // Returns true only when performReceiveContent hands back null.
        return ViewTagMap.performReceiveContent(appCompatEditText, clipDataBuilder.build()) == null;
    }

    @Override
    public void onComplete(Task task) {
        String str;
        switch (this.kind) {
            case 15:
                // The FCM token callback stands in SplashViewModel.refreshFcmToken.
                return;
            case 25:
                Property.handleIntent((Intent) target);
                return;
            case 26:
                ((ResultHolder) target).completion.complete(null);
                return;
            // cancel(false) stops the future without interrupting a run already in progress.
            default:
                ((ScheduledFuture) target).cancel(false);
                return;
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        try {
            int i2;
            TrophiesAndTransactionsListActivity trophiesAndTransactionsListActivity = (TrophiesAndTransactionsListActivity) target;
            int i3 = TrophiesAndTransactionsListActivity.initialTab;
            tab.getClass();
            // Tabs are labelled only once pagerAdapter is set: position 0 gets my_trophies, 1 gets
            // my_transactios, and any other position throws.
            if (trophiesAndTransactionsListActivity.pagerAdapter != null) {
                if (i == 0) {
                    i2 = R.string.my_trophies;
                } else if (i == 1) {
                    i2 = R.string.my_transactios;
                } else {
                    throw new Throwable("tab is not define");
                }
                tab.setText(trophiesAndTransactionsListActivity.getString(i2));
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws before returning, so the throw keyword here only gives the
            // statement a value type, and the original throwable leaves unwrapped even though
            // onConfigureTab declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onTouchExplorationStateChanged(boolean z) {
        SearchBar.p((SearchBar) target, z);
    }

    @Override
    public void run(Canvas canvas) {
        // Kind 3 draws through MaskableFrameLayout.b; all other kinds go to NavigationView.a with
        // target as a NavigationView.
        switch (this.kind) {
            case 3:
                MaskableFrameLayout.b((MaskableFrameLayout) target, canvas);
                return;
            default:
                NavigationView.a((NavigationView) this.target, canvas);
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        // Kind 2 passes target as an L to M.g; every other kind passes it to
        // NotificationInitializer.b.
        switch (this.kind) {
            case 2:
                return M.g((L) this.target, obj);
            default:
                return NotificationInitializer.b((ir.dorravo.notification.j) this.target, obj);
        }
    }

    @Override
    public Object then(Task task) {
        // Kind 13 continues through SessionReportingCoordinator.b; other kinds expect a
        // CountDownLatch target.
        switch (this.kind) {
            case 13:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) target, task);
            default:
                return Utils.a((CountDownLatch) this.target, task);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as-is, with no check or
        // wrapping.
        throw (T) thrown;
    }

}
