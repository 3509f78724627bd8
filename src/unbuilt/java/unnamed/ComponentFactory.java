/*
 * One class serves many small interfaces, and the int kind picks a behavior only in create,
 * release, toString and provide. Part of it is a subtitle registry: supports, getSupportLevel and
 * createDecoder each switch on Format.mimeType, and createDecoder also reads format.initData to
 * set up the VobSub and DVB decoders. Another part is a resource pair: create builds a scheduled
 * executor (or an ArrayList for kind 18), and release shuts that executor down or, for kind 19,
 * closes an InputStream. The other methods are short adapters for streams, loaders, package
 * signatures, byte writes and GIF encoding.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public class ComponentFactory
implements Decoder,
Encoder,
ValueProvider,
Fetcher,
Loader,
ReceiverValue,
Scheduler,
Transformer,
Validator,
Converter,
Reader,
Writer,
AttributeKey,
Handler {
        /**
         * Set once in the constructor. Only a few values change behavior: 18 in create, 19 in
         * release, 1 in toString, and 3 or 4 in provide.
         */
        public final int kind;

        public ComponentFactory(int n) {
                this.kind = n;
        }

        /**
         * Each call builds a fresh BackoffConfig with its own Random, so separate configs never
         * share a generator. maxDelay is 120 times minDelay (120000000000 against 1000000000),
         * with a multiplier of 1.6 and a jitter of 0.2.
         */
        public static BackoffConfig createDefaults() {
                BackoffConfig backoffConfig = new BackoffConfig();
                backoffConfig.random = new Random();
                backoffConfig.maxDelay = 120000000000L;
                backoffConfig.multiplier = 1.6;
                backoffConfig.jitter = 0.2;
                backoffConfig.minDelay = 1000000000L;
                return backoffConfig;
        }

        /**
         * Declares InputStream as the resource type, matching openStream and the kind-19 branch of
         * release.
         */
        @Override
        public Class getResourceClass() {
                return InputStream.class;
        }

        @Override
        public Object create() {
                // Kind 18 falls through its empty case to the ArrayList return below. Every other
                // kind builds a scheduled executor with one core thread.
                switch (this.kind) {
                        default: {
                                // With a core size of 1, every task scheduled on this executor
                                // runs on the same single thread, one at a time.
                                ScheduledExecutorService service = Executors.newScheduledThreadPool(1, ThreadFactories.named(""));
                                try {
                                        // The policy is set by reflection on the runtime class.
                                        // When it is set, a cancelled delayed task leaves the work
                                        // queue at once instead of staying there until its delay
                                        // runs out.
                                        service.getClass().getMethod("setRemoveOnCancelPolicy", Boolean.TYPE).invoke(service, Boolean.TRUE);
                                }
                                catch (NoSuchMethodException noSuchMethodException) {
                                        // policy not available; the executor keeps its default
                                }
                                catch (RuntimeException runtimeException) {
                                        // Unchecked failures, such as a SecurityException from
                                        // getMethod, propagate unchanged.
                                        throw runtimeException;
                                }
                                catch (Exception exception) {
                                        // Checked failures, such as IllegalAccessException or an
                                        // InvocationTargetException wrapping an error from the
                                        // setter, go to MultiTypeHandler.throwRuntime. The null
                                        // return is reached only if that call returns.
                                        MultiTypeHandler.throwRuntime(exception);
                                        return null;
                                }
                                // The wrapper hides the concrete pool, so callers cannot cast back
                                // to it and reconfigure it. release can still shut it down through
                                // the wrapper.
                                return Executors.unconfigurableScheduledExecutorService(service);
                        }
                        case 18: 
                }
                return new ArrayList();
        }

        @Override
        public boolean supports(Format format) {
                String string = format.mimeType;
                // True only for the MIME types listed. A null mimeType equals none of them, so it
                // yields false instead of throwing.
                if (!Objects.equals(string, "") && !Objects.equals(string, "") && !Objects.equals(string, "application/x-mp4-vtt") && !Objects.equals(string, "application/x-subrip") && !Objects.equals(string, "application/x-quicktime-tx3g") && !Objects.equals(string, "application/pgs") && !Objects.equals(string, "application/vobsub") && !Objects.equals(string, "application/dvbsubs") && !Objects.equals(string, "application/ttml+xml")) {
                        return false;
                }
                return true;
        }

        @Override
        public boolean isReady() {
                return true;
        }

        @Override
        public void release(Object object) {
                try {
                        // Kind 19 falls through its empty case to close an InputStream. Any other
                        // kind treats object as the executor from create and shuts it down.
                        switch (this.kind) {
                                default: {
                                        ((ScheduledExecutorService)object).shutdown();
                                        return;
                                }
                                case 19: 
                        }
                        ((InputStream)object).close();
                }
                catch (Throwable thrown) {
                        // Any Throwable is rethrown as is, without a throws clause on release.
                        // This includes an IOException from close and a ClassCastException when
                        // the object does not match the kind.
                        throw sneakyThrow(thrown);
                }
        }

        @Override
        public long divide(long l, long l2) {
                // Example: a factor of 0.5f has bits 0x3F000000, giving 0x3F0000003F000000. The
                // mask on the low half stops a negative float, such as -1.0f with bits 0xBF800000,
                // from sign-extending into the high half.
                float f = Numbers.divide(l, l2);
                // the same factor packed into both 32-bit halves
                return (long)Float.floatToRawIntBits(f) << 32 | Float.floatToRawIntBits(f) & 0xffffffffL;
        }

        @Override
        public DataLoader createLoader(LoaderSpec loaderSpec) {
                // Forwards the five LoaderSpec fields in order, first through fifth. Changing that
                // order would silently swap constructor arguments.
                return new SimpleDataLoader(loaderSpec.first, loaderSpec.second, loaderSpec.third, loaderSpec.fourth, loaderSpec.fifth);
        }

        @Override
        public KotlinType getType() {
                // Always throws IllegalStateException, so no caller may ask this object for a
                // type.
                throw new IllegalStateException("This method should not be called");
        }

        @Override
        public Object openStream(File file) throws FileNotFoundException {
                // A missing or unreadable file surfaces as FileNotFoundException from the
                // FileInputStream constructor. The returned stream is the caller's to close, which
                // release does for kind 19.
                return new FileInputStream(file);
        }

        @Override
        public SubtitleParser createDecoder(Format format) {
                String string = format.mimeType;
                List list = format.initData;
                // A null type skips the switch, where switching on a null String would throw
                // NullPointerException, and goes on to the unsupported path below.
                if (string != null) {
                        switch (string) {
                                default: {
                                        break;
                                }
                                case "text/x-ssa": {
                                        return new SsaDecoder(list);
                                }
                                case "text/vtt": {
                                        return new PlayerHolder(27);
                                }
                                case "application/x-subrip": {
                                        return new SubripParser();
                                }
                                case "application/x-quicktime-tx3g": {
                                        return new Tx3gDecoder(list);
                                }
                                case "application/x-mp4-vtt": {
                                        return new Mp4VttParser(1);
                                }
                                case "application/ttml+xml": {
                                        return new TtmlParser();
                                }
                                case "application/pgs": {
                                        return new RecorderHolder(8);
                                }
                                case "application/vobsub": {
                                        // VobSub: the first initData entry is read as UTF-8 IDX
                                        // text, so initData must hold at least one byte array or
                                        // get(0) throws. The Registry gets fresh data and index
                                        // buffers plus the palette that is filled below.
                                        Registry registry = new Registry();
                                        registry.dataBuffer = new Sample();
                                        registry.indexBuffer = new Sample();
                                        PaletteInfo paletteInfo = new PaletteInfo();
                                        registry.palette = paletteInfo;
                                        String text = new String((byte[])list.get(0), StandardCharsets.UTF_8).trim();
                                        for (String line : text.split("", -1)) {
                                                // A line starting with the 9-character "palette: "
                                                // prefix is cut after that prefix and split on
                                                // commas. Each entry is read as hex, so "ff0000"
                                                // becomes 16711680. A later palette line replaces
                                                // the earlier array.
                                                if (line.startsWith("palette: ")) {
                                                        String[] values = line.substring(9).split(",", -1);
                                                        paletteInfo.colors = new int[values.length];
                                                        for (int n = 0; n < values.length; n++) {
                                                                int[] colors = paletteInfo.colors;
                                                                String value = values[n].trim();
                                                                int color = 0;
                                                                try {
                                                                        color = Integer.parseInt(value, 16);
                                                                }
                                                                catch (RuntimeException runtimeException) {
                                                                        // unparsable entries stay 0
                                                                }
                                                                colors[n] = color;
                                                        }
                                                } else if (line.startsWith("size: ")) {
                                                        // After the 6-character "size: " prefix, the rest
                                                        // must split into exactly two pieces or the line is
                                                        // skipped. hasSize turns true only when both numbers
                                                        // parse, but a width parsed before a failing height
                                                        // stays set.
                                                        String[] sizes = line.substring(6).trim().split("", -1);
                                                        if (sizes.length == 2) {
                                                                try {
                                                                        paletteInfo.width = Integer.parseInt(sizes[0]);
                                                                        paletteInfo.height = Integer.parseInt(sizes[1]);
                                                                        paletteInfo.hasSize = true;
                                                                }
                                                                catch (RuntimeException runtimeException) {
                                                                        MediaLog.warn("VobsubParser", "Parsing IDX failed", runtimeException);
                                                                }
                                                        }
                                                }
                                        }
                                        return registry;
                                }
                                case "application/dvbsubs": {
                                        DvbState dvbState = new DvbState();
                                        // DVB: the first two ints read from the first initData
                                        // entry go to PageComposition in the order read, so
                                        // initData must hold at least one byte array.
                                        Sample sample = new Sample((byte[])list.get(0));
                                        int n = sample.readInt();
                                        int n3 = sample.readInt();
                                        Paint paint = new Paint();
                                        dvbState.srcPaint = paint;
                                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                                        // SRC mode overwrites whatever the canvas holds, alpha
                                        // included, wherever this paint draws.
                                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                                        paint.setPathEffect(null);
                                        Paint paint2 = new Paint();
                                        dvbState.dstPaint = paint2;
                                        paint2.setStyle(Paint.Style.FILL);
                                        // DST_OVER draws only behind existing pixels, so this fill
                                        // shows only where the canvas is still transparent.
                                        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                                        paint2.setPathEffect(null);
                                        dvbState.canvas = new Canvas();
                                        dvbState.displayDefinition = new DisplayDefinition(719, 575, 0, 719, 0, 575);
                                        dvbState.colorTable = new ColorTable(0, new int[0], DvbState.defaultColors(), DvbState.defaultAlphas());
                                        dvbState.pageComposition = new PageComposition(n, n3);
                                        return dvbState;
                                }
                        }
                }
                // Unknown types and a null type end here. The null below is returned only if
                // ErrorReporter does not throw.
                ErrorReporter.throwIllegalArgumentMessage(WindowUtils.concat("Unsupported MIME type: ", string));
                return null;
        }

        @Override
        public int getSupportLevel(Format format) {
                String string = format.mimeType;
                if (string != null) {
                        // SSA, WebVTT, SubRip and TTML return 1; tx3g, MP4 WebVTT, PGS, VobSub and
                        // DVB return 2. These are the same nine types createDecoder builds, and
                        // any other type, or null, takes the same error path as createDecoder.
                        switch (string) {
                                default: {
                                        break;
                                }
                                case "text/x-ssa": {
                                        return 1;
                                }
                                case "text/vtt": {
                                        return 1;
                                }
                                case "application/x-subrip": {
                                        return 1;
                                }
                                case "application/x-quicktime-tx3g": {
                                        return 2;
                                }
                                case "application/ttml+xml": {
                                        return 1;
                                }
                                case "application/x-mp4-vtt": {
                                        return 2;
                                }
                                case "application/pgs": {
                                        return 2;
                                }
                                case "application/vobsub": {
                                        return 2;
                                }
                                case "application/dvbsubs": {
                                        return 2;
                                }
                        }
                }
                ErrorReporter.throwIllegalArgumentMessage(WindowUtils.concat("Unsupported MIME type: ", string));
                return 0;
        }

        @Override
        public int getPriority(EncodeOptions encodeOptions) {
                return 1;
        }

        @Override
        public ModelLoader createFetcher(Registry registry) {
                // Looks up the registry's loader from ByteBufferModel to InputStream and wraps it,
                // so this fetcher reuses that conversion.
                return new SingleModelLoader(registry.lookup(ByteBufferModel.class, InputStream.class));
        }

        public Signature[] getSignatures(PackageManager packageManager, String string) throws PackageManager.NameNotFoundException {
                // 64 is PackageManager.GET_SIGNATURES, which asks getPackageInfo to fill the
                // signatures array. An unknown package name throws NameNotFoundException to the
                // caller.
                return packageManager.getPackageInfo(string, 64).signatures;
        }

        @Override
        public int write(ContentBuffer contentBuffer, int n, Object object, int n2) {
                // Passes the two ints to putBytes in swapped order along with the byte array, then
                // returns their sum. For example, n of 10 and n2 of 4 give 14.
                contentBuffer.putBytes(n2, n, (byte[])object);
                return n + n2;
        }

        @Override
        public boolean encode(Object object, File file, EncodeOptions encodeOptions) {
                // object must be a ResourceHolder around a GifDrawable whose decoder state is a
                // GifDecoder. Any other type fails with a ClassCastException, which is not caught
                // here.
                GifDrawable gifDrawable = (GifDrawable)((ResourceHolder)object).get();
                try {
                    // asReadOnlyBuffer gives a view with its own position and limit, so writing
                    // the file does not move the position of the decoder's header buffer.
                    Io.writeBuffer(((GifDecoder)gifDrawable.state.decoderState).header.data.asReadOnlyBuffer(), file);
                    return true;
                } catch (IOException iOException) {
                    // Failure is reported by returning false. The warning is logged only when the
                    // GifEncoder tag is loggable at level 5, which is Log.WARN.
                    if (!Log.isLoggable("GifEncoder", 5)) return false;
                    Log.w("GifEncoder", "Failed to encode GIF drawable data", iOException);
                    return false;
                }
        }

        /**
         * Does nothing; executors from create are stopped through release instead.
         */
        @Override
        public void shutdown() {
        }

        @Override
        public String toString() {
                // Kind 1 falls through its empty case to the fixed name. Other kinds use Object's
                // class-name-and-hash form.
                switch (this.kind) {
                        default: {
                                return super.toString();
                        }
                        case 1: 
                }
                return "CompositionErrorContext";
        }

        @Override
        public Object provide() {
                // Kind 4 yields an empty TreeSet, kind 3 falls through to an empty TreeMap, and
                // any other kind yields an empty ArrayList. Each call returns a new collection.
                switch (this.kind) {
                        default: {
                                return new ArrayList();
                        }
                        case 4: {
                                return new TreeSet();
                        }
                        case 3: 
                }
                return new TreeMap();
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // T is inferred as RuntimeException at the call site and the cast is erased, so
                // the original throwable leaves unchanged. The declared RuntimeException return is
                // never produced; it only lets callers write throw sneakyThrow(...).
                throw (T)thrown;
        }

}
