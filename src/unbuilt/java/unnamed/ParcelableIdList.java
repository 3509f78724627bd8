/*
 * A parcelable holding a type id and a list, written as a two-field block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelableIdList extends SafeParcelableBase {

    public final int typeId;

    public List items;

    public static final Parcelable.Creator<ParcelableIdList> CREATOR = new ParcelCreator(7);

    public ParcelableIdList(int typeId, List items) {
        this.typeId = typeId;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The block is opened first, and finishHeader is later given the position that beginHeader
        // returned, so it closes the same block.
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        // Field 1 carries typeId, written right after its field header; field 2 carries the items
        // list.
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.typeId);
        ParcelWriter.writeList(parcel, 2, this.items);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
