/*
 * Hosts the home screen's bottom navigation, with one NavHostFragment per tab graph kept in the
 * support fragment manager under the tag "bottomNavigation#<index>". On a fresh start, onCreate
 * injects, binds the layout by hand, attaches the view model and builds the tabs; when a user id
 * is stored it sends this device's details to the server and registers the device on a 404. On
 * restore the tabs are rebuilt in onRestoreInstanceState, where existing hosts are found by tag
 * and reused. On Android 13 and later it may show a dialog asking for notification permission, and
 * navController carries the selected tab's controller for onSupportNavigateUp.
 */
package live.bodygram.android.view.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.messaging.FirebaseMessaging;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import live.bodygram.android.R;
import live.bodygram.android.dao.DataRepository;
import live.bodygram.android.dao.entity.DeviceModel;
import live.bodygram.android.view.base.BaseViewModel;

import retrofit2.HttpException;

import unnamed.ActivityHomeBinding;
import unnamed.AskNotificationDialog;
import unnamed.BackStackListener;
import unnamed.BaseActivity;
import unnamed.BottomNavItemReselectedListener;
import unnamed.BottomNavItemSelectedListener;
import unnamed.ConstantsHolder;
import unnamed.ContextAvailableListener;
import unnamed.ErrorLogger;
import unnamed.HomeView;
import unnamed.LiveEvent;
import unnamed.ReselectFlagHolder;
import unnamed.SelectedDestinationHolder;
import unnamed.SelectedTagHolder;
import unnamed.ViewModelSupplier;

public final class HomeActivity extends BaseActivity implements GeneratedComponentManagerHolder, HomeView {

    public static final int defaultCode = 0;
    public BottomNavigationView bottomNavigation;
    public AskNotificationDialog askNotificationDialog;
    public ActivityHomeBinding binding;
    /**
     * setupBottomNavigation fills this LiveEvent with the selected tab's NavController, or leaves
     * it null when the bar view is missing; onSupportNavigateUp reads it.
     */
    public LiveEvent navController;
    /**
     * Read only through getViewModel, which casts the lazily created value to HomeViewModel.
     */
    public final ViewModelLazy viewModel;
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;

    public boolean injected;

    public HomeActivity() {
        this.componentLock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 5));
        final ViewModelSupplier viewModelFactoryProducer;
        viewModelFactoryProducer = new ViewModelSupplier(this, 0);
        final ViewModelSupplier contextProducer = new ViewModelSupplier(this, 2);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(HomeViewModel.class), new ViewModelSupplier(this, 1), viewModelFactoryProducer, contextProducer);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            // Same double-checked creation as in other activities: the volatile field is read
            // without the lock once set, and the inner null check prevents a second manager.
            synchronized (this.componentLock) { if (this.componentManager == null) { this.componentManager = new ActivityComponentManager(this); } }
        }
        return this.componentManager;
    }

    public final HomeViewModel getViewModel() {
        return (HomeViewModel) viewModel.getValue();
    }

    public final void injectOnCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.componentManager().getSavedStateHandleHolder().setExtras(this.getDefaultViewModelCreationExtras());
    }

    /**
     * Builds the tab list, then a host per tab, then the listeners, then the final selection. The
     * bar is looked up in the content view, so this must run after setContentView; it also runs
     * again on restore.
     */
    public final void setupBottomNavigation() {
        this.bottomNavigation = this.findViewById(R.id.bottomNavView);
        // Tab graphs in order; later inserts use fixed positions, so their order decides each
        // tab's index and tag. The graphs are xml resources: Android 10's aapt, which builds the
        // resources here, has no navigation type.
        final ArrayList items = CollectionsKt.arrayListOf(new Integer[]{ R.xml.report_graph, R.xml.path_graph});
        Log.v("isUserHasSubscription", String.valueOf(this.getViewModel().repository.isUserHasActiveSubscription()));
        // Subscribers get no free-layer tab: its menu item is hidden and the device leaves the
        // freelayer messaging topic. Everyone else gets the free-layer graph and joins the topic.
        if (this.getViewModel().repository.isUserHasActiveSubscription()) {
            final NavigationBarView navView = this.bottomNavigation;
            if (navView != null) {
                final Menu menu = navView.getMenu();
                if (menu != null) {
                    final MenuItem freeLayerItem = menu.findItem(R.id.freelayer_graph);
                    if (freeLayerItem != null) {
                        freeLayerItem.setVisible(false);
                    }
                }
            }
            // The completion listener only logs the task.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("freelayer").addOnCompleteListener(task -> Log.v("firebase_log", task.toString()));
        } else {
            // Index 2 places it after the report and path graphs, so its host tag is
            // bottomNavigation#2.
            items.add(2, R.xml.freelayer_graph);
            final NavigationBarView navView = this.bottomNavigation;
            if (navView != null) {
                final Menu menu = navView.getMenu();
                if (menu != null) {
                    final MenuItem freeLayerItem = menu.findItem(R.id.freelayer_graph);
                    if (freeLayerItem != null) {
                        freeLayerItem.setVisible(true);
                    }
                }
            }
            FirebaseMessaging.getInstance().subscribeToTopic("freelayer").addOnCompleteListener(task -> Log.v("firebase_log", task.toString()));
        }

        if (this.getViewModel().hasHighlightEnabled()) {
            // The highlight graph goes after the last tab inserted so far. Without a subscription
            // the list is [report, path, freelayer], so it lands at 3; with one it is [report,
            // path], so it lands at 2.
            final int highlightPosition = !this.getViewModel().repository.isUserHasActiveSubscription() ? 3 : 2;
            items.add(highlightPosition, R.xml.highlight_graph);
            final NavigationBarView navView = this.bottomNavigation;
            if (navView != null) {
                final Menu menu = navView.getMenu();
                if (menu != null) {
                    final MenuItem highlightItem = menu.findItem(R.id.highlight_graph);
                    if (highlightItem != null) {
                        highlightItem.setVisible(true);
                    }
                }
            }
        } else {
            final NavigationBarView navView = this.bottomNavigation;
            if (navView != null) {
                final Menu menu = navView.getMenu();
                if (menu != null) {
                    final MenuItem highlightItem = menu.findItem(R.id.highlight_graph);
                    if (highlightItem != null) {
                        highlightItem.setVisible(false);
                    }
                }
            }
        }

        final int subscriptionMode = ConstantsHolder.selectedTab;
        // selectedItem is the menu item chosen at the end of setup. Any selectedTab other than 0,
        // 1 or 2 keeps the path graph, and 2 falls back to path for subscribers because their
        // free-layer item is hidden.
        int selectedItem = R.id.path_graph;
        switch (subscriptionMode) {
            case 0: {
                selectedItem = R.id.report_graph;
                break;
            }
            case 1: {
                selectedItem = R.id.path_graph;
                break;
            }
            case 2: {
                selectedItem = this.getViewModel().repository.isUserHasActiveSubscription() ? R.id.path_graph : R.id.freelayer_graph;
                break;
            }
        }
        LiveEvent liveData;
        if (this.bottomNavigation != null) {
            final FragmentManager fragmentManager = this.getSupportFragmentManager();
            final Intent startIntent = this.getIntent();
            int startedIndex;
            // The start tab index is selectedTab without a subscription, otherwise 1, which is the
            // path graph.
            if (!this.getViewModel().repository.isUserHasActiveSubscription()) {
                startedIndex = ConstantsHolder.selectedTab;
            } else {
                startedIndex = 1;
            }

            // Maps each graph's id to its host tag. Menu item ids are looked up in this map, so
            // the menu ids are expected to equal the graph ids.
            final SparseArray tags = new SparseArray<>();
            final LiveEvent selectedNavController = new LiveEvent();
            final SelectedDestinationHolder startDestination = new SelectedDestinationHolder();
            int index = 0;
            // Create or reuse a nav host per graph and show only the selected one
            for (Object item : items) {
                final int nextIndex = index + 1;
                // index can only go negative after int overflow, which a list of at most four
                // graphs never reaches.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                final int graphId = ((Number) item).intValue();
                final String tag = "bottomNavigation#" + index;
                // Looking up by tag first reuses the hosts the fragment manager restored, so a
                // rerun after recreation adds no duplicates. commitNow makes a new host ready
                // before its controller is read below.
                NavHostFragment navHost = (NavHostFragment) fragmentManager.findFragmentByTag(tag);
                if (navHost == null) {
                    navHost = NavHostFragment.create(graphId);
                    final FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.container_nav_host, navHost, tag);
                    transaction.commitNow();
                }

                // This graph id, not the xml resource id, keys tags and the menu selection.
                final int graphDestinationId = navHost.getNavController().getGraph().getId();
                if (index == startedIndex) {
                    startDestination.destinationId = graphDestinationId;
                }

                tags.append(graphDestinationId, tag);
                if (index == startedIndex) {
                    // The start tab's controller becomes the LiveEvent's first value.
                    selectedNavController.setValue(navHost.getNavController());
                    final boolean isStartedIndex = index == startedIndex;
                    final FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Only the start tab's host is attached, as the primary navigation fragment:
                    // the selection listener shows another tab over it on the back stack, and
                    // takes it back by popping that entry.
                    transaction.attach(navHost);
                    if (isStartedIndex) {
                        transaction.setPrimaryNavigationFragment(navHost);
                    }
                    transaction.commitNow();
                } else {
                    final FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Every other host is detached, so its view is not shown, but the fragment and
                    // its back stack stay in the manager under their tag.
                    transaction.detach(navHost);
                    transaction.commitNow();
                }

                index = nextIndex;
            }

            // The bar starts on the start tab, whose host is shown; the chosen tab is selected
            // through the listener at the end.
            this.bottomNavigation.setSelectedItemId(startDestination.destinationId);
            final SelectedTagHolder closureSelectedTag = new SelectedTagHolder();
            // This is read after the selection above, so when the start tab's menu item exists it
            // equals dstTag and isRoot starts true.
            closureSelectedTag.tag = (String) tags.get(this.bottomNavigation.getSelectedItemId());
            final String dstTag = (String) tags.get(startDestination.destinationId);
            final ReselectFlagHolder closure = new ReselectFlagHolder();
            closure.isRoot = Intrinsics.areEqual(closureSelectedTag.tag, dstTag);

            // The selection listener gets the fragment manager, the tag map, the mutable selected
            // tag, the start tag, the flag holder, and the LiveEvent to update with the chosen
            // tab's controller.
            this.bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavItemSelectedListener(fragmentManager, tags, closureSelectedTag, dstTag, closure, selectedNavController));

            this.bottomNavigation.setOnNavigationItemReselectedListener(new BottomNavItemReselectedListener(tags, fragmentManager));
            index = 0;

            // Let the graph that handles the launch intent's deep link become the selected tab
            for (Object ele : items) {
                final int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                final int graphId = ((Number) ele).intValue();
                final String tagKey = "bottomNavigation#" + index;
                // Reuses the hosts from the first loop by tag; the creation branch only runs when
                // a host is missing.
                NavHostFragment navHost = (NavHostFragment) fragmentManager.findFragmentByTag(tagKey);
                if (navHost == null) {
                    navHost = NavHostFragment.create(graphId);
                    final FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.container_nav_host, navHost, tagKey);
                    transaction.commitNow();
                }

                // A graph that handles the launch intent's deep link is selected through the
                // selection listener. When several graphs handle it, the last one in list order
                // ends up selected.
                if (navHost.getNavController().handleDeepLink(startIntent) && this.bottomNavigation.getSelectedItemId() != navHost.getNavController().getGraph().getId()) {
                    this.bottomNavigation.setSelectedItemId(navHost.getNavController().getGraph().getId());
                }

                index = nextIndex;
            }

            // It gets the same holders as the selection listener, so both see the current selected
            // tag, the root flag and the selected controller.
            final BackStackListener backStackListener = new BackStackListener(closure, fragmentManager, dstTag, this.bottomNavigation, startDestination, selectedNavController);
            fragmentManager.addOnBackStackChangedListener(backStackListener);
            liveData = selectedNavController;
        } else {
            liveData = null;
        }

        final NavigationBarView navView = this.bottomNavigation;
        if (navView != null) {
            // This runs after the deep-link loop, so whenever the bar exists the final selection
            // is selectedItem.
            navView.setSelectedItemId(selectedItem);
        }

        // Left null when the bar is missing, so onSupportNavigateUp then returns false.
        this.navController = liveData;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        this.injectOnCreate(savedInstanceState);
        final LayoutInflater layoutInflater = this.getLayoutInflater();
        boolean isDeniedTimePast = false;
        final View inflate = layoutInflater.inflate(R.layout.activity_home, null, false);
        // missingId always names the view currently being looked up, so the exception at the end
        // reports whichever lookup failed: the bar first, then the nav host container.
        int missingId = R.id.bottomNavView;
        final BottomNavigationView bottomNavigationView = (BottomNavigationView) inflate.findViewById(R.id.bottomNavView);
        if (bottomNavigationView != null) {
            missingId = R.id.container_nav_host;
            if (inflate.findViewById(R.id.container_nav_host) != null) {
                final ConstraintLayout root = (ConstraintLayout) inflate;
                this.binding = new ActivityHomeBinding(root, bottomNavigationView);
                this.setContentView(root);
                this.configureWindow();
                final ActivityHomeBinding homeBinding = this.binding;
                if (homeBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final BottomNavigationView bottomNav = homeBinding.bottomNav;
                // The bar stays above the system navigation bar: its bottom padding is that bar's
                // height.
                ViewCompat.setOnApplyWindowInsetsListener(bottomNav, (view, insets) -> {
                    final Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), systemBars.bottom);
                    // The insets are returned unconsumed, so the bar's children still receive
                    // them.
                    return insets;
                });
                // This runs only on a fresh start. After recreation, setupBottomNavigation runs
                // from onRestoreInstanceState instead, and the device is not sent again.
                if (savedInstanceState == null) {
                    this.getViewModel().attachView(this);
                    this.setupBottomNavigation();
                    // All nine fields start empty and are filled below.
                    final DeviceModel data = new DeviceModel();
                    data.setOs("android");
                    data.setOsVersion(Build.VERSION.SDK_INT);
                    String model = Build.MODEL;
                    // Models are cut to 20 characters; for example, a 25-character model keeps
                    // characters 0 to 19.
                    if (model.length() > 20) {
                        model = model.substring(0, 20);
                    }

                    data.setModel(model);
                    // The version name and code are fixed literals here, not read from the
                    // package.
                    data.setAppVersionName("7.0.1");
                    data.setUuid(null);
                    data.setBrand(Build.BRAND);
                    data.setAppVersionCode(10447);
                    final HomeViewModel baseViewModel = this.getViewModel();
                    String deviceId = Settings.Secure.getString(this.getContentResolver(), "android_id");
                    // An empty android_id is replaced by "Rnd_" plus a random UUID, which differs
                    // on every run that takes this path.
                    if (deviceId.isEmpty()) {
                        final StringBuilder builder = new StringBuilder();
                        builder.append("Rnd_");
                        final UUID uuid = UUID.randomUUID();
                        builder.append(uuid.toString());
                        deviceId = builder.toString();
                    }

                    final DataRepository dataRepository = baseViewModel.repository;
                    final int userId = dataRepository.getUserId();
                    // The device is sent only when a non-zero user id is stored. For example, user
                    // 42 gives the path "/users/42", and the stored FCM key becomes the
                    // notification id.
                    if (userId != 0) {
                        data.setUuid(null);
                        data.setUser("/users/" + userId);
                        data.setNotificationId(dataRepository.getFCMKey());
                        // A final copy of deviceId, which the lambda needs because deviceId may
                        // have been reassigned above.
                        final String editedDeviceId = deviceId;
                        // Success is passed to ErrorLogger.DEFAULT and failure to
                        // registerUnknownDevice, in the order subscribe expects.
                        baseViewModel.disposables.add(dataRepository.editDevice(deviceId, data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ErrorLogger.DEFAULT, throwable -> registerUnknownDevice(throwable, data, editedDeviceId, baseViewModel)));
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The stored value is compared with the current time in seconds. If it was
                    // denied at t and checked at t + 100000, the gap is not above 172800, so the
                    // prompt waits.
                    final long deniedTimer = this.getViewModel().repository.requestNotificationPermissionDeniedTimer();
                    // Ask again only if never denied or the last denial is more than two days old
                    if (deniedTimer == 0L || System.currentTimeMillis() / 1000L - deniedTimer > 172800L) {
                        isDeniedTimePast = true;
                    }

                    final int deniedCount = this.getViewModel().repository.requestNotificationPermissionDeniedCount();
                    final StringBuilder logMessage = new StringBuilder();
                    logMessage.append("AskAgain? ");
                    logMessage.append(deniedCount);
                    logMessage.append(" - isDeniedTimePast: ");
                    logMessage.append(isDeniedTimePast);
                    Log.v("HomeActivity", logMessage.toString());
                    // The prompt is shown only while fewer than two denials are counted, the
                    // waiting period has passed, and POST_NOTIFICATIONS is not granted.
                    if (deniedCount < 2 && isDeniedTimePast && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                        // The dialog is created once and kept in the field, holding this activity
                        // directly. The isAdded check below stops a second show while it is
                        // already attached.
                        if (this.askNotificationDialog == null) {
                            final AskNotificationDialog newDialog = new AskNotificationDialog();
                            newDialog.setArguments(new Bundle());
                            this.askNotificationDialog = newDialog;
                            newDialog.homeActivity = this;
                        }

                        final DialogFragment dialogFragment = this.askNotificationDialog;
                        if (dialogFragment != null && !dialogFragment.isAdded()) {
                            final DialogFragment dialog = this.askNotificationDialog;
                            if (dialog != null) {
                                dialog.show(this.getSupportFragmentManager(), "dialog_ask_notification");
                            }
                        }
                    }
                }
                return;
            }
        }
        // Reached only when a required view is missing; getResourceName gives the full name of the
        // id held in missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and undoes the setExtras call made in injectOnCreate.
        this.componentManager().getSavedStateHandleHolder().clear();
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3003) {
            if (grantResults.length == 0) {
                this.getViewModel().recordPermissionDenied();
            } else if (grantResults[0] == 0) {
                this.getViewModel().recordPermissionDenied();
            } else {
                this.getViewModel().recordPermissionDenied();
            }

        }
    }

    /**
     * The failure side of the device update: a 404 means the server does not know this device
     * yet, so it is registered with its id as the uuid. Every other error is left alone.
     */
    private void registerUnknownDevice(final Throwable fail, final DeviceModel device, final String deviceId, final BaseViewModel baseViewModel) {
        if (fail instanceof HttpException) {
            final retrofit2.Response httpResp = ((HttpException) fail).response();
            if (httpResp != null && httpResp.code() == 404) {
                // The uuid, left null for the edit request, now carries the same id that keyed
                // that request.
                device.setUuid(deviceId);
                // Both the success and the failure of the insert go to ErrorLogger.DEFAULT.
                baseViewModel.disposables.add(baseViewModel.repository.insertDevice(device).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ErrorLogger.DEFAULT, ErrorLogger.DEFAULT));
            }
        }
    }

    /** What the notification prompt uses to ask for the permission or send the user to settings. */
    public final NotificationPermissionHandler getPermissionHandler() {
        // Each call builds a new handler from this activity and the repository.
        return new NotificationPermissionHandler(this, this.getViewModel().repository);
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The tab setup that onCreate skips for a restored instance runs here. By now
        // super.onCreate has restored the hosts that setup looks up by tag.
        this.setupBottomNavigation();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        final LiveEvent navController = this.navController;
        if (navController != null) {
            // With no controller yet there is nothing to pop, so the method falls through to
            // false.
            final NavController controller = (NavController) navController.getValue();
            if (controller != null) {
                // Pops the selected tab's back stack, or on its last destination relaunches the
                // task at the first parent graph not started at it, as Navigation's navigateUp does.
                return controller.navigateUp();
            }
        }

        return false;
    }
}
