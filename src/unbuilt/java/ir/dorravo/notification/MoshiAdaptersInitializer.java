/*
 * Function object of arity 1 that configures a Moshi builder scope for notification JSON. invoke
 * casts its single argument to MoshiBuilderScope, passes it to registerAdapters and returns Unit.
 * INSTANCE is the one shared instance used for every call. registerAdapters adds, in order,
 * factory 1, the backoff policy adapter, a RuntimeJsonAdapterFactory that picks a
 * NotificationAction subclass from the "action_type" field, and factory 2.
 * createNotificationAdapter and createMessagingAdapter are static factory bodies: they map a few
 * classes to their generated adapters and return null for every other type.
 */
package ir.dorravo.notification;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import ir.dorravo.notification.actions.AppAction;
import ir.dorravo.notification.actions.AppActionType;
import ir.dorravo.notification.actions.CafeBazaarRateAction;
import ir.dorravo.notification.actions.CafeBazaarRateActionType;
import ir.dorravo.notification.actions.DefaultActionType;
import ir.dorravo.notification.actions.DialogAction;
import ir.dorravo.notification.actions.DialogActionType;
import ir.dorravo.notification.actions.DismissAction;
import ir.dorravo.notification.actions.DismissActionType;
import ir.dorravo.notification.actions.DownloadAndWebViewAction;
import ir.dorravo.notification.actions.DownloadAndWebViewActionType;
import ir.dorravo.notification.actions.DownloadAppAction;
import ir.dorravo.notification.actions.DownloadAppActionType;
import ir.dorravo.notification.actions.FallbackAction;
import ir.dorravo.notification.actions.IntentAction;
import ir.dorravo.notification.actions.IntentActionType;
import ir.dorravo.notification.actions.NotificationAction;
import ir.dorravo.notification.actions.UrlAction;
import ir.dorravo.notification.actions.UrlActionType;
import ir.dorravo.notification.actions.UserActivityAction;
import ir.dorravo.notification.actions.UserActivityActionType;
import ir.dorravo.notification.actions.WebViewAction;
import ir.dorravo.notification.actions.WebViewActionType;
import ir.dorravo.notification.messages.downstream.InAppMessage;
import ir.dorravo.notification.messages.downstream.NotificationButton;
import ir.dorravo.notification.messages.downstream.NotificationButtonJsonAdapter;
import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.messages.downstream.NotificationMessageJsonAdapter;
import ir.dorravo.notification.messaging.DownstreamParcel;
import ir.dorravo.notification.messaging.DownstreamParcel$Adapter;
import ir.dorravo.notification.utils.moshi.RuntimeJsonAdapterFactory;

import java.lang.reflect.Type;
import java.util.Objects;
import java.util.Set;

import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.JsonAdapterFactories;
import unnamed.Lambda;
import unnamed.MoshiBuilderScope;
import unnamed.Unit;

/**
 * Moshi builder step that registers the notification JSON adapters and the polymorphic action
 * factory.
 */
// The action factory with every action subtype and the fallback action, and the Time and Date
// adapters, stand in the built ir.dorravo.notification.MoshiAdaptersInitializer (src/main);
// factories 1 and 2 and the backoff adapter wait here.
public final class MoshiAdaptersInitializer extends Lambda implements Function1 {
    /**
     * The class keeps no state, so this single instance can be handed to any number of builders.
     */
    public static final MoshiAdaptersInitializer INSTANCE = new MoshiAdaptersInitializer();

    public MoshiAdaptersInitializer() {
        // Arity 1 matches Function1: invoke receives exactly one argument, the builder scope.
        super(1);
    }

    /**
     * Order matters: Moshi tries factories in the order added, so factory 1 and the backoff
     * adapter win over the action factory, and factory 2 is consulted last.
     */
    public static void registerAdapters(MoshiBuilderScope builder) {
        // The result is discarded; the call throws NullPointerException on a null builder before
        // anything is registered.
        builder.getClass();
        builder.addFactory(new JsonAdapterFactories(1));
        builder.addAdapter(new BackoffPolicyAdapter());
        // NotificationAction JSON is resolved by its "action_type" field.
        RuntimeJsonAdapterFactory runtimeJsonAdapterFactory = RuntimeJsonAdapterFactory.of(NotificationAction.class, "action_type");
        // Each one-letter tag selects a concrete action class; tags must stay unique, since a
        // repeated tag would be ambiguous.
        runtimeJsonAdapterFactory.registerSubtype("D", DismissAction.class, DismissActionType.INSTANCE);
        // For example, an action object with "action_type": "W" decodes as a WebViewAction, and
        // one with "Z", which no subtype claims, gets DefaultActionType. One whose fields fail to
        // parse becomes the FallbackAction set below.
        runtimeJsonAdapterFactory.registerSubtype("A", AppAction.class, AppActionType.INSTANCE);
        runtimeJsonAdapterFactory.registerSubtype("U", UrlAction.class, UrlActionType.INSTANCE);
        runtimeJsonAdapterFactory.registerSubtype("I", IntentAction.class, IntentActionType.INSTANCE);
        runtimeJsonAdapterFactory.registerSubtype("C", CafeBazaarRateAction.class, CafeBazaarRateActionType.INSTANCE);
        runtimeJsonAdapterFactory.registerSubtype("G", DialogAction.class, DialogActionType.INSTANCE);
        runtimeJsonAdapterFactory.registerSubtype("L", DownloadAppAction.class, DownloadAppActionType.INSTANCE);
        runtimeJsonAdapterFactory.registerSubtype("W", WebViewAction.class, WebViewActionType.INSTANCE);
        runtimeJsonAdapterFactory.registerSubtype("O", DownloadAndWebViewAction.class, DownloadAndWebViewActionType.INSTANCE);
        runtimeJsonAdapterFactory.registerSubtype("T", UserActivityAction.class, UserActivityActionType.INSTANCE);
        // Unknown action_type values use the default type rather than failing.
        runtimeJsonAdapterFactory.registerDefault(DefaultActionType.INSTANCE);
        // If parsing an action throws, a FallbackAction is used so one bad action does not fail
        // the whole message.
        runtimeJsonAdapterFactory.setFallbackValueOnError(new FallbackAction());
        builder.addFactory(runtimeJsonAdapterFactory);
        builder.addFactory(new JsonAdapterFactories(2));
    }

    /**
     * Factory for notification types; returning null tells Moshi to try the next factory.
     */
    public static final JsonAdapter createNotificationAdapter(Type type, Set set, Moshi moshi) {
        if (Intrinsics.areEqual(type, NotificationButton.class)) {
            // Only an exact type match is handled, so subtypes and parameterized types fall
            // through.
            return new NotificationButtonJsonAdapter(Objects.requireNonNull(moshi));
        }
        if (Intrinsics.areEqual(type, NotificationMessage.class)) {
            return new NotificationMessageJsonAdapter(Objects.requireNonNull(moshi));
        }
        return null;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a MoshiBuilderScope fails this cast with ClassCastException;
        // the Unit result satisfies Function1's return type.
        registerAdapters((MoshiBuilderScope) obj);
        return Unit.INSTANCE;
    }

    /**
     * Factory for messaging types, handling DownstreamParcel and InAppMessage only, with null for
     * everything else.
     */
    public static final JsonAdapter createMessagingAdapter(Type type, Set set, Moshi moshi) {
        // Uses the same type test as createNotificationAdapter, here for DownstreamParcel and
        // InAppMessage, and hands the same non-null Moshi to each adapter.
        if (Intrinsics.areEqual(type, DownstreamParcel.class)) {
            return new DownstreamParcel$Adapter(Objects.requireNonNull(moshi));
        }
        if (Intrinsics.areEqual(type, InAppMessage.class)) {
            // InAppMessage's adapter is its nested Adapter class, while DownstreamParcel's is the
            // top-level DownstreamParcel$Adapter class.
            return new InAppMessage.Adapter(Objects.requireNonNull(moshi));
        }
        return null;
    }
}
