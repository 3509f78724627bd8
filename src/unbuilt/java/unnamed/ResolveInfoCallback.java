/*
 * Callback that passes a stored context, ResolveInfo, default flag, package name and timestamp to
 * the shared handler in CollectionsKt2, then closes the AsyncSession it was invoked with. Each
 * call wraps the timestamp in a new Selection, and the session is closed only after handle
 * returns.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;

public final class ResolveInfoCallback implements FragmentCallback {
    public final Context context;
    public final ResolveInfo resolveInfo;
    public final boolean useDefault;
    public final String packageName;
    public final long timestamp;

    public ResolveInfoCallback(Context context, ResolveInfo resolveInfo, boolean useDefault, String packageName, long timestamp) {
        this.context = context;
        this.resolveInfo = resolveInfo;
        this.useDefault = useDefault;
        this.packageName = packageName;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object obj) {
        AsyncSession session = (AsyncSession) obj;
        ResolveInfoHandler handler = CollectionsKt2.handler;
        Context context = this.context;
        ResolveInfo resolveInfo = this.resolveInfo;
        // The flag is boxed to Boolean for the handler call.
        Boolean bool = this.useDefault;
        String str = this.packageName;
        Selection selection = new Selection(this.timestamp);
        handler.handle(context, resolveInfo, bool, str, selection);
        session.close();
        return tp5.a;
    }
}
