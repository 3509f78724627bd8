/*
 * Holds an integer kind, an untyped value and a boolean flag, and each method casts value to the
 * one type it needs, so a method works only on a holder built with matching contents. The
 * constructors fill these fields, with kind 2 and kind 4 allocating their own value. The flag
 * changes role per use: built marker for the key array, re-entry guard for tasks and menus, switch
 * for the fling math and the unsafe creator fallback, and default direction answer.
 */
package unnamed

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.EnumMap
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap

class TypedHolder : OffsetProvider,
    MenuCallback {
    /**
     * Chosen by the constructor: 2 and 4 make the first constructor allocate value, the Uri
     * constructor uses 8 and the DirectionAlgorithm one 6; toString reads 1 and 3.
     */
    @JvmField
    var kind: Int

    @JvmField
    var value: Any? = null

    @JvmField
    var flag: Boolean = false

    companion object {

        /**
         * Searched by addIfSupported over the index range 0 to 7, which covers all seven entries.
         */
        @JvmField
        val SUPPORTED_TYPES = intArrayOf(8, 13, 11, 2, 0, 1, 7)

        /**
         * If the type is supported and not already in `appendTo`, adds it to `appendTo`.
         */
        @JvmStatic
        fun addIfSupported(xyzType: Int, appendTo: ArrayList<Int>) {
            if (Illuminants.indexOf(SUPPORTED_TYPES, xyzType, 0, 7) == -1) return  // Type not supported
            // Skips duplicates, so adding 8 twice to an empty list leaves [8].
            if (!appendTo.contains(xyzType)) appendTo.add(xyzType)
        }

    }

    /**
     * Kinds other than 2 and 4 leave value null, so addKey and build need kind 2 and runSafely
     * needs kind 4.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                value = SparseBooleanArray()
            }

            4 -> {
                value = Handler(
                    Looper.getMainLooper(), MainThreadCallback()
                )
            }
        }
    }

    constructor(
        value: Any?, kind: Int
    ) {
        this.kind = kind
        this.value = value
    }

    constructor(value: Any?, bln: Boolean, kind: Int) {
        this.kind = kind
        this.value = value
        this.flag = bln
    }

    constructor(jm: DirectionAlgorithm, b: Boolean) : this(jm,
        6) {
        this.flag = b
    }

    constructor(container: Uri, root: Boolean, leaf: Boolean) {
        this.kind = 8
        this.value = container
        this.flag = root
    }

    override suspend fun zeroRange(endMillis: Long, key: Long): PackedVelocity {
        var clock = 0L
        // With flag off the result wraps 0; with the target locked, clock stays 0, so the result
        // is minus(key, 0).
        if (flag) {
            val timeResolver = value as FlingTarget
            if (!timeResolver.isLocked) {
                clock = timeResolver.fling(key).packed
            }
            clock = PackedVelocity.minus(key, clock)
        }
        return PackedVelocity(clock)
    }

    /**
     * Appends [key] to the array; only allowed before [build] is called.
     */
    fun addKey(key: Int) {
        ViewUtilsBase.checkState(!flag)
        (value as SparseBooleanArray).append(key, true)
    }

    /**
     * Builds the [SparseArrayKeys] result.
     *
     *
     * No more keys may be added to the builder after calling this method.
     */
    fun build(): SparseArrayKeys {
        ViewUtilsBase.checkState(!flag)
        // Set only after the check, so a second build call fails the same way as a late addKey.
        flag = true
        return SparseArrayKeys(value as SparseBooleanArray)
    }

    fun isBuilt(): Boolean {
        return flag
    }

    fun createInstanceCreator(type: TypeKey): InstanceFactory? {
        val rawType: Type = type.type
        val rawClassType: Class<*> = type.rawType

        // value must be a map keyed by Type or Class; an entry for either the full type or its raw
        // class stops creation here, so new creators are made only for unregistered types.
        val currentCreator = value as Map<*, *>
        if (currentCreator[rawType] != null) {
            ErrorLogger2.reportFailure()
            return null
        }
        if (currentCreator[rawClassType] != null) {
            ErrorLogger2.reportFailure()
            return null
        }
        return newCreator(rawType, rawClassType)
    }

    /**
     * Order matters: a concrete ArrayList has a no-args constructor and gets a ConstructorFactory,
     * while the List interface is abstract and falls through to DefaultFactories(5).
     */
    private fun newCreator(type: Type, rawType: Class<*>): InstanceFactory? {
        // Check for a no-args constructor
        val noArgsCreator =
            newNoArgsCreator(rawType)
        if (noArgsCreator != null) return noArgsCreator

        // Check for a predefined creator for collections and maps
        val predefined =
            newPredefinedCreator(type, rawType)
        if (predefined != null) return predefined

        // try unsafe factory if enabled
        if (flag) return PlayerHolder(rawType)

        // Dead end: can't create or access an instance.
        return FailingFactory(
            "Unable to create instance of " + rawType + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator"
                    + " or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe"
                    + " may fix this problem.", 1
        )
    }

    private fun newNoArgsCreator(rawType: Class<*>): InstanceFactory? {
        // Interfaces count as abstract here, so they skip the constructor lookup.
        return if (Modifier.isAbstract(rawType.modifiers)) null else newDefaultConstructorCreator(
            rawType
        )
    }

    private fun newPredefinedCreator(
        type: Type,
        rawType: Class<*>
    ): InstanceFactory? {
        // Subtypes are tested before their supertypes: NavigableSet matches SortedSet and gets
        // DefaultFactories(4) before the Set check can claim it; any other collection, such as
        // List, gets DefaultFactories(5).
        if (Collection::class.java.isAssignableFrom(rawType)) {
            if (SortedSet::class.java.isAssignableFrom(rawType)) {
                return DefaultFactories(4)
            } else if (EnumSet::class.java.isAssignableFrom(rawType)) {
                return EnumFactories(1, type)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                return SetAndMapFactories(5)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                return QueueAndMapFactories(5)
            }
            return DefaultFactories(5)
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            // Exact match only, so a subclass of EnumMap goes on to the later checks.
            if (rawType == EnumMap::class.java) {
                return EnumFactories(0, type)
            } else if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                return SetAndMapFactories(3)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                return QueueAndMapFactories(3)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                return DefaultFactories(3)
            }
            // Raw maps and maps with a String key get QueueAndMapFactories(4); Map<Integer, V>, or
            // a key type of Object, gets SetAndMapFactories(4), since String is not assignable
            // from Object.
            if (type is ParameterizedType) {
                // Maps whose key type is not a String get their own creator
                val keyType = TypeUtils.canonicalize(type.actualTypeArguments[0])
                val keyClass = TypeUtils.rawTypeOf(keyType)
                keyType.hashCode()
                if (!String::class.java.isAssignableFrom(keyClass)) {
                    return SetAndMapFactories(4)
                }
            }
            return QueueAndMapFactories(4)
        }
        return null
    }

    private fun newDefaultConstructorCreator(
        rawType: Class<*>
    ): InstanceFactory? {
        val constructor: Constructor<*>
        try {
            constructor = rawType.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            // A missing no-args constructor returns null, so newCreator moves on to the predefined
            // creators.
            return null
        }

        val exceptionMessage: String? = try {
            constructor.isAccessible = true
            null
        } catch (e: Exception) {
            // The lookup used no parameters, so the loop adds nothing and the signature reads like
            // pkg.Foo#Foo().
            val signature = StringBuilder(constructor.declaringClass.name)
            signature.append('#')
            signature.append(constructor.declaringClass.simpleName)
            signature.append('(')
            val parameterTypes = constructor.parameterTypes
            for (i in parameterTypes.indices) {
                if (i > 0) {
                    signature.append(", ")
                }
                signature.append(parameterTypes[i].simpleName)
            }
            "Failed making constructor '" + signature.append(')').toString() +
                    "' accessible; either change its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                    e.message
        }

        // An inaccessible constructor yields a FailingFactory carrying the message rather than
        // null, so newCreator does not try the later options.
        if (exceptionMessage != null) return FailingFactory(exceptionMessage, 2)

        return ConstructorFactory(constructor, 27)
    }

    fun applyCueFormat(br: TrackFormat): TrackFormat {
        val hMul = flag

        if (hMul && (value as DefaultFactories).supports(
                br
            )
        ) {
            val brBuilder: TrackFormatBuilder = br.buildUpon()

            brBuilder.sampleMimeType = MimeNames.normalize("application/x-media3-cues")
            brBuilder.cueBehavior =
                (value as DefaultFactories).cueBehaviorOf(br)
            // Keeps the original type in codecs: mime type text/vtt with null codecs gives
            // text/vtt, and with codecs x gives text/vtt x.
            brBuilder.codecs = (br.mimeType.toString() + (if (br.codecs != null) " " + br.codecs else "")

                    )
            brBuilder.offsetUs = Long.MAX_VALUE

            return TrackFormat(brBuilder)
        } else {
            return br
        }
    }

    /**
     * Returns whether the first strongly directional character before `index` in `charSequence`
     * is right-to-left.
     *
     * @param charSequence the [CharSequence] to process
     * @param index the number of leading characters to check in `charSequence`
     * @return `true` for a right-to-left character, `false` for a left-to-right one, and
     * [isBuilt] when there is no value or no strongly directional character.
     */
    fun isRtlAtIndex(
        charSequence: CharSequence?,
        index: Int
    ): Boolean {
        // A null sequence, a negative index or an index past the end is reported through
        // Checks.invalidArgument; false follows if that call returns.
        if (charSequence == null || index < 0 || charSequence.length - index < 0) {
            Checks.invalidArgument()
            return false
        }
        val behaviour = value as DirectionAlgorithm?
        if (behaviour == null) {
            // No algorithm stored: the answer is flag, set as b by the DirectionAlgorithm
            // constructor.
            return isBuilt()
        } else {
            var dirOfPreviousRun =
                2 // neutral
            // Stops at the first strong character: for "12אb" with index 4 the digits stay
            // neutral, א sets 0, and the next pass breaks, giving true.
            for (i in 0..<index) {
                if (dirOfPreviousRun != 2) {
                    break
                }
                when (Character.getDirectionality(
                    charSequence[i]
                )) {
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT, Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING, Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> {
                        dirOfPreviousRun = 0
                    }

                    Character.DIRECTIONALITY_LEFT_TO_RIGHT,
                    Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING, Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> {
                        dirOfPreviousRun = 1
                    }

                    else -> {
                        dirOfPreviousRun = 2
                    }
                }
            }

            // Text with only neutral or weak characters, or an index of 0, also falls back to
            // flag.
            if (dirOfPreviousRun != 2) {
                return dirOfPreviousRun == 0
            } else {
                return isBuilt()
            }
        }
    }

    @Synchronized
    fun runSafely(
        runnable: QueuedTask,
        allowNestedSafety: Boolean
    ) {
        // A call made from inside a running task re-enters this lock on the same thread, sees flag
        // set and is posted as message 1 instead of nesting.
        if (flag || allowNestedSafety) {
            // Already running or asked to post: hand the task to the main-thread handler
            var what = 1
            (value as Handler).obtainMessage(what, runnable).sendToTarget()
            return
        }

        flag = true
        runnable.run()
        flag = false
    }

    override fun zeroOffset(
        dimensionScale: Int,
        field: Long,
        delta: Long
    ): Long {
        var derZunder = 0L
        if (flag) {
            val ed = value as FlingTarget
            if (ed.state.isBlocked()) {
                return derZunder
            }
            // The delta is converted and passed through reverseIfNeeded both before and after the
            // state consumes it, then turned back into an offset.
            var frame: Long =
                ed.reverseIfNeeded(ed.state.consume(ed.reverseIfNeeded(ed.toDelta(delta))))
            frame =
                ed.toOffset(frame)
            derZunder = frame
        }

        return derZunder
    }

    /**
     * Always reports the menu as handled after telling the window callback, with the same 108 that
     * onPanelClosed receives.
     */
    override fun openSubMenu(
        menu: AppMenu
    ): Boolean {
        (value as ActionBarCallbacks).windowCallback.onMenuOpened(
            108, menu
        )
        return true
    }

    override fun onCloseMenu(
        menu: AppMenu,
        allClosing: Boolean
    ) {
        val shouldModifyCallback: ActionBarCallbacks = value as ActionBarCallbacks
        if (flag) return
        // Guard against re-entering while the callbacks run
        flag = true
        shouldModifyCallback.toolbarHolder.toolbar.dismissPopupMenus()
        shouldModifyCallback.windowCallback.onPanelClosed(
            108,
            menu
        )
        flag = false
    }

    override fun toString(): String {
        when (kind) {
            // Kind 3 prints FALL_THROUGH when flag is set, otherwise value's text, which is "null"
            // for a null value; kind 1 prints the map; other kinds use Object's default.
            3 -> return if (flag) {
                "FALL_THROUGH"
            } else {
                value.toString()
            }

            1 -> return (value as Map<*, *>).toString()
        }
        return super.toString()
    }

    fun newBooleanSpec(key: String, def: Boolean): ConfigSpec {
        // Each spec factory passes this holder, the key, the default and its own trailing code;
        // newLongSpec takes the default before the key.
        return ConfigSpec(this, key, def, 1)
    }

    fun newLongSpec(def: Long, key: String): ConfigSpec {
        return ConfigSpec(this, key, def, 0)
    }

    fun newStringSpec(key: String, def: String): ConfigSpec {
        return ConfigSpec(this, key, def, 3)
    }
}
