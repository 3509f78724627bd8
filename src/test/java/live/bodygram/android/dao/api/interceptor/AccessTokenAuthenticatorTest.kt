/*
 * Runs the app's repository against a backend server shared by the class; the tests use its store
 * to create users and to issue, expire and inspect tokens. Each test stores a pair of tokens,
 * makes one getUser call and checks the outcome: a refresh and retry, a refused refresh that
 * empties both stored tokens, or a 401 passed through when nothing is stored.
 */
package live.bodygram.android.dao.api.interceptor

import live.bodygram.android.BackendRule
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
    /**
     * Each test stores both tokens before its call, so no result depends on an earlier test's
     * tokens.
     */
    private val repository = BackendRule.repository()

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetried() {
        // Each test uses its own mobile number, so users created on the shared backend do not
        // collide.
        val user = backend.store().createUser("09121110001")
        val expiredToken = backend.store().issueAccessToken(user.id)
        backend.store().expireToken(expiredToken)
        repository.saveAccessToken(expiredToken)
        repository.saveRefreshToken(backend.store().issueRefreshToken(user.id))

        // The call first goes out with the expired token, and it succeeds only after the refresh
        // and retry.
        assertEquals("09121110001", repository.getUser(user.id).blockingGet().mobileNumber)

        assertNotEquals(expiredToken, repository.getAccessToken())
        // The new stored token is one the backend knows and has not expired, and a Mercure token
        // was stored along with it.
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

        // blockingGet rethrows the call's error, and runCatching turns it into a value for the
        // checks.
        val error = runCatching { repository.getUser(user.id).blockingGet() }.exceptionOrNull()

        assertEquals(401, (error as HttpException).code())
        // Both tokens end up empty, not only the access token.
        assertEquals("", repository.getAccessToken())
        assertEquals("", repository.getRefreshToken())
    }

    @Test
    fun unauthorisedCallWithoutStoredTokensIsPassedOn() {
        val user = backend.store().createUser("09121110003")
        // Empty strings mean that no tokens are stored; the 401 must come back as the call's
        // error.
        repository.saveAccessToken("")
        repository.saveRefreshToken("")

        val error = runCatching { repository.getUser(user.id).blockingGet() }.exceptionOrNull()

        assertEquals(401, (error as HttpException).code())
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
        private val backend get() = backendRule.server
    }
}
