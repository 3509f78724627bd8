package ir.dorravo.internal.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.dorravo.utils.stamp

/**
 * Extend this when you need to send a stamp with the parcel whose data is a map of String to Any?
 * Override [collectStampData] to collect your stamp data lazily.
 */
internal sealed class MapStamp : ParcelStamp() {
  abstract fun collectStampData(): Map<String, Any?>

  /**
   * Extend this if you want your Parcel data to be collected only **once** and re-used for every parcel.
   */
  abstract class OneTime : MapStamp() {
    // Computed once on first access, from either stampData or toJson, and shared afterwards.
    private val parcelData by lazy {
      collectStampData()
    }

    // Exposes the same cached map that is written into parcels.
    val stampData
      get() = parcelData

    final override fun toJson(moshi: Moshi, writer: JsonWriter) {
      stamp(moshi, writer, parcelData)
    }
  }

  /**
   * Extend this if you want your Parcel data to be collected for **every** parcel and not be reused.
   */
  abstract class Dynamic : MapStamp() {
    /**
     * Recollected on each write so every parcel carries current values.
     */
    final override fun toJson(moshi: Moshi, writer: JsonWriter) {
      stamp(moshi, writer, collectStampData())
    }
  }
}
