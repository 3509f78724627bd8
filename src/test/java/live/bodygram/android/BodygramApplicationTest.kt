package live.bodygram.android

import androidx.test.core.app.ApplicationProvider
import live.bodygram.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The application as the manifest starts it, with its singleton component pointed at the backend
 * stand-in: the repository reaches the server through the component's Retrofit services, and the
 * bearer token that it stores goes out with each call.
 */
@RunWith(RobolectricTestRunner::class)
class BodygramApplicationTest {
    private val component = ApplicationProvider.getApplicationContext<BodygramApplication>()
        .generatedComponent() as DaggerBodygramApplication_HiltComponents_SingletonC

    @Test
    fun repositoryLoadsAppInformationWithoutToken() {
        backend.store().appInformation.latestVersion = "7.0.2"

        val appInformation = component.dataRepository().getAppInformation().blockingGet()

        assertEquals("7.0.2", appInformation.latestVersion)
        assertEquals(backend.store().currentSprint().id, appInformation.currentSprintId)
    }

    @Test
    fun storedTokenAuthorisesUserCalls() {
        val user = backend.store().createUser("09121234567")
        val repository = component.dataRepository()
        repository.saveAccessToken(backend.store().issueAccessToken(user.id))
        repository.saveRefreshToken(backend.store().issueRefreshToken(user.id))

        assertEquals("09121234567", repository.getUser(user.id).blockingGet().mobileNumber)
        assertEquals(backend.store().currentSprint().id, repository.getCurrentSprint().blockingGet().id)
    }

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendServer.start(0)
            System.setProperty("bodygram.api.url", backend.url())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
            System.clearProperty("bodygram.api.url")
        }
    }
}
