/*
 * Holds items taken from the given ArrayList; the string must be non-null but is not kept.
 */
package ir.dorravo.notification.messaging;

import java.util.ArrayList;
import java.util.Collection;

public final class MessageCollection {
    public final Collection items;

    public MessageCollection(String str, ArrayList arrayList) {
        str.getClass();
        arrayList.getClass();
        this.items = arrayList;
    }
}
