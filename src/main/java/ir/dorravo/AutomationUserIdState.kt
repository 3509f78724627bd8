/*
 * Two states for the automation user id: empty or holding a value.
 */
package ir.dorravo

internal enum class AutomationUserIdState {
    VALUED, EMPTY
}
