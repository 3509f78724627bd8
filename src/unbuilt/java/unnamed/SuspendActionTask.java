/*
 * Runs one of ten coroutine blocks chosen by kind, each working on the two captured slots first
 * and second. A caller holds a template instance; invoke asks create for a fresh copy bound to the
 * given scope and continuation, then runs invokeSuspend on that copy, so each run starts from the
 * template's captured values. The blocks cover sign-in routing after an OTP check, notifying a
 * message list of new rows, saving a seen video, highlight paging and title sync, lifecycle
 * registration, and job helpers that swap a running job, run a block tied to a job, or wait for a
 * launched job's result.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import ir.dorravo.analytics.MetrixAnalytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import live.bodygram.android.dao.entity.ConversationMessageItem;
import live.bodygram.android.dao.entity.HighlightItem;
import live.bodygram.android.dao.entity.SeenVideo;
import live.bodygram.android.dao.entity.User;
import live.bodygram.android.view.direct.messaging.MessagingFragment;
import live.bodygram.android.view.fullscreen_player.PlayerViewModel;
import live.bodygram.android.view.home.HomeActivity;
import live.bodygram.android.view.home.highlight_admin.HighlightAdminViewModel;
import live.bodygram.android.view.home.profile.ProfileViewModel;
import live.bodygram.android.view.initial_user_info.InitialUserInfoActivity;
import live.bodygram.android.view.signin.freelayer_users_inital_info.UserFreelayerInitialInfoActivity;
import live.bodygram.android.view.signin.otp.OtpFragment;
import live.bodygram.android.view.signin.otp.SignInOtpViewModel;
import live.bodygram.android.view.splash.SplashActivity;

public final class SuspendActionTask extends SuspendLambdaBase implements Function2 {
    // selects which of the merged suspend blocks this instance runs
    public final int kind;
    /**
     * Holds the scope for kinds 0, 3, 4 and 8, where create assigns it after construction, which
     * is why it is not final; for the other kinds it is the view model, event or item copied from
     * the template.
     */
    public Object first;
    /**
     * The captured argument each block works on; create hands it on to every new instance.
     */
    public final Object second;

    /**
     * The 2 passed up matches the two arguments invoke takes: scope and continuation.
     */
    public SuspendActionTask(Object first, Object second, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Kinds 0, 3 and 8 hand back what invokeSuspend returns (a Boolean for kind 0, the block's
        // result for 3 and 8); the other kinds discard it and return Unit.
        switch (this.kind) {
            case 0: {
                return ((SuspendActionTask)this.create((ScopeOwner)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                SuspendActionTask suspendActionTask;
                suspendActionTask = (SuspendActionTask)this.create((ScopeOwner)scope, (Continuation)continuation);
                Unit unit = Unit.INSTANCE;
                suspendActionTask.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                SuspendActionTask suspendActionTask;
                suspendActionTask = (SuspendActionTask)this.create((ScopeOwner)scope, (Continuation)continuation);
                Unit unit = Unit.INSTANCE;
                suspendActionTask.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                return ((SuspendActionTask)this.create((ScopeOwner)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
            }
            case 4: {
                SuspendActionTask suspendActionTask;
                suspendActionTask = (SuspendActionTask)this.create((ScopeOwner)scope, (Continuation)continuation);
                Unit unit = Unit.INSTANCE;
                suspendActionTask.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                SuspendActionTask suspendActionTask;
                suspendActionTask = (SuspendActionTask)this.create((ScopeOwner)scope, (Continuation)continuation);
                Unit unit = Unit.INSTANCE;
                suspendActionTask.invokeSuspend(unit);
                return unit;
            }
            case 6: {
                SuspendActionTask suspendActionTask;
                suspendActionTask = (SuspendActionTask)this.create((ScopeOwner)scope, (Continuation)continuation);
                Unit unit = Unit.INSTANCE;
                suspendActionTask.invokeSuspend(unit);
                return unit;
            }
            case 7: {
                SuspendActionTask suspendActionTask;
                suspendActionTask = (SuspendActionTask)this.create((ScopeOwner)scope, (Continuation)continuation);
                Unit unit = Unit.INSTANCE;
                suspendActionTask.invokeSuspend(unit);
                return unit;
            }
            case 8: {
                return ((SuspendActionTask)this.create((ScopeOwner)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
        // Reached by kind 9, which create builds as its fallback, and by any other unmatched kind.
        SuspendActionTask suspendActionTask;
        suspendActionTask = (SuspendActionTask)this.create((ScopeOwner)scope, (Continuation)continuation);
        Unit unit = Unit.INSTANCE;
        suspendActionTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            switch (this.kind) {
                // Handles kind 9. After the analytics event it stores the user and the user id,
                // then picks the next screen. A null or empty first name goes to
                // UserFreelayerInitialInfoActivity. A named user whose activeSubscription is not
                // TRUE goes to HomeActivity. A subscribed user with a non-zero height and a birth
                // date goes to SplashActivity. Anyone else goes to InitialUserInfoActivity.
                default: {
                    // The sign-in routing and the Metrix "log_up" event run in
                    // SignInOtpViewModel.signedIn.
                    Intrinsics.throwOnFailure(result);
                    // Double-checked lazy set-up of the shared FirebaseAnalytics instance. The
                    // unlocked check skips the lock once the instance is set. The re-check under
                    // the lock stops two threads from both creating it.
                    if (AnalyticsHolder.instance == null) {
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.instance == null) {
                                AppInstance appInstance = AppInstance.getInstance();
                                appInstance.checkNotDeleted();
                                AnalyticsHolder.instance = FirebaseAnalytics.getInstance(appInstance.context);
                            }
                        }
                    }
                    FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.instance;
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "called");
                    firebaseAnalytics.logEvent("log_up", bundle);
                    ((SignInOtpViewModel)this.first).userDao.insertUserRecord((User)this.second);
                    ((SignInOtpViewModel)this.first).userDao.saveUserId(((User)this.second).getUserId());
                    String firstName = ((User)this.second).getFirstName();
                    // Only Boolean.TRUE counts as subscribed. Example: a user with a first name
                    // and activeSubscription null or false takes the next branch to HomeActivity.
                    if (firstName != null && firstName.length() != 0) {
                        if (!Intrinsics.areEqual(((User)this.second).getActiveSubscription(), Boolean.TRUE)) {
                            SignInOtpViewModel signInOtpViewModel = (SignInOtpViewModel)this.first;
                            OtpFragment otpFragment = (OtpFragment)signInOtpViewModel.getFragment();
                            otpFragment.getClass();
                            // startPage is set to 2 only on this route; the other routes leave it
                            // unchanged.
                            ConstantsHolder.startPage = 2;
                            otpFragment.startActivity(new Intent(otpFragment.requireActivity(), HomeActivity.class));
                            // Finishing the host activity removes the OTP screen from the back
                            // stack, as on every route here.
                            otpFragment.requireActivity().finish();
                            return Unit.INSTANCE;
                        }
                        // Height counts as given only when it is non-null and not 0, and birth
                        // date only when it is non-null and non-empty. Example: height 0 with a
                        // birth date still falls through to InitialUserInfoActivity.
                        if (((User)this.second).getHeight() != null) {
                            Integer height = ((User)this.second).getHeight();
                            if (height == null || height.intValue() != 0) {
                                String birthDate = ((User)this.second).getBirthDate();
                                if (birthDate != null && birthDate.length() != 0) {
                                    SignInOtpViewModel signInOtpViewModel = (SignInOtpViewModel)this.first;
                                    OtpFragment otpFragment = (OtpFragment)signInOtpViewModel.getFragment();
                                    otpFragment.getClass();
                                    otpFragment.startActivity(new Intent(otpFragment.requireActivity(), SplashActivity.class));
                                    otpFragment.requireActivity().finish();
                                    return Unit.INSTANCE;
                                }
                            }
                        }
                        SignInOtpViewModel signInOtpViewModel = (SignInOtpViewModel)this.first;
                        OtpFragment otpFragment = (OtpFragment)signInOtpViewModel.getFragment();
                        otpFragment.getClass();
                        otpFragment.startActivity(new Intent(otpFragment.requireActivity(), InitialUserInfoActivity.class));
                        otpFragment.requireActivity().finish();
                        return Unit.INSTANCE;
                    }
                    SignInOtpViewModel signInOtpViewModel = (SignInOtpViewModel)this.first;
                    OtpFragment otpFragment = (OtpFragment)signInOtpViewModel.getFragment();
                    otpFragment.getClass();
                    // Reached when the first name is null or empty, whatever the subscription.
                    otpFragment.startActivity(new Intent(otpFragment.requireActivity(), UserFreelayerInitialInfoActivity.class));
                    otpFragment.requireActivity().finish();
                    return Unit.INSTANCE;
                }
                // Runs the function in second inside a new job and returns its result. Any waiting
                // happens on the dispatcher found in the scope's context under key
                // ComposeDisplayHelper.KIND_4.
                case 8: {
                    Intrinsics.throwOnFailure(result);
                    Dispatcher dispatcher = ((ScopeOwner)this.first).getContext().get(ComposeDisplayHelper.KIND_4);
                    dispatcher.getClass();
                    TaskDispatcher sourceDispatcher = (TaskDispatcher)dispatcher;
                    CoroutineJob coroutine = new FlaggedJob(true);
                    // initParent(null) gives this job no parent job.
                    coroutine.initParent(null);
                    // The block is launched with StartMode.UNDISPATCHED before the state is read,
                    // so a block that has already finished by then needs no blocking wait below.
                    CoroutineLauncherKt.launchIn(DispatcherSource.dispatcher, sourceDispatcher, StartMode.UNDISPATCHED, new JobAction(coroutine, (Function2)this.second, null, 14));
                    Object outcome = null;
                    // Once the state is no longer IncompleteState, a FailedState rethrows its
                    // cause and any other state is unboxed and returned. While the job is
                    // incomplete, runBlocking waits on it through JobAwaitTask; an interrupt only
                    // sends the loop round to read the state again.
                    while (true) {
                        AtomicReferenceFieldUpdater stateUpdater = CoroutineJob.STATE;
                        if (!(stateUpdater.get(coroutine) instanceof IncompleteState)) {
                            Object state = stateUpdater.get(coroutine);
                            if (!(state instanceof IncompleteState)) {
                                if (state instanceof FailedState) {
                                    throw ((FailedState)state).cause;
                                }
                                outcome = StateBoxing.unbox(state);
                            } else {
                                ErrorReporter.throwIllegalStateMessage("This job has not completed yet");
                            }
                            return outcome;
                        }
                        try {
                            // lets the checked InterruptedException be caught below
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            outcome = CoroutineLauncherKt.runBlocking(sourceDispatcher, new JobAwaitTask(coroutine, null, 14));
                        } catch (InterruptedException interruptedException) {
                            continue;
                        }
                        return outcome;
                    }
                }
                // ... case 7 stands in ProfileViewModel.loadUser (the user kept in Room)
                case 7: {
                    // Kind 7 ends with this exception whenever it runs.
                    throw new IllegalStateException("kind 7 stands in ProfileViewModel.loadUser");
                }
                case 6: {
                    Intrinsics.throwOnFailure(result);
                    ((PlayerViewModel)this.first).playerHolder.save((SeenVideo)this.second);
                    return Unit.INSTANCE;
                }
                // Tells the message adapter about rows already appended to messages. It then shows
                // the news divider image if any message is a news divider.
                case 5: {
                    Intrinsics.throwOnFailure(result);
                    boolean batch = ((InsertEvent)this.first).batch;
                    MessagingFragment messagingFragment = (MessagingFragment)this.second;
                    ArrayList messages = messagingFragment.messages;
                    RecyclerView.Adapter adapter = messagingFragment.adapter;
                    // A batch event covers the last two rows: with 10 messages it notifies
                    // positions 8 and 9, while a single insert notifies only position 9. A null
                    // adapter skips the notify.
                    if (batch) {
                        if (adapter != null) {
                            adapter.notifyItemRangeInserted(messages.size() - 2, 2);
                        }
                    } else if (adapter != null) {
                        adapter.notifyItemInserted(messages.size() - 1);
                    }
                    int defaultId = MessagingFragment.DEFAULT_ID;
                    try {
                        // The do-while scan stops at the first item whose isNewsMessageDivider is
                        // true and leaves divider null when the list runs out. The image is only
                        // made visible here, never hidden. Any exception from the scan or the
                        // binding is swallowed, so the adapter notifications above still stand.
                        Iterator iterator = messages.iterator();
                        Object divider;
                        do {
                            if (!iterator.hasNext()) {
                                divider = null;
                                break;
                            }
                            divider = iterator.next();
                        } while (!((ConversationMessageItem)divider).isNewsMessageDivider());
                        if (((ConversationMessageItem)divider) != null) {
                            AppCompatImageView appCompatImageView = (AppCompatImageView)messagingFragment.binding.newsDivider;
                            // 0 is View.VISIBLE.
                            appCompatImageView.setVisibility(0);
                        }
                    }
                    catch (Exception exception) {}
                    return Unit.INSTANCE;
                }
                // Registers the holder as an observer of its own lifecycle when the lifecycle's
                // state compares at or after INITIALIZED in LifecycleStage order. Otherwise it
                // cancels the job in the scope's context.
                case 4: {
                    Intrinsics.throwOnFailure(result);
                    ScopeOwner scopeOwner = (ScopeOwner)this.first;
                    LifecycleHolder lifecycleHolder = (LifecycleHolder)this.second;
                    LifecycleTracker lifecycle = lifecycleHolder.lifecycle;
                    if (lifecycle.getState().compareTo(LifecycleStage.INITIALIZED) >= 0) {
                        lifecycle.register(lifecycleHolder);
                    } else {
                        JobKt.cancel(scopeOwner.getContext(), null);
                    }
                    return Unit.INSTANCE;
                }
                // Runs the block in second on the calling thread while a BlockingRunner is
                // attached as a handle on the job of the scope's context.
                case 3: {
                    Intrinsics.throwOnFailure(result);
                    CoroutineDispatcher coroutineDispatcher = ((ScopeOwner)this.first).getContext();
                    CoroutineContext coroutineContext = (CoroutineContext)this.second;
                    try {
                        // lets the checked InterruptedException be caught below
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        BlockingRunner blockingRunner = new BlockingRunner();
                        blockingRunner.handle = JobKt.attachHandle(JobKt.jobOf(coroutineDispatcher), true, blockingRunner);
                        AtomicIntegerFieldUpdater stateUpdater = BlockingRunner.STATE;
                        // States 2 and 3 run the block directly. State 0 goes through
                        // compareAndSet and is retried if another thread changed it first. Any
                        // other value goes to throwInvalidState.
                        while (true) {
                            int state = stateUpdater.get(blockingRunner);
                            if (state != 0) {
                                if (state != 2 && state != 3) {
                                    BlockingRunner.throwInvalidState(state);
                                    throw null;
                                }
                            } else if (!stateUpdater.compareAndSet(blockingRunner, state, 0)) {
                                continue;
                            }
                            try {
                                return coroutineContext.invoke();
                            }
                            finally {
                                // release runs after the block whether it returns a value or
                                // throws.
                                blockingRunner.release();
                            }
                        }
                    }
                    catch (InterruptedException interruptedException) {
                        // An interrupt of the blocking call surfaces as a CancellationException
                        // that carries the InterruptedException as its cause.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(interruptedException);
                    }
                }
                // Loads the next page of highlights only when the flag in second is true,
                // canLoadMore is true and highlightsLoading is false. The last check keeps a
                // second request from starting while one is running.
                case 2: {
                    Intrinsics.throwOnFailure(result);
                    if (((Boolean)((FlagState)this.second).getValue()).booleanValue()) {
                        HighlightAdminViewModel highlightAdminViewModel = (HighlightAdminViewModel)this.first;
                        if (((Boolean)highlightAdminViewModel.canLoadMore.getValue()).booleanValue() && !highlightAdminViewModel.highlightsLoading) {
                            highlightAdminViewModel.loadHighlights(false);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    Intrinsics.throwOnFailure(result);
                    // Copies the highlight's title into the holder only when the two differ, so an
                    // equal title causes no write.
                    if (!Intrinsics.areEqual((String)((ValueHolder3)this.second).getValue(), ((HighlightItem)this.first).getTitle())) {
                        ((ValueHolder3)this.second).setValue(((HighlightItem)this.first).getTitle());
                    }
                    return Unit.INSTANCE;
                }
                // Kind 0 has no body inside the switch and continues with the code after it.
                case 0: 
            }
            Intrinsics.throwOnFailure(result);
            ScopeOwner scopeOwner = (ScopeOwner)this.first;
            ActiveJob activeJob = (ActiveJob)this.second;
            // Takes the job currently held in jobRef and leaves null behind. It then launches a
            // new coroutine in the scope that is given that old job and the ActiveJob.
            Job job = (Job)activeJob.jobRef.getAndSet(null);
            AtomicReference jobRef = activeJob.jobRef;
            CoroutineHandle launchIn = CoroutineLauncherKt.launch(scopeOwner, null, new JobStartTask(job, activeJob, null, 15), 3);
            // The new handle is stored only while jobRef is still null. A failed compareAndSet
            // with jobRef still null retries. A value placed there by another caller makes this
            // return false. A return of true means this handle was stored.
            while (!jobRef.compareAndSet(null, launchIn)) {
                if (jobRef.get() == null) continue;
                return false;
            }
            return true;
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves through sneakyThrow with its type unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SuspendActionTask task;
        switch (this.kind) {
            case 0: {
                task = new SuspendActionTask((ActiveJob)this.second, continuation, 0);
                task.first = value;
                return task;
            }
            case 3: {
                task = new SuspendActionTask((CoroutineContext)this.second, continuation, 3);
                task.first = value;
                return task;
            }
            case 4: {
                task = new SuspendActionTask((LifecycleHolder)this.second, continuation, 4);
                task.first = value;
                return task;
            }
            case 8: {
                task = new SuspendActionTask((Function2)this.second, continuation, 8);
                task.first = value;
                return task;
            }
            case 5: {
                return new SuspendActionTask((InsertEvent)this.first, (MessagingFragment)this.second, continuation, 5);
            }
            case 6: {
                return new SuspendActionTask((PlayerViewModel)this.first, (SeenVideo)this.second, continuation, 6);
            }
            case 7: {
                return new SuspendActionTask((ProfileViewModel)this.first, (User)this.second, continuation, 7);
            }
            case 1: {
                return new SuspendActionTask((HighlightItem)this.first, (ValueHolder3)this.second, continuation, 1);
            }
            case 2: {
                return new SuspendActionTask((HighlightAdminViewModel)this.first, (FlagState)this.second, continuation, 2);
            }
        }
        return new SuspendActionTask((SignInOtpViewModel)this.first, (User)this.second, continuation, 9);
    }

    public SuspendActionTask(Object second, Continuation continuation, int kind) {
        // Leaves first null; create assigns it right after this constructor returns.
        super(2, continuation);
        this.kind = kind;
        this.second = second;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
