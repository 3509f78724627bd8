/*
 * Registers lifecycle measurement flags on a single holder built from a URI, and keeps one of them
 * as the public lifecycleFlag.
 */
package unnamed;

import android.net.Uri;

public final class LifecycleFlags {

    public static final Flag lifecycleFlag;

    static {
        Uri uri = UriFactory.create();
        TypedHolder persistentExperiment = new TypedHolder(uri, false, true);
        persistentExperiment.newLongSpec(0L, "measurement.id.lifecycle.app_in_background_parameter");

        persistentExperiment.newBooleanSpec("measurement.lifecycle.app_backgrounded_tracking", true);

        // Only this boolean spec, which defaults to false, is retained. The other three specs are
        // built but their results are discarded.
        lifecycleFlag =
                persistentExperiment.newBooleanSpec("measurement.lifecycle.app_in_background_parameter",
                        false);

        persistentExperiment.newLongSpec(0L, "measurement.id.lifecycle.app_backgrounded_tracking");
    }
}
