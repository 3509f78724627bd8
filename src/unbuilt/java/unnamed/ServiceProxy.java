/*
 * A client-side binder proxy with two remote calls that share one argument layout: a
 * binder-wrapped object, a string, an int and a second binder-wrapped object, written in that
 * order. The calls differ only in transaction code, 2 and 3. Each reads a strong binder from the
 * reply, wraps it as a RemoteHandle and recycles the reply before returning.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy extends RemoteServiceBase {
    public final RemoteHandle queryPrimary(WrappedObject wrappedObject, String str, int i, WrappedObject wrappedObject2) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeBinder(data, wrappedObject);
        data.writeString(str);
        data.writeInt(i);
        ParcelWriter.writeBinder(data, wrappedObject2);
        // The remote side must read the arguments for code 2 in the order they were written here,
        // or values are misread.
        Parcel reply = transact(data, 2);
        RemoteHandle result = WrappedObject.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteHandle querySecondary(WrappedObject wrappedObject, String str, int i, WrappedObject wrappedObject2) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeBinder(data, wrappedObject);
        data.writeString(str);
        data.writeInt(i);
        ParcelWriter.writeBinder(data, wrappedObject2);
        // Code 3 sends the same layout as queryPrimary, so changing one layout without the other
        // breaks only that call.
        Parcel reply = transact(data, 3);
        RemoteHandle result = WrappedObject.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public ServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
