package ir.dorravo.utils.common

/**
 * An entity to keep result of querying OAID.
 * @property oaid retrieved oaid
 */
internal data class OaidInfo(
    val oaid: String? = null,
    val isLimitedOaidTracking: Boolean? = null
) {
    /**
     * An empty or whitespace-only OAID counts as unavailable.
     */
    fun notAvailable() = oaid.isNullOrBlank()
}
