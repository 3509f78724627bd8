/*
 * Lists four attribution states: attributed, not yet attributed, not needed, and unknown.
 */
package ir.dorravo.attribution

public enum class AttributionStatus {
    ATTRIBUTED,
    NOT_ATTRIBUTED_YET,
    ATTRIBUTION_NOT_NEEDED,
    UNKNOWN
}
