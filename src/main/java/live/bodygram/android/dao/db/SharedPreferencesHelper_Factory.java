/*
 * A javax.inject Provider that builds a new SharedPreferencesHelper on every get(), taking the
 * SharedPreferences from the wrapped provider each time. The static newInstance builds one
 * directly from a SharedPreferences you already hold.
 */
package live.bodygram.android.dao.db;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class SharedPreferencesHelper_Factory implements Provider {
    private final Provider sharedPrefProvider;

    private SharedPreferencesHelper_Factory(Provider provider) {
        this.sharedPrefProvider = provider;
    }

    public static SharedPreferencesHelper_Factory create(Provider provider) {
        return new SharedPreferencesHelper_Factory(provider);
    }

    public static SharedPreferencesHelper newInstance(SharedPreferences sharedPreferences) {
        return new SharedPreferencesHelper(sharedPreferences);
    }

    @Override // javax.inject.Provider
    public SharedPreferencesHelper get() {
        // The provider is raw, so its result is cast here; an object of any other type fails with
        // ClassCastException.
        return newInstance((SharedPreferences) this.sharedPrefProvider.get());
    }
}
