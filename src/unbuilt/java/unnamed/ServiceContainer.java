/*
 * Holds a Hasher, an Application and a Scheduler2 set once by the constructor, plus a mutable
 * introducer the constructor leaves null.
 */
package unnamed;

import android.app.Application;

final public class ServiceContainer
{
    public final Hasher hasher;
    public final Application presetManager;
    public Introducer introducer;
    public final Scheduler2 tracker;
    
    
    public ServiceContainer(final Hasher hasher,final Application presetManager,final Scheduler2 tracker) {
        this.hasher = hasher;
        this.presetManager = presetManager;
        this.tracker = tracker;
    }
}
