/*
 * Builds the activity's Hilt component on first request and hands Hilt's factory to viewModels, so
 * the IntroViewModel passed into the composable comes from that factory. The context listener is
 * registered at construction, before onCreate.
 */
package live.bodygram.android.view.splash.intro

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import unnamed.BaseActivity
import unnamed.ContextAvailableListener
import unnamed.IntroComposables

/**
 * The intro that a new install sees before sign-in; its content is the intro composable, which
 * marks the intro seen and opens sign-in when the user goes on.
 */
class IntroActivity : BaseActivity(), GeneratedComponentManagerHolder {
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentManagerLock = Any()
    /**
     * Lazy: the first read, in setContent, resolves it through the overridden
     * defaultViewModelProviderFactory below.
     */
    val viewModel: IntroViewModel by viewModels()

    init {
        // Registered in the constructor, so it is in place when ComponentActivity dispatches
        // context availability during onCreate; it is built with kind 0.
        addOnContextAvailableListener(ContextAvailableListener(this, 0))
    }

    override fun componentManager(): ActivityComponentManager {
        // The value of this expression is unused; it only fills the field, which the return below
        // reads once it is non-null.
        componentManager ?: synchronized(componentManagerLock) {
            componentManager ?: ActivityComponentManager(this).also { componentManager = it }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { IntroComposables.intro(viewModel) }
    }
}
