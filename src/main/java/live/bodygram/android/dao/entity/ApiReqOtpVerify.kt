/*
 * Pairs a fixed mobile number and code with a reassignable uuid.
 */
package live.bodygram.android.dao.entity

data class ApiReqOtpVerify(
    val mobileNumber: String,
    val code: String,
    var uuid: String
)
