package ir.dorravo.utils.common

/** The Google advertising id and whether the user limits ad tracking. */
data class AdvertisingInfo(val advertisingId: String?, val isLimitAdTrackingEnabled: Boolean?)
