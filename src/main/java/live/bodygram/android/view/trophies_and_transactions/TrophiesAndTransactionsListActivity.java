/*
 * Hosts two tabs in a ViewPager2, with trophies at position 0 and transactions at position 1. A
 * TabLayoutMediator titles them through this class's onConfigureTab. The activity also holds a
 * Hilt component: its manager is created lazily, once, under a lock. Its default ViewModel factory
 * is Hilt's activity factory wrapping the platform factory. The static initialTab is read only
 * when onCreate runs, so it must be set before the activity starts.
 */
package live.bodygram.android.view.trophies_and_transactions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import live.bodygram.android.R;

/**
 * The user's past sprint reports ("trophies") and their transactions, one tab each; reached from
 * the report tab's trophies button.
 */
public final class TrophiesAndTransactionsListActivity extends AppCompatActivity
        implements GeneratedComponentManagerHolder, TabLayoutMediator.TabConfigurationStrategy {
    /** The tab the screen opens on. */
    public static int initialTab = 0;
    /**
     * Marked volatile so that the double-checked creation in componentManager() hands other
     * threads a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    public FragmentStateAdapter pagerAdapter;

    @Override
    public ActivityComponentManager componentManager() {
        // Checked once without the lock and again inside it, so at most one manager is ever
        // created.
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

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Gives Hilt's activity factory the platform's default factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trophies_and_transactions_list);
        ViewPager2 pager = findViewById(R.id.viewPager);
        // Each position gets a new fragment, and the adapter decides when fragments are recreated.
        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? new TrophiesFragment() : new TransactionsFragment();
            }

            @Override
            public int getItemCount() {
                // Must stay in step with onConfigureTab, which throws for any position other than
                // 0 or 1.
                return 2;
            }
        };
        pager.setAdapter(pagerAdapter);
        // attach() calls onConfigureTab for each position, and that method titles tabs only when
        // pagerAdapter is non-null. The adapter must therefore be assigned before this line.
        new TabLayoutMediator((TabLayout) findViewById(R.id.tabLayout), pager, this).attach();
        // Jumps without animation. ViewPager2 clamps a value outside 0 to 1 into that range.
        pager.setCurrentItem(initialTab, false);
        findViewById(R.id.btnBack).setOnClickListener(view -> finish());
    }

    // ... was PermissionResultCallback.onConfigureTab.
    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        int title;
        // With no adapter, the tab is left without text.
        if (pagerAdapter != null) {
            if (position == 0) {
                title = R.string.my_trophies;
            } else if (position == 1) {
                title = R.string.my_transactios;
            } else {
                // Any other position is a configuration error.
                throw new IllegalStateException("tab is not define");
            }
            tab.setText(getString(title));
        }
    }
}
