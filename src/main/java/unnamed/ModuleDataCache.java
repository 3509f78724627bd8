/*
 * Caches RuntimeModuleData per class loader, storing each value behind a WeakReference in a shared
 * ConcurrentHashMap keyed by a ClassLoaderKey. getModuleData returns a cached value whose referent
 * is still live and drops an entry whose referent was collected. Otherwise it builds new data and
 * publishes it with putIfAbsent, looping until its own entry is stored or it finds a live
 * competing value.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.RuntimeModuleData;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;

public abstract class ModuleDataCache {

    // Module data per class loader, held weakly so it can be collected.
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static final RuntimeModuleData getModuleData(Class<?> kClass) {
        ClassLoader safeClassLoader = ReflectClassUtilKt.getSafeClassLoader(kClass);
        ClassLoaderKey key = new ClassLoaderKey(safeClassLoader);
        ConcurrentHashMap<Object, Object> concurrentHashMap = cache;
        WeakReference<RuntimeModuleData> reference = (WeakReference) concurrentHashMap.get(key);
        if (reference != null) {
            RuntimeModuleData data = reference.get();
            if (data != null) {
                return data;
            }
            // The two-argument remove deletes the entry only while it still maps to this cleared
            // reference, so a fresh entry stored meanwhile by another thread survives.
            concurrentHashMap.remove((Object) key, (Object) reference);
        }
        // Creation runs outside the map, so two threads may both build data; only one wins
        // putIfAbsent, and the other returns the winner's data.
        RuntimeModuleData create = RuntimeModuleData.Companion.create(safeClassLoader);
        while (true) {
            WeakReference<RuntimeModuleData> existingValue = (WeakReference) concurrentHashMap.putIfAbsent(key, new WeakReference<>(create));
            if (existingValue == null) {
                return create;
            }
            RuntimeModuleData existing = existingValue.get();
            if (existing != null) {
                return existing;
            }
            concurrentHashMap.remove((Object) key, (Object) existingValue);
        }
    }
}
