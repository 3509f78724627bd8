/*
 * Runs one of many unrelated jobs, chosen by the integer kind fixed at construction, with its
 * inputs held in the three untyped slots first, second and third. What each slot holds depends on
 * kind, and run casts it to the type that branch expects. The jobs include toggling constraint
 * proxy components after a broadcast, relaying stream close callbacks, binding an in-app message
 * view and loading its image, installing a channel picker, connecting a transport socket, storing
 * or sending default event parameters, setting or deleting properties, filtering and logging
 * events, making an HTTP request, and fetching an app instance id. Callers must fill the slots to
 * match the kind, or run throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.work.impl.background.systemalarm.ConstraintProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.gms.internal.measurement.zzd;
import com.google.firebase.inappmessaging.model.MessageType;

import io.grpc.StatusException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import live.bodygram.android.R;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run and toString. It is final, so one instance always does the same
     * job; the URL constructor fixes it at 16.
     */
    public final int kind;
    /**
     * The three slots are public and not final, so code holding the instance can replace them
     * before run reads them.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Builds a kind 16 task for sendRequest, with the URL in first, the client in second and the
     * handler in third. The appId argument is only passed to SubchannelPicker.checkNotEmpty and is
     * kept in no slot.
     */
    public TaskRunnable(NetworkClient client, String appId, URL url, NetworkResponseHandler handler) {
        kind = 16;
        this.second = client;
        SubchannelPicker.checkNotEmpty(appId);
        this.first = url;
        this.third = handler;
    }

    // Renames referrer campaign events and runs the event through its EES rules before logging it
    private final void logEventWithEes() {
        // Slot layout for kind 13: third is the ServiceImpl, first the EventParcel and second the
        // AppMetadata.
        ServiceImpl serviceImpl = (ServiceImpl) this.third;
        Engine engine = serviceImpl.engine;
        EventParcel event = (EventParcel) this.first;
        String name = event.name;
        EventParams params = event.params;
        // A "_cmp" event whose "_cis" value is "referrer broadcast" or "referrer API" is swapped
        // for a new parcel named "_cmpx" with the same params, origin and timestamp. Any other
        // event, or one with null or empty params, passes through unchanged, and the incoming
        // parcel is never modified.
        if ("_cmp".equals(name) && params != null) {
            BaseBundle bundle = params.bundle;
            if (bundle.size() != 0) {
                String source = bundle.getString("_cis");
                if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                    engine.getLogger().debug.logWithArg(event.toString(), "Event has been filtered ");
                    event = new EventParcel("_cmpx", event.params, event.origin, event.timestamp);
                }
            }
        }
        // Read after the possible rename, so the name mapping and every log below see "_cmpx"
        // rather than "_cmp".
        String eventName = event.name;
        AppMetadata metadata = (AppMetadata) this.second;
        ConfigStore configStore = engine.configStore;
        EventCodec codec = engine.eventCodec;
        Engine.checkComponent(configStore);
        String appId = metadata.appId;
        // With an empty app id, no stored config, or a config with zero EES rules, control drops
        // to the plain logEvent call at the end.
        if (!TextUtils.isEmpty(appId)) {
            AppConfig config = (AppConfig) configStore.configs.get(appId);
            if (config != null && config.getEesRuleCount() != 0) {
                engine.getLogger().verbose.logWithArg(appId, "EES config found for");
                ConfigStore store = engine.configStore;
                Engine.checkComponent(store);
                EesRuntime runtime;
                if (TextUtils.isEmpty(appId)) {
                    runtime = null;
                } else {
                    runtime = (EesRuntime) store.evaluatorCache.lookup(appId);
                }
                // A configured app whose runtime is not in the evaluator cache is logged without
                // evaluation, at the "EES not loaded for" branch below.
                if (runtime != null) {
                    EesEventState state = null;
                    boolean applied = false;
                    try {
                        // state is taken from the runtime before evaluation, so after evaluate it
                        // holds the original event, the possibly edited current event and any
                        // created events.
                        state = runtime.state;
                        Engine.checkComponent(codec);
                        HashMap map = EventCodec.bundleToMap(event.params.toBundle(), true);
                        // mapName looks eventName up across the two parallel name tables; null
                        // means no mapping, and the original name is then used for evaluation.
                        String mapped = NameMapper.mapName(eventName, SharedUtil.sourceNames, SharedUtil.targetNames);
                        String evaluatedName = mapped == null ? eventName : mapped;
                        applied = runtime.evaluate(new EesEvent(evaluatedName, event.timestamp, map));
                    } catch (zzd e) {
                        engine.getLogger().error.logWithArgs(metadata.gmpAppId, "EES error. appId, eventName", eventName);
                    }
                    // When the rules did not apply, exactly one logEvent call is made with the
                    // event as it stands after the rename.
                    if (!applied) {
                        engine.getLogger().verbose.logWithArg(eventName, "EES was not applied to event");
                        serviceImpl.logEvent(event, metadata);
                        return;
                    }
                    // If the rules changed the event, only the edited version is converted back
                    // and logged, never the original. For example, rules that edit one event and
                    // create two produce three logEvent calls: the edited event first, then the
                    // two created ones in list order.
                    if (!((EesEvent) state.current).equals((EesEvent) state.original)) {
                        engine.getLogger().verbose.logWithArg(eventName, "EES edited event");
                        Engine.checkComponent(codec);
                        serviceImpl.logEvent(EventCodec.toEventParcel((EesEvent) state.current), metadata);
                    } else {
                        serviceImpl.logEvent(event, metadata);
                    }
                    if (!((ArrayList) state.createdEvents).isEmpty()) {
                        for (EesEvent created : (ArrayList<EesEvent>) state.createdEvents) {
                            engine.getLogger().verbose.logWithArg(created.name, "EES logging created event");
                            Engine.checkComponent(codec);
                            serviceImpl.logEvent(EventCodec.toEventParcel(created), metadata);
                        }
                    }
                    return;
                }
                engine.getLogger().verbose.logWithArg(appId, "EES not loaded for");
                serviceImpl.logEvent(event, metadata);
                return;
            }
        }
        serviceImpl.logEvent(event, metadata);
    }

    // Performs the HTTP request and reports the outcome through deliverResponse
    private final void sendRequest() {
        ScionComponent component = (NetworkClient) this.second;
        Scion scion = (Scion) component.scion;
        Scion config = (Scion) component.scion;
        Scheduler scheduler = scion.scheduler;
        // The request blocks on network I/O, so the scheduler must be active and this must run off
        // the main thread.
        Scion.ensureActive(scheduler);
        scheduler.checkNotMainThread();
        // These keep 0 and null when the connection fails before a response arrives, and
        // deliverResponse receives them as they are.
        int responseCode = 0;
        Map<String, List<String>> headers = null;
        HttpURLConnection connection = null;
        byte[] body;
        try {
            URLConnection urlConnection = ((URL) first).openConnection();
            if (!(urlConnection instanceof HttpURLConnection)) {
                throw new IOException("Failed to obtain HTTP connection");
            }
            HttpURLConnection opened = (HttpURLConnection) urlConnection;
            opened.setDefaultUseCaches(false);
            config.getClass();
            // Connect timeout is 60 000 ms and read timeout 61 000 ms; config.getClass() only
            // forces a null check on config.
            opened.setConnectTimeout(60000);
            config.getClass();
            opened.setReadTimeout(61000);
            // Redirects are not followed, so a 3xx code and its headers reach deliverResponse
            // unchanged.
            opened.setInstanceFollowRedirects(false);
            opened.setDoInput(true);
            connection = opened;
            // getResponseCode sends the request and waits for the status line; the code and
            // headers are captured before the body is read.
            responseCode = connection.getResponseCode();
            headers = connection.getHeaderFields();
            InputStream stream = null;
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // HttpURLConnection.getInputStream throws IOException for error statuses such as
                // 404. Those responses take the IOException path with the response code and
                // headers already filled in.
                stream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                // Copies the body in 1024-byte chunks and stops when read returns -1; a
                // zero-length read also ends the loop.
                while (true) {
                    int read = stream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                body = output.toByteArray();
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (IOException e) {
            if (connection != null) {
                connection.disconnect();
            }
            deliverResponse(responseCode, e, null, headers);
            return;
        } catch (Throwable e) {
            if (connection != null) {
                connection.disconnect();
            }
            deliverResponse(responseCode, null, null, headers);
            throw e;
        }
        // On success the connection is released first and then the full body is delivered with the
        // code and headers.
        connection.disconnect();
        deliverResponse(responseCode, null, body, headers);
    }

    // Fetches the app instance id into the shared reference and wakes the waiting thread
    private final void fetchAppInstanceIdAndNotify() {
        // Slot layout for kind 17: first is an AtomicReference used both as the result holder and
        // as the monitor, second the AppMetadata, third the ServiceConnector. Holding the monitor
        // is required for the notify in finally, which otherwise throws
        // IllegalMonitorStateException.
        synchronized ((AtomicReference) this.first) {
            try {
                PersistedConfig persistedConfig = ((Scion) ((ServiceConnector) this.third).scion).persistedConfig;
                Scion.ensureInitialized(persistedConfig);
                // Consent is checked before the service is touched, so when analytics storage is
                // denied no remote call is made.
                boolean granted = persistedConfig.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE);
                ServiceConnector connector = (ServiceConnector) this.third;
                if (granted) {
                    MeasurementService service = connector.service;
                    // With no bound service the failure is only logged. The reference keeps its
                    // previous value, and finally still notifies the waiter.
                    if (service == null) {
                        Logger log = ((Scion) connector.scion).log;
                        Scion.ensureActive(log);
                        log.error.log("Failed to get app instance id");
                        return;
                    }
                    AppMetadata metadata = (AppMetadata) this.second;
                    ((AtomicReference) this.first).set(service.getAppInstanceId(metadata));
                    String appInstanceId = (String) ((AtomicReference) this.first).get();
                    if (appInstanceId != null) {
                        ScionIdentity identity = ((Scion) ((ServiceConnector) this.third).scion).identity;
                        Scion.ensureStarted(identity);
                        identity.cachedAppInstanceId.set(appInstanceId);
                        PersistedConfig config = ((Scion) ((ServiceConnector) this.third).scion).persistedConfig;
                        Scion.ensureInitialized(config);
                        config.appInstanceIdPref.setValue(appInstanceId);
                    }
                    ((ServiceConnector) this.third).markServiceUsed();
                    return;
                }
                // Denied consent clears the cached id, the persisted preference and the shared
                // reference, so a waiter reads null.
                Logger log = ((Scion) connector.scion).log;
                Scion.ensureActive(log);
                log.info.log("Analytics storage consent denied; will not get app instance id");
                ScionIdentity identity = ((Scion) ((ServiceConnector) this.third).scion).identity;
                Scion.ensureStarted(identity);
                identity.cachedAppInstanceId.set(null);
                PersistedConfig config = ((Scion) ((ServiceConnector) this.third).scion).persistedConfig;
                Scion.ensureInitialized(config);
                config.appInstanceIdPref.setValue(null);
                ((AtomicReference) this.first).set(null);
            } catch (RemoteException e) {
                Logger log = ((Scion) ((ServiceConnector) this.third).scion).log;
                Scion.ensureActive(log);
                log.error.logWithArg(e, "Failed to get app instance id");
            } finally {
                ((AtomicReference) this.first).notify();
            }
        }
    }

    // Fetches the app instance id and always hands the result to the receiver
    private final void fetchAppInstanceId() {
        // Slot layout for kind 18: first is the AppMetadata, second the receiver, third the
        // ServiceConnector.
        AppMetadata metadata = (AppMetadata) this.first;
        AppInstanceIdReceiver receiver = (AppInstanceIdReceiver) this.second;
        ServiceConnector connector = (ServiceConnector) this.third;
        Scion scion = (Scion) connector.scion;
        // Stays null unless the service returns an id, so the receiver gets null on denied
        // consent, a missing service or a RemoteException.
        String appInstanceId = null;
        try {
            PersistedConfig config = scion.persistedConfig;
            Scion.ensureInitialized(config);
            // Denied consent clears both the cached and the persisted id before null is delivered.
            if (!config.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                Logger log = scion.log;
                Scion.ensureActive(log);
                log.info.log("Analytics storage consent denied; will not get app instance id");
                ScionIdentity identity = scion.identity;
                Scion.ensureStarted(identity);
                identity.cachedAppInstanceId.set(null);
                PersistedConfig persistedConfig = scion.persistedConfig;
                Scion.ensureInitialized(persistedConfig);
                persistedConfig.appInstanceIdPref.setValue(null);
            } else {
                MeasurementService service = connector.service;
                if (service == null) {
                    Logger log = scion.log;
                    Scion.ensureActive(log);
                    log.error.log("Failed to get app instance id");
                } else {
                    appInstanceId = service.getAppInstanceId(metadata);
                    // Only a non-null id overwrites the cached and persisted copies; a null reply
                    // leaves them as they were.
                    if (appInstanceId != null) {
                        ScionIdentity identity = scion.identity;
                        Scion.ensureStarted(identity);
                        identity.cachedAppInstanceId.set(appInstanceId);
                        PersistedConfig persistedConfig = scion.persistedConfig;
                        Scion.ensureInitialized(persistedConfig);
                        persistedConfig.appInstanceIdPref.setValue(appInstanceId);
                    }
                    connector.markServiceUsed();
                }
            }
        } catch (RemoteException e) {
            Logger log = scion.log;
            Scion.ensureActive(log);
            log.error.logWithArg(e, "Failed to get app instance id");
        } finally {
            // Delivery sits in finally, so the receiver is called exactly once on every path, even
            // when an unchecked exception escapes.
            ScionUtils utils = scion.utils;
            Scion.ensureInitialized(utils);
            utils.deliverAppInstanceId(appInstanceId, receiver);
        }
    }

    // Posts the HTTP result to the scheduler
    public void deliverResponse(int responseCode, IOException exception, byte[] body, Map headers) {
        // Wraps this runnable and the four values in a ResponseTask and posts it to the scheduler,
        // so this method returns once the task is queued.
        Scheduler scheduler = ((Scion) ((NetworkClient) second).scion).scheduler;
        Scion.ensureActive(scheduler);
        scheduler.post(new ResponseTask(this, responseCode, exception, body, headers));
    }

    @Override
    public final void run() {
        // Each case reads the slots in the layout set up for its kind; kinds not listed fall to
        // the default branch.
        switch (this.kind) {
            case 0:
                {
                    // Slot layout for kind 0: third is the broadcast PendingResult, second the
                    // Context, first the Intent.
                    BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.third;
                    Context context = (Context) this.second;
                    Intent intent = (Intent) this.first;
                    try {
                        // Each missing extra defaults to false, so a proxy whose flag is absent
                        // from the intent is disabled.
                        boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                        boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                        boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                        boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                        String message = "Updating proxies: (BatteryNotLowProxy (" + batteryNotLow
                                + "), BatteryChargingProxy (" + batteryCharging + "), StorageNotLowProxy ("
                                + storageNotLow + "), NetworkStateProxy (" + networkState + "), ";
                        WorkLogger.get().debug(ConstraintProxyUpdateReceiver.TAG, message);
                        ComponentHelper.setComponentEnabled(context, ConstraintProxy.BatteryNotLowProxy.class, batteryNotLow);
                        ComponentHelper.setComponentEnabled(context, ConstraintProxy.BatteryChargingProxy.class, batteryCharging);
                        ComponentHelper.setComponentEnabled(context, ConstraintProxy.StorageNotLowProxy.class, storageNotLow);
                        ComponentHelper.setComponentEnabled(context, ConstraintProxy.NetworkStateProxy.class, networkState);
                    } finally {
                        // finish runs even if enabling a component throws, so the broadcast is
                        // always completed.
                        pendingResult.finish();
                    }
                    return;
                }
            case 1:
                ((StreamState) this.third).listener.closed((StreamOutcome) this.first, (RpcMetadata) this.second);
                return;
            case 2:
                ((ListenerRelay) this.third).delegate.onClose((RpcStatus) this.first, (RpcMetadata) this.second);
                return;
            case 3:
                {
                    // Slot layout for kind 3: third is the message display, first the Activity,
                    // second the view binding.
                    InAppMessageDisplay display = (InAppMessageDisplay) this.third;
                    Activity activity = (Activity) this.first;
                    BindingWrapper binding = (BindingWrapper) this.second;
                    DismissClickListener dismissListener = new DismissClickListener(display, activity);
                    HashMap map = new HashMap<>();
                    InAppMessage message = display.message;
                    ArrayList list = new ArrayList<>();
                    // Banner, modal and image-only messages give one action, a card gives its
                    // primary and then its secondary action, and any other type gives one empty
                    // Action.
                    switch (message.messageType) {
                        case BANNER:
                            {
                                list.add(((BannerMessage) message).action);
                                break;
                            }
                        case MODAL:
                            {
                                list.add(((ModalMessage) message).action);
                                break;
                            }
                        case IMAGE_ONLY:
                            {
                                list.add(((ImageOnlyMessage) message).action);
                                break;
                            }
                        case CARD:
                            {
                                CardMessage card = (CardMessage) message;
                                list.add(card.primaryAction);
                                list.add(card.secondaryAction);
                                break;
                            }
                        default:
                            {
                                list.add(new Action(null, null));
                                break;
                            }
                    }
                    for (Action action : (ArrayList<Action>) list) {
                        Object clickListener;
                        // An action with a non-empty URL gets its own ClickTask; a null action or
                        // one without a URL maps to the shared dismiss listener. A null card
                        // action becomes a null map key, which HashMap allows.
                        if (action != null && !TextUtils.isEmpty(action.actionUrl)) {
                            clickListener = new ClickTask(display, action, activity, 2);
                        } else {
                            LogUtil.debug("No action url found for action. Treating as dismiss.");
                            clickListener = dismissListener;
                        }
                        map.put(action, clickListener);
                    }
                    // inflate may return a layout listener; it is attached to the image view's
                    // observer only when non-null.
                    ViewTreeObserver.OnGlobalLayoutListener listener = binding.inflate(map, dismissListener);
                    if (listener != null) {
                        binding.getImageView().getViewTreeObserver().addOnGlobalLayoutListener(listener);
                    }
                    InAppMessage current = display.message;
                    ImageData imageData;
                    // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. In portrait the
                    // portrait image is used unless it is null or has no URL, in which case the
                    // landscape one is used. In landscape the landscape image is used only if it
                    // has a URL; otherwise the portrait one is kept.
                    if (current.messageType == MessageType.CARD) {
                        CardMessage card = (CardMessage) current;
                        imageData = card.portraitImageData;
                        ImageData landscapeImageData = card.landscapeImageData;
                        if (display.application.getResources().getConfiguration().orientation == 1
                                ? imageData == null || TextUtils.isEmpty(imageData.imageUrl)
                                : landscapeImageData != null && !TextUtils.isEmpty(landscapeImageData.imageUrl)) {
                            imageData = landscapeImageData;
                        }
                    } else {
                        imageData = current.getImageData();
                    }
                    ImageLoadCallback callback = new ImageLoadCallback(display, binding, activity, listener);
                    // Without an image URL nothing is loaded and the callback's onSuccess runs at
                    // once.
                    if (imageData != null && !TextUtils.isEmpty(imageData.imageUrl)) {
                        ImageLoader imageLoader = display.imageLoader;
                        String imageUrl = imageData.imageUrl;
                        ImageFetcher fetcher = imageLoader.fetcher;
                        fetcher.getClass();
                        ImageRequestBuilder request;
                        if (imageUrl == null) {
                            request = new ImageRequestBuilder(fetcher, null);
                        } else {
                            // A whitespace-only URL passes the isEmpty check above but is refused
                            // here, and the method returns without loading.
                            if (imageUrl.trim().length() == 0) {
                                Errors.illegalArgument("Path must not be empty.");
                                return;
                            }
                            Uri uri = Uri.parse(imageUrl);
                            request = new ImageRequestBuilder(fetcher, uri);
                        }
                        Class tag = activity.getClass();
                        // A tag may be set only once; the activity class becomes the tag, and the
                        // placeholder resource is set with it.
                        if (request.tag == null) {
                            request.tag = tag;
                            request.placeholderResId = R.drawable.image_placeholder;
                            ImageView view = binding.getImageView();
                            RequestData requestData = request.requestData;
                            Uri uri = (Uri) requestData.uri;
                            ImageFetcher requestFetcher = request.fetcher;
                            System.nanoTime();
                            ImageUtils.checkMain();
                            if (view != null) {
                                // A null URI cancels any request pending for the view and shows
                                // only the placeholder, starting it if it is animatable.
                                if (uri == null) {
                                    requestFetcher.cancelRequest(view);
                                    Drawable placeholder = null;
                                    int placeholderResId = request.placeholderResId;
                                    if (placeholderResId != 0) {
                                        placeholder = requestFetcher.context.getDrawable(placeholderResId);
                                    }
                                    int fadeDuration = FadingDrawable.fadeDuration;
                                    view.setImageDrawable(placeholder);
                                    if (view.getDrawable() instanceof Animatable) {
                                        ((Animatable) view.getDrawable()).start();
                                    }
                                } else {
                                    ImageRequestBuilder.nextId.getAndIncrement();
                                    // A priority of 0 counts as unset and becomes 2 before the
                                    // ImageRequest is built.
                                    if (requestData.priority == 0) {
                                        requestData.priority = 2;
                                    }
                                    int priority = requestData.priority;
                                    ImageRequest imageRequest = new ImageRequest(uri, priority);
                                    requestFetcher.getClass();
                                    Context context = requestFetcher.context;
                                    // The cache key is the URI text followed by a newline; for
                                    // example "a.png" gives "a.png\n". The builder is shared, so
                                    // it is emptied right after the key is read.
                                    StringBuilder keyBuilder = ImageUtils.keyBuilder;
                                    String uriString = uri.toString();
                                    keyBuilder.ensureCapacity(uriString.length() + 50);
                                    keyBuilder.append(uriString);
                                    keyBuilder.append('\n');
                                    String key = keyBuilder.toString();
                                    keyBuilder.setLength(0);
                                    CacheEntry entry = (CacheEntry) ((BitmapLruCache) requestFetcher.cacheHolder.cache).get(key);
                                    Bitmap bitmap;
                                    if (entry != null) {
                                        bitmap = entry.bitmap;
                                    } else {
                                        bitmap = null;
                                    }
                                    ImageStats stats = requestFetcher.stats;
                                    // The stats handler gets message 0 for a cache hit and 1 for a
                                    // miss.
                                    if (bitmap != null) {
                                        stats.handler.sendEmptyMessage(0);
                                    } else {
                                        stats.handler.sendEmptyMessage(1);
                                    }
                                    if (bitmap != null) {
                                        // On a hit, any pending request for the view is cancelled,
                                        // a running animation is stopped, and the bitmap fades in
                                        // over the previous drawable. onSuccess then runs right
                                        // away on this thread.
                                        requestFetcher.cancelRequest(view);
                                        int fadeDuration = FadingDrawable.fadeDuration;
                                        Drawable previous = view.getDrawable();
                                        if (previous instanceof Animatable) {
                                            ((Animatable) previous).stop();
                                        }
                                        view.setImageDrawable(new FadingDrawable(context, bitmap, previous, 1));
                                        callback.onSuccess();
                                    } else {
                                        // On a miss the placeholder is shown and an
                                        // ImageViewAction carrying the key, tag and callback is
                                        // queued; the callback runs later from that action.
                                        Drawable placeholder = null;
                                        int placeholderResId = request.placeholderResId;
                                        if (placeholderResId != 0) {
                                            placeholder = context.getDrawable(placeholderResId);
                                        }
                                        int fadeDuration = FadingDrawable.fadeDuration;
                                        view.setImageDrawable(placeholder);
                                        if (view.getDrawable() instanceof Animatable) {
                                            ((Animatable) view.getDrawable()).start();
                                        }
                                        ImageFetcher builderFetcher = request.fetcher;
                                        Class requestTag = request.tag;
                                        requestFetcher.enqueueAndSubmit(new ImageViewAction(builderFetcher, view, imageRequest, key, requestTag, callback));
                                    }
                                }
                            } else {
                                Errors.illegalArgument("Target must not be null.");
                            }
                        } else {
                            Errors.illegalState("Tag already set.");
                        }
                    } else {
                        callback.onSuccess();
                    }
                    return;
                }
            case 4:
                {
                    // Slot layout for kind 4: second is the connectivity state, first the picker,
                    // third the helper. Updates from a helper that is no longer the channel's
                    // active one are dropped.
                    ConnectivityState state = (ConnectivityState) this.second;
                    SubchannelPicker picker = (SubchannelPicker) this.first;
                    ChannelHelper helper = (ChannelHelper) this.third;
                    ChannelImpl channel = helper.channel;
                    if (helper == channel.activeHelper) {
                        channel.picker = picker;
                        // The new picker is stored and the delayed transport reprocesses its
                        // pending work with it. A SHUTDOWN state updates the picker but neither
                        // logs nor changes the channel state.
                        channel.delayedTransport.reprocess(picker);
                        if (state != ConnectivityState.SHUTDOWN) {
                            helper.channel.channelLogger.log(2, "Entering {0} state with picker: {1}", state, picker);
                            helper.channel.stateManager.setState(state);
                        }
                    }
                    return;
                }
            case 5:
                {
                    // Connection waits until the latch in first is released. An interrupt restores
                    // the thread's interrupt flag and connecting proceeds anyway.
                    try {
                        ((CountDownLatch) this.first).await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    // source starts as a buffered empty source, so the finally block can build a
                    // FrameReader even when connecting fails.
                    EmptySource emptySource = new EmptySource();
                    BufferedInput source = new BufferedInput(emptySource);
                    SSLSession session = null;
                    Socket socket;
                    // Connects the socket, upgrading to TLS when an SSL factory is set
                    try {
                        HttpTransport transport = (HttpTransport) this.third;
                        ProxyParameters proxy = transport.proxiedAddress;
                        // Without proxy parameters the socket connects straight to the address;
                        // with them, only an InetSocketAddress proxy is accepted and any other
                        // kind raises a StatusException.
                        if (proxy == null) {
                            socket = transport.socketFactory.createSocket(transport.address.getAddress(), ((HttpTransport) this.third).address.getPort());
                        } else {
                            SocketAddress proxyAddress = proxy.proxyAddress;
                            if (!(proxyAddress instanceof InetSocketAddress)) {
                                RpcStatus status = RpcStatus.ERROR.withDescription("Unsupported SocketAddress implementation "
                                        + String.valueOf(((HttpTransport) this.third).proxiedAddress.proxyAddress.getClass()));
                                throw new StatusException(status);
                            }
                            socket = HttpTransport.createProxySocket(transport, proxy.targetAddress, (InetSocketAddress) proxyAddress, proxy.username, proxy.password);
                        }
                        HttpTransport tlsTransport = (HttpTransport) this.third;
                        SSLSocketFactory factory = tlsTransport.sslSocketFactory;
                        // TLS is used only when an SSL factory is set. The host handed to the
                        // upgrade is the URI host, or the raw authority when the URI has none.
                        if (factory != null) {
                            String authority = tlsTransport.authority;
                            URI uri = AuthorityParser.toUri(authority);
                            SSLSocket sslSocket = TlsUpgrader.upgrade(factory, socket,
                                    uri.getHost() != null ? uri.getHost() : authority, ((HttpTransport) this.third).getPort(),
                                    ((HttpTransport) this.third).connectionSpec);
                            socket = sslSocket;
                            session = sslSocket.getSession();
                        }
                        socket.setTcpNoDelay(true);
                        source = SharedUtil.buffer(SharedUtil.source(socket));
                        ((FrameWriterHolder) this.second).becomeConnected(SharedUtil.sink(socket), socket);
                        HttpTransport connected = (HttpTransport) this.third;
                        Attributes attributes = connected.attributes;
                        attributes.getClass();
                        // The rebuilt attributes record both socket addresses and the TLS session.
                        // They set the security level to PRIVACY_AND_INTEGRITY when a session
                        // exists and NONE otherwise.
                        AttributesBuilder builder = new AttributesBuilder(attributes);
                        builder.set(TransportKeys.REMOTE_ADDRESS, socket.getRemoteSocketAddress());
                        builder.set(TransportKeys.LOCAL_ADDRESS, socket.getLocalSocketAddress());
                        builder.set(TransportKeys.SSL_SESSION, session);
                        builder.set(SecurityKeys.SECURITY_LEVEL, session == null ? SecurityLevel.NONE : SecurityLevel.PRIVACY_AND_INTEGRITY);
                        connected.attributes = builder.build();
                    } catch (StatusException e) {
                        ((HttpTransport) this.third).startGoAway(0, ErrorCode.INTERNAL_ERROR, e.status);
                        return;
                    } catch (Exception e) {
                        ((HttpTransport) this.third).onException(e);
                        return;
                    } finally {
                        // This runs on every path, so a frame handler always exists: it reads from
                        // the socket on success or from the empty source on failure.
                        HttpTransport transport = (HttpTransport) this.third;
                        transport.clock.getClass();
                        FrameReader reader = new FrameReader(source);
                        transport.frameHandler = new ClientFrameHandler(transport, reader);
                    }
                    // The socket is published under the transport lock, and only after a
                    // successful connect.
                    synchronized (((HttpTransport) this.third).lock) {
                        ((HttpTransport) this.third).socket = socket;
                        if (session != null) {
                            new SessionInfo(session);
                        }
                    }
                    return;
                }
            case 6:
                {
                    // Defaults to true, so an interrupted or failed get reports that the work
                    // needs rescheduling.
                    boolean needsReschedule = true;
                    try {
                        needsReschedule = (Boolean) ((ResultFuture) this.third).get();
                    } catch (InterruptedException | ExecutionException e) {}
                    ((ExecutionListener) this.first).onExecuted((WorkId) this.second, needsReschedule);
                    return;
                }
            case 7:
                {
                    Object result = null;
                    try {
                        // Exceptions from the callable are swallowed and a null result is posted
                        // instead, so the consumer is always called.
                        result = ((CallableTask) this.first).call();
                    } catch (Exception e) {}
                    ResultConsumer consumer = (ResultConsumer) this.second;
                    ((Handler) this.third).post(new MultiTask(2, consumer, result, false));
                    return;
                }
            case 8:
                {
                    CoroutineJob job = (CoroutineJob) this.first;
                    try {
                        // Any throwable from building the context or launching is passed to
                        // job.fail rather than escaping run.
                        JobContext context = job.context.plus(ContextElements.ELEMENT);
                        ProgressState state = (ProgressState) this.second;
                        CompletionHandle completion = (CompletionHandle) this.third;
                        TransportKeys.launch(context, new SuspendTask(state, job, completion, null, 9));
                    } catch (Throwable e) {
                        job.fail(e);
                    }
                    return;
                }
            case 9:
                {
                    ((ResultDispatcher) this.first).callback.onResult((ResultRequest) this.second, (ResultHandle) this.third);
                    return;
                }
            case 10:
                ((SyncContext) this.third).execute((ManagedTask) this.first);
                return;
            case 11:
                {
                    // Slot layout for kind 11: first is the ServiceImpl, second the app id, third
                    // the parameter Bundle.
                    ServiceImpl serviceImpl = (ServiceImpl) this.first;
                    String appId = (String) this.second;
                    Bundle parameters = (Bundle) this.third;
                    EventDatabase database = serviceImpl.engine.database;
                    Engine.checkComponent(database);
                    database.checkOnWorkerThread();
                    database.checkInitialized();
                    Scion scion = (Scion) database.scion;
                    SubchannelPicker.checkNotEmpty(appId);
                    SubchannelPicker.checkNotEmpty("dep");
                    TextUtils.isEmpty("");
                    EventParams eventParams;
                    if (parameters != null && !parameters.isEmpty()) {
                        // The bundle is copied, so entries removed or rewritten below leave the
                        // caller's bundle unchanged.
                        Bundle bundle = new Bundle(parameters);
                        Iterator<String> iterator = bundle.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // Null keys are logged and dropped. Values that normalize to null are
                            // logged with a warning and dropped, and all others are replaced by
                            // their normalized form.
                            if (key == null) {
                                Logger log = scion.log;
                                Scion.ensureActive(log);
                                log.error.log("Param name can't be null");
                                iterator.remove();
                                continue;
                            }
                            ScionUtils utils = scion.utils;
                            Scion.ensureInitialized(utils);
                            Object value = utils.normalizeValue(bundle.get(key), key);
                            if (value == null) {
                                Logger log = scion.log;
                                Scion.ensureActive(log);
                                log.warn.logWithArg(scion.nameFormatter.formatParamName(key), "Param value can't be null");
                                iterator.remove();
                                continue;
                            }
                            ScionUtils putUtils = scion.utils;
                            Scion.ensureInitialized(putUtils);
                            putUtils.putValue(bundle, key, value);
                        }
                        eventParams = new EventParams(bundle);
                    } else {
                        // A null or empty bundle yields empty params, and an event with no params
                        // is still stored.
                        Bundle bundle = new Bundle();
                        eventParams = new EventParams(bundle);
                    }
                    BaseBundle paramBundle = eventParams.bundle;
                    EventCodec codec = database.engine.eventCodec;
                    Engine.checkComponent(codec);
                    EventProtoBuilder builder = EventProto.newBuilder();
                    // A builder already marked built is copied before it is changed, and the event
                    // timestamp is fixed at 0.
                    if (builder.isBuilt) {
                        builder.copyOnWrite();
                        builder.isBuilt = false;
                    }
                    EventProto.setTimestamp(0L, (EventProto) builder.instance);
                    // Each remaining key becomes one named param whose value is encoded by the
                    // codec.
                    for (String key : paramBundle.keySet()) {
                        ParamBuilder paramBuilder = ParamProto.newBuilder();
                        paramBuilder.setName(key);
                        Object value = paramBundle.get(key);
                        SubchannelPicker.checkNotNull(value);
                        codec.setParamValue(paramBuilder, value);
                        builder.addParam(paramBuilder);
                    }
                    byte[] bytes = ((EventProto) builder.build()).toByteArray();
                    Logger log = scion.log;
                    Scion.ensureActive(log);
                    log.verbose.logWithArgs(scion.nameFormatter.formatEventName(appId), "Saving default event parameters, appId, data size", bytes.length);
                    ContentValues values = new ContentValues();
                    values.put("app_id", appId);
                    values.put("parameters", bytes);
                    try {
                        // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a conflicting row
                        // is replaced rather than rejected. A -1 result and an SQLiteException are
                        // both logged and not rethrown.
                        if (database.getWritableDatabase().insertWithOnConflict("default_event_params", null, values, 5) == -1L) {
                            Scion.ensureActive(log);
                            log.error.logWithArg(Logger.safeAppId(appId), "Failed to insert default event parameters (got -1). appId");
                        }
                    } catch (SQLiteException e) {
                        Scion.ensureActive(log);
                        log.error.logWithArgs(Logger.safeAppId(appId), "Error storing default event parameters. appId", e);
                    }
                    return;
                }
            case 12:
                {
                    // Slot layout for kind 12: first is the conditional property, second the
                    // AppMetadata, third the ServiceImpl. A null inner value means delete; any
                    // other value means set.
                    AppMetadata metadata = (AppMetadata) this.second;
                    Engine engine = ((ServiceImpl) this.third).engine;
                    engine.ensureReady();
                    ConditionalProperty property = (ConditionalProperty) this.first;
                    if (property.property.getValue() == null) {
                        engine.deleteConditionalProperty(property, metadata);
                    } else {
                        engine.setConditionalProperty(property, metadata);
                    }
                    return;
                }
            case 13:
                logEventWithEes();
                return;
            case 14:
                {
                    // Kind 14 passes the event in first and the string in second to processEvent
                    // once the engine is ready.
                    Engine engine = ((ServiceImpl) this.third).engine;
                    engine.ensureReady();
                    engine.processEvent((EventParcel) this.first, (String) this.second);
                    return;
                }
            case 15:
                {
                    // Kind 15 works like kind 12 for user properties: a null value deletes,
                    // anything else sets.
                    AppMetadata metadata = (AppMetadata) this.second;
                    Engine engine = ((ServiceImpl) this.third).engine;
                    engine.ensureReady();
                    UserProperty property = (UserProperty) this.first;
                    if (property.getValue() == null) {
                        engine.deleteUserProperty(property, metadata);
                    } else {
                        engine.setUserProperty(property, metadata);
                    }
                    return;
                }
            case 16:
                sendRequest();
                return;
            case 17:
                fetchAppInstanceIdAndNotify();
                return;
            case 18:
                fetchAppInstanceId();
                return;
            case 19:
                {
                    // Slot layout for kind 19: first is the AppMetadata, second the Bundle, third
                    // the ServiceConnector. A missing service and a RemoteException are both only
                    // logged.
                    AppMetadata metadata = (AppMetadata) this.first;
                    ServiceConnector connector = (ServiceConnector) this.third;
                    MeasurementService service = connector.service;
                    Scion scion = (Scion) connector.scion;
                    if (service == null) {
                        Logger log = scion.log;
                        Scion.ensureActive(log);
                        log.error.log("Failed to send default event parameters to service");
                    } else {
                        try {
                            service.setDefaultEventParameters((Bundle) this.second, metadata);
                        } catch (RemoteException e) {
                            Logger log = scion.log;
                            Scion.ensureActive(log);
                            log.error.logWithArg(e, "Failed to send default event parameters to service");
                        }
                    }
                    return;
                }
            case 20:
                {
                    // Slot layout for kind 20: first is the JobRunner, second the Logger, third
                    // the JobParameters passed to onJobFinished on the runner's service.
                    JobRunner runner = (JobRunner) this.first;
                    Logger log = (Logger) this.second;
                    JobParameters parameters = (JobParameters) this.third;
                    log.verbose.log("AppMeasurementJobService processed last upload request.");
                    ((JobCallbacks) (Service) runner.service).onJobFinished(parameters);
                    return;
                }
            default:
                {
                    // Any kind without its own case lands here and logs an "_err" event with
                    // origin "auto" and the current wall-clock time. The event uses the Bundle in
                    // second and goes to processEvent with the string in first.
                    Engine engine = ((EngineTask) this.third).engine;
                    ScionUtils utils = engine.getUtils();
                    Bundle parameters = (Bundle) this.second;
                    engine.getClock().getClass();
                    EventParcel event = utils.createEvent("_err", parameters, "auto", System.currentTimeMillis(), false);
                    SubchannelPicker.checkNotNull(event);
                    engine.processEvent(event, (String) this.first);
                    return;
                }
        }
    }

    @Override
    public String toString() {
        // Only kind 10 has its own description, built from second's toString; every other kind
        // uses Object's.
        switch (kind) {
            case 10:
                return ((Runnable) second).toString() + "(scheduled in SynchronizationContext)";
            default:
                return super.toString();
        }
    }

    /**
     * Slots are assigned in argument order: first, second, third.
     */
    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Takes third before first and second. The boolean is never read; it only gives this overload
     * a distinct signature.
     */
    public TaskRunnable(Object third, Object first, Object second, int kind, boolean unused) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * Leaves all three slots null, so they must be assigned before run if the chosen branch reads
     * them.
     */
    public TaskRunnable(int kind) {
        this.kind = kind;
    }
}
