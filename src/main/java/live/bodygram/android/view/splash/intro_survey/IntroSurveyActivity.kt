/*
 * Wires the survey screen into Hilt. The component manager is built lazily, and its saved-state
 * holder gets the creation extras in onCreate before the Compose content can create a view model,
 * then is cleared in onDestroy. The name extra is read once and passed down into
 * IntroSurveyScreen, and openHome is the exit to home.
 */
package live.bodygram.android.view.splash.intro_survey

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import live.bodygram.android.view.home.HomeActivity
import unnamed.BaseActivity
import unnamed.ConstantsHolder
import unnamed.ContextAvailableListener
import unnamed.IntroSurveyScreen

/**
 * The four-step survey that a new user goes through after entering a name; the screen is all
 * Compose, and its view model comes from Hilt's factory through the screen's
 * ViewModelStoreOwner, which is this activity.
 */
class IntroSurveyActivity : BaseActivity(), GeneratedComponentManagerHolder {
    @Volatile
    var componentManager: ActivityComponentManager? = null
    private val componentManagerLock = Any()

    init {
        // Kind 7 follows the order of the other screens' numbers, which go by their class names.
        addOnContextAvailableListener(ContextAvailableListener(this, 7))
    }

    /**
     * Double-checked lazy creation; volatile plus the lock keep it to a single instance that is
     * fully built before any thread reads it.
     */
    override fun componentManager(): ActivityComponentManager {
        // The fast path skips the lock once the manager exists.
        componentManager?.let { return it }
        synchronized(componentManagerLock) {
            // Checked again under the lock, since another thread may have built it after the fast
            // path saw null.
            return componentManager ?: ActivityComponentManager(this).also { componentManager = it }
        }
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    /**
     * Hilt's activity factory wraps the default one, so view models asked of this owner get Hilt's
     * dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContent, where the screen's view model can first be created.
        componentManager().savedStateHandleHolder.setExtras(defaultViewModelCreationExtras)
        // The name that the user entered on the previous screen; every step greets with it.
        val name = intent.getStringExtra(EXTRA_NAME).orEmpty()
        setContent {
            IntroSurveyScreen(name)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Component cleanup runs after the base activity's teardown.
        componentManager().savedStateHandleHolder.clear()
    }

    /**
     * The last step's action: home opens in its after-survey mode and the survey leaves the back
     * stack, so Back from home does not return to it.
     */
    fun openHome() {
        // Tab 2 is the same value that sign-in sets for a user without an active subscription.
        ConstantsHolder.selectedTab = 2
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    /**
     * EXTRA_NAME is read in onCreate with getStringExtra, and an absent extra becomes the empty
     * name.
     */
    companion object {
        /** The intent extra with the user's name, put by the screen that starts the survey. */
        const val EXTRA_NAME = "name"
    }
}
