/*
 * Interceptor for Mercure requests. It sends the stored Mercure token as a Bearer Authorization
 * header when the token is non-empty, and otherwise passes the request on unchanged. The token is
 * read on each request, so one saved by the authenticator's refresh applies from the next call.
 */
package live.bodygram.android.dao.api.interceptor;

import android.util.Log;

import java.io.IOException;

import live.bodygram.android.dao.DataRepository;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import dagger.Lazy;

public class MercureAccessTokenInterceptor implements Interceptor {
    Lazy mDataRepository;

    public MercureAccessTokenInterceptor(Lazy dataRepository) {
        this.mDataRepository = dataRepository;
    }

    private Request newRequestWithAccessToken(Request request, String token, Boolean withToken) {
        return withToken.booleanValue() ? request.newBuilder().header("Authorization", "Bearer " + token).build() : request.newBuilder().build();
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Log.v("M_TokenAuthenticator", "intercept start");
        String mercureToken = ((DataRepository) this.mDataRepository.get()).getMercureToken();
        Request requestWithToken = newRequestWithAccessToken(chain.request(), mercureToken, Boolean.TRUE);
        Log.v("M_TokenAuthenticator", mercureToken.isEmpty() ? "no mercure token" : "mercure token present");
        // An empty token, as stored after a failed refresh or after a refresh response without
        // one, sends the request without this header.
        if (!mercureToken.isEmpty()) {
            return chain.proceed(requestWithToken);
        }
        return chain.proceed(newRequestWithAccessToken(chain.request(), "", Boolean.FALSE));
    }
}
