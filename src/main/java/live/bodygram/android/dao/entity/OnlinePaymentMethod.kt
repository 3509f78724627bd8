/*
 * Holds an online payment record for Gson, mapping the @type, @id and @context keys onto the *_iri
 * fields; every field is nullable and defaults to null.
 */
package live.bodygram.android.dao.entity

import com.google.gson.annotations.SerializedName

data class OnlinePaymentMethod(
    @SerializedName("@type")
    val type_iri: String? = null,

    @SerializedName("@id")
    val id_iri: String? = null,

    @SerializedName("@context")
    val context_iri: String? = null,

    val note: String? = null,
    val amount: Int? = null,
    val paymentUrl: String? = null,
    val id: Int? = null,
    val user: String? = null,
    val transactionId: String? = null,
    val status: String? = null,
    val order: String? = null
) {

    /**
     * Joins six fields as key:value pairs separated by &, with a null field printing as null; an
     * id of 5 starts the string with payment_id:5.
     */
    fun toMyketPayloadString(): String {
        val id = this.id
        val transactionId = this.transactionId
        val status = this.status
        val order = this.order
        val amount = this.amount
        val user = this.user
         return "payment_id:$id" +
                 "&transactionId:$transactionId" +
                 "&status:$status" +
                 "&order:$order" +
                 "&amount:$amount" +
                 "&user:$user"
    }

}
