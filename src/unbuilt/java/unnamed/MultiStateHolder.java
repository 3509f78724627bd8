/*
 * Carries one flag and two untyped slots, owner and state, whose contents depend on the
 * constructor used; switching_field records which one. Each method casts the slots to the types of
 * a single use, so it only works on a holder whose slots hold those types. The uses include
 * tracking Request2 objects, a callback queue, transport shutdown steps, selection helpers and a
 * type-constructor comparison. setFuture, addCallback and drainCallbacks synchronize on the object
 * in owner.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledFuture;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorEquivalenceForOverrides;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker;

public class MultiStateHolder implements KotlinTypeChecker.TypeConstructorEquality, Comparator2 {
    /**
     * Fixed by each constructor; toString branches on the values 6 and 8.
     */
    public final int switching_field;
    /**
     * Shared instance with mode 0, both slots null and flag true.
     */
    public static final MultiStateHolder EMPTY = new MultiStateHolder(0, (Object) null, (Object) null, true);
    public boolean flag;
    public Object owner;
    public Object state;

    /**
     * Only modes 6 and 11 get initial contents. Mode 6 gets a weakly keyed set in owner and a list
     * in state, and mode 11 gets a new lock object in owner. Other modes leave both slots null.
     */
    public MultiStateHolder(int i) {
        this.switching_field = i;
        switch (i) {
            case 6:
                this.owner = Collections.newSetFromMap(new WeakHashMap());
                this.state = new ArrayList();
                break;
            case 11:
                this.owner = new Object();
                break;
        }
    }

    /**
     * Equal constructors match at once. Otherwise both must declare type parameters, which are
     * compared through DescriptorEquivalenceForOverrides using flag and an OverrideMatcher over
     * the two descriptors in owner and state.
     */
    @Override
    public boolean equals(TypeConstructor typeConstructor, TypeConstructor typeConstructor2) {
        boolean z = this.flag;
        CallableDescriptor callableDescriptor = (CallableDescriptor) this.owner;
        CallableDescriptor callableDescriptor2 = (CallableDescriptor) this.state;
        typeConstructor.getClass();
        typeConstructor2.getClass();
        if (typeConstructor.equals(typeConstructor2)) {
            return true;
        }
        ClassifierDescriptor typeParameterDescriptor = typeConstructor.getDeclarationDescriptor();
        ClassifierDescriptor typeParameterDescriptor2 = typeConstructor2.getDeclarationDescriptor();
        // A null declaration descriptor, or any other kind of classifier, fails instanceof, so the
        // constructors do not match.
        if (!(typeParameterDescriptor instanceof TypeParameterDescriptor) || !(typeParameterDescriptor2 instanceof TypeParameterDescriptor)) {
            return false;
        }
        DescriptorEquivalenceForOverrides descriptorEquivalenceForOverrides = DescriptorEquivalenceForOverrides.INSTANCE;
        TypeParameterDescriptor typeParameterDescriptor3 = (TypeParameterDescriptor) typeParameterDescriptor;
        return descriptorEquivalenceForOverrides.areTypeParametersEquivalent(typeParameterDescriptor3, (TypeParameterDescriptor) typeParameterDescriptor2, z, new OverrideMatcher(1, callableDescriptor, callableDescriptor2));
    }

    /**
     * Scans entries in order for the first whose id IdMatcher accepts against j, and returns its
     * selected flag; no match or an empty list gives false.
     */
    public boolean isSelectedAt(long j) {
        Object next;
        List list = (List) ((SelectionSnapshot) this.state).entries;
        int size = list.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                next = null;
                break;
            }
            next = list.get(i);
            if (IdMatcher.matches(((SelectionEntry) next).id, j)) {
                break;
            }
            i++;
        }
        SelectionEntry entry = (SelectionEntry) next;
        if (entry != null) {
            return entry.selected;
        }
        return false;
    }

    /**
     * A null request counts as removed. Both removals always run, since the list removal is the
     * first operand of the check; if either collection held the request, it is cleared and true is
     * returned.
     */
    public boolean removeRequest(Request2 request2) {
        boolean z = true;
        if (request2 == null) {
            return true;
        }
        boolean removed = ((Set) this.owner).remove(request2);
        if (!((ArrayList) this.state).remove(request2) && !removed) {
            z = false;
        }
        if (z) {
            request2.clear();
        }
        return z;
    }

    public void transact(Binder binder, Callback4 callback4) {
        try {
            ParcelableIdList parcelableIdList = (ParcelableIdList) ((ValueBox) ((BodyShapeVectorHelper) this.state).args).value;
            RemoteProxy proxy = (ServiceProxy) ((ServiceClient) binder).getService();
            Parcel parcelObtain = Parcel.obtain();
            parcelObtain.writeInterfaceToken(proxy.descriptor);
            int marker = ParcelHelper.marker;
            // Null is written as marker 0; otherwise 1 comes before the list's own parcel form, so
            // the reader can tell the two cases apart.
            if (parcelableIdList == null) {
                parcelObtain.writeInt(0);
            } else {
                parcelObtain.writeInt(1);
                parcelableIdList.writeToParcel(parcelObtain, 0);
            }
            try {
                // Sent with transaction code 1, flags 1 and no reply parcel. The parcel is
                // recycled in finally even if transact throws, and complete runs only after
                // transact returns.
                proxy.remote.transact(1, parcelObtain, null, 1);
            } finally {
                parcelObtain.recycle();
            }
            callback4.complete(null);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public Crossing getCrossing() {
        SelectionInfo info = (SelectionInfo) this.state;
        int i = info.startOffset;
        int i2 = info.endOffset;
        // Start before end gives NOT_CROSSED, start after end gives CROSSED, and equal offsets
        // give COLLAPSED; for example, offsets 7 and 3 give CROSSED.
        return i < i2 ? Crossing.NOT_CROSSED : i > i2 ? Crossing.CROSSED : Crossing.COLLAPSED;
    }

    public void release() {
        // The Selection in owner is applied to the manager in state only while flag is set;
        // updateCursor clears flag once the range moves.
        if (this.flag) {
            SelectionManager.applySelection((SelectionManager) this.state, (Selection) this.owner);
        }
    }

    public void dispatchPending() {
        // Each incomplete request not in status 6 is cleared. It is then begun again at once when
        // flag is false, or parked in the pending list while flag is true. Completed requests are
        // left alone.
        for (Request2 request2 : (ArrayList<Request2>) SnapshotUtils.snapshotOf((Set) this.owner)) {
            if (!request2.isComplete()) {
                int skipped;
                synchronized (request2.lock) {
                    // status 6 keeps the request out of the restart
                    skipped = request2.status == 6 ? 1 : 0;
                }
                if (skipped == 0) {
                    request2.clear();
                    if (!this.flag) {
                        request2.begin();
                        continue;
                    }
                    ((ArrayList) this.state).add(request2);
                }
            }
        }
    }

    public void setFuture(ScheduledFuture scheduledFuture) {
        // Under the owner lock, a future that arrives after flag is set is dropped rather than
        // stored.
        synchronized (this.owner) {
            if (!this.flag) {
                this.state = scheduledFuture;
            }
        }
    }

    public void scheduleRefresh(boolean z) {
        Transport transport = (Transport) this.state;
        Stream stream = (Stream) this.owner;
        // The work runs on the transport's sync executor, not on the calling thread.
        transport.syncExecutor.execute(new DeferredRunnable(transport, stream, z));
    }

    public void shutdownWith(Status status) {
        Transport transport = (Transport) this.state;
        BackPressedHelper backPressedHelper = transport.logger;
        Object[] objArr = new Object[2];
        Stream stream = (Stream) this.owner;
        objArr[0] = stream.getLogId();
        objArr[1] = Transport.describeStatus(status);
        backPressedHelper.log(2, "{0} SHUTDOWN with {1}", objArr);
        // flag is set before the shutdown task is queued; terminate requires it, so shutdownWith
        // must be called first.
        this.flag = true;
        transport.syncExecutor.execute(new SwitchedRunnable(25, this, status));
    }

    public void terminate() {
        Preconditions.checkState("transportShutdown() must be called before transportTerminated().", this.flag);
        Transport transport = (Transport) this.state;
        BackPressedHelper backPressedHelper = transport.logger;
        Object[] objArr = new Object[1];
        Stream stream = (Stream) this.owner;
        objArr[0] = stream.getLogId();
        backPressedHelper.log(2, "{0} Terminated", objArr);
        // The channel is removed under the stream's log id. Then a refresh with false and a
        // TransportRunnable are queued, in that order, on the same executor.
        Channel channel = (Channel) transport.registry.entries.remove(Long.valueOf(stream.getLogId().id));
        Executor2 executor2 = transport.syncExecutor;
        executor2.execute(new DeferredRunnable(transport, stream, false));
        executor2.execute(new TransportRunnable(this, 1));
    }

    public long updateCursor(Cursor2 cursor2, long j, boolean z, ThrowHelpers throwHelpers) {
        SelectionManager selectionManager = (SelectionManager) this.state;
        long range = SelectionManager.computeSelection(selectionManager, cursor2, j, z, false, throwHelpers, false, null);
        // Any range other than the held Selection clears flag, which stops release from reapplying
        // it. A collapsed range sets Cursor mode and any other range sets Selection mode.
        if (!Selection.sameRange(range, (Selection) this.owner)) {
            this.flag = false;
        }
        selectionManager.setMode(Selection.isCollapsed(range) ? Mode.Cursor : Mode.Selection);
        return range;
    }

    public String getString() {
        return (String) this.owner;
    }

    public void addCallback(Callback2 callback) {
        synchronized (this.owner) {
            // The queue is created on the first add; every access to it happens under the owner
            // lock.
            if ((ArrayDeque) this.state == null) {
                this.state = new ArrayDeque<>();
            }
            ((ArrayDeque) this.state).add(callback);
        }
    }

    public void drainCallbacks(Task task) {
        synchronized (this.owner) {
            // flag marks a drain in progress, so a second caller, or a call made before any
            // callback was added, returns at once.
            if ((ArrayDeque) this.state == null || this.flag) {
                return;
            }
            this.flag = true;
        }
        while (true) {
            Callback2 callback;
            synchronized (this.owner) {
                // Each callback is polled under the lock but run outside it, so onComplete can add
                // callbacks that this loop then runs. flag is cleared in the same locked step that
                // finds the queue empty.
                callback = (Callback2) ((ArrayDeque) this.state).poll();
                if (callback == null) {
                    this.flag = false;
                    return;
                }
            }
            callback.onComplete(task);
        }
    }

    @Override
    public String toString() {
        switch (this.switching_field) {
            case 6:
                // Mode 6 reports the tracked request count, with flag shown as isPaused; mode 8
                // reports flag, the crossing and the SelectionInfo.
                return super.toString() + "{numRequests=" + ((Set) this.owner).size() + ", isPaused=" + this.flag + "}";
            case 8:
                return "SingleSelectionLayout(isStartHandle=" + this.flag + ", crossed=" + getCrossing() + ", info=\n\t" + ((SelectionInfo) this.state) + ")";
            default:
                return super.toString();
        }
    }

    public MultiStateHolder(int i, Object obj, Object obj2, boolean z) {
        this.switching_field = i;
        this.flag = z;
        this.owner = obj;
        this.state = obj2;
    }

    public MultiStateHolder(BodyShapeVectorHelper bodyShapeVectorHelper, ApiFeature[] features, boolean z) {
        this.switching_field = 10;
        this.state = bodyShapeVectorHelper;
        this.owner = features;
        // flag stays false when there are no features, whatever z is.
        this.flag = features != null && z;
    }

    public MultiStateHolder(EventSource source, SelectionSnapshot snapshot) {
        this.switching_field = 4;
        this.owner = source;
        this.state = snapshot;
    }

    public MultiStateHolder(String str, String str2, boolean z) {
        this.switching_field = 1;
        this.owner = str;
        this.state = str2;
        this.flag = z;
    }

    public MultiStateHolder(SelectionManager selectionManager) {
        this.switching_field = 9;
        this.state = selectionManager;
        this.flag = true;
    }

    public MultiStateHolder(Transport transport, Stream stream) {
        this.switching_field = 5;
        this.state = transport;
        this.flag = false;
        this.owner = stream;
    }

    public MultiStateHolder(Object obj) {
        this.switching_field = 7;
        this.owner = obj;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
