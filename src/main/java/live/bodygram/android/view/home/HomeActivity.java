package live.bodygram.android.view.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import androidx.fragment.app.g;
import androidx.fragment.app.l;
import androidx.fragment.app.t;
import androidx.navigation.b;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.messaging.FirebaseMessaging;

import dagger.hilt.android.internal.managers.a;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.UUID;
import java.util.WeakHashMap;

import live.bodygram.android.R;
import live.bodygram.android.dao.DataRepository;
import live.bodygram.android.dao.entity.DeviceModel;
import live.bodygram.android.view.base.BaseViewModel;

import unnamed.AskNotificationDialog;
import unnamed.BackStackListener;
import unnamed.BaseActivity;
import unnamed.BottomNavItemReselectedListener;
import unnamed.BottomNavItemSelectedListener;
import unnamed.ClassRefFactory;
import unnamed.CoroutineLauncherKt;
import unnamed.CollectionsKt2;
import unnamed.ConstantsHolder;
import unnamed.ContextAvailableListener;
import unnamed.DateUtils;
import unnamed.DeepLinkMatch;
import unnamed.DeepLinkTaskBuilder;
import unnamed.ErrorLogger;
import unnamed.ErrorReporter;
import unnamed.ExtendedMarker;
import unnamed.FragmentOp;
import unnamed.Intrinsics;
import unnamed.LiveEvent;
import unnamed.MultiTypeHandler;
import unnamed.NavDestination;
import unnamed.NavGraph;
import unnamed.NavGraphIterator;
import unnamed.NavHandlerObserver;
import unnamed.NavLogger;
import unnamed.Owner;
import unnamed.PartIdFormatter;
import unnamed.ReceiptLayoutBinding;
import unnamed.ReportModule;
import unnamed.ReselectFlagHolder;
import unnamed.ResponseConsumer;
import unnamed.SelectedDestinationHolder;
import unnamed.SelectedTagHolder;
import unnamed.ViewCompatHelper;
import unnamed.ViewFinder;
import unnamed.ViewModelFactory;
import unnamed.ViewModelSupplier;
import unnamed.ViewTagMap;
import unnamed.WindowInsetsListener;

public final class HomeActivity extends BaseActivity implements ExtendedMarker {

    public static final int defaultCode = 0;
    public BottomNavigationView bottomNavigation;
    public AskNotificationDialog askNotificationDialog;
    public Owner binding;
    public LiveEvent navController;
    public final ReceiptLayoutBinding viewModel;
    public volatile a componentManager;
    public final Object componentLock;

    public boolean injected;

    public HomeActivity() {
        this.componentLock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 5));
        final ViewModelSupplier viewModelFactoryProducer;
        viewModelFactoryProducer = new ViewModelSupplier(this, 0);
        final ViewModelSupplier contextProducer = new ViewModelSupplier(this, 2);
        this.viewModel = new ReceiptLayoutBinding(ClassRefFactory.factory.kClass(HomeViewModel.class), new ViewModelSupplier(this, 1), viewModelFactoryProducer, contextProducer);
    }

    public final a getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) { if (this.componentManager == null) { this.componentManager = new a(this); } }
        }
        return this.componentManager;
    }

    public final HomeViewModel getViewModel() {
        return (HomeViewModel) viewModel.getValue();
    }

    public final void injectOnCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getComponentManager().d();
    }

    public final void setupBottomNavigation() {
        this.bottomNavigation = this.findViewById(R.id.bottomNavView);
        // Tab graphs in order; later inserts use fixed positions, so their order decides each
        // tab's index and tag.
        final ArrayList items = CoroutineLauncherKt.arrayListOf(new Integer[]{ R.navigation.report_graph, R.navigation.path_graph});
        Log.v("isUserHasSubscription", String.valueOf(this.getViewModel().repository.isUserHasActiveSubscription()));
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
            // Subscribers never get the freelayer tab, so they are also taken off that messaging
            // topic.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("freelayer").a(new MultiTypeHandler(17));
        } else {
            // Without a subscription the freelayer graph takes index 2, which moves the highlight
            // graph to index 3 below.
            items.add(2, R.navigation.freelayer_graph);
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
            FirebaseMessaging.getInstance().subscribeToTopic("freelayer").a(new MultiTypeHandler(16));
        }

        if (this.getViewModel().hasHighlightEnabled()) {
            // Example: no subscription gives report, path, freelayer, highlight; with one, report,
            // path, highlight.
            final int highlightPosition = !this.getViewModel().repository.isUserHasActiveSubscription() ? 3 : 2;
            items.add(highlightPosition, R.navigation.highlight_graph);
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

        // Any mode other than 0, 1 or 2 leaves the path tab selected.
        final int subscriptionMode = ConstantsHolder.subscriptionMode;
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
            final t fragmentManager = this.getSupportFragmentManager();
            final Intent startIntent = this.getIntent();
            int startedIndex;
            // The start tab is the path tab (index 1) for subscribers; otherwise subscriptionMode
            // is used directly as a list index.
            if (!this.getViewModel().repository.isUserHasActiveSubscription()) {
                startedIndex = ConstantsHolder.subscriptionMode;
            } else {
                startedIndex = 1;
            }

            final SparseArray tags = new SparseArray<>();
            final LiveEvent selectedNavController = new LiveEvent();
            final SelectedDestinationHolder startDestination = new SelectedDestinationHolder();
            int index = 0;
            // Create or reuse a nav host per graph and show only the selected one
            for (Object item : items) {
                final int nextIndex = index + 1;
                if (index < 0) {
                    CoroutineLauncherKt.throwIndexOverflow();
                    throw null;
                }

                final int graphId = ((Number) item).intValue();
                // The tag is built from the index, so a restored fragment with the same tag is
                // reused and not added twice.
                final String tag = PartIdFormatter.formatTag(index, "bottomNavigation#");
                NavHostFragment navHost = (NavHostFragment) fragmentManager.C(tag);
                if (navHost == null) {
                    navHost = NavHostFragment.create(graphId);
                    final androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
                    transaction.d(R.id.container_nav_host, navHost, tag, 1);
                    transaction.g();
                }

                // Tabs are keyed by the start destination id of each graph, which must match the
                // menu item ids for selection to work.
                final int graphDestinationId = navHost.getNavController().e().c;
                if (index == startedIndex) {
                    startDestination.destinationId = graphDestinationId;
                }

                tags.append(graphDestinationId, tag);
                if (selectedItem == graphDestinationId) {
                    selectedNavController.setValue(navHost.getNavController());
                    final boolean isStartedIndex = index == startedIndex;
                    final androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
                    // Only the selected host is attached; it also becomes the primary navigation
                    // fragment when it is the start tab.
                    transaction.b(new FragmentOp(navHost, 7));
                    if (isStartedIndex) {
                        transaction.l(navHost);
                    }
                    transaction.g();
                } else {
                    final androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
                    // Every other host is detached so only one tab's content is shown.
                    transaction.h(navHost);
                    transaction.g();
                }

                index = nextIndex;
            }

            final SelectedTagHolder closureSelectedTag = new SelectedTagHolder();
            closureSelectedTag.element = tags.get(this.bottomNavigation.getSelectedItemId());
            final String dstTag = (String) tags.get(startDestination.destinationId);
            final ReselectFlagHolder closure = new ReselectFlagHolder();
            // Records whether the start tab is the one currently selected, used by the selection
            // and back stack listeners.
            closure.initialize = Intrinsics.areEqual(closureSelectedTag.element, dstTag);

            this.bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavItemSelectedListener(fragmentManager, tags, closureSelectedTag, dstTag, closure, selectedNavController));

            this.bottomNavigation.setOnNavigationItemReselectedListener(new BottomNavItemReselectedListener(13, tags, fragmentManager));
            index = 0;

            // Let the graph that handles the launch intent's deep link become the selected tab
            for (Object ele : items) {
                final int nextIndex = index + 1;
                if (index < 0) {
                    CoroutineLauncherKt.throwIndexOverflow();
                    throw null;
                }

                final int graphId = ((Number) ele).intValue();
                final String tagKey = PartIdFormatter.formatTag(index, "bottomNavigation#");
                NavHostFragment navHost = (NavHostFragment) fragmentManager.C(tagKey);
                if (navHost == null) {
                    navHost = NavHostFragment.create(graphId);
                    final androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
                    transaction.d(R.id.container_nav_host, navHost, tagKey, 1);
                    transaction.g();
                }

                if (navHost.getNavController().g(startIntent) && this.bottomNavigation.getSelectedItemId() != navHost.getNavController().e().c) {
                    this.bottomNavigation.setSelectedItemId(navHost.getNavController().e().c);
                }

                index = nextIndex;
            }

            final BackStackListener backStackListener = new BackStackListener(closure, fragmentManager, dstTag, this.bottomNavigation, startDestination, selectedNavController);
            // The back stack listener list is created on first use.
            if (fragmentManager.m == null) {
                fragmentManager.m = new ArrayList<>();
            }
            fragmentManager.m.add(backStackListener);
            liveData = selectedNavController;
        } else {
            liveData = null;
        }

        final NavigationBarView navView = this.bottomNavigation;
        if (navView != null) {
            // Runs after the deep link pass, so the chosen default tab is applied last.
            navView.setSelectedItemId(selectedItem);
        }

        if (liveData != null) {
            liveData.observe(this, new NavHandlerObserver());
        }

        this.navController = liveData;
    }

    @Override
    public final Object getGeneratedComponent() {
        return this.getComponentManager().a();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return CollectionsKt2.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        this.injectOnCreate(savedInstanceState);
        final LayoutInflater layoutInflater = this.getLayoutInflater();
        boolean isDeniedTimePast = false;
        final View inflate = layoutInflater.inflate(R.layout.activity_home, null, false);
        int missingId = R.id.bottomNavView;
        final BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewFinder.find(R.id.bottomNavView, inflate);
        if (bottomNavigationView != null) {
            missingId = R.id.container_nav_host;
            if (ViewFinder.find(R.id.container_nav_host, inflate) != null) {
                final ConstraintLayout root = (ConstraintLayout) inflate;
                this.binding = new Owner(root, bottomNavigationView);
                this.setContentView(root);
                this.setupViews();
                final Owner homeBinding = this.binding;
                if (homeBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final BottomNavigationView bottomNav = (BottomNavigationView) homeBinding.bottomNav;
                final WindowInsetsListener insetsListener = new WindowInsetsListener(root, 27);
                WeakHashMap viewTags = ViewTagMap.tags;
                ViewCompatHelper.applyInsets(bottomNav, insetsListener);
                if (savedInstanceState == null) {
                    this.getViewModel().initialize(this);
                    this.setupBottomNavigation();
                    // 511 is passed with the nulls; all nine fields start empty and are filled
                    // below.
                    final DeviceModel data = new DeviceModel(null, null, null, null, null, null, null, null, null, 511, null);
                    data.setOs("android");
                    data.setOsVersion(Build.VERSION.SDK_INT);
                    String model = Build.MODEL;
                    // The model name is cut to at most 20 characters.
                    if (model.length() > 20) {
                        model = model.substring(0, 20);
                    }

                    data.setModel(model);
                    data.setAppVersionName("7.0.1");
                    data.setUuid(null);
                    data.setBrand(Build.BRAND);
                    data.setAppVersionCode(10447);
                    final BaseViewModel baseViewModel = this.getViewModel();
                    String deviceId = Settings.Secure.getString(this.getContentResolver(), "android_id");
                    // An empty device id is replaced with "Rnd_" plus a random UUID, so each such
                    // launch gets a new id.
                    if (deviceId.isEmpty()) {
                        final StringBuilder builder = new StringBuilder();
                        builder.append("Rnd_");
                        final UUID uuid = UUID.randomUUID();
                        builder.append(uuid.toString());
                        deviceId = builder.toString();
                    }

                    final DataRepository dataRepository = baseViewModel.repository;
                    final int userId = dataRepository.getUserId();
                    // A user id of 0 means no signed-in user, and no device update is sent.
                    if (userId != 0) {
                        data.setUuid(null);
                        data.setUser("/users/" + userId);
                        data.setNotificationId(dataRepository.getFCMKey());
                        final ResponseConsumer responseConsumer = new ResponseConsumer(data, deviceId, baseViewModel, 1);
                        // Success is passed to ErrorLogger.DEFAULT and failure to
                        // responseConsumer, in the order subscribe expects.
                        baseViewModel.disposables.add(dataRepository.editDevice(deviceId, data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ErrorLogger.DEFAULT, responseConsumer));
                    }
                }

                // The notification permission check runs only on API 33 and later.
                if (Build.VERSION.SDK_INT >= 33) {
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
                    // Shown only after fewer than two denials, with the wait elapsed and the
                    // permission not granted (0 means granted).
                    if (deniedCount < 2 && isDeniedTimePast && DateUtils.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                        // The dialog is created once and reused; isAdded stops a second show while
                        // it is attached.
                        if (this.askNotificationDialog == null) {
                            final AskNotificationDialog newDialog = new AskNotificationDialog();
                            newDialog.setArguments(new Bundle());
                            this.askNotificationDialog = newDialog;
                            newDialog.activity = this;
                        }

                        final l dialogFragment = this.askNotificationDialog;
                        if (dialogFragment != null && !dialogFragment.isAdded()) {
                            final g dialog = this.askNotificationDialog;
                            if (dialog != null) {
                                dialog.show(this.getSupportFragmentManager(), "dialog_ask_notification");
                            }
                        }
                    }
                }
                return;
            }
        }
        ErrorReporter.reportError("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.getComponentManager().b();
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every outcome, including an empty or granted result, records a denial.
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

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored state skips setup in onCreate, so the tabs are rebuilt here.
        this.setupBottomNavigation();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        final LiveEvent navController = this.navController;
        if (navController != null) {
            final b controller = (b) navController.getValue();
            if (controller != null) {
                final Activity activity = controller.b;
                // With more than one entry on the back stack, normal up navigation is enough.
                if (controller.d() != 1) {
                    return controller.j();
                }

                // Last destination on the back stack: relaunch the task at the first parent not started at this destination
                final NavDestination graph = controller.c();
                int destinationId = graph.c;

                // Walks up through the parents, skipping any whose start destination is the one
                // just left.
                for (NavGraph parent = graph.b; parent != null; parent = parent.b) {
                    if (parent.j != destinationId) {
                        final Bundle args = new Bundle();
                        // The launch intent and its matched deep link arguments are only carried
                        // over when it has data.
                        if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
                            args.putParcelable("android-support-nav:controller:deepLinkIntent", activity.getIntent());
                            final DeepLinkMatch deepLinkMatch = controller.d.l(new ReportModule(activity.getIntent()));
                            if (deepLinkMatch != null) {
                                args.putAll(deepLinkMatch.b);
                            }
                        }

                        final Context context = controller.a;
                        Intent destinations;
                        if (context instanceof Activity) {
                            destinations = new Intent(context, context.getClass());
                        } else {
                            final Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            if (launchIntent == null) {
                                destinations = new Intent();
                            } else {
                                destinations = launchIntent;
                            }
                        }

                        // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so the
                        // task is replaced.
                        destinations.addFlags(268468224);
                        final NavGraph deepLinkGraph = controller.e();
                        final int deepLinkDest = parent.c;
                        if (deepLinkGraph != null) {
                            final ArrayDeque graphStack = new ArrayDeque<>();
                            graphStack.add(deepLinkGraph);
                            NavDestination matchingDest = null;

                            // Breadth-first search for the parent's destination across all nested
                            // graphs.
                            while (!graphStack.isEmpty() && matchingDest == null) {
                                final NavDestination node = (NavDestination) graphStack.poll();
                                if (node.c == deepLinkDest) {
                                    matchingDest = node;
                                } else if (node instanceof NavGraph) {
                                    final NavGraphIterator iterator = new NavGraphIterator((NavGraph) node);

                                    while (iterator.hasNext()) {
                                        graphStack.add(iterator.next());
                                    }
                                }
                            }

                            // If the destination is not in the graph, nothing is launched and
                            // false is returned.
                            if (matchingDest == null) {
                                NavLogger.logDestinationNotFound("Navigation destination ", NavDestination.k(context, deepLinkDest), " cannot be found in the navigation graph ", deepLinkGraph);
                                return false;
                            }

                            destinations.putExtra("android-support-nav:controller:deepLinkIds", matchingDest.f());
                        }

                        destinations.putExtra("android-support-nav:controller:deepLinkExtras", args);
                        // Without the id path the deep link cannot be built, so a warning is
                        // reported and false is returned.
                        if (destinations.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                            if (deepLinkGraph == null) {
                                ErrorReporter.reportWarning("You must call setGraph() before constructing the deep link");
                                return false;
                            }

                            ErrorReporter.reportWarning("You must call setDestination() before constructing the deep link");
                            return false;
                        }

                        final DeepLinkTaskBuilder deepLinkBuilder = new DeepLinkTaskBuilder(context);
                        final Intent deepLinkIntent = new Intent(destinations);
                        ComponentName componentName = deepLinkIntent.getComponent();
                        if (componentName == null) {
                            // An intent with no explicit component is resolved so its parent stack
                            // can be added.
                            componentName = deepLinkIntent.resolveActivity(deepLinkBuilder.context.getPackageManager());
                        }

                        if (componentName != null) {
                            deepLinkBuilder.addParentStack(componentName);
                        }

                        final ArrayList intents = deepLinkBuilder.intents;
                        intents.add(deepLinkIntent);

                        // Every intent in the new task carries the same deep link intent.
                        for (int i = 0; i < intents.size(); i++) {
                            ((Intent) intents.get(i)).putExtra("android-support-nav:controller:deepLinkIntent", destinations);
                        }

                        deepLinkBuilder.startActivities();
                        // The current activity is closed because the rebuilt task takes its place.
                        if (activity != null) {
                            activity.finish();
                        }

                        return true;
                    }

                    destinationId = parent.c;
                }
            }
        }

        return false;
    }
}
