package ir.dorravo.notification;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.ToJson;

import ir.dorravo.notification.actions.AppAction;
import ir.dorravo.notification.actions.CafeBazaarRateAction;
import ir.dorravo.notification.actions.DialogAction;
import ir.dorravo.notification.actions.DismissAction;
import ir.dorravo.notification.actions.DownloadAndWebViewAction;
import ir.dorravo.notification.actions.DownloadAppAction;
import ir.dorravo.notification.actions.FallbackAction;
import ir.dorravo.notification.actions.IntentAction;
import ir.dorravo.notification.actions.NotificationAction;
import ir.dorravo.notification.actions.UrlAction;
import ir.dorravo.notification.actions.UserActivityAction;
import ir.dorravo.notification.actions.WebViewAction;
import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.messages.downstream.TimeAtMillisQualifier;
import ir.dorravo.notification.push.InteractionStats;
import ir.dorravo.notification.utils.moshi.RuntimeJsonAdapterFactory;
import ir.dorravo.utils.common.Time;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Moshi builder step that registers the notification JSON adapters and the polymorphic action
 * factory, with the adapters that a notification message's delay and scheduled time need. The
 * app action ("A") is also every message's default action.
 */
public final class MoshiAdaptersInitializer extends Lambda implements Function1 {
    public static final MoshiAdaptersInitializer INSTANCE = new MoshiAdaptersInitializer();

    public MoshiAdaptersInitializer() {
        super(1);
    }

    public static void registerAdapters(Moshi.Builder builder) {
        builder.getClass();
        builder.add(new MillisAdapters());
        // The interaction times that the SDK keeps for the install check.
        builder.add(new InteractionStats.Adapter());
        RuntimeJsonAdapterFactory runtimeJsonAdapterFactory = RuntimeJsonAdapterFactory.of(NotificationAction.class, "action_type");
        runtimeJsonAdapterFactory.registerSubtype("D", DismissAction.class);
        runtimeJsonAdapterFactory.registerSubtype("A", AppAction.class);
        runtimeJsonAdapterFactory.registerSubtype("U", UrlAction.class);
        runtimeJsonAdapterFactory.registerSubtype("I", IntentAction.class);
        runtimeJsonAdapterFactory.registerSubtype("C", CafeBazaarRateAction.class);
        runtimeJsonAdapterFactory.registerSubtype("G", DialogAction.class);
        runtimeJsonAdapterFactory.registerSubtype("L", DownloadAppAction.class);
        runtimeJsonAdapterFactory.registerSubtype("W", WebViewAction.class);
        runtimeJsonAdapterFactory.registerSubtype("O", DownloadAndWebViewAction.class);
        runtimeJsonAdapterFactory.registerSubtype("T", UserActivityAction.class);
        // Unknown action_type values use the message's default action (the app action) rather
        // than failing.
        runtimeJsonAdapterFactory.registerDefault(NotificationMessage.defaultAction);
        // If parsing an action throws, a FallbackAction is used so one bad action does not fail
        // the whole message.
        runtimeJsonAdapterFactory.setFallbackValueOnError(new FallbackAction());
        builder.add(runtimeJsonAdapterFactory);
    }

    @Override
    public final Object invoke(Object obj) {
        registerAdapters((Moshi.Builder) obj);
        return Unit.INSTANCE;
    }

    /** A delay is a number of milliseconds, and a scheduled time milliseconds since the epoch. */
    static final class MillisAdapters {
        @ToJson
        long timeToJson(@TimeAtMillisQualifier Time time) {
            return time.toMillis();
        }

        @FromJson
        @TimeAtMillisQualifier
        Time timeFromJson(long millis) {
            return new Time(millis, TimeUnit.MILLISECONDS);
        }

        @ToJson
        long dateToJson(Date date) {
            return date.getTime();
        }

        @FromJson
        Date dateFromJson(long millis) {
            return new Date(millis);
        }
    }
}
