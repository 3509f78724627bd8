/*
 * Parcelable pair of a name and a string list. writeToParcel wraps everything in one outer header.
 * It writes the list as field 1 only when the list is non-null and always writes the name as field
 * 2. The outer header is finished last, so it encloses both fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class NamedStringList extends ParcelableBase {
    public static final Parcelable.Creator<NamedStringList> CREATOR = new ParcelCreator(10);

    public final List items;
    public final String name;

    public NamedStringList(String name, ArrayList items) {
        this.items = items;
        this.name = name;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelWriterUtil.beginHeader(dest, 20293);
        List list = this.items;
        if (list != null) {
            int start2 = ParcelWriterUtil.beginHeader(dest, 1);
            dest.writeStringList(list);
            ParcelWriterUtil.finishHeader(dest, start2);
        }
        ParcelWriterUtil.writeString(dest, 2, this.name);
        ParcelWriterUtil.finishHeader(dest, start);
    }
}
