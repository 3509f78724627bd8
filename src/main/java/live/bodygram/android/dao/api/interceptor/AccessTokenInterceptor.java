/*
 * OkHttp interceptor that adds "Authorization: Bearer" with the access token only when both the
 * access and refresh tokens are non-empty; otherwise the request goes out as the caller built it.
 * Tokens are read on every request, so a refresh stored by the authenticator applies from the next
 * call.
 */
package live.bodygram.android.dao.api.interceptor;

import android.util.Log;

import java.io.IOException;

import live.bodygram.android.dao.DataRepository;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import dagger.Lazy;

public class AccessTokenInterceptor implements Interceptor {
    Lazy mDataRepository;

    public AccessTokenInterceptor(Lazy dataRepository) {
        this.mDataRepository = dataRepository;
    }

    private Request newRequestWithAccessToken(Request request, String token, Boolean withToken) {
        return withToken.booleanValue() ? request.newBuilder().header("Authorization", "Bearer " + token).build() : request.newBuilder().build();
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Log.v("TokenAuthenticator", "intercept start");
        String accessToken = ((DataRepository) this.mDataRepository.get()).getAccessToken();
        String refreshToken = ((DataRepository) this.mDataRepository.get()).getRefreshToken();
        // Built before the check and discarded when either token is missing.
        Request requestWithToken = newRequestWithAccessToken(chain.request(), accessToken, Boolean.TRUE);
        Log.v("TokenAuthenticator_acc", accessToken.isEmpty() ? "no access token" : "access token present");
        if (!accessToken.isEmpty()) {
            if (!refreshToken.isEmpty()) {
                return chain.proceed(requestWithToken);
            }
        }
        // With the flag false the request is rebuilt unchanged, so any Authorization header the
        // caller set is kept.
        return chain.proceed(newRequestWithAccessToken(chain.request(), "", Boolean.FALSE));
    }
}
