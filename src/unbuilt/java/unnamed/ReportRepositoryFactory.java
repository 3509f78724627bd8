/*
 * Builds a new ReportRepository on each get call from a module's API service and scheduler, a
 * wrapped source, and values freshly taken from the application and settings suppliers.
 */
package unnamed;

import android.app.Application;

public final class ReportRepositoryFactory implements Provider2 {
    public final ReportModule module;
    public final Source source;
    public final Supplier applicationProvider;
    public final Supplier settingsProvider;

    public ReportRepositoryFactory(ReportModule module, Source source, Supplier applicationProvider, Supplier settingsProvider) {
        this.module = module;
        this.source = source;
        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        Source source = this.source;
        // A source that is already a ReceiptLayoutBinding is used directly; any other source is
        // wrapped in a new ProviderDelegate.
        ReceiptLayoutBinding provider = source instanceof ReceiptLayoutBinding ? (ReceiptLayoutBinding) source : new ProviderDelegate(source);
        Application application = (Application) applicationProvider.get();
        Settings2 settings = (Settings2) settingsProvider.get();
        ReportModule module;
        // The module's apiService and scheduler are cast to ApiService2 and Scheduler2, and other
        // types throw ClassCastException.
        return new ReportRepository(
                provider,
                (ApiService2) (module = this.module).apiService,
                application,
                (Scheduler2) module.scheduler,
                settings);
    }
}
