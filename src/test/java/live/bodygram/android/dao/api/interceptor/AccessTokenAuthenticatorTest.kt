package live.bodygram.android.dao.api.interceptor

import androidx.test.core.app.ApplicationProvider
import live.bodygram.android.BodygramApplication
import live.bodygram.android.DaggerBodygramApplication_HiltComponents_SingletonC
import live.bodygram.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/**
 * Token upkeep as the app's component wires it: the interceptor sends the stored bearer token, and
 * on a 401 the authenticator refreshes it with POST /auth/token/refresh and retries the call.
 */
@RunWith(RobolectricTestRunner::class)
class AccessTokenAuthenticatorTest {
    private val repository = (ApplicationProvider.getApplicationContext<BodygramApplication>()
        .generatedComponent() as DaggerBodygramApplication_HiltComponents_SingletonC).dataRepository()

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetried() {
        val user = backend.store().createUser("09121110001")
        val expiredToken = backend.store().issueAccessToken(user.id)
        backend.store().expireToken(expiredToken)
        repository.saveAccessToken(expiredToken)
        repository.saveRefreshToken(backend.store().issueRefreshToken(user.id))

        assertEquals("09121110001", repository.getUser(user.id).blockingGet().mobileNumber)

        assertNotEquals(expiredToken, repository.getAccessToken())
        assertFalse(backend.store().token(repository.getAccessToken()).expired())
        assertNotEquals("", repository.getMercureToken())
    }

    @Test
    fun refusedRefreshClearsTheStoredTokens() {
        val user = backend.store().createUser("09121110002")
        val expiredToken = backend.store().issueAccessToken(user.id)
        val expiredRefreshToken = backend.store().issueRefreshToken(user.id)
        backend.store().expireToken(expiredToken)
        backend.store().expireToken(expiredRefreshToken)
        repository.saveAccessToken(expiredToken)
        repository.saveRefreshToken(expiredRefreshToken)

        val error = runCatching { repository.getUser(user.id).blockingGet() }.exceptionOrNull()

        assertEquals(401, (error as HttpException).code())
        assertEquals("", repository.getAccessToken())
        assertEquals("", repository.getRefreshToken())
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
