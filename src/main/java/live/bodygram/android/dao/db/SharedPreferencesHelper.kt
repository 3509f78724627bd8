package live.bodygram.android.dao.db

import android.content.SharedPreferences

class SharedPreferencesHelper(private val sharedPref: SharedPreferences) {
    /**
     * The type of defValue picks the typed getter; any value that is not Long, Int or Boolean is
     * cast to String, so other types throw ClassCastException. A stored value of a different type
     * than defValue also throws.
     */
    private fun sharedPreferencesLoadObject(key: String, defValue: Any): Any {
        return when (defValue) {
            is Long -> sharedPref.getLong(key, defValue)
            is Int -> sharedPref.getInt(key, defValue)
            is Boolean -> sharedPref.getBoolean(key, defValue)
            else -> sharedPref.getString(key, defValue as String)!!
        }
    }

    /**
     * Removes only the listed session keys; KEY_AUTH_FCM, KEY_IS_APP_OUTDATED, intro flags and
     * LIVE_TAB survive, so a new login keeps them.
     */
    fun clearAll() {
        val prefsEditor = sharedPref.edit()
        prefsEditor.remove(KEY_FIRST_RUN)
        prefsEditor.remove(KEY_SUBSCRIPTION_ENDED)
        prefsEditor.remove(KEY_ACCESS_TOKEN)
        prefsEditor.remove(KEY_REFRESH_TOKEN)
        prefsEditor.remove(KEY_MERCURE_TOKEN)
        prefsEditor.remove(USER_ID)
        prefsEditor.remove(SPRINT_ID)
        prefsEditor.remove(MERCURE_EVENT_ID)
        prefsEditor.remove(IS_NOTIFICATION_PERMISSION_DENIED_COUNT)
        prefsEditor.remove(IS_NOTIFICATION_PERMISSION_DENIED_TIMER)
        prefsEditor.remove(IS_USER_HAS_ACTIVE_SUB)
        // apply() writes asynchronously, so a read right after still sees the in-memory edits but
        // a crash may lose them.
        prefsEditor.apply()
    }

    fun removeItem(key: String) {
        val prefsEditor = sharedPref.edit()
        prefsEditor.remove(key)
        // commit() blocks until written to disk, unlike the apply() used elsewhere.
        prefsEditor.commit()
    }

    fun sharedPreferencesLoad(key: String, defValue: Int): Int {
        return sharedPreferencesLoadObject(key, defValue) as Int
    }

    fun sharedPreferencesSave(
        key: String,
        value: Any
    ) {
        val prefsEditor = sharedPref.edit()
        // Only String, Int, Long and Boolean are stored; any other type is silently dropped while
        // an empty edit is still applied. The access token has all double quotes stripped, so
        // "\"abc\"" is saved as abc.
        when (value) {
            is String -> prefsEditor.putString(key, if (key == KEY_ACCESS_TOKEN) value.replace("\"", "") else value)
            is Int -> prefsEditor.putInt(key, value)
            is Long -> prefsEditor.putLong(key, value)
            is Boolean -> prefsEditor.putBoolean(key, value)
        }
        prefsEditor.apply()
    }

    fun sharedPreferencesLoad(key: String, defValue: String): String {
        return sharedPreferencesLoadObject(key, defValue) as String
    }

    fun sharedPreferencesLoad(key: String, defValue: Long): Long {
        return sharedPreferencesLoadObject(key, defValue) as Long
    }

    fun sharedPreferencesLoad(key: String, defValue: Boolean): Boolean {
        return sharedPreferencesLoadObject(key, defValue) as Boolean
    }

    companion object {
        const val KEY_AUTH_FCM = "fcmRegId"

        /** Preference key storing whether this is the first application run or not. */
        const val KEY_FIRST_RUN = "first_run"

        /** Preference key storing whether the subscription ended for current user, or not. */
        const val KEY_SUBSCRIPTION_ENDED = "subscription"

        /** Preference key storing whether the application is outdated. */
        const val KEY_IS_APP_OUTDATED = "is_app_outdated"

        /** Preference key storing the access token for api. */
        const val KEY_ACCESS_TOKEN = "token"

        /** Preference key storing the refresh token for api. */
        const val KEY_REFRESH_TOKEN = "refresh_token"

        /** Preference key storing the access token for mercure. */
        const val KEY_MERCURE_TOKEN = "mercure_token"

        /** Preference key storing user ID. */
        const val USER_ID = "user_id"

        /** Preference key storing current active sprint id. */
        const val SPRINT_ID = "sprint_id"

        /** Preference key storing mercure event id. */
        const val MERCURE_EVENT_ID = "mercure_event_id"

        /** Preference key storing intro visited before. */
        const val INTRO_VISITED_BEFORE = "intro_visited_before"

        /** Preference key storing intro survey visited before. */
        const val INTRO_SURVEY_VISITED_BEFORE = "intro_survey_visited_before"

        /** Preference key storing the live tab flag. */
        const val LIVE_TAB = "live_tab"

        /** Preference key storing the denied notifications permissions counter. */
        const val IS_NOTIFICATION_PERMISSION_DENIED_COUNT = "is_notification_permission_denied_count"

        /** Preference key storing the denied notifications permissions timer. */
        const val IS_NOTIFICATION_PERMISSION_DENIED_TIMER = "is_notification_permission_denied_timer"

        /** Preference key storing whether the user has active subscription. */
        const val IS_USER_HAS_ACTIVE_SUB = "is_user_has_active_sub"
    }
}
