/*
 * Provider whose id decides what get builds from the delegate's value. Id 0 yields an
 * ApplicationHolder, id 1 a ComponentHolder, and any other id the default display's metrics read
 * through the window service.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ProviderFactory implements Source {
    public final int id;
    public final Source delegate;

    @Override
    public final Object get() {
        switch (id) {
            case 0:
                // Each call builds a new object, because no result is cached between calls.
                Application application = (Application) delegate.get();
                return new ApplicationHolder(application);
            case 1:
                Component component = (Component) delegate.get();
                return new ComponentHolder(component);
            default:
                // The delegate must supply an Application, since this cast runs before the context
                // is used.
                Context context = (Application) delegate.get();
                DisplayMetrics outMetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(outMetrics);
                return outMetrics;
        }
    }

    public ProviderFactory(Source source, int id) {
        this.id = id;
        delegate = source;
    }

    /**
     * This constructor always sets id 2, so get returns display metrics; the logger is not kept.
     */
    public ProviderFactory(Logger2 logger, Source source) {
        this.id = 2;
        delegate = source;
    }
}
