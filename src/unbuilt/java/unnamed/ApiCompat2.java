/*
 * Static wrappers that forward to platform calls: back-callback registration, package info lookup,
 * typed parcelable reads, per-app locales, selectable views and accessibility nodes. Several take
 * Object parameters and cast them to the platform type inside, so passing anything else throws
 * ClassCastException. registerBackCallback and unregisterBackCallback first look up the dispatcher
 * from the owner, then hand off to the Object-typed register and unregister pair.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.Toolbar;

/** Calls to platform APIs that are only available on newer SDK versions. */
public abstract class ApiCompat2 {

    public static OnBackInvokedDispatcher getBackDispatcher(Toolbar any) {
        return any.findOnBackInvokedDispatcher();
    }

    public static void registerOnBackInvokedCallback2(Object dispatchable, final Object callback) {
        final OnBackInvokedDispatcher dispatcher = (OnBackInvokedDispatcher) dispatchable;
        // Priority 1000000 is above the default of 0, and the platform calls higher-priority
        // callbacks first, so this one runs ahead of default-priority callbacks.
        dispatcher.registerOnBackInvokedCallback(
                1000000,
                (OnBackInvokedCallback) callback
        );
    }

    public static void unregisterOnBackInvokedCallback2(Object dispatchable, final Object callback) {
        final OnBackInvokedDispatcher dispatcher = (OnBackInvokedDispatcher) dispatchable;
        dispatcher.unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }

    public static final void registerBackCallback(BackDispatchOwner dispatchOwner, BackCallback callback) {
        // A null callback or a missing dispatcher makes this a silent no-op, so callers need not
        // check either one first.
        if (callback == null) return;
        OnBackInvokedDispatcher dispatchable = dispatchOwner.findOnBackInvokedDispatcher();
        if (dispatchable == null) return;
        registerOnBackInvokedCallback2(dispatchable, callback);
    }

    /**
     * Mirrors registerBackCallback, including the silent return on a null callback or dispatcher.
     */
    public static final void unregisterBackCallback(BackDispatchOwner dispatchOwner, BackCallback callback) {
        if (callback == null) return;
        OnBackInvokedDispatcher dispatchable = dispatchOwner.findOnBackInvokedDispatcher();
        if (dispatchable == null) return;
        unregisterOnBackInvokedCallback2(dispatchable, callback);
    }

    public static PackageInfo getPackageInfoCompat(PackageManager manager, Context context) throws PackageManager.NameNotFoundException {
        // Uses the PackageInfoFlags overload with no flags set for this app's own package name,
        // and throws NameNotFoundException if the lookup fails.
        return manager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
    }

    public static Object getParcelableCompat(Bundle bundle, String key) {
        // The typed overload returns null when the key is absent, maps to null, or holds something
        // that is not a ParcelableItem.
        return bundle.getParcelable(key, ParcelableItem.class);
    }

    public static LocaleList getApplicationLocales2(Object any) {
        // The argument must be a LocaleManager; setApplicationLocales2 below applies the same cast
        // to its manager argument.
        return ((LocaleManager) any).getApplicationLocales();
    }

    public static void setApplicationLocales2(Object manager, LocaleList locales) {
        ((LocaleManager) manager).setApplicationLocales(locales);
    }

    public static void setSelectedChildViewEnabled(SelectableView view, boolean enabled) {
        view.setSelectedChildViewEnabled(enabled);
    }

    public static boolean isSelectedChildViewEnabled(SelectableView view) {
        return view.isSelectedChildViewEnabled();
    }

    /**
     * Returns null if no unique id was set on the node.
     */
    public static String getUniqueId(AccessibilityNodeInfo info) {
        return info.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo infoAnonymous) {
        return infoAnonymous.isTextSelectable();
    }
}
