/*
 * Bundles many unrelated behaviours into one class, selected by the integer kind and by the object
 * stored in target. Each method casts target to the type it needs, so a method works only on a
 * wrapper built with a matching target; any other target throws on the cast. The behaviours cover
 * several groups: reading notification parameters from a Bundle with a fallback from short to long
 * keys, and OkHttp callbacks that feed response lines into an event reader. Others log
 * profile-install results, balance ropes onto a stack, track pointer changes across events, format
 * and set dates, and run a resumable flow-collection state machine.
 */
package unnamed

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager

import androidx.appcompat.widget.AppCompatImageView
import androidx.profileinstaller.ProfileInstallReceiver

import java.io.IOException
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.MissingFormatArgumentException
import java.util.Stack
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString
import kotlin.reflect.jvm.internal.impl.protobuf.RopeByteString

import live.bodygram.android.R
import live.bodygram.android.dao.api.MercureMessagesListener
import live.bodygram.android.view.home.path.PathFragment
import live.bodygram.android.view.home.report.ReportFragment

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONException

class DispatchWrapper : LongValueSource, MercureMessagesListener, Releasable, DescriptorSource, CollectableFlow, Callback, InstallResultListener, TaskHandle {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /**
     * The first argument is ignored and status picks the target: a store for 10 chosen by whether
     * the device runs API 28 or later, an IntCollector, a LongMap, the ByteString stack used by
     * balance, a mutable boolean state, or a DateState for any other value.
     */
    constructor(argCount: Byte, status: Int) {
        this.kind = status
        when (status) {
            10 -> {
                val apiLevel = Build.VERSION.SDK_INT
                this.target = if (apiLevel >= 28) Api28Store(10) else LegacyStore(10)
            }
            11 -> this.target = IntCollector(2)
            14 -> this.target = LongMap(null)
            26 -> this.target = Stack<ByteString>()
            28 -> this.target = States.mutableOf(false)
            else -> this.target = DateState()
        }
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.target = value
    }

    /**
     * Only kind is set and target stays null, so any method that casts target to a non-null type
     * throws.
     */
    constructor(value: Int, marker: Char) {
        this.kind = value
    }

    /**
     * The descriptor is kept inside a nested wrapper of kind 5, and rewindDescriptor unwraps two
     * levels to reach it.
     */
    constructor(parcelFileDescriptor: ParcelFileDescriptor) {
        this.kind = 6
        this.target = DispatchWrapper(parcelFileDescriptor, 5)
    }

    /**
     * Copies the bundle so that later changes to the caller's bundle don't change what getString
     * reads.
     */
    constructor(bundle: Bundle) {
        this.kind = 0
        this.target = Bundle(bundle)
    }

    constructor(uuid: UUID, version: Int, data: ByteArray?, keyIds: Array<UUID>?) {
        this.kind = 18
        this.target = uuid
    }

    /**
     * Wraps a zero-filled int array of the given size.
     */
    constructor(size: Int) {
        this.kind = 1
        this.target = IntArrays.wrap(IntArray(size))
    }

    override fun longValue(): Long {
        return (target as ValueEntry).value
    }

    override fun release() {
    }

    /**
     * Kind 19 hands collection to the shared source and then reports suspension. Every other kind
     * runs the flow lambda held in target through a two-state resumable frame.
     */
    override fun collect(collector: FlowSink, continuation: ResumeHandle): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (kind) {
            19 -> {
                (target as SharedSource).collect(collector, continuation)
                return suspended
            }
            else -> {
                val frame: CollectFrame
                // A CollectFrame whose label has the sign bit set is reused after that bit is
                // cleared; any other continuation gets a fresh frame around it.
                if (continuation is CollectFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = CollectFrame(this, continuation)
                }
                val result = frame.result
                val unit = UnitValue.instance
                val checked: ContinuationBase
                when (frame.label) {
                    0 -> {
                        Checks.throwOnFailure(result)
                        val safeSource = CheckedCollector(collector, frame.context)
                        val outcome: Any?
                        try {
                            // The wrapper is saved and the label set to 1 before invoking, so that
                            // if the lambda suspends, the resumed call enters state 1 with the
                            // same wrapper.
                            frame.collector = safeSource
                            frame.label = 1
                            val value = (target as TwoArgFunction).invoke(safeSource, frame)
                            outcome = if (value !== suspended) unit else value
                        } catch (e: Throwable) {
                            // On any exception the wrapper is released before the rethrow, so a
                            // failed run never leaves it intercepted.
                            safeSource.releaseIntercepted()
                            throw e
                        }
                        if (outcome === suspended) {
                            return suspended
                        }
                        checked = safeSource
                    }
                    // Resumed after a suspension: a failure carried in result is rethrown after
                    // the wrapper is released.
                    1 -> {
                        checked = frame.collector
                        try {
                            Checks.throwOnFailure(result)
                        } catch (e: Throwable) {
                            checked.releaseIntercepted()
                            throw e
                        }
                    }
                    else -> {
                        Failures.throwState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reached when the lambda finished without suspending or after a clean resume; the
                // wrapper is released and Unit returned.
                checked.releaseIntercepted()
                return unit
            }
        }
    }

    override fun rewindDescriptor(): ParcelFileDescriptor {
        val pfd = (target as DispatchWrapper).target as ParcelFileDescriptor
        try {
            // Seeks back to offset 0 so the caller reads from the start; an ErrnoException is
            // rethrown as IOException.
            Os.lseek(pfd.fileDescriptor, 0L, OsConstants.SEEK_SET)
            return pfd
        } catch (e: ErrnoException) {
            throw IOException(e)
        }
    }

    override fun onMessageReceive(message: String) {
        when (kind) {
            // ... kind 7 stands in PathFragment.PathMercureListener.onMessageReceive
            // ... the report case (any other kind) stands in ReportFragment.ReportMercureListener.onMessageReceive
        }
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps install result codes to diagnostic names, and codes without a name, such as 9, log an
     * empty message. Codes 6, 7 and 8 are logged as errors with detail cast to Throwable, the rest
     * as debug, and the code is then set on the receiver.
     */
    override fun onResult(resultCode: Int, detail: Any?) {
        val diagnosticKey = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", diagnosticKey, detail as Throwable?)
        } else {
            Log.d("ProfileInstaller", diagnosticKey)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Any transport failure ends the event-stream call with the exception and no response.
     */
    override fun onFailure(call: Call, e: IOException) {
        EventSourceCall.failWith(target as EventSourceCall, e, null)
    }

    override fun onResponse(call: Call, response: Response) {
        val successful = response.isSuccessful
        val wscall = target as EventSourceCall
        // On success the body is read line by line until the call is cleared or canceled. The loop
        // only exits by returning, so the final failure call runs only for unsuccessful responses,
        // with the response message as the error.
        if (successful) {
            val reader = EventReader(wscall, response.body!!.source())
            wscall.reader = reader
            val timedSource: TimedSource? = reader.source as BufferedLineSource?
            if (timedSource != null) {
                // The body source's timeout is set to zero before any reading starts.
                timedSource.timeout().timeout(0L, TimeUnit.MILLISECONDS)
            }
            // The listener learns that the stream is open before any line is processed.
            wscall.listener.onOpen(wscall, response)
            while (true) {
                val activeCall = wscall.call
                if (activeCall == null || activeCall.isCanceled()) {
                    return
                }
                val currentReader = wscall.reader!!
                try {
                    currentReader.processLine((currentReader.source as BufferedLineSource).readLineStrict())
                } catch (e: IOException) {
                    // A read error ends the call through the reader's owner and stops reading.
                    EventSourceCall.failWith(currentReader.owner as EventSourceCall, e, null)
                    return
                }
            }
        }
        EventSourceCall.failWith(wscall, IOException(response.message), response)
    }

    fun record(value: Int, flag: Boolean) {
        val collector = target as IntCollector
        // The value is recorded only when flag is true; otherwise the call does nothing.
        if (flag) {
            collector.add(value)
        }
    }

    fun takeResult(): CacheSnapshot? {
        val request = target as CacheRequest
        val cache = request.cache as EntryCache
        // Finishing the request and taking its entry both run under the cache's monitor, so other
        // code that synchronizes on the cache sees them as one step.
        val entry = synchronized(cache) {
            request.finish(true)
            cache.take((request.key as CacheKey).value)
        }
        // A missing entry yields null rather than an empty snapshot.
        if (entry == null) {
            return null
        }
        return CacheSnapshot(entry)
    }

    // Pushes balanced pieces onto the stack, joining smaller neighbours into ropes by depth limits.
    fun balance(str: ByteString) {
        if (str.isBalanced()) {
            val size = str.size()
            val lengths = RopeByteString.minLengthByMaxDepth
            // binarySearch returns a negative value when size is not in the table. The correction
            // turns it into the index of the largest length not above size: for example -6
            // (insertion point 5) becomes 4.
            var depth = Arrays.binarySearch(lengths, size)
            if (depth < 0) {
                depth = (-(depth + 1)) - 1
            }
            // This is the minimum length one depth above str's bucket; a top-of-stack piece
            // shorter than this is merged rather than left beside str.
            val leftCost = lengths[depth + 1]
            val stack = target as Stack<ByteString>
            if (!stack.isEmpty() && stack.peek().size() < leftCost) {
                val smallerCost = lengths[depth]
                var left = stack.pop()
                // Further pieces shorter than the minimum for str's own bucket are folded in as
                // left children, which keeps the bottom-to-top order.
                while (!stack.isEmpty() && stack.peek().size() < smallerCost) {
                    val popped = stack.pop()
                    left = RopeByteString(popped, left)
                }
                var accumulator = RopeByteString(left, str)
                // The merged rope keeps absorbing stack entries until the top is at least the
                // minimum length for the bucket above its total length, and is then pushed.
                while (!stack.isEmpty()) {
                    val ropeLengths = RopeByteString.minLengthByMaxDepth
                    var searchResult = Arrays.binarySearch(ropeLengths, accumulator.totalLength)
                    if (searchResult < 0) {
                        searchResult = (-(searchResult + 1)) - 1
                    }
                    searchResult++
                    val limit = ropeLengths[searchResult]
                    if (stack.peek().size() >= limit) {
                        break
                    }
                    val popped = stack.pop()
                    accumulator = RopeByteString(popped, accumulator)
                }
                stack.push(accumulator)
                return
            }
            // Either the stack is empty or its top piece is long enough, so str is pushed
            // unchanged.
            stack.push(str)
            return
        }
        // An unbalanced rope is split and its halves balanced recursively, left first, so the
        // pieces land in order.
        if (str is RopeByteString) {
            balance(str.left)
            balance(str.right)
            return
        }
        // Any other unbalanced ByteString type is rejected with a failure naming its class. The
        // builder's capacity is the fixed 49-character message plus the class name.
        val className = str.javaClass.toString()
        Failures.throwArgument(Strings.concat(StringBuilder(className.length + 49), "Has a new type of ByteString been created? Found ", className))
    }

    fun getBoolean(key: String): Boolean {
        val value = getString(key)
        // True for "1" or any casing of "true"; null or any other text gives false.
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    fun getInteger(key: String): Int? {
        val rawValue = getString(key)
        // Null and empty values both return null before any parsing.
        if (TextUtils.isEmpty(rawValue)) {
            return null
        }
        try {
            return Integer.parseInt(rawValue)
        } catch (e: NumberFormatException) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix(key) + "(" + rawValue + ") into an int")
            return null
        }
    }

    fun getJSONArray(key: String): JSONArray? {
        val rawValue = getString(key)
        // Null or empty text returns null; text that isn't a JSON array is logged and also returns
        // null.
        if (TextUtils.isEmpty(rawValue)) {
            return null
        }
        try {
            return JSONArray(rawValue)
        } catch (e: JSONException) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripPrefix(key) + ": " + rawValue + ", falling back to default")
            return null
        }
    }

    fun formatDate(): String {
        val wrapper = target as DateState
        val displayName = wrapper.weekdayNames
        val now = Date(wrapper.timeMillis.toLong())
        val calendar = Calendar.getInstance()
        calendar.time = now
        // Field 7 is Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday). Saturday
        // maps to index 0 and the other days keep their number, so weekdayNames is indexed 0 to 6.
        val dayOfWeek = calendar.get(7)
        val dayIndex = if (dayOfWeek == 7) 0 else calendar.get(7)
        val state = target as DateState
        val dayOfMonth = state.day
        val midStringArg = state.monthName()
        val year = state.year
        return "${displayName[dayIndex]}  $dayOfMonth  $midStringArg  $year"
    }

    fun getLocalizedString(res: Resources, packageName: String, resourcePrefix: String): String? {
        // A literal value under the key wins; the localized form is used only when that value is
        // null or empty.
        val directValue = getString(resourcePrefix)
        if (!TextUtils.isEmpty(directValue)) {
            return directValue
        }
        val keyName = StringBuilder().append(resourcePrefix).append("_loc_key").toString()
        val rawRes = getString(keyName)
        if (TextUtils.isEmpty(rawRes)) {
            return null
        }
        // The _loc_key value names a string resource in packageName. An id of 0 means there is no
        // such resource, which is logged and returns null.
        val resId = res.getIdentifier(rawRes, "string", packageName)
        if (resId == 0) {
            Log.w("NotificationParams", "${stripPrefix(StringBuilder().append(resourcePrefix).append("_loc_key").toString())} resource not found: $resourcePrefix Default value will be used.")
            return null
        }
        val argsKey = StringBuilder().append(resourcePrefix).append("_loc_args").toString()
        val jsonArgs = getJSONArray(argsKey)
        var args: Array<String?>? = null
        // Each element of the _loc_args JSON array becomes a string format argument; with no
        // array, the resource is returned unformatted.
        if (jsonArgs != null) {
            val size = jsonArgs.length()
            args = arrayOfNulls<String>(size)
            for (i in 0 until size) {
                args[i] = jsonArgs.optString(i)
            }
        }
        if (args == null) {
            return res.getString(resId)
        }
        return try {
            res.getString(resId, *args)
        } catch (e: MissingFormatArgumentException) {
            Log.w("NotificationParams", "Missing format argument for ${stripPrefix(resourcePrefix)}: ${Arrays.toString(args)} Default value will be used.", e)
            null
        }
    }

    // Falls back to the long "gcm.notification." form when the short "gcm.n." key is absent.
    fun getString(rawKey: String): String? {
        val bundle = target as Bundle
        var key = rawKey
        // Only short-form keys missing from the bundle are retried: "gcm.n.title" becomes
        // "gcm.notification.title", which is used only if present. Otherwise the original key is
        // read, and it may give null.
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val alternateKey = if (!key.startsWith("gcm.n.")) {
                key
            } else {
                key.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(alternateKey)) {
                key = alternateKey
            }
        }
        return bundle.getString(key)
    }

    fun notifyVisibilityChanged(view: View, visibility: Int, isVisible: Boolean) {
        // Below API 27 the call does nothing.
        if (Build.VERSION.SDK_INT >= 27) {
            (target as AutofillManager).notifyViewVisibilityChanged(view, visibility, isVisible)
        }
    }

    fun analyticsBundle(): Bundle {
        val source = target as Bundle
        // Works on a copy and removes every key except those starting with "google.c.a." and the
        // "from" key, leaving the stored bundle untouched.
        val bundle = Bundle(source)
        for (key in source.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    fun produce(event: RawPointerEvent, mapper: PositionMapper): PointerChanges {
        // previous maps each pointer id to the last snapshot of a pointer that is still down; this
        // method updates it for every event.
        val previous = target as LongMap
        val pointers = event.pointers as List<*>
        val changes = LongMap(pointers.size)
        val size = pointers.size
        for (index in 0 until size) {
            val data = pointers[index] as PointerData
            val id = data.id
            val snapshot = previous.get(id) as PointerSnapshot?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer seen for the first time reports its current uptime and position as its
            // previous values, with previousDown false.
            if (snapshot == null) {
                previousUptime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                previousUptime = snapshot.uptime
                previousDown = snapshot.down
                // The stored screen position is mapped into local coordinates, so previous and
                // current positions share a frame.
                previousPosition = mapper.screenToLocal(snapshot.screenPosition)
            }
            val pointerId = data.id
            changes.put(
                pointerId,
                PointerChange(
                    pointerId, data.uptime, data.position, data.down, data.pressure, previousUptime, previousPosition,
                    previousDown, data.type, data.activeHover, data.historical, data.scrollDelta, data.originalPosition,
                    data.classification
                )
            )
            val down = data.down
            // Down pointers refresh their snapshot and lifted ones are removed, so the next event
            // treats a lifted id as new.
            if (down) {
                previous.put(id, PointerSnapshot(data.uptime, data.screenPosition, down))
            } else {
                previous.remove(id)
            }
        }
        return PointerChanges(changes, event)
    }

    override fun toString(): String {
        // Only kind 24 adds the hosted fragment to the default text.
        return if (kind != 24) {
            super.toString()
        } else {
            "${super.toString()}{fragment=${target as HostedFragment?}}"
        }
    }

    /**
     * low sets the year, middle the month and high the day, in that order, with a refresh after
     * each. Any exception is printed and swallowed, which leaves the fields set before it in
     * place.
     */
    fun setDate(low: Int, middle: Int, high: Int) {
        try {
            val holder = target as DateState
            holder.year = low
            holder.refresh(true)
            val holder2 = target as DateState
            holder2.month = middle
            holder2.refresh(true)
            val holder3 = target as DateState
            holder3.day = high
            holder3.refresh(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun writeHeaders(track: MetadataMap, responseBody: ByteArray?) {
        Tracing.begin()
        // The path is "/" plus the method's full name. When a body is present, the stream switches
        // to GET and the encoded body is appended as a query after "?".
        var path = "/" + ((target as ClientStream).method.fullName as String)
        if (responseBody != null) {
            (target as ClientStream).usesGet = true
            path = Builders.startWith(path, "?").append(Encodings.standard.encode(responseBody)).toString()
        }
        try {
            // The stream is started under the state lock, and tracing ends in finally even if the
            // start throws.
            synchronized((target as ClientStream).state.lock) {
                StreamStarts.start((target as ClientStream).state, track, path)
            }
        } finally {
            Tracing.end()
        }
    }

    companion object {
        @JvmStatic
        fun stripPrefix(e: String): String {
            // Drops the six-character "gcm.n." prefix, so "gcm.n.title" becomes "title"; other
            // keys are returned as they are.
            return if (e.startsWith("gcm.n.")) {
                e.substring(6)
            } else {
                e
            }
        }

        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean {
            // A bundle counts as a notification when either "gcm.n.e" or "gcm.notification.e"
            // holds exactly "1".
            val firstKey = "1" == bundle.getString("gcm.n.e")
            val originalKey = "gcm.n.e"
            val firstNameResolver = originalKey.replace("gcm.n.", "gcm.notification.")
            val secondValue = bundle.getString(firstNameResolver)
            return firstKey || "1" == secondValue
        }
    }
}
