/*
 * Static helpers build an exception message by appending their arguments in order and then throw
 * it, so callers can fail in a single call; none of them returns normally. An instance also serves
 * several callback roles: naming and creating components, looking up decoders, logging a
 * topic-subscription result, and padding a view by its window insets. The kind field is set in the
 * constructor and is read only in createComponents, where it picks the component that is returned.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil$DecoderQueryException;

import com.google.android.gms.tasks.Task;
import com.google.firebase.abt.component.AbtRegistrar;

import java.io.EOFException;
import java.util.ConcurrentModificationException;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import live.bodygram.android.BodygramApplication;

public final class ErrorReporter implements ComponentRegistrar, Factory, Matcher2, TaskCompleteListener, Observer {
    /**
     * Shared instances. Kinds 0, 1 and 2 match no case in createComponents, so all three return
     * the default FourthComponent.
     */
    public static final ErrorReporter KIND_0 = new ErrorReporter(0);
    public static final ErrorReporter KIND_1 = new ErrorReporter(1);
    public static final ErrorReporter KIND_2 = new ErrorReporter(2);
    public final int kind;

    public ErrorReporter(int kind) {
        this.kind = kind;
    }

    public static void throwNoWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwIndexOutOfBounds(int capacity, int index, Object object) {
        // The int goes to the StringBuilder constructor as an initial capacity, not as text. The
        // message is the object followed by the index, e.g. object "bad index " with index 5 gives
        // "bad index 5".
        throw new IndexOutOfBoundsException(new StringBuilder(capacity).append(object).append(index).toString());
    }

    public static void throwIllegalArgumentChar(int ch, String message) {
        // The int is cast to char, so the character itself is appended rather than its number,
        // e.g. 65 appends 'A'.
        throw new IllegalArgumentException(new StringBuilder(message).append((char) ch).toString());
    }

    public static void throwIndexOutOfBoundsAt(int length, StringBuilder builder) {
        // Appends to the caller's builder, so that builder is changed as a side effect before the
        // throw.
        builder.append(length);
        String message = builder.toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwFragmentAlreadyAttached(androidx.fragment.app.Fragment fragment, String message) {
        throw new IllegalStateException(new StringBuilder(message).append((Object) fragment.toString()).append((Object) " is already attached to a FragmentManager.").toString());
    }

    public static void throwIllegalStateObject(Object object) {
        throw new IllegalStateException(object.toString());
    }

    public static void throwIllegalStateWithPrefix(Object object, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(object).toString());
    }

    public static void throwIllegalStateMessage(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStateFloats(String message, float one, Object two, float three) {
        // The message is the prefix, then the three values with no separators, then a closing ")",
        // so the prefix is expected to contain the opening part.
        throw new IllegalStateException(new StringBuilder(message).append(one).append(two).append(three).append((Object) ")").toString());
    }

    public static void throwIllegalArgumentValues(String message, Object one, Object two, Object three, Object four, Object five) {
        throw new IllegalArgumentException(new StringBuilder(message).append(one).append(two).append(three).append(four).append(five).toString());
    }

    public static void throwIllegalStateBuilder(StringBuilder builder, Object object) {
        builder.append(object);
        String message = builder.toString().toString();
        throw new IllegalStateException(message);
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwIllegalArgumentObject(Object object) {
        throw new IllegalArgumentException(object.toString());
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwEofException() {
        // EOFException is checked; it is caught and passed through rethrow so this method needs no
        // throws clause, yet callers still receive the EOFException itself.
        try {
            throw new EOFException();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static void throwAssertionError(Object detail) {
        throw new AssertionError(detail);
    }

    public static void throwIndexOutOfBoundsMessage(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwNullPointerMessage(String message) {
        throw new NullPointerException(message);
    }

    public List findDecoders(String mimeType, boolean secure, boolean tunneling) throws MediaCodecUtil$DecoderQueryException {
        // Pure delegation; a DecoderQueryException from the query reaches the caller unchanged.
        return DecoderQueries.query(mimeType, secure, tunneling);
    }

    @Override
    public Object apply(Object value) {
        // Any value that is not a Component fails this cast with ClassCastException; otherwise the
        // runtime class's simple name is returned.
        Component component = (Component) value;
        return component.getClass().getSimpleName();
    }

    @Override
    public Component[] createComponents() {
        // Only kinds 8, 9 and 11 have their own branch; every other kind, 10 included, gets the
        // default.
        switch (kind) {
            case 8:
                return new Component[]{new FirstComponent()};
            case 9:
                return new Component[]{new SecondComponent()};
            default:
                return new Component[]{new FourthComponent()};
            case 11:
                return new Component[]{new ThirdComponent(0)};
        }
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        return AbtRegistrar.a(componentContainer);
    }

    @Override
    public void onTaskComplete(Task task) {
        int i = BodygramApplication.stateFlags;
        Log.d("subscribe To Topic", !task.k() ? "Topic Created Fail." : "Topic Created Successful.");
    }

    @Override
    public WindowInsets2 onApplyWindowInsets(View v, WindowInsets2 insets) {
        Insets paddingInsets = insets.compat.getInsets(519);
        // The view's padding is replaced on all four sides with the selected insets, and the same
        // insets object is returned unchanged.
        v.setPadding(paddingInsets.left, paddingInsets.top, paddingInsets.right, paddingInsets.bottom);
        return insets;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown as is; the
        // declared return type only lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }

    public void noop() {
    }
}
