/*
 * Enumerates four store source kinds, with no behaviour beyond the constants.
 */
package ir.dorravo

internal enum class DeviceStoreSourceType {
    GOOGLE_PLAY, HUAWEI, CAFEBAZAAR, MYKET
}
