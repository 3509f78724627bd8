/*
 * Parcelable pair of a label and a count. writeToParcel writes the string first and then the int,
 * so the reading side must take them in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LabelCount implements Parcelable {
    public static final Parcelable.Creator<LabelCount> CREATOR = new IndexedParcelCreator(9);
    public String label;
    public int count;

    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeInt(this.count);
    }

    public LabelCount() {}
}
