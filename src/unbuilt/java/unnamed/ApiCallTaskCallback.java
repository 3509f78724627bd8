/*
 * Runs a remote call whose outcome goes to a Callback4 completion source, which only ever receives
 * FALSE as a result or an exception. doExecute runs executeRemove and sends every failure to that
 * source; remote failures are first converted to a Status and wrapped in an ApiException.
 * isApplicable and getFeatures look up the registration stored under the null key only to decide
 * whether to report through ErrorLogger2.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class ApiCallTaskCallback extends ApiCallBase {
    public final Callback4 completionSource;

    public ApiCallTaskCallback(Callback4 completionSource) {
        super(4);
        this.completionSource = completionSource;
    }

    @Override // unnamed.ApiCallBase
    public final boolean isApplicable(ApiCallRequest apiCallRequest) {
        // Returns false whether or not a registration exists under the null key; the lookup only
        // decides whether an error is reported.
        if (apiCallRequest.registrations.get(null) == null) {
            return false;
        }
        ErrorLogger2.report();
        return false;
    }

    @Override // unnamed.ApiCallBase
    public final Feature[] getFeatures(ApiCallRequest apiCallRequest) {
        if (apiCallRequest.registrations.get(null) == null) {
            return null;
        }
        ErrorLogger2.report();
        return null;
    }

    @Override // unnamed.ApiCallBase
    public final void setFailedResult(Status status) {
        ApiException apiException = new ApiException(status);
        this.completionSource.setException(apiException);
    }

    @Override // unnamed.ApiCallBase
    public final void setFailure(Exception exc) {
        this.completionSource.setException(exc);
    }

    @Override // unnamed.ApiCallBase
    public final void doExecute(ApiCallRequest apiCallRequest) throws DeadObjectException {
        try {
            // lets the RemoteException handlers below compile
            if (false) {
                throw (DeadObjectException) null;
            }
            executeRemove(apiCallRequest);
        } catch (DeadObjectException e) {
            // DeadObjectException is a subclass of RemoteException, so it must be caught first; it
            // fails the task and is then rethrown so the caller also sees the lost connection,
            // while other RemoteExceptions only fail the task.
            setFailedResult(ApiCallBase.toStatus(e));
            throw e;
        } catch (RemoteException e2) {
            setFailedResult(ApiCallBase.toStatus(e2));
        } catch (RuntimeException e3) {
            // Runtime failures reach the completion source as they are, not wrapped in an
            // ApiException.
            this.completionSource.setException(e3);
        }
    }

    @Override // unnamed.ApiCallBase
    public final void onComplete(ListenerHolder listenerHolder, boolean z) {
    }

    public final void executeRemove(ApiCallRequest apiCallRequest) {
        // remove returns the previous value, so null means nothing was registered and the task
        // completes with FALSE; if an entry was removed, only an error report is made and no
        // result is set here.
        if (apiCallRequest.registrations.remove(null) == null) {
            this.completionSource.setResult(Boolean.FALSE);
        } else {
            ErrorLogger2.report();
        }
    }
}
