/*
 * Lists the stages a push token can be in, from UNAVAILABLE through NO_TOKEN, GENERATED and
 * SYNCING to SYNCED.
 */
package ir.dorravo.notification.messaging.fcm;

import com.squareup.moshi.Json;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum FcmTokenStatus {
    @Json(name = "UNAVAILABLE")
    UNAVAILABLE,
    @Json(name = "NO_TOKEN")
    NO_TOKEN,
    @Json(name = "GENERATED")
    GENERATED,
    @Json(name = "SYNCING")
    SYNCING,
    @Json(name = "SYNCED")
    SYNCED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
