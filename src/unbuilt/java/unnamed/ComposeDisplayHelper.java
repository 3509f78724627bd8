/*
 * Bundles many small strategy objects into one class: each instance carries a kind number and
 * serves as whichever single-method interface its caller needs, from Compose density, alignment
 * and layout-direction defaults to byte escaping, window-bounds measurement, audio-track building
 * and drawing a Drawable or Icon. Only getTimeoutValue and toString look at kind; every other
 * method acts the same for all instances. The static fields are shared presets, including the
 * KIND_ instances that callers pick by number. encodeUrl and decodeUrl are paired: each byte that
 * encodeUrl writes as a 37 marker plus two HEX_DIGITS entries is turned back into one byte by
 * decodeUrl.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.Java8ParameterNamesLoader$Cache;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaStaticClassScope;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class ComposeDisplayHelper implements WindowBoundsCalculator, DensitySource, StreamCodec, DisposalStrategy, LayoutDensity, DFS.Neighbors, EqualityPolicy, ValueSupplier, RequestDataMarker, FrameDurationSource, AlignmentSource, DrawableRenderer, AudioTrackFactory, AsciiCodec {
    /**
     * Mutable static slot with no initializer, so it stays null until other code assigns it;
     * nothing in this class reads it.
     */
    public static Java8ParameterNamesLoader$Cache parameterNamesCache;
    /**
     * Nine alignment presets on a -1..1 scale: the first argument is -1 for START, 0 for CENTER
     * and 1 for END, the second -1 for TOP, 0 for CENTER and 1 for BOTTOM.
     */
    public static final Context2 TOP_START = new Context2(-1.0f, -1.0f);
    public static final Context2 TOP_CENTER = new Context2(0.0f, -1.0f);
    public static final Context2 TOP_END = new Context2(1.0f, -1.0f);
    public static final Context2 CENTER_START = new Context2(-1.0f, 0.0f);
    public static final Context2 CENTER = new Context2(0.0f, 0.0f);
    public static final Context2 CENTER_END = new Context2(1.0f, 0.0f);
    public static final Context2 BOTTOM_START = new Context2(-1.0f, 1.0f);
    public static final Context2 BOTTOM_CENTER = new Context2(0.0f, 1.0f);
    public static final Context2 BOTTOM_END = new Context2(1.0f, 1.0f);
    /**
     * Single-axis biases on the same -1..1 scale; only start (-1) and center (0) presets exist
     * here.
     */
    public static final HorizontalBias HORIZONTAL_START_BIAS = new HorizontalBias(-1.0f);
    public static final HorizontalBias HORIZONTAL_CENTER_BIAS = new HorizontalBias(0.0f);
    public static final VerticalBias VERTICAL_START_BIAS = new VerticalBias(-1.0f);
    public static final VerticalBias VERTICAL_CENTER_BIAS = new VerticalBias(0.0f);
    /**
     * Shared instances whose constructor argument becomes kind; the numbers skip some values, and
     * kind changes behavior only in getTimeoutValue and toString.
     */
    public static final ComposeDisplayHelper KIND_2 = new ComposeDisplayHelper(2);
    public static final ComposeDisplayHelper KIND_3 = new ComposeDisplayHelper(3);
    public static final ComposeDisplayHelper KIND_4 = new ComposeDisplayHelper(4);
    public static final ComposeDisplayHelper KIND_5 = new ComposeDisplayHelper(5);
    public static final ComposeDisplayHelper KIND_6 = new ComposeDisplayHelper(6);
    public static final ComposeDisplayHelper KIND_7 = new ComposeDisplayHelper(7);
    public static final FormatHolder DEFAULT_LAYOUT_DIRECTION = FormatHolder.Ltr;
    public static final FixedDensity UNIT_SIZE = new FixedDensity(1.0f, 1.0f);
    public static final ComposeDisplayHelper KIND_8 = new ComposeDisplayHelper(8);
    public static final ComposeDisplayHelper KIND_9 = new ComposeDisplayHelper(9);
    public static final ComposeDisplayHelper KIND_10 = new ComposeDisplayHelper(10);
    public static final ComposeDisplayHelper KIND_11 = new ComposeDisplayHelper(11);
    public static final ComposeDisplayHelper KIND_12 = new ComposeDisplayHelper(12);
    public static final ComposeDisplayHelper KIND_13 = new ComposeDisplayHelper(13);
    public static final ComposeDisplayHelper KIND_14 = new ComposeDisplayHelper(14);
    public static final ComposeDisplayHelper KIND_15 = new ComposeDisplayHelper(15);
    public static final ComposeDisplayHelper KIND_16 = new ComposeDisplayHelper(16);
    /**
     * Lookup table indexed by a 4-bit value 0..15; encodeUrl writes two entries after each 37
     * marker, the high half of the byte first.
     */
    public static final byte[] HEX_DIGITS = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
    public static final ComposeDisplayHelper KIND_18 = new ComposeDisplayHelper(18);
    public static final ThrowHelpers ID_16 = new ThrowHelpers(16);
    public static final ThrowHelpers ID_17 = new ThrowHelpers(17);
    public static final ComposeDisplayHelper KIND_20 = new ComposeDisplayHelper(20);
    public static final ComposeDisplayHelper KIND_21 = new ComposeDisplayHelper(21);
    public static final Marker SENTINEL = new Marker();
    public static final ComposeDisplayHelper KIND_23 = new ComposeDisplayHelper(23);
    public static final ComposeDisplayHelper KIND_24 = new ComposeDisplayHelper(24);
    public static final ComposeDisplayHelper KIND_25 = new ComposeDisplayHelper(25);
    public static final ComposeDisplayHelper KIND_26 = new ComposeDisplayHelper(26);
    public static final ComposeDisplayHelper KIND_27 = new ComposeDisplayHelper(27);
    public static final ComposeDisplayHelper KIND_28 = new ComposeDisplayHelper(28);
    public static final ComposeDisplayHelper KIND_29 = new ComposeDisplayHelper(29);
    /**
     * Fixed at construction and read only by getTimeoutValue and toString.
     */
    public final int kind;

    public ComposeDisplayHelper(int i) {
        this.kind = i;
    }

    /**
     * Pixels per density-independent unit taken from the wrapper's display metrics, e.g. 2.0 where
     * one dp spans two pixels.
     */
    @Override
    public final float getDensity(ContextWrapper contextWrapper) {
        return contextWrapper.getResources().getDisplayMetrics().density;
    }

    /**
     * Always the shared UNIT_SIZE instance with both values 1.0, so no object is allocated per
     * call.
     */
    @Override
    public final ScreenDensity getUnitSize() {
        return UNIT_SIZE;
    }

    /**
     * Builds a DisposeAction in one of two ways. For a view already attached to a window it ties a
     * disposer to the lifecycle of the view tree's lifecycle owner, and a missing owner is
     * reported through Checks.raiseError. For a detached view it registers an attach listener and
     * returns an action that reads a shared holder.
     */
    @Override
    public final DisposeAction observeAttachment(ComposeViewBase view) {
        if (view.isAttachedToWindow()) {
            LifecycleHolder owner = ViewTrees.findLifecycleOwner(view);
            if (owner != null) {
                return Preconditions.installDisposer(view, owner.getLifecycle());
            }
            Checks.raiseError("View tree for " + view + " has no ViewTreeLifecycleOwner");
            ControlFlow.unreachable();
            return null;
        }
        // The holder exists before the listener so the listener and the returned action share it;
        // its value is set only after registration because the SwitchLambda needs the listener
        // instance.
        ValueHolder holder = new ValueHolder();
        AttachListener listener = new AttachListener(view, holder, 0);
        view.addOnAttachStateChangeListener(listener);
        holder.value = new SwitchLambda(25, view, listener);
        return new HolderAction(holder, 26);
    }

    /**
     * Bytes 32 to 125 other than 37 pass through; every other byte, including 37 itself, 126 and
     * negative bytes, becomes three bytes: 37 and then two HEX_DIGITS entries. The first loop only
     * scans, so when nothing needs escaping the array from getBytes is returned as it is, without
     * a copy.
     */
    @Override
    public final byte[] encodeUrl(Object obj) {
        byte[] bytes = ((String) obj).getBytes(CharsetConstants.TEXT_CHARSET);
        int index = 0;
        while (index < bytes.length) {
            byte b = bytes[index];
            if (b >= 32 && b < 126 && b != 37) {
                index++;
                continue;
            }
            // The buffer size comes from PartIdFormatter.expandedLength; Arrays.copyOf below trims
            // the result to the bytes actually written.
            byte[] escaped = new byte[PartIdFormatter.expandedLength(bytes.length, index, 3, index)];
            if (index != 0) {
                System.arraycopy(bytes, 0, escaped, 0, index);
            }
            // Bytes before index were already found to be plain, so they are copied in one block
            // and writing resumes at the same offset.
            int outIndex = index;
            for (; index < bytes.length; index++) {
                byte current = bytes[index];
                if (current >= 32 && current < 126 && current != 37) {
                    escaped[outIndex] = current;
                    outIndex++;
                } else {
                    escaped[outIndex] = 37;
                    byte[] hexDigits = HEX_DIGITS;
                    // The & 15 mask removes the sign bits that >> copies in, so both indexes stay
                    // in 0..15: byte -1 gives (-1 >> 4) & 15 = 15 and -1 & 15 = 15, while byte 10
                    // gives indexes 0 and 10.
                    escaped[outIndex + 1] = hexDigits[(current >> 4) & 15];
                    escaped[outIndex + 2] = hexDigits[current & 15];
                    outIndex += 3;
                }
            }
            bytes = Arrays.copyOf(escaped, outIndex);
            // The inner loop has already handled every remaining byte, so the outer scan stops
            // here.
            break;
        }
        return bytes;
    }

    /**
     * Kinds 24 to 28 each read one numeric flag after touching the service settings holder; every
     * other kind falls to the default and reads a boolean flag from the sessions settings. The
     * getClass calls throw NullPointerException when a holder or flag value is null, so a missing
     * value fails here rather than at the caller.
     */
    @Override
    public final Object getTimeoutValue() {
        switch (this.kind) {
            case 24: {
                List keys = ReportKeys.KEYS;
                ServiceSettingsHolder.INSTANCE.get().getClass();
                Long l = (Long) ServiceFlags.PERFORMANCE_THRESHOLD_SECONDS.value();
                l.getClass();
                return l;
            }
            case 25: {
                List keys = ReportKeys.KEYS;
                ServiceSettingsHolder.INSTANCE.get().getClass();
                Long l2 = (Long) ServiceFlags.TRACE_THRESHOLD_SECONDS.value();
                l2.getClass();
                return l2;
            }
            case 26: {
                List keys = ReportKeys.KEYS;
                ServiceSettingsHolder.INSTANCE.get().getClass();
                Long l3 = (Long) ServiceFlags.SUB_APP_TRACE_THRESHOLD_SECONDS.value();
                l3.getClass();
                return l3;
            }
            case 27: {
                List keys = ReportKeys.KEYS;
                ServiceSettingsHolder.INSTANCE.get().getClass();
                // Only this kind narrows the long flag to an Integer; a value beyond int range
                // wraps, e.g. 4294967297 becomes 1.
                return Integer.valueOf((int) ((Long) ServiceFlags.GAUGE_SESSION_INTERVAL_MINUTES.value()).longValue());
            }
            case 28: {
                List keys = ReportKeys.KEYS;
                ServiceSettingsHolder.INSTANCE.get().getClass();
                Long l5 = (Long) ServiceFlags.GAUGE_SAMPLING_INTERVAL_MS.value();
                l5.getClass();
                return l5;
            }
            default: {
                List keys = ReportKeys.KEYS;
                SessionsSettingsHolder.INSTANCE.get().getClass();
                Boolean bool = (Boolean) SessionsFlags.SAMPLING_ENABLED.value();
                bool.getClass();
                return bool;
            }
        }
    }

    @Override
    public final String getKey() {
        return "identity";
    }

    /**
     * The stream is passed through unchanged, so the codec adds no layer; toOutputStream does the
     * same for output.
     */
    @Override
    public final InputStream toInputStream(BufferInputStream stream) {
        return stream;
    }

    @Override
    public final FormatHolder getLayoutDirection() {
        return DEFAULT_LAYOUT_DIRECTION;
    }

    /**
     * Neighbors for a depth-first walk: the class's direct supertypes, each mapped through
     * DescriptorMapper.TO_CLASSIFIER and then filtered by IndexedPredicate 29, wrapped in an
     * IterableAdapter. The argument must be a ClassDescriptor, otherwise the cast throws.
     */
    @Override
    public final Iterable getNeighbors(Object obj) {
        ClassifierDescriptor classifierDescriptor = (ClassDescriptor) obj;
        int scopeMarker = LazyJavaStaticClassScope.o;
        Collection<KotlinType> supertypes = classifierDescriptor.getTypeConstructor().getSupertypes();
        // Throws NullPointerException if the type constructor returns no supertype collection.
        supertypes.getClass();
        Iterable<KotlinType> iterable = (Iterable) supertypes;
        SequenceWrapper sequence = new SequenceWrapper(iterable, 1);
        DescriptorMapper mapper = DescriptorMapper.TO_CLASSIFIER;
        MappedSequence mapped = new MappedSequence(sequence, mapper);
        IndexedPredicate predicate = new IndexedPredicate(29);
        FilteredSequence filtered = new FilteredSequence(mapped, false, predicate);
        return new IterableAdapter(filtered, 10);
    }

    @Override
    public final long getInfinitySize() {
        // Both packed 32-bit halves hold the float NaN bit pattern.
        return 9205357640488583168L;
    }

    /**
     * Computes the activity's window rectangle in pixels. It first reads hidden
     * window-configuration bounds by reflection (full bounds in multi-window mode, app bounds
     * otherwise) and falls back to the display's getRectSize when that fails. It then moves edges
     * that fall short of the real display size by exactly the navigation bar height or a cutout
     * safe inset.
     */
    @Override
    public final Rect getWindowInsetsBounds(Activity activity) {
        // Checked exceptions rethrown from the inner catch blocks leave through the outer catch,
        // which passes them on unwrapped via rethrow.
        try {
            BoundsLogging logging = WindowBoundsCalculator.LOGGING;
            Rect rect = new Rect();
            Configuration configuration = activity.getResources().getConfiguration();
            DisplayCutout cutout = null;
            try {
                Field declaredField = Configuration.class.getDeclaredField("windowConfiguration");
                declaredField.setAccessible(true);
                Object windowConfiguration = declaredField.get(configuration);
                if (activity.isInMultiWindowMode()) {
                    Object bounds = windowConfiguration.getClass().getDeclaredMethod("getBounds", null).invoke(windowConfiguration, null);
                    bounds.getClass();
                    rect.set((Rect) bounds);
                } else {
                    Object bounds = windowConfiguration.getClass().getDeclaredMethod("getAppBounds", null).invoke(windowConfiguration, null);
                    bounds.getClass();
                    rect.set((Rect) bounds);
                }
            } catch (Exception e) {
                // Only these four reflection failures lead to the fallback; any other exception,
                // such as a ClassCastException from the Rect cast, propagates.
                if (!(e instanceof NoSuchFieldException) && !(e instanceof NoSuchMethodException)
                        && !(e instanceof IllegalAccessException) && !(e instanceof InvocationTargetException)) {
                    throw e;
                }
                logging.getClass();
                Log.w(BoundsLogging.TAG, e);
                // getRectSize fills rect from origin 0,0 with the display's app area size.
                activity.getWindowManager().getDefaultDisplay().getRectSize(rect);
            }
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            // Outside multi-window mode the navigation bar height is added to whichever edge it
            // makes meet the real display edge, bottom first, then right; otherwise a left edge
            // equal to the bar height moves to 0. Example: real height 2400, rect.bottom 2274 and
            // bar 126 give 2400, so bottom becomes 2400. A missing dimen resource yields 0, which
            // leaves the rectangle unchanged.
            if (!activity.isInMultiWindowMode()) {
                Resources resources = activity.getResources();
                int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                int dimensionPixelSize;
                if (identifier > 0) {
                    dimensionPixelSize = resources.getDimensionPixelSize(identifier);
                } else {
                    dimensionPixelSize = 0;
                }
                int bottom = rect.bottom + dimensionPixelSize;
                if (bottom == point.y) {
                    rect.bottom = bottom;
                } else {
                    int right = rect.right + dimensionPixelSize;
                    if (right == point.x) {
                        rect.right = right;
                    } else if (rect.left == dimensionPixelSize) {
                        rect.left = 0;
                    }
                }
            }
            // The display cutout is read from the hidden DisplayInfo object only when the
            // rectangle is still smaller than the real display and the activity is not in
            // multi-window mode.
            if ((rect.width() < point.x || rect.height() < point.y) && !activity.isInMultiWindowMode()) {
                try {
                    Object[] args = new Object[1];
                    Class[] parameterTypes = new Class[1];
                    Constructor<?> constructor = Class.forName("android.view.DisplayInfo").getConstructor(null);
                    constructor.setAccessible(true);
                    Object displayInfo = constructor.newInstance(null);
                    Class displayClass = defaultDisplay.getClass();
                    parameterTypes[0] = displayInfo.getClass();
                    args[0] = displayInfo;
                    Method declaredMethod = displayClass.getDeclaredMethod("getDisplayInfo", parameterTypes);
                    declaredMethod.setAccessible(true);
                    declaredMethod.invoke(defaultDisplay, args);
                    Field declaredField = displayInfo.getClass().getDeclaredField("displayCutout");
                    declaredField.setAccessible(true);
                    Object cutoutValue = declaredField.get(displayInfo);
                    if (cutoutValue instanceof DisplayCutout) {
                        cutout = (DisplayCutout) cutoutValue;
                    }
                } catch (Exception e) {
                    if (!(e instanceof ClassNotFoundException) && !(e instanceof NoSuchMethodException)
                            && !(e instanceof NoSuchFieldException) && !(e instanceof IllegalAccessException)
                            && !(e instanceof InvocationTargetException) && !(e instanceof InstantiationException)) {
                        throw e;
                    }
                    logging.getClass();
                    Log.w(BoundsLogging.TAG, e);
                }
                // Each edge whose gap from the display edge equals the matching safe inset is
                // pushed to the display edge: rect.top 80 with safe top inset 80 becomes 0, and
                // right 1000 on a 1080-wide display with safe right inset 80 becomes 1080. If the
                // cutout could not be read, the rectangle is left as it is.
                if (cutout != null) {
                    if (rect.left == cutout.getSafeInsetLeft()) {
                        rect.left = 0;
                    }
                    if (point.x - rect.right == cutout.getSafeInsetRight()) {
                        int right = rect.right;
                        rect.right = cutout.getSafeInsetRight() + right;
                    }
                    if (rect.top == cutout.getSafeInsetTop()) {
                        rect.top = 0;
                    }
                    if (point.y - rect.bottom == cutout.getSafeInsetBottom()) {
                        int bottom = rect.bottom;
                        rect.bottom = cutout.getSafeInsetBottom() + bottom;
                    }
                }
            }
            return rect;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final OutputStream toOutputStream(BufferOutputStream stream) {
        return stream;
    }

    /**
     * Composable body that draws one Drawable in a box sized by Dimens.spacing. dirty gets 4 when
     * the drawable changed since the last composition and 2 when it did not, OR'd with the caller
     * flags i; e.g. an unchanged drawable with i = 0 gives dirty 2, so the second argument to
     * shouldExecute is false.
     */
    public void drawDrawable(Drawable drawable, GroupComposer composer, int i) {
        composer.startRestartGroup(257732500);
        int dirty = (composer.changed(drawable) ? 4 : 2) | i;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            UiModifier modifier = SizeModifiers.sized(UiModifiers.EMPTY, Dimens.spacing);
            boolean changed = composer.changed(drawable);
            Object remembered = composer.rememberedValue();
            // The draw callback is rebuilt only when the drawable changed or the slot is still
            // empty on first composition; otherwise the remembered one is reused.
            if (changed || remembered == ComposerSentinels.EMPTY) {
                remembered = new DrawableCallback(drawable, 13);
                composer.updateRememberedValue(remembered);
            }
            LayoutBox.render(DrawModifiers.drawWith(modifier, (FragmentCallback) remembered), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // When the group can restart, its recompose callback repeats this call with the same
        // drawable and flags.
        TaskController taskController = composer.endRestartGroup();
        if (taskController != null) {
            taskController.scroller = new RecomposeCallback(this, drawable, i, 19);
        }
    }

    @Override
    public final AlignmentValue getAlignment(LayoutInput input) {
        return Alignments.DEFAULT;
    }

    @Override
    public final long getFrameDuration(FrameSource source, int i) {
        return ((FrameDecoder) source.decoder).frameDurationAt(i);
    }

    /**
     * Loads the icon's drawable for the current Context and draws it through drawDrawable. dirty
     * is masked with 0x13 and compared with 18, so the caller flags matter: i = 16 with an
     * unchanged icon gives 18 and makes the second argument false, while i = 0 gives 2 and makes
     * it true.
     */
    public void drawIcon(Icon icon, GroupComposer composer, int i) {
        composer.startRestartGroup(2116504409);
        int dirty = (composer.changed(icon) ? 4 : 2) | i;
        TaskController taskController;
        IconRecomposeCallback callback;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
            boolean changed = composer.changedInstance(icon) | composer.changedInstance(context);
            Object remembered = composer.rememberedValue();
            // Loading is remembered per icon and context instance, so it runs again only when
            // either object changes.
            if (changed || remembered == ComposerSentinels.EMPTY) {
                remembered = icon.loadDrawable(context);
                composer.updateRememberedValue(remembered);
            }
            Drawable drawable = (Drawable) remembered;
            // When loadDrawable returned null nothing is drawn, but the group is still ended and
            // restart callback variant 0 is registered before returning.
            if (drawable == null) {
                taskController = composer.endRestartGroup();
                if (taskController != null) {
                    callback = new IconRecomposeCallback(this, icon, i, 0);
                    taskController.scroller = callback;
                    return;
                }
                return;
            }
            drawDrawable(drawable, composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        taskController = composer.endRestartGroup();
        if (taskController == null) {
            return;
        }
        callback = new IconRecomposeCallback(this, icon, i, 1);
        taskController.scroller = callback;
    }

    /**
     * Reference equality: two equal but distinct objects count as different.
     */
    @Override
    public final boolean isEqual(Object obj, Object obj2) {
        return obj == obj2;
    }

    /**
     * Builds an AudioTrack from the config's sample rate, channel mask, encoding and buffer size,
     * using i as the session id. Tunneled configs get a fixed attribute set, and all others use
     * the platform attributes from defaults2. Offload is requested only on API 29 and above, and
     * the context is attached only on API 34 and above when it is non-null; on older devices these
     * settings are not applied.
     */
    public AudioTrack createAudioTrack(AudioTrackConfig config, Defaults2 defaults2, int i, Context context) {
        int sampleRate = config.sampleRate;
        int channelMask = config.channelMask;
        int encoding = config.encoding;
        String debugInfo = Strings.DEBUG_INFO;
        AudioFormat audioFormatBuild = new AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channelMask).setEncoding(encoding).build();
        AudioAttributes audioAttributes = config.tunneling ? new AudioAttributes.Builder().setContentType(3).setFlags(16).setUsage(1).build() : (AudioAttributes) defaults2.platformAttributes().attributes;
        AudioTrack.Builder builderSetSessionId = new AudioTrack.Builder().setAudioAttributes(audioAttributes).setAudioFormat(audioFormatBuild).setTransferMode(1).setBufferSizeInBytes(config.bufferSize).setSessionId(i);
        if (Build.VERSION.SDK_INT >= 29) {
            AudioTrackApi29.setOffloadedPlayback(builderSetSessionId, config.offload);
        }
        if (Build.VERSION.SDK_INT >= 34 && context != null) {
            AudioTrackApi34.setContext(builderSetSessionId, context);
        }
        return builderSetSessionId.build();
    }

    /**
     * The first loop looks for anything to decode: a byte outside 32..125, or a 37 with at least
     * two bytes after it. If there is none, new String(data, 0) turns each byte into the char with
     * the same low byte and a high byte of 0.
     */
    @Override
    public final Object decodeUrl(byte[] data) {
        int i = 0;
        while (i < data.length) {
            byte b = data[i];
            if (b >= 32 && b < 126 && (b != 37 || i + 2 >= data.length)) {
                i++;
                continue;
            }
            // Decoded output is never longer than the input, since each escape shrinks three bytes
            // to one, so data.length is enough.
            ByteBuffer byteBufferAllocate = ByteBuffer.allocate(data.length);
            int i2 = 0;
            while (i2 < data.length) {
                // A 37 whose next two bytes parse as a base-16 number n becomes the single byte
                // (byte) n; a 37 among the last two bytes, or one whose next two bytes do not
                // parse, is copied as it is.
                if (data[i2] == 37 && i2 + 2 < data.length) {
                    try {
                        byteBufferAllocate.put((byte) Integer.parseInt(new String(data, i2 + 1, 2, CharsetConstants.DIGIT_CHARSET), 16));
                        i2 += 3;
                        continue;
                    } catch (NumberFormatException e) {
                        // Not a valid escape; the byte is copied as it is.
                    }
                }
                byteBufferAllocate.put(data[i2]);
                i2++;
            }
            // Only the first position() bytes hold output; the rest of the backing array is
            // unused.
            return new String(byteBufferAllocate.array(), 0, byteBufferAllocate.position(), CharsetConstants.TEXT_CHARSET);
        }
        return new String(data, 0);
    }

    /**
     * Kinds 14 and 15 report fixed names; all other kinds fall back to Object's class name and
     * hash.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 14:
                return "coil.request.NullRequestData";
            case 15:
                return "ReferentialEqualityPolicy";
            default:
                return super.toString();
        }
    }

    /**
     * Java's generic erasure lets this throw any Throwable, checked or not, without declaring it.
     * It never returns normally; the RuntimeException return type only lets callers write throw
     * rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
