package ir.dorravo.analytics.messaging

import com.squareup.moshi.Json

/**
 * Moshi maps each constant to its capitalised JSON name, such as "Male".
 */
enum class UserGender {
    @Json(name = "Male")
    MALE,

    @Json(name = "Female")
    FEMALE,

    @Json(name = "Other")
    OTHER,
}
