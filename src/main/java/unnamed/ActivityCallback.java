/*
 * Declares one callback that receives an Android Activity instance.
 */
package unnamed;

import android.app.Activity;

public interface ActivityCallback {
   void onActivity(Activity activity);
}
