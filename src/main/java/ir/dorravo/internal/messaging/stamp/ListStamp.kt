package ir.dorravo.internal.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.dorravo.utils.stamp

/**
 * Extend this when you need to send a stamp with the parcel whose data is a list of multiple Map<String, Any?>
 * Override [collectStampData] to collect your stamp data lazily.
 */
internal sealed class ListStamp : ParcelStamp() {
  /**
   * Each map becomes one element of the stamp's JSON array.
   */
  abstract fun collectStampData(): List<Map<String, Any?>>

  /**
   * Extend this if you want your Parcel data to be collected only **once** and re-used for every parcel.
   */
  abstract class OneTime : ListStamp() {
    // Collected on the first toJson call, then reused; later changes to the source data never
    // reach later parcels.
    private val parcelData by lazy {
      collectStampData()
    }

    final override fun toJson(moshi: Moshi, writer: JsonWriter) {
      stamp(moshi, writer, parcelData)
    }
  }

  /**
   * Extend this if you want your Parcel data to be collected for **every** parcel and not be reused.
   */
  abstract class Dynamic : ListStamp() {
    /**
     * Collects fresh data on every write, so the cost is paid once per parcel.
     */
    final override fun toJson(moshi: Moshi, writer: JsonWriter) {
      stamp(moshi, writer, collectStampData())
    }
  }
}
