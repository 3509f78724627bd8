/*
 * Decides at launch where the app goes. onCreate fills in the version and wires the sprint and
 * user observers, then start posts route onto the decor view's queue. route either asks the view
 * model to proceed, passing this activity as the error listener, or opens intro or sign-in and
 * finishes. Home opens only from openHomeWhenLoaded, once both LiveData values are set. A failed
 * load shows the error and a try-again button, which calls start again.
 */
package live.bodygram.android.view.splash;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import live.bodygram.android.R;
import live.bodygram.android.view.home.HomeActivity;
import live.bodygram.android.view.signin.SignInActivity;
import live.bodygram.android.view.splash.intro.IntroActivity;

import unnamed.SplashView;

/**
 * The launcher: shows the app's name and version while the splash view model loads the app
 * information, the current sprint and the user for a signed-in user, then opens home; a new
 * install goes to the intro or sign-in. Its component comes from
 * Hilt's activity component manager, in the shape of the app's other screens.
 */
public final class SplashActivity extends AppCompatActivity implements GeneratedComponentManagerHolder, SplashView {
    /**
     * The first null check reads this outside the lock, so volatile makes a manager built by
     * another thread visible fully constructed.
     */
    public volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /** The screen as the view model's listener for failed loads. */
    public final SplashView listener = this;
    private SplashViewModel viewModel;
    private View progress;
    private View lblError;
    private View btnTryAgain;

    /**
     * The second check inside the lock stops two threads that both saw null from building two
     * managers.
     */
    @Override
    public ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Hilt's activity factory wraps the default one, so the view model that getViewModel asks
     * ViewModelProvider for gets its dependencies from the component.
     */
    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Cached after the first call; later calls skip the provider lookup.
     */
    public SplashViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        }
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progress = findViewById(R.id.progress);
        lblError = findViewById(R.id.lblError);
        btnTryAgain = findViewById(R.id.btnTryAgain);
        // The version is set on the view model and read back for the label, so the label shows the
        // name from versionName, or the empty string when the package lookup fails.
        getViewModel().setAppVersion(versionName());
        // Runs on every create, before any routing.
        getViewModel().refreshFcmToken();
        ((TextView) findViewById(R.id.lblVersion)).setText(getViewModel().getAppVersion());
        // Try again reruns the whole start, including the token check in route.
        btnTryAgain.setOnClickListener(view -> start());
        // The sprint and the user load side by side; the load ends when both have been handled,
        // whichever answers last.
        getViewModel().getSprintLiveData().observe(this, sprint -> openHomeWhenLoaded());
        getViewModel().getUserLiveData().observe(this, user -> openHomeWhenLoaded());
        start();
    }

    /**
     * Home opens, on the tab that ConstantsHolder holds (a push or the sign-in may have set it),
     * and the splash leaves the back stack; its view model's loads end with it.
     */
    private void openHomeWhenLoaded() {
        // For example, if the sprint answers first, the user is still null and this returns; the
        // user's answer then finds both set and opens home. isFinishing stops a second
        // HomeActivity when an observer fires again after home was opened.
        if (getViewModel().getSprintLiveData().getValue() == null || getViewModel().getUserLiveData().getValue() == null || isFinishing()) {
            return;
        }
        progress.setVisibility(View.GONE);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void start() {
        progress.setVisibility(View.VISIBLE);
        lblError.setVisibility(View.GONE);
        btnTryAgain.setVisibility(View.GONE);
        // Posting defers route to a later pass of the main looper, after onCreate or the click
        // handler has returned and the progress is showing.
        getWindow().getDecorView().post(this::route);
    }

    private void route() {
        // A non-empty access token skips straight to the logged-in flow; otherwise intro
        // or sign-in opens and the splash finishes.
        if (getViewModel().getPreferences().getAccessToken().length() > 0) {
            // No finish here; the splash stays until openHomeWhenLoaded or onErrorOccurred acts on
            // the outcome of the loads.
            getViewModel().proceed(listener);
            return;
        }
        if (getViewModel().getPreferences().isIntroVisitedBefore()) {
            // Which screen opens depends only on whether the intro was seen before; both paths
            // finish the splash below.
            Intent intent = new Intent(this, (Class<?>) SignInActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, (Class<?>) IntroActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onErrorOccurred(Throwable throwable) {
        // The progress is swapped for the error and the retry button; a later start hides them
        // again.
        progress.setVisibility(View.GONE);
        lblError.setVisibility(View.VISIBLE);
        btnTryAgain.setVisibility(View.VISIBLE);
    }

    private String versionName() {
        try {
            // The versionName of the installed package; a failed lookup gives the empty string.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
