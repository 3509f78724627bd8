/*
 * Declares the key-value settings contract: auth and messaging tokens, onboarding and subscription
 * flags, notification-permission prompt counters, the user and sprint ids, and a bulk clear.
 */
package live.bodygram.android.dao.db

/**
 * Callers depend only on these signatures; the storage behind them lives in an implementing class.
 */
interface SharedPreferencesDao {

    fun saveAccessToken(value: String)

    fun getAccessToken(): String

    fun saveRefreshToken(value: String)

    fun getRefreshToken(): String

    fun saveFCMKey(value: String)

    fun getFCMKey(): String

    fun setFirstRun(value: Boolean)

    fun isFirstRun(): Boolean

    fun setIntroVisitedBefore(value: Boolean)

    fun isIntroVisitedBefore(): Boolean

    fun setUserHasActiveSubscription(value: Boolean)

    fun isUserHasActiveSubscription(): Boolean

    fun setSubscriptionEnded(value: Boolean)

    fun isSubscriptionEnded(): Boolean


    fun setRequestNotificationPermissionDeniedCount(value: Int)

    /**
     * Pairs with the setter above so a caller can count how often the permission request was
     * denied.
     */
    fun requestNotificationPermissionDeniedCount(): Int

    fun setRequestNotificationPermissionDeniedTimer(value: Long)

    /**
     * Holds a Long set through the setter above; the value's unit is whatever the caller stored.
     */
    fun requestNotificationPermissionDeniedTimer(): Long

    fun setIntroSurveyVisitedBefore(value: Boolean)

    fun isIntroSurveyVisitedBefore(): Boolean

    fun saveUserId(userId: Int)

    fun getUserId(): Int

    /**
     * Removes the stored settings in one call.
     */
    fun clearSharedPrefs()

    fun saveCurrentSprintId(value: Int)

    /**
     * Separate from saveCurrentSprintId, so the sprint id can be reset without clearing the other
     * settings.
     */
    fun clearCurrentSprintId()

    fun getCurrentSprintId(): Int

    fun getMercureToken(): String

    fun saveMercureToken(value: String)

    fun saveMercureLastEventId(eventId: String)

    /**
     * Unlike the other String getters, this one may return null when no event id has been stored.
     */
    fun getMercureLastEventId(): String?

    fun setLiveTabExist(value: Boolean)

    fun isLiveTabExist(): Boolean
}
