/*
 * One object serves many single-method callback interfaces, and the int kind set at construction
 * picks what each method does. The owner argument of the two-argument constructor is not kept.
 * Static helpers build and throw exceptions, and checked IOException leaves them unchecked through
 * sneakyThrow. The Task continuation reads a finished task under its lock and turns a messaging
 * registration Bundle into a token string or an IOException. The other methods format key/value
 * pairs, pick container extractors, detect form factor or installer, create Firebase components
 * and filter values.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.concurrent.CancellationException;

import org.apache.commons.lang3.Functions;

public final class MultiTypeHandler implements ValueMapper, ExtractorFactory, ContextValueExtractor, IntArgsPredicate, ComponentCreator, Functions.FailableConsumer, TaskCompleteListener, SuccessListener, BiFunction, Predicate, TaskContinuation{

    public  final  int kind;
    public MultiTypeHandler( int kind) {
        this.kind = kind;
    }

    /**
     * Only kind is stored; the owner argument is discarded.
     */
    public MultiTypeHandler(Object owner, int kind) {
        this.kind = kind;
    }

    /**
     * The message is N followed directly by msg with no separator, e.g. 3 and "x" give "3x".
     */
    public static void throwIllegalArgument(int N, Object msg) {
        throw new IllegalArgumentException("" + N + msg);
    }

    /**
     * The IOException is thrown inside the try only so it can leave through sneakyThrow without a
     * throws clause; the message is msg followed by N, e.g. "code " and 5 give "code 5".
     */
    public static void throwIoExceptionWithCode(int N, String msg) {
        try {
            throw new IOException(new StringBuilder(msg).append(N).toString());
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void throwIllegalStateWith(Object obj, String msg) {
        throw new IllegalStateException( new StringBuilder(msg).append(obj).toString());
    }

    public static void throwIoException(String msg) {
        try
        {
            throw new IOException(msg);
        }
        catch (Throwable th)
        {
            throw sneakyThrow(th);
        }
    }

    /**
     * The four objects are appended straight after msg with no separators between them.
     */
    public static void throwIllegalArgumentFormatted(String msg, Object obj1, Object obj2, Object obj3, Object obj4) {
        throw new IllegalArgumentException( new StringBuilder(msg).append(obj1).append(obj2).append(obj3).append(obj4).toString());
    }

    public static void throwRuntime(Throwable th) {
        throw new RuntimeException(th);
    }

    public static void throwIllegalStateFor(Object obj, String msg) {
        throw new IllegalStateException( new StringBuilder(msg).append(obj).toString().toString());
    }

    public static void throwInvalidKey(String msg) throws InvalidKeyException {
        throw new InvalidKeyException(msg);
    }

    public static void throwUnsupported(String arg) {
        throw new UnsupportedOperationException(arg);
    }
    @Override
    public void accept(Object obj) {
        // The argument must be a Throwable; commons-lang3 Functions.rethrow then throws it, and
        // any other type fails with ClassCastException first.
        Functions.rethrow((Throwable) obj);
    }

    @Override
    public Object apply(Object obj) {
        switch (kind)
        {
            case 8:
                // Kind 8 formats a KeyValuePair as "key: value", e.g. key "a" and value 1 give "a:
                // 1".
                return ((KeyValuePair) obj).key + ": " + ((KeyValuePair) obj).value;
            case 10:
            {
                return (ResultValue) obj;
            }
            default:
                // Any other kind calls ensureResolved before it reads scope.members, then maps
                // each member with a SelectorLambda of kind 20 and wraps the list in a ResultBox.
                GeneratorElement classElementGenerator = (GeneratorElement) obj;
                classElementGenerator.ensureResolved();


                return (ResultBox.of(ListOps.mapAll(classElementGenerator.scope.members,  new SelectorLambda(20))));

        }
    }


    @Override
    public ContainerExtractor[] createExtractors() {
        switch (kind)
        {
            // Kind 6 gets a DefaultContainerExtractor; every other kind gets an
            // AlternateContainerExtractor, each in a one-element array.
            case 6:
                return new ContainerExtractor[]{  new DefaultContainerExtractor() };
            default:
                return new ContainerExtractor[]{  new AlternateContainerExtractor() };
        }
    }
    @Override
    public String extract(Context  context)
    {
        int kinds = this.kind;
        switch (kinds)
        {
            // Kind 0 tests features in a fixed order and returns the first match, so a device
            // reporting both television and watch yields "tv"; embedded is queried only on API 26
            // and up, and no match gives "".
            case 0:
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television"))
                    return "tv";
                else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch"))
                    return "watch";
                else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive"))
                    return "auto";
                else if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded"))
                    return "embedded";
                return "";
            default:
                // Other kinds ask which package installed this app; when the platform reports none
                // the result is "", otherwise the name goes through FirebaseCommonRegistrar.a.
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";

        }
    }

    @Override
    public boolean accepts(int first, int second, int third, int fourth, int fifth) {
        // Rejects every combination of the five arguments.
        return false;
    }

    @Override
    public Object create(ComponentLookup container) {
        switch (kind)
        {
            // Kinds 3 and 4 delegate to the installations and messaging registrars; every other
            // kind falls through to the Firestore registrar.
            case 3:
                return  FirebaseInstallationsRegistrar.a(container);
            case 4:
                return  FirebaseMessagingRegistrar.a(container);
            default:
                return  FirestoreRegistrar.a(container);
        }

    }

    @Override
    public void onComplete(Task task) {
        switch (kind)
        {
            // ... kinds 16 and 17 stand in HomeActivity.setupBottomNavigation (FCM topic listeners)
            default:
                // Every kind logs the completed task at verbose level under the tag
                // "firebase_log".
                Log.v("firebase_log", task.toString());
                break;
        }

    }

    // onApplyWindowInsets (kind 28, a form's keyboard padding) stands in unnamed.InsetsListener.onApplyWindowInsets
    @Override
    public void onSuccess(Object obj) {
        // The success value must be a String installation ID, and it is only logged.
        String installationIid = (String) obj;
        InAppLogger.logInfo(
                "Starting InAppMessaging runtime with Installation ID " + installationIid);
    }

    @Override
    public boolean test(Object obj) {
        switch (kind)
        {
            case 25:
                // Kind 25 and the default behave the same, passing only false Booleans; a null
                // argument throws on unboxing.
                return ! ((Boolean) obj).booleanValue();
            case 26:
                NamedProvider oAuthName = (NamedProvider) obj;
                // Kind 26 passes a NamedProvider only when both its name and its provider's key
                // are non-empty.
                return ! TextUtils.isEmpty(oAuthName.name) && !TextUtils.isEmpty(oAuthName.provider.key);
            default:
                return !((Boolean) obj).booleanValue();
        }

    }

    @Override
    public Object then(Task obj) {

        Object result;
        TaskResultHolder task = (TaskResultHolder)obj;

        // Under task.lock, complete, canceled, failure and result are read as one consistent view;
        // an incomplete task fails the state check and a canceled one throws
        // CancellationException.
        synchronized (task.lock) {
            GlobalSnapshot.checkState("Task is not yet complete", task.complete);
            if (task.canceled)
                throw new CancellationException("Task is already canceled.");
            // An IOException failure is rethrown as it is, so callers still see an IOException;
            // any other failure is wrapped in RuntimeExecutionException.
            if (IOException.class.isInstance(task.failure)) {
                throw sneakyThrow(IOException.class.cast(task.failure));
            } else if (task.failure != null) {
                throw new RuntimeExecutionException(task.failure);
            } else {
                result = task.result;
            }
        }

        // Keys are tried in order, registration_id then unregistered, and the first non-null value
        // is returned.
        Bundle bundle = (Bundle) result;
        if (bundle != null) {
            String token = bundle.getString("registration_id");
            if (token != null) {
                return token;
            }
            String unregistered = bundle.getString("unregistered");
            if (unregistered != null) {
                return unregistered;
            }
            // With neither key present, the error string picks the exception: "RST" becomes
            // INSTANCE_ID_RESET, a missing error is logged with a stack trace and becomes
            // SERVICE_NOT_AVAILABLE, and any other text is the message itself. The return null
            // after each throw is never reached.
            String error = bundle.getString("error");
            if ("RST".equals(error)) {
                throwIoException("INSTANCE_ID_RESET");
                return null;
            } else if (error == null) {
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throwIoException("SERVICE_NOT_AVAILABLE");
                return null;
            } else {
                throwIoException(error);
                return  null;
            }
        } else {
            // A null Bundle is treated the same as a missing error and becomes
            // SERVICE_NOT_AVAILABLE.
            throwIoException("SERVICE_NOT_AVAILABLE");
            return null;
        }
    }

    @Override
    public Object apply(Object f, Object o) {
        // The two-argument apply pairs a name with a ProviderConfig in a new NamedProvider.
        String fName = (String)f;
        ProviderConfig oAuthProvider = (ProviderConfig)  o;
        NamedProvider oAuthName = new NamedProvider(fName, oAuthProvider);
        return oAuthName;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // It is declared to return RuntimeException so callers can write "throw sneakyThrow(th)".
        // The cast to T is erased, so the original checked exception propagates unchanged.
        throw (T) thrown;
    }
}
