package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.utils.common.Time
import java.util.concurrent.TimeUnit

// The JSON adapters of the two download actions ("O" and "L"), in the shape of the generated
// adapters beside them. dl_url and package_name are required; time_to_install is in seconds.

private val downloadOptions: JsonReader.Options =
    JsonReader.Options.of("url", "dl_url", "package_name", "open_immediate", "notif_title", "time_to_install")

/** The fields of either download action, read from one JSON object. */
private class DownloadFields(reader: JsonReader, strings: JsonAdapter<String?>) {
    var webUrl: String? = null
    var downloadUrl: String? = null
    var packageName: String? = null
    var openImmediate = false
    var fileTitle: String? = null
    var timeToInstall: Time? = null

    init {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(downloadOptions)) {
                0 -> webUrl = strings.fromJson(reader)
                1 -> downloadUrl = strings.fromJson(reader)
                2 -> packageName = strings.fromJson(reader)
                3 -> openImmediate = reader.nextBoolean()
                4 -> fileTitle = strings.fromJson(reader)
                5 -> timeToInstall = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else Time(reader.nextLong(), TimeUnit.SECONDS)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (downloadUrl == null) throw JsonDataException("Required value 'downloadUrl' (JSON name 'dl_url') missing at ${reader.path}")
        if (packageName == null) throw JsonDataException("Required value 'packageName' (JSON name 'package_name') missing at ${reader.path}")
    }
}

private fun JsonWriter.downloadFields(strings: JsonAdapter<String?>, downloadUrl: String, packageName: String,
                                      openImmediate: Boolean, fileTitle: String?, timeToInstall: Time?) {
    name("dl_url"); strings.toJson(this, downloadUrl)
    name("package_name"); strings.toJson(this, packageName)
    name("open_immediate"); value(openImmediate)
    name("notif_title"); strings.toJson(this, fileTitle)
    name("time_to_install"); value(timeToInstall?.toSeconds())
}

internal class DownloadAppActionJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadAppAction>() {
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "downloadUrl")

    override fun fromJson(reader: JsonReader): DownloadAppAction = DownloadFields(reader, nullableStringAdapter).run {
        DownloadAppAction(downloadUrl!!, packageName!!, openImmediate, fileTitle, timeToInstall)
    }

    override fun toJson(writer: JsonWriter, value: DownloadAppAction?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.downloadFields(nullableStringAdapter, value.downloadUrl, value.packageName, value.openImmediate, value.fileTitle, value.timeToInstall)
        writer.endObject()
    }
}

internal class DownloadAndWebViewActionJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadAndWebViewAction>() {
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "webUrl")

    override fun fromJson(reader: JsonReader): DownloadAndWebViewAction = DownloadFields(reader, nullableStringAdapter).run {
        DownloadAndWebViewAction(webUrl, downloadUrl!!, packageName!!, openImmediate, fileTitle, timeToInstall)
    }

    override fun toJson(writer: JsonWriter, value: DownloadAndWebViewAction?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.webUrl)
        writer.downloadFields(nullableStringAdapter, value.downloadUrl, value.packageName, value.openImmediate, value.fileTitle, value.timeToInstall)
        writer.endObject()
    }
}
