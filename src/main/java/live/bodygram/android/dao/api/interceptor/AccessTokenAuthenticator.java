/*
 * OkHttp calls this authenticator after a 401 response to get a retry request; returning null
 * means give up. It retries only when both stored tokens exist and the failed request carried a
 * Bearer header. Under a lock it re-reads the access token. If another thread has already replaced
 * it, the request is retried with the new token. Otherwise it refreshes synchronously and stores
 * the new access, refresh and Mercure tokens before retrying, or clears all three if the refresh
 * fails.
 */
package live.bodygram.android.dao.api.interceptor;

import android.util.Log;

import java.io.IOException;

import live.bodygram.android.dao.DataRepository;
import live.bodygram.android.dao.entity.ApiResponseAuthToken;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import dagger.Lazy;

public class AccessTokenAuthenticator implements Authenticator {
    /**
     * Lazy handle, so the repository is resolved on first use and not when the authenticator is
     * built.
     */
    Lazy mDataRepository;

    public AccessTokenAuthenticator(Lazy dataRepository) {
        this.mDataRepository = dataRepository;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Log.v("TokenAuthenticator", "authenticate start");
        String accessToken = ((DataRepository) this.mDataRepository.get()).getAccessToken();
        String refreshToken = ((DataRepository) this.mDataRepository.get()).getRefreshToken();
        // With either token missing, the request is not retried and the response is passed on.
        if (accessToken.isEmpty() || refreshToken.isEmpty()) {
            return null;
        }
        if (!isRequestWithAccessToken(response)) {
            return null;
        }

        // Serialises refreshes: concurrent 401s queue here, and only the first one whose token
        // still matches the stored one performs the refresh.
        synchronized (this) {
            String currentAccessToken = ((DataRepository) this.mDataRepository.get()).getAccessToken();
            if (accessToken.equals(currentAccessToken)) {
                Log.v("TokenAuthenticator", "Need to refresh an access token");
                // Blocks the OkHttp thread during the refresh call; an IOException from execute
                // propagates out of authenticate.
                retrofit2.Response<ApiResponseAuthToken> retrofitResponse = ((DataRepository) this.mDataRepository.get()).refreshAuthToken(refreshToken).execute();
                if (retrofitResponse.isSuccessful()) {
                    ApiResponseAuthToken apiResponseAuthToken = retrofitResponse.body();
                    ((DataRepository) this.mDataRepository.get()).saveAccessToken(apiResponseAuthToken.getToken());
                    ((DataRepository) this.mDataRepository.get()).saveRefreshToken(apiResponseAuthToken.getRefresh_token());
                    // A missing Mercure token is stored as an empty string, which the Mercure
                    // interceptor treats as having no token.
                    String mercuretoken = "";
                    if (apiResponseAuthToken.getMtoken() != null) {
                        mercuretoken = apiResponseAuthToken.getMtoken();
                    }
                    ((DataRepository) this.mDataRepository.get()).saveMercureToken(mercuretoken);
                    return newRequestWithAccessToken(response.request(), apiResponseAuthToken.getToken(), true);
                }
                ((DataRepository) this.mDataRepository.get()).saveAccessToken("");
                ((DataRepository) this.mDataRepository.get()).saveRefreshToken("");
                ((DataRepository) this.mDataRepository.get()).saveMercureToken("");
                // After a failed refresh all three tokens are empty. The interceptors then send
                // later requests without Authorization, and this method returns null early.
                return null;
            }
            return newRequestWithAccessToken(response.request(), currentAccessToken, true);
        }
    }

    private boolean isRequestWithAccessToken(Response response) {
        String header = response.request().header("Authorization");
        return header != null && header.startsWith("Bearer");
    }

    private Request newRequestWithAccessToken(Request request, String accessToken, Boolean haveauthToken) {
        return haveauthToken
                ? request.newBuilder().header("Authorization", "Bearer " + accessToken).build()
                : request.newBuilder().build();
    }
}
