/*
 * Routes a tap on a notification: a non-empty "link" extra is opened as a URI through a view
 * intent, and otherwise any "selected_tab" number is stored and the splash screen starts. Each
 * branch calls finish() after starting the next screen, so this activity leaves nothing of its own
 * on the back stack.
 */
package live.bodygram.android.view.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import live.bodygram.android.view.splash.SplashActivity;

import unnamed.BaseActivity;
import unnamed.ConstantsHolder;

public final class PushBridgeActivity extends BaseActivity {
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String tempData = extras.toString();
            Log.v("data is", tempData == null ? "" : tempData);
            String link = extras.getString("link");
            String selectedTab = extras.getString("selected_tab");
            // The link takes precedence, so selected_tab is ignored whenever link holds text.
            if (link != null && link.length() != 0) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                finish();
                return;
            }
            if (selectedTab != null && selectedTab.length() != 0) {
                // The tab must be a decimal integer string, for example "2". Anything else makes
                // parseInt throw before the splash screen starts.
                ConstantsHolder.selectedTab = Integer.parseInt(selectedTab);
            }
            startActivity(new Intent(PushBridgeActivity.this, SplashActivity.class));
            finish();
            return;
        }
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();

    }
}
