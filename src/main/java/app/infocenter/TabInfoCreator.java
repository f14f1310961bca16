/*
 * Parcelable.Creator behind TabInfo.CREATOR: it rebuilds a tab through the Parcel constructor and
 * allocates typed TabInfo arrays.
 */
package app.infocenter;

import android.os.Parcel;
import android.os.Parcelable;

final class TabInfoCreator implements Parcelable.Creator {
    TabInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new TabInfo(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TabInfo[size];
    }
}
