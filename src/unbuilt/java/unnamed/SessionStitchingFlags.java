/*
 * Declares two boolean feature flags, for the session stitching token on the client and on the
 * service, both defaulting to false. The static initializer builds them once from one TypedHolder
 * bound to the measurement content URI.
 */
package unnamed;

import android.net.Uri;

public final class SessionStitchingFlags {
    public  static  final FeatureFlag sessionStitchingClientFlag;
    public  static  final  FeatureFlag sessionStitchingServiceFlag;
    static {
        Uri uri  = MeasurementUris.contentUri();
        TypedHolder factory = new TypedHolder( uri , true, true);
        sessionStitchingClientFlag = factory.newBooleanSpec("measurement.collection.enable_session_stitching_token.client.dev",  false);
        sessionStitchingServiceFlag = factory.newBooleanSpec("measurement.collection.enable_session_stitching_token.service",  false);
    }

}
