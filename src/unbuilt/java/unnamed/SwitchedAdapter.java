/*
 * Adapter that implements many single-method interfaces at once and holds nothing beyond
 * switching_field. switching_field picks the branch taken in apply(Object) and
 * onApplyWindowInsets, while the other interface methods act the same for every instance. The
 * static helpers each build a message from a prefix and appended values, then throw an exception
 * of one fixed type. The IOException helpers pass theirs through rethrowUnchecked so the checked
 * exception escapes undeclared.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.squareup.moshi.JsonDataException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

import live.bodygram.android.view.direct.messaging.MessagingFragment;
import live.bodygram.android.view.signin.mobile.MobileFragment;

public final class SwitchedAdapter implements ModelFilter, ValueTransformer, ShapeAppearanceModel.CornerSizeUnaryOperator, CodecSelector, Observer, Executor3, Matcher2, Visitor, Factory {
    /**
     * Chooses the branch: 15 to 18 apply in apply(Object) and 19 in onApplyWindowInsets; any other
     * value takes the default branches.
     */
    public final int switching_field;

    public SwitchedAdapter(int i) {
        this.switching_field = i;
    }

    public static void throwIllegalArgumentConcat(Object obj, Object obj2) {
        // The message is the two values' string forms joined, with a null shown as the text null.
        throw new IllegalArgumentException("" + obj + obj2);
    }

    public static void throwClassCast(Object obj, String prefix) {
        throw new ClassCastException(new StringBuilder(prefix).append(obj).toString());
    }

    public static void throwIllegalState(Object obj, String prefix, Object suffix) {
        String message = new StringBuilder(prefix).append(obj).append(suffix).toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStateJoined(String prefix, Object obj, Object obj2, Object obj3, Object obj4) {
        String message = new StringBuilder(prefix).append(obj).append(obj2).append(obj3).append(obj4).toString();
        throw new IllegalStateException(message.toString());
    }

    /**
     * args fill the placeholders of format through String.format; a malformed format throws
     * IllegalFormatException instead.
     */
    public static void throwIllegalArgumentFormatted(String format, Object[] args) {
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    /**
     * Appends to the caller's builder, so any text already in it leads the message; for example, a
     * builder holding "Expected " with 3 and "." gives "Expected 3.".
     */
    public static void throwJsonData(StringBuilder builder, Object obj, Object obj2) {
        builder.append(obj);
        builder.append(obj2);
        String message = builder.toString();
        throw new JsonDataException(message);
    }

    public static void throwIllegalArgumentBuilt(StringBuilder builder, Object obj, Object obj2, Object obj3) {
        builder.append(obj);
        builder.append(obj2);
        builder.append(obj3);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwFailure(Object obj, String prefix) {
        String message = new StringBuilder(prefix).append(obj).toString();
        throw new FailureException(message);
    }

    public static void throwJsonDataAtPath(Object obj, String prefix, Object path) {
        // The message reads prefix, value, " at path ", then path.
        String message = new StringBuilder(prefix).append(obj).append((Object) " at path ").append(path).toString();
        throw new JsonDataException(message);
    }

    public static void throwFailureMessage(Object obj, String prefix) {
        throw new FailureException(new StringBuilder(prefix).append(obj).toString());
    }

    public static void throwIOExceptionTo(Object obj, String prefix, Object target) {
        // Thrown through rethrowUnchecked, so the method needs no throws clause yet callers still
        // receive the IOException itself.
        try {
            throw new IOException(new StringBuilder(prefix).append(obj).append((Object) " to ").append(target).toString());
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void throwIllegalArgument(Object obj, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(obj).toString());
    }

    /**
     * Throws AssertionError, which is an Error, so catch blocks for Exception do not catch it.
     */
    public static void throwAssertion(Object obj, String prefix, Object suffix) {
        String message = new StringBuilder(prefix).append(obj).append(suffix).toString();
        throw new AssertionError(message);
    }

    public static void throwIOException(Object obj, String prefix) {
        try {
            String message = new StringBuilder(prefix).append(obj).toString();
            throw new IOException(message);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void throwIllegalArgumentPair(Object obj, String prefix, Object suffix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(obj).append(suffix).toString());
    }

    public static void throwIllegalArgumentValue(Object obj, String prefix) {
        String message = new StringBuilder(prefix).append(obj).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentSuffixed(Object obj, String prefix, Object suffix) {
        String message = new StringBuilder(prefix).append(obj).append(suffix).toString();
        throw new IllegalArgumentException(message);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void accept(Object obj) {
        ((ExecutorService) obj).shutdown();
    }

    @Override
    public Object apply(Object obj) {
        switch (this.switching_field) {
            // Modes 15 and 16 return the first and second field of an ImageHolder.
            case 15:
                return ((ImageHolder) obj).first;
            case 16:
                return ((ImageHolder) obj).second;
            case 17:
                // Mode 17 maps each state entry through ThrowHelpers(20) and collects the results
                // into a list.
                return ListHelpers.toList(SequenceHelpers.mapEach(((Holder) obj).getState().entries, new ThrowHelpers(20)));
            case 18: {
                Request3 request3 = (Request3) obj;
                request3.getClass();
                Serializer serializer = SerializerFactory.serializer;
                serializer.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // Mode 18 serializes the request into a byte array. An IOException is
                    // swallowed, and whatever bytes were written so far are returned, possibly
                    // none.
                    serializer.write(request3, byteArrayOutputStream);
                } catch (IOException ignored) {
                }
                return byteArrayOutputStream.toByteArray();
            }
            default:
                // Any other mode casts the argument to View2 and returns it unchanged.
                return (View2) obj;
        }
    }

    @Override
    public Descriptor[] createDescriptors() {
        // Returns a new one-element array on each call.
        return new Descriptor[]{new PresetDescriptor(Presets.standard, 16)};
    }

    @Override
    public int rankCodec(Object obj) {
        String str = ((CodecInfo) obj).name;
        // Names starting with either of the two prefixes rank 1. Below SDK 26, the one exact name
        // listed ranks -1. All others rank 0.
        if (!str.startsWith("OMX.google") && !str.startsWith("c2.android")) {
            if (Build.VERSION.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
                return -1;
            }
            return 0;
        }
        return 1;
    }

    @Override
    public boolean matchesCodecSignature(int i, int i2, int i3, int i4, int i5) {
        // True when the second to fourth values equal one of two fixed triples and the fifth
        // equals that triple's fixed value; when i is 2, the fifth is not checked.
        return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2));
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        int i = 0;
        switch (this.switching_field) {
            // While type 8 is visible, bottom padding becomes the bottom inset of type 8 minus
            // that of type 2, else 0; for example, 900 and 120 give 780. Left, top and right
            // padding are kept, and the insets are returned as given.
            case 19: {
                int marker = MessagingFragment.staticMarker;
                view.getClass();
                InsetsImpl impl = insets.impl;
                InsetsValues imeInsets = impl.getInsets(8);
                imeInsets.getClass();
                InsetsValues navigationInsets = impl.getInsets(2);
                navigationInsets.getClass();
                boolean imeVisible = impl.isVisible(8);
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                        imeVisible ? imeInsets.bottom - navigationInsets.bottom : i);
                return insets;
            }
            // Same padding rule as mode 19; the two branches differ only in which fragment's
            // static marker they read.
            default: {
                int marker = MobileFragment.staticMarker;
                view.getClass();
                InsetsImpl impl = insets.impl;
                InsetsValues imeInsets = impl.getInsets(8);
                imeInsets.getClass();
                InsetsValues navigationInsets = impl.getInsets(2);
                navigationInsets.getClass();
                boolean imeVisible = impl.isVisible(8);
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                        imeVisible ? imeInsets.bottom - navigationInsets.bottom : i);
                return insets;
            }
        }
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        // Passes the corner size to MaskableFrameLayout.a and returns its result.
        return MaskableFrameLayout.a(cornerSize);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
