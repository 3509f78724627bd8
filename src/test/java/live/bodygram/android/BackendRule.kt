package live.bodygram.android

import androidx.test.core.app.ApplicationProvider
import live.bodygram.android.dao.DataRepository
import live.bodygram.backend.BackendServer
import org.junit.rules.ExternalResource

/**
 * The backend stand-in for a test class, on a free port of this machine, with the app's API base
 * URL pointed at it before the application's component is built.
 */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer.start(0)
        System.setProperty("bodygram.api.url", server.url())
    }

    override fun after() {
        server.stop()
        System.clearProperty("bodygram.api.url")
    }

    companion object {
        /** The repository of the running application's component. */
        fun repository(): DataRepository = (ApplicationProvider.getApplicationContext<BodygramApplication>()
            .generatedComponent() as DaggerBodygramApplication_HiltComponents_SingletonC).dataRepository()
    }
}
