/*
 * Holds one non-null mobile number string, fixed once constructed.
 */
package live.bodygram.android.dao.entity

data class ApiReqMobileNumber(val mobileNumber: String)
