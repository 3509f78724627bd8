/*
 * Holds four named symbols and two integers for semaphore tuning. The integers are read through
 * BackPressedHelper.readIntProperty using the kotlinx.coroutines.semaphore maxSpinCycles and
 * segmentSize property names.
 */
package unnamed;

public abstract class SemaphoreConfig {

    public final static NamedSymbol taken;

    public final static NamedSymbol permit;

    public final static NamedSymbol broken;

    public final static NamedSymbol cancelled;

    public final static int maxSpinCycles;

    public final static int segmentSize;

    static {

        // The property is read once, at class initialization, so changing it later leaves these
        // final fields unchanged.
        maxSpinCycles  = BackPressedHelper.readIntProperty(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
        permit         = new NamedSymbol("PERMIT", 6);
        taken          = new NamedSymbol("TAKEN", 6);
        broken         = new NamedSymbol("BROKEN", 6);
        cancelled      = new NamedSymbol("CANCELLED", 6);
        segmentSize    = BackPressedHelper.readIntProperty(16, 12, "kotlinx.coroutines.semaphore.segmentSize");

    }
}
