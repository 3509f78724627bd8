/*
 * Holds one untyped value plus an int tag, and implements many unrelated callback and builder
 * interfaces. Each method casts value to the one type it needs, so an instance works only for the
 * methods that match what its constructor stored; any other call fails. The int constructor builds
 * protobuf message-info factories, an AtomicReference or a HashSet, or leaves value null for tag
 * 1. The other constructors wrap coded outputs, content info, arc segments, audio attributes or
 * view-model store access. getInstance publishes one shared holder whose ConcurrentHashMap lets
 * bindServiceTracked record connections that unbindServiceTracked later looks up.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.MenuItem;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.measurement.zzjj;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class TaggedHolder implements MenuPresenterCallback, FlowableOnSubscribe, DrawableListener, ProgressListener, ConnectionReportCallbacks, MenuHoverCallback, ValueProvider, ContentBuilder, ContentInfoAccess {
    /**
     * Set once by getInstance under lock; volatile so a thread that skips the lock still sees a
     * holder whose map is already in place.
     */
    public static volatile TaggedHolder instance;
    public static volatile TaggedHolder sharedInstance;
    public Object value;
    public final int type;
    public static final Object lock = new Object();
    /**
     * Fallback used by the tag 2 case of the int constructor when the descriptor factory cannot be
     * loaded by reflection; gmsEmptyInfoFactory plays the same role for tag 5.
     */
    public static final BasicInfoFactory emptyInfoFactory = new BasicInfoFactory(1);
    public static final DefaultEntry defaultEntry = new DefaultEntry(0);
    public static final GmsBasicInfoFactory gmsEmptyInfoFactory = new GmsBasicInfoFactory(1);

    /**
     * Tag 1 returns with value still null, which getInstance fills afterwards; tags 2 and 5 build
     * composite factories, 15 an empty AtomicReference, and every other tag an empty HashSet.
     */
    public TaggedHolder(int i) {
        this.type = i;
        switch (i) {
            case 1:
                return;
            case 2: {
                InfoFactory descriptorFactory;
                try {
                    // Looks up DescriptorMessageInfoFactory.getInstance by reflection; if the
                    // class or method is absent, the call fails or the cast fails, the exception
                    // leads to the empty fallback instead of failing construction.
                    descriptorFactory = (InfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception unused) {
                    descriptorFactory = emptyInfoFactory;
                }
                InfoFactory[] factories = {BasicInfoFactory.generated, descriptorFactory};
                CompositeInfoFactory compositeFactory = new CompositeInfoFactory();
                compositeFactory.factories = factories;
                Charset charset = ProtoInternal.charset;
                this.value = compositeFactory;
                return;
            }
            case 5: {
                GmsInfoFactory descriptorFactory;
                try {
                    descriptorFactory = (GmsInfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception unused) {
                    descriptorFactory = gmsEmptyInfoFactory;
                }
                GmsInfoFactory[] factories = {GmsBasicInfoFactory.generated, descriptorFactory};
                GmsCompositeInfoFactory compositeFactory = new GmsCompositeInfoFactory(factories);
                Charset charset = GmsProtoInternal.charset;
                this.value = compositeFactory;
                return;
            }
            case 15:
                this.value = new AtomicReference<>(null);
                return;
            default:
                this.value = new HashSet<>();
                return;
        }
    }

    /**
     * Double-checked locking: the outer check avoids the lock once the holder is set, and the
     * inner one stops two racing threads from each creating a holder. The map is attached before
     * the volatile write.
     */
    public static TaggedHolder getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    TaggedHolder taggedHolder = new TaggedHolder(1);
                    taggedHolder.value = new ConcurrentHashMap<>();
                    instance = taggedHolder;
                }
            }
        }
        TaggedHolder taggedHolder2 = instance;
        ComposeUtils.checkNotNull(taggedHolder2);
        return taggedHolder2;
    }

    public void flush() {
        ((FlushTarget) this.value).getClass();
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.type) {
            case 29:
                return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Registration is idempotent per listener: under the list's lock, a listener already paired in
     * client.listeners is logged and ignored; otherwise a new proxy is paired with it. The service
     * call happens after the lock is released.
     */
    public void registerListener(MeasurementEventListener listener) {
        MeasurementClient client = (MeasurementClient) this.value;
        ListenerProxy proxy;
        synchronized (client.listeners) {
            for (int i = 0; i < client.listeners.size(); i++) {
                if (listener.equals(((Pair) client.listeners.get(i)).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            proxy = new ListenerProxy(listener);
            client.listeners.add(new Pair(listener, proxy));
        }
        // With a connected service the proxy is registered directly and the method returns. A null
        // service, or any listed exception, hands the work to client.execute as a ClientTask with
        // code 2.
        if (client.service != null) {
            try {
                client.service.registerOnMeasurementEventListener(proxy);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException unused) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        client.execute(new ClientTask(client, proxy, 2));
    }

    /**
     * The size long packs width as float bits in the high 32 bits and height in the low 32. Width
     * shrinks by f + f3 and height by f2 + f4, then the origin moves by (f, f2). Example: 100x50
     * with f=10, f2=5, f3=20, f4=5 gives 70x40, translated by (10, 5).
     */
    public void setBounds(float f, float f2, float f3, float f4) {
        ReportModule reportModule = (ReportModule) this.value;
        Transform transform = reportModule.getTransform();
        long size = reportModule.getSize();
        float width = Float.intBitsToFloat((int) (size >> 32));
        long size2 = reportModule.getSize();
        // Masking each float's bits with 4294967295L stops sign extension of a negative int from
        // overwriting the other half of the packed long.
        long j = ((Float.floatToRawIntBits(width - (f3 + f)) & 4294967295L) << 32) | (Float.floatToRawIntBits(Float.intBitsToFloat((int) (size2 & 4294967295L)) - (f4 + f2)) & 4294967295L);
        // Written as !(x >= 0) so that a NaN dimension is reported as well as a negative one.
        if (!(Float.intBitsToFloat((int) (j >> 32)) >= 0.0f) || !(Float.intBitsToFloat((int) (j & 4294967295L)) >= 0.0f)) {
            ArgumentChecks.fail("Width and height must be greater than or equal to zero");
        }
        reportModule.setSize(j);
        transform.translate(f, f2);
    }

    public void translate(float f, float f2) {
        ((ReportModule) this.value).getTransform().translate(f, f2);
    }

    /**
     * Rotates by f about the pivot packed in j (x high, y low). Moving to the pivot, rotating and
     * moving back keeps the pivot fixed; without the surrounding translations the rotation would
     * be about the origin.
     */
    public void applyScaleAt(long j, float f) {
        Transform transform = ((ReportModule) this.value).getTransform();
        transform.translate(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)));
        transform.rotate(f);
        transform.translate(-Float.intBitsToFloat((int) (j >> 32)), -Float.intBitsToFloat((int) (j & 4294967295L)));
    }

    /**
     * Same pivot pattern as applyScaleAt, but scales by f horizontally and f2 vertically, so the
     * point in j stays where it is.
     */
    public void applyScaleAround(float f, float f2, long j) {
        Transform transform = ((ReportModule) this.value).getTransform();
        transform.translate(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)));
        transform.scale(f, f2);
        transform.translate(-Float.intBitsToFloat((int) (j >> 32)), -Float.intBitsToFloat((int) (j & 4294967295L)));
    }

    /**
     * Writes a varint tag (field number shifted left 3, wire type 0), then the zigzag form (n >>
     * 31) ^ 2n, which maps small magnitudes to small unsigned values: 0→0, -1→1, 1→2, -2→3.
     */
    public void writeSInt32(int i, int i2) throws zzjj {
        GmsCodedOutput output = (GmsCodedOutput) this.value;
        output.writeUInt32NoTag((i << 3) | 0);
        output.writeUInt32NoTag((i2 >> 31) ^ (i2 + i2));
    }

    public void writeSInt64(int i, long j) throws zzjj {
        ((GmsCodedOutput) this.value).writeUInt64(i, (j >> 63) ^ (j + j));
    }

    public void writeBytes(int i, GmsByteData data) throws zzjj {
        ((GmsCodedOutput) this.value).writeBytes(i, data);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        ImageHolder holder = (ImageHolder) this.value;
        holder.setState(new ImageState(drawable == null ? null : holder.wrap(drawable)));
    }

    /**
     * A tracked connection found in the map is unbound through its mapped value, which
     * bindServiceTracked stored as the same object. The entry is removed in finally even if unbind
     * throws something unlisted. Untracked or unknown connections are unbound directly, and the
     * listed exceptions are swallowed in both paths.
     */
    public void unbindServiceTracked(Context context, ServiceConnection serviceConnection) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.value;
        if (!(serviceConnection instanceof UntrackedConnection) && concurrentHashMap.containsKey(serviceConnection)) {
            try {
                ServiceConnection trackedConnection = (ServiceConnection) concurrentHashMap.get(serviceConnection);
                try {
                    context.unbindService(trackedConnection);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
                }
            } finally {
                concurrentHashMap.remove(serviceConnection);
            }
            return;
        }
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused2) {
        }
    }

    @Override
    public void clearPending(MenuModel menu, MenuItem menuItem) {
        ((CascadingPopup) this.value).handler.removeCallbacksAndMessages(menu);
    }

    public boolean bindServiceDefault(Context context, Intent intent, ServiceConnection serviceConnection, int i) {
        return bindServiceTracked(context, context.getClass().getName(), intent, serviceConnection, i, null);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoApi.setExtras((ContentInfo.Builder) this.value, bundle);
    }

    /**
     * Calls the stored no-arg constructor, where a null argument array counts as no arguments.
     * InstantiationException is wrapped, a constructor's own exception is unwrapped via
     * getTargetException, and IllegalAccessException goes to ErrorReporter.
     */
    @Override // unnamed.ValueProvider
    public Object provide() {
        Constructor constructor = (Constructor) this.value;
        try {
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e2) {
            ErrorLogger2.throwWithCause("Failed to invoke " + constructor + " with no args", e2.getTargetException());
            return null;
        } catch (IllegalAccessException e3) {
            ErrorReporter.throwAssertionError(e3);
            return null;
        }
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override // unnamed.ContentInfoAccess
    public ClipData getClip2() {
        return ((ContentInfo) this.value).getClip();
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) this.value).getFlags();
    }

    /**
     * If the intent names a component, the target package's ApplicationInfo is read, and flag bit
     * 2097152 (FLAG_STOPPED) refuses the bind with false; a package that cannot be found counts as
     * not stopped. Tracked connections are recorded in the map before bindService is called.
     */
    public boolean bindServiceTracked(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.value;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            boolean stopped;
            try {
                stopped = (PackageContext.from(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0;
            } catch (PackageManager.NameNotFoundException unused) {
                stopped = false;
            }
            if (stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        boolean bindService;
        if (!(serviceConnection instanceof UntrackedConnection)) {
            ServiceConnection serviceConnection2 = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
            if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
            }
            try {
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bindService = context.bindService(intent, i, executor, serviceConnection);
                } else {
                    bindService = context.bindService(intent, serviceConnection, i);
                }
            } catch (Throwable e) {
                // remove(key, value) drops the entry only while it still maps to this connection,
                // so a failed or throwing bind leaves no tracking entry behind.
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                throw e;
            }
            if (!bindService) {
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                return false;
            }
        } else {
            bindService = (Build.VERSION.SDK_INT >= 29 && executor != null) ? context.bindService(intent, i, executor, serviceConnection) : context.bindService(intent, serviceConnection, i);
        }
        return bindService;
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoApi.setLinkUri((ContentInfo.Builder) this.value, uri);
    }

    @Override
    public void setFlags2(int i) {
        ContentInfoApi.setFlags((ContentInfo.Builder) this.value, i);
    }

    public void writeBytesField(int i, ByteData data) throws IOException {
        ((CodedOutput) this.value).writeBytes(i, data);
    }

    /**
     * Groups are framed by a start tag (wire type 3) and an end tag (wire type 4) with the same
     * field number. The schema writes the body through output.writer, which the CodedOutput
     * constructor points back at this holder.
     */
    public void writeGroupField(int i, Object obj, ProtoSchema schema) throws IOException {
        CodedOutput output = (CodedOutput) this.value;
        com.google.protobuf.a message = (com.google.protobuf.a) obj;
        output.writeTag(i, 3);
        schema.writeTo(message, output.writer);
        output.writeTag(i, 4);
    }

    /**
     * removeCallbacksAndMessages(null) first drops every pending callback, whatever its token. The
     * entry after menu in showingMenus, or null when menu is last, is posted 200 ms later with
     * menu as token so clearPending(menu) can cancel it. Example: for showing [A, B], menu A
     * passes B and menu B passes null.
     */
    @Override
    public void postSelection(MenuModel menu, MenuItemModel item) {
        CascadingPopup popup = (CascadingPopup) this.value;
        Handler handler = popup.handler;
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.showingMenus;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu == ((PopupEntry) arrayList.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return;
        }
        int i2 = i + 1;
        PopupEntry nextEntry = i2 < arrayList.size() ? (PopupEntry) arrayList.get(i2) : null;
        handler.postAtTime(new DelayedRunnable(this, nextEntry, item, menu, 1), menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public void onDismissed(int i) {
    }

    @Override
    public void onProgress(int i, float f) {
    }

    @Override
    public void onSelected(int i) {
    }

    /**
     * A submenu close first closes its whole root menu with false; then the event is forwarded to
     * the presenter's callback when one is set.
     */
    @Override
    public void onCloseMenu(MenuModel menu, boolean z) {
        if (menu instanceof SubMenuModel) {
            menu.getRootMenu().close(false);
        }
        MenuPresenterCallback callback = ((ToolbarPresenter) this.value).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, z);
        }
    }

    /**
     * getClass rejects a null reference. The key is the DefaultKey prefix plus the qualified name,
     * so one class always gets one key; local and anonymous classes have no qualified name and are
     * reported instead.
     */
    public ViewModelInstance getViewModel(ClassReference reference) {
        reference.getClass();
        ViewModelStoreAccess storeAccess = (ViewModelStoreAccess) this.value;
        String qualifiedName = reference.getQualifiedName();
        if (qualifiedName != null) {
            return storeAccess.get(reference, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName);
        }
        ErrorReporter.throwIllegalArgumentMessage("Local and anonymous classes can not be ViewModels");
        return null;
    }

    public void writeGroup(int i, Object obj, GmsSchema schema) throws zzjj {
        GmsCodedOutput output = (GmsCodedOutput) this.value;
        GmsMessage message = (GmsMessage) obj;
        output.writeTag(i, 3);
        schema.writeTo(message, output.writer);
        output.writeTag(i, 4);
    }

    /**
     * Length-delimited field: a tag with wire type 2, then the byte size, then the body. The size
     * must come first, so it is read from cachedSize; -1 means not yet measured, and then the
     * schema measures it and the result is cached.
     */
    public void writeMessage(int i, Object obj, GmsSchema schema) throws zzjj {
        GmsCodedOutput output = (GmsCodedOutput) this.value;
        GmsMessage message = (GmsMessage) obj;
        output.writeUInt32NoTag((i << 3) | 2);
        GmsGeneratedMessage generatedMessage = (GmsGeneratedMessage) message;
        int i2 = generatedMessage.cachedSize;
        if (i2 == -1) {
            i2 = schema.getSerializedSize(message);
            generatedMessage.cachedSize = i2;
        }
        output.writeUInt32NoTag(i2);
        schema.writeTo(message, output.writer);
    }

    @Override // unnamed.ConnectionReportCallbacks
    public void onSelectionChanged(ConnectionResultInfo result) {
        // A status code of 0 is treated as success and requests the remote service with the
        // client's scopes; any other code goes to the failure listener if one is set.
        boolean z = result.statusCode == 0;
        RemoteClient client = (RemoteClient) this.value;
        if (z) {
            client.getRemoteService(null, client.getScopes());
            return;
        }
        FailureListener failureListener = client.failureListener;
        if (failureListener != null) {
            failureListener.onFailure(result);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu) {
        ToolbarPresenter presenter = (ToolbarPresenter) this.value;
        // Selecting the presenter's own root menu returns false without calling the callback. Any
        // other menu is cast to SubMenuModel, its item id is stored as openSubMenuId, and the
        // callback's answer is returned, or false if there is no callback.
        if (menu != presenter.menu) {
            presenter.openSubMenuId = ((SubMenuModel) menu).getItem().getItemId();
            MenuPresenterCallback callback = presenter.callback;
            if (callback != null) {
                return callback.onMenuItemSelected(menu);
            }
        }
        return false;
    }

    /**
     * Builds the ContentInfo and wraps it in a tag-29 holder, whose toString prints
     * ContentInfoCompat{...}.
     */
    @Override // unnamed.ContentBuilder
    public ContentInfoWrapper build() {
        return new ContentInfoWrapper(new TaggedHolder(((ContentInfo.Builder) this.value).build()));
    }

    public TaggedHolder(ClipData clipData, int i) {
        this.type = 28;
        this.value = ContentInfoApi.newBuilder(clipData, i);
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.value;
    }

    public TaggedHolder(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    /**
     * Registers a holder that forwards to the emitter; the returned handle is stored on the
     * connector, so a later subscription overwrites the earlier handle.
     */
    @Override // io.reactivex.FlowableOnSubscribe
    public void subscribe(FlowableEmitter flowableEmitter) {
        Logging.debug("Subscribing to analytics events.");
        AnalyticsConnector connector = (AnalyticsConnector) this.value;
        AnalyticsApi analytics = connector.analytics;
        ModeHolder holder = new ModeHolder(24, false);
        holder.delegate = flowableEmitter;
        connector.handle = analytics.registerAnalyticsListener("fiam", holder);
    }

    /**
     * Tag 4. Pointing output.writer back at this holder lets writeGroup and writeMessage hand the
     * same holder to the schema for nested fields.
     */
    public TaggedHolder(GmsCodedOutput output) {
        this.type = 4;
        Charset charset = GmsProtoInternal.charset;
        this.value = output;
        output.writer = this;
    }

    public TaggedHolder(ConstraintLayout layout, BottomNavigationView navigationView) {
        this.type = 7;
        this.value = navigationView;
    }

    /**
     * Builds one row of ArcSegments for each interval between consecutive times, so times needs at
     * least one entry, and points and modes must cover every interval. Each points row is read as
     * (x, y) pairs: a row of length 4 gives 2 segments.
     */
    public TaggedHolder(int[] modes, float[] times, float[][] points) {
        this.type = 13;
        int count = times.length - 1;
        ArcSegment[][] segments = new ArcSegment[count][];
        // mode 3 alternates between the two arc directions on each use
        int lastDirection = 1;
        int mode = 1;
        int next;
        for (int index = 0; index < count; index = next) {
            // 0 maps to mode 3, 1 and 2 set the direction, 4 and 5 pass through, and any other
            // code keeps the previous mode (1 before the first). Example: modes [3, 3, 1, 3] give
            // 2, 1, 1, 2.
            int arcMode = modes[index];
            if (arcMode == 0) {
                mode = 3;
            } else if (arcMode == 1) {
                lastDirection = 1;
                mode = lastDirection;
            } else if (arcMode == 2) {
                lastDirection = 2;
                mode = lastDirection;
            } else if (arcMode == 3) {
                lastDirection = lastDirection != 1 ? 1 : 2;
                mode = lastDirection;
            } else if (arcMode == 4) {
                mode = 4;
            } else if (arcMode == 5) {
                mode = 5;
            }
            float[] start = points[index];
            next = index + 1;
            float[] end = points[next];
            float startTime = times[index];
            float endTime = times[next];
            int pairCount = start.length / 2 + start.length % 2;
            ArcSegment[] row = new ArcSegment[pairCount];
            for (int pair = 0; pair < pairCount; pair++) {
                int xIndex = pair * 2;
                int yIndex = xIndex + 1;
                row[pair] = new ArcSegment(mode, startTime, endTime, start[xIndex], start[yIndex], end[xIndex], end[yIndex]);
            }
            segments[index] = row;
        }
        this.value = segments;
    }

    /**
     * Tag 16. Starts from content type 0, flags 0 and usage 1, and calls the API 29 and API 32
     * helpers only on those versions or later.
     */
    public TaggedHolder(AudioAttributesSource source) {
        this.type = 16;
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
            AudioApi29.configure(builder);
        }
        if (sdkInt >= 32) {
            AudioApi32.configureBehavior(builder);
            AudioApi32.configureContent(builder);
        }
        this.value = builder.build();
    }

    public TaggedHolder(ViewModelStoreHolder store, ViewModelCreator factory, CreationArgs extras) {
        this.type = 3;
        store.getClass();
        factory.getClass();
        extras.getClass();
        ViewModelStoreAccess storeAccess = new ViewModelStoreAccess(store, factory, extras);
        this.value = storeAccess;
    }

    public TaggedHolder(CodedOutput output) {
        this.type = 24;
        ProtoInternal.checkNotNull(output, "output");
        this.value = output;
        output.writer = this;
    }

    /**
     * Tag 29: a null info fails at getClass; getSource, getClip2, getFlags2, getContentInfo and
     * toString read this value.
     */
    public TaggedHolder(ContentInfo info) {
        this.type = 29;
        info.getClass();
        this.value = info;
    }
}
