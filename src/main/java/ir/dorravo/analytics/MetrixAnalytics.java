/*
 * Public entry points for tracking events, revenue and user attributes. Most methods wrap their
 * arguments in a task object and pass it to ExecutorsKt.cpuExecutor without checking them, so
 * argument handling lives in the task classes. The two custom-id methods first call Metrix
 * directly on the calling thread and then queue a task. setUserIdListener registers with Metrix
 * directly and queues no task at all. The shorter event and revenue overloads fill in a null
 * attribute map or the IRR currency and delegate to the full versions.
 */
package ir.dorravo.analytics;

import ir.dorravo.Metrix;
import ir.dorravo.analytics.messaging.MessageChannel;
import ir.dorravo.analytics.messaging.RevenueCurrency;
import ir.dorravo.analytics.messaging.UserGender;
import ir.dorravo.internal.ExecutorsKt;

import java.util.Map;
import java.util.Objects;

public class MetrixAnalytics {

    /**
     * User-profile setters, each mapped to one task class; deleteUserCustomId reuses the custom-id
     * task rather than having its own.
     */
    public static class User {
        public static void channelDisabled(final MessageChannel messageChannel) {
            ExecutorsKt.cpuExecutor(new ChannelDisabledTask(messageChannel));
        }

        public static void channelEnabled(final MessageChannel messageChannel) {
            ExecutorsKt.cpuExecutor(new ChannelEnabledTask(messageChannel));
        }

        /**
         * Clears the id in Metrix first, then queues SetUserCustomIdTask with an empty string, the
         * same task class setUserCustomId uses.
         */
        public static void deleteUserCustomId() {
            Metrix.deleteUserCustomId();
            ExecutorsKt.cpuExecutor(new SetUserCustomIdTask(""));
        }

        public static void setBirthday(final Long l) {
            // Unboxing happens here on the calling thread, so a null Long throws
            // NullPointerException before any task is queued.
            long birthday = l;
            ExecutorsKt.cpuExecutor(new SetBirthdayTask(birthday));
        }

        public static void setCity(final String str) {
            ExecutorsKt.cpuExecutor(new SetCityTask(str));
        }

        public static void setCountry(final String str) {
            ExecutorsKt.cpuExecutor(new SetCountryTask(str));
        }

        public static void setCustomAttribute(final String str, final Object obj) {
            ExecutorsKt.cpuExecutor(new SetCustomAttributeTask(str, obj));
        }

        public static void setEmail(final String str) {
            ExecutorsKt.cpuExecutor(new SetEmailTask(str));
        }

        public static void setFcmToken(final String str) {
            ExecutorsKt.cpuExecutor(new SetFcmTokenTask(str));
        }

        public static void setFirstName(final String str) {
            ExecutorsKt.cpuExecutor(new SetFirstNameTask(str));
        }

        public static void setGender(final UserGender userGender) {
            ExecutorsKt.cpuExecutor(new SetGenderTask(userGender));
        }

        public static void setHashedEmail(final String str) {
            ExecutorsKt.cpuExecutor(new SetHashedEmailTask(str));
        }

        public static void setHashedPhoneNumber(final String str) {
            ExecutorsKt.cpuExecutor(new SetHashedPhoneNumberTask(str));
        }

        public static void setLastName(final String str) {
            ExecutorsKt.cpuExecutor(new SetLastNameTask(str));
        }

        public static void setLocality(final String str) {
            ExecutorsKt.cpuExecutor(new SetLocalityTask(str));
        }

        public static void setPhoneNumber(final String str) {
            ExecutorsKt.cpuExecutor(new SetPhoneNumberTask(str));
        }

        public static void setRegion(final String str) {
            ExecutorsKt.cpuExecutor(new SetRegionTask(str));
        }

        /**
         * Metrix is updated synchronously before the task is queued, so the id is already set in
         * Metrix when this method returns, whatever the task later does.
         */
        public static void setUserCustomId(final String str) {
            Metrix.setUserCustomId(str);
            ExecutorsKt.cpuExecutor(new SetUserCustomIdTask(str));
        }
    }

    /**
     * Delegates with a null attribute map, so NewEventTask receives null whenever this overload is
     * used.
     */
    public static void newEvent(final String str) {
        newEvent(str, null);
    }

    public static void newEventByName(final String str) {
        newEventByName(str, null);
    }

    /**
     * Defaults the currency, for example newRevenue("x", 5.0) behaves exactly as newRevenue("x",
     * 5.0, RevenueCurrency.IRR).
     */
    public static void newRevenue(final String str, final double d) {
        newRevenue(str, d, RevenueCurrency.IRR);
    }

    public static void newRevenueByName(final String str, final double d) {
        newRevenueByName(str, d, RevenueCurrency.IRR);
    }

    public static void newEvent(final String str, final Map<String, Object> map) {
        ExecutorsKt.cpuExecutor(new NewEventTask(str, map));
    }

    public static void newEventByName(final String str, final Map<String, Object> map) {
        ExecutorsKt.cpuExecutor(new NewEventByNameTask(str, map));
    }

    public static void newRevenue(final String str, final double d, final RevenueCurrency revenueCurrency) {
        ExecutorsKt.cpuExecutor(new NewRevenueTask(str, d, revenueCurrency));
    }

    public static void newRevenueByName(final String str, final double d, final RevenueCurrency revenueCurrency) {
        ExecutorsKt.cpuExecutor(new NewRevenueByNameTask(str, d, revenueCurrency));
    }

    public static void setSessionIdListener(final SessionIdListener sessionIdListener) {
        ExecutorsKt.cpuExecutor(new SetSessionIdListenerTask(sessionIdListener));
    }

    public static void setSessionNumberListener(final SessionNumberListener sessionNumberListener) {
        ExecutorsKt.cpuExecutor(new SetSessionNumberListenerTask(sessionNumberListener));
    }

    /**
     * Unlike the other methods this runs entirely on the calling thread: a null listener throws
     * NullPointerException here, and otherwise the listener is wrapped in UserIdListenerAdapter
     * and handed straight to Metrix.
     */
    public static void setUserIdListener(UserIdListener userIdListener) {
        Objects.requireNonNull(userIdListener);
        Metrix.setUserIdListener(new UserIdListenerAdapter(userIdListener, 0));
    }
}
