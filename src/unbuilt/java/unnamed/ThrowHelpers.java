/*
 * One object implements many single-method interfaces, and kind decides what onTransitionEvent and
 * apply do. The remaining interface methods ignore kind. A set of static helpers builds messages
 * by concatenation and always throws.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.util.Base64;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.datatransport.TransportRegistrar;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class ThrowHelpers implements EventHandler, ValueTransformer, TextInputLayout.LengthCounter, Observer, ResultMapper, Executor3, ErrorListener, Consumer, Factory {

    public final int kind;

    public ThrowHelpers(int kind) {
        this.kind = kind;
    }

    @Override
    public void onTransitionEvent(TransitionListener listener, Transition transition, boolean isReverse) {
        // Kinds 21 to 24 map to start, end, cancel and pause. Any other kind resumes.
        switch (this.kind) {
            case 21:
                listener.onTransitionStart(transition, isReverse);
                break;
            case 22:
                listener.onTransitionEnd(transition, isReverse);
                break;
            case 23:
                listener.onTransitionCancel(transition);
                break;
            case 24:
                listener.onTransitionPause(transition);
                break;
            default:
                listener.onTransitionResume(transition);

        }
    }

    @Override
    public void accept(Object obj) {
        Result result = (Result) obj;
        // getClass() acts as a null check and throws a NullPointerException when the payload is
        // null.
        result.payload.getClass();
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 3:
                SQLiteDatabase database = (SQLiteDatabase) obj;
                // Selects each transport context that has at least one event. DISTINCT collapses
                // the join to one row per context.
                Cursor queryResult = database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM " + "transport_contexts AS t, " + "events AS e" + " WHERE e.context_id = t._id", new String[0]);
                ArrayList result;

                try {
                    result = new ArrayList<>();
                    while (queryResult.moveToNext()) {
                        ReportModule builderModule = ReportModuleFactory.create();
                        // Column indexes follow the SELECT order. Index 0, the id, is not read.
                        String backendName = queryResult.getString(1);
                        builderModule.setBackendName(backendName);

                        int priority = queryResult.getInt(2);
                        builderModule.priority = PriorityMapper.fromInt(priority);

                        String encodedExtras = queryResult.getString(3);
                        // A null extras column stays null. Otherwise the text is Base64-decoded.
                        byte[] extras = encodedExtras == null ? null :
                                Base64.decode(encodedExtras, Base64.DEFAULT);
                        builderModule.extras = extras;

                        result.add(builderModule.build());
                    }

                } finally {
                    // The cursor is closed even if building an entry throws.
                    queryResult.close();
                }
                return result;
            case 20:
                ValueHolder valueHolder = (ValueHolder) obj;
                return valueHolder.value;
            default:
                // Any kind other than 3 or 20 casts the input to byte[], and non-array input fails
                // with a ClassCastException.
                return (byte[]) obj;
        }
    }

    @Override
    public Component[] createEncoders() {
        // Returns a single encoder entry built from default parts and a zero time value.
        TimeValue timeValue = new TimeValue(0L);
        Codec codec = Codecs.DEFAULT;
        Transformer transformer = Transformer.IDENTITY;
        Mapper mapper = new Mapper(0, transformer);
        MediaDataSourceAdapter source = Sources.DEFAULT_SOURCE;
        return new Component[]{new EncoderEntry(1, 1, source, timeValue, mapper)};
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public int countLength(Editable editable) {
        return TextInputLayout.a(editable);
    }

    @Override
    public Object createTransport(TransportContext context) {
        return TransportRegistrar.a(context);
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwStringIndexOutOfBoundsIndex(int i) {
        throw new StringIndexOutOfBoundsException(i);
    }

    /**
     * Puts a closing quote after the value. For example, the message "got '" and the value 5 give
     * "got '5'".
     */
    public static void throwIllegalStateForValue(Object value, String message) {
        StringBuilder builder = new StringBuilder();
        builder.append(message);
        builder.append(value);
        builder.append('\'');
        IllegalStateException exception = new IllegalStateException(builder.toString().toString());
        throw exception;
    }

    public static void throwIllegalArgumentWithValue(Object value, String message, Object value3) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(value);
        sb.append(value3);
        String msg = sb.toString();
        IllegalArgumentException ex = new IllegalArgumentException(msg.toString());
        throw ex;
    }

    public static void throwStringIndexOutOfBoundsMessage(String msg) {
        throw new StringIndexOutOfBoundsException(msg);
    }

    /**
     * For example, the arguments ("Index ", 7, 3, " out of bounds (size: ") give "Index 7 out of
     * bounds (size: 3).".
     */
    public static void throwIndexOutOfBounds(String messagePrefix, int index, int size, Object postfix) {
        StringBuilder builder = new StringBuilder();
        builder.append(messagePrefix).append(index);
        builder.append(postfix);
        int totalMaxSize = size;
        builder.append(totalMaxSize);
        builder.append((Object) ").");
        String result = builder.toString();

        IndexOutOfBoundsException exception = new IndexOutOfBoundsException(result.toString());
        throw exception;
    }

    /**
     * The three values are appended in order and a closing parenthesis is added.
     */
    public static void throwNamedException(String value1, Object value2, Object value3, Object value4) {
        StringBuilder builder = new StringBuilder(value1);
        builder.append(value2);
        builder.append(value3);
        builder.append(value4);
        builder.append(')');
        ParseException ex = new ParseException(builder.toString());
        throw ex;
    }

    public static void throwRuntimeWithCause(String messagePrefix, Object messageObject, Throwable throwable) {
        StringBuilder builder = new StringBuilder(messagePrefix);
        builder.append(messageObject);
        String result = builder.toString();

        RuntimeException exception = new RuntimeException(result, throwable);
        throw exception;
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void throwNoSuchElement(String element) {
        throw new NoSuchElementException(element);
    }

    public static void throwIllegalStateWithValues(String message, Object messageObject1, Object messageObject2, Object messageObject3) {
        StringBuilder builder = new StringBuilder(message);
        builder.append(messageObject1);
        builder.append(messageObject2);
        builder.append(messageObject3);

        IllegalStateException ex = new IllegalStateException(builder.toString());
        throw ex;
    }
}
