/*
 * Holds a device's platform, model, brand, app version and identifiers; every field is nullable,
 * mutable and defaults to null.
 */
package live.bodygram.android.dao.entity

data class DeviceModel(
    var os: String? = null,
    var osVersion: Int? = null,
    var notificationId: String? = null,
    var model: String? = null,
    var appVersionName: String? = null,
    var uuid: String? = null,
    var user: String? = null,
    var brand: String? = null,
    var appVersionCode: Int? = null,
)
