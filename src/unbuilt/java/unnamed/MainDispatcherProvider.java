/*
 * Chooses one PaintOwner when the class loads and keeps it in dispatcher. Only when the system
 * property kotlinx.coroutines.main.delay parses as true is MainDispatcherLoader.dispatcher used,
 * falling back to DefaultDelayHolder.instance if that is null; otherwise
 * DefaultDelayHolder.instance is used.
 */
package unnamed;

public abstract class MainDispatcherProvider {
    public static final PaintOwner dispatcher;
    static {
        int JAVA_FORCE_MAIN_DISPATCHER = CoroutineSystemProps.defaultValue;
        String FORCE_MAIN_DISPATCHER = null;
        // A SecurityException leaves the property null, which selects the default holder.
        try {
            FORCE_MAIN_DISPATCHER = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
        }
        PaintOwner paintOwner;
        if (FORCE_MAIN_DISPATCHER == null || !Boolean.parseBoolean(FORCE_MAIN_DISPATCHER)) {
            paintOwner = DefaultDelayHolder.instance;
        } else {
            CoroutineDispatcherBase defaultDispatcher = DispatcherSource.defaultDispatcher;
            MainDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
            paintOwner = mainDispatcher;
            MainDispatcher delegate = mainDispatcher != null ? mainDispatcher.delegate : null;
            if (paintOwner == null)
                paintOwner = DefaultDelayHolder.instance;
        }

        dispatcher = paintOwner;
    }
}
