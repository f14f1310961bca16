/*
 * Describes one tab: its id, tag, flags, keepState and the fragment class to build. getFragment
 * creates the fragment by reflection once and caches it, and TabPagerAdapter overwrites that cache
 * with the fragment it instantiates. Parcelling covers only id, tag, flags and keepState, written
 * and read in the same order, so a tab rebuilt from a parcel has no fragment class.
 */
package app.infocenter;

import android.os.Parcel;
import android.os.Parcelable;

public final class TabInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new TabInfoCreator();

    int tabId;

    private String tag = null;

    private int flags;

    public BaseTabFragment fragment = null;

    private boolean keepState = false;

    private Class fragmentClass = null;

    private TabInfo(int tabId, String tag, int flags, Class fragmentClass) {
        this.tabId = tabId;
        this.tag = tag;
        this.flags = 0;
        this.fragmentClass = fragmentClass;
    }

    public TabInfo(final int tabId, final String tag, final Class fragmentClass) {
        this(tabId, tag, 0, fragmentClass);
    }

    public TabInfo(Parcel source) {
        this.tabId = source.readInt();
        this.tag = source.readString();
        this.flags = source.readInt();
        this.keepState = source.readInt() == 1;
    }

    public final int describeContents() {
        return 0;
    }

    public final BaseTabFragment getFragment() {
        if (fragment != null) {
            return fragment;
        }

        try {
            // Needs a public no-argument constructor. Any failure, including a null class on a
            // parcel-built tab, is swallowed and leaves fragment null.
            fragment = (BaseTabFragment) fragmentClass.getConstructor().newInstance();
        } catch (Exception ex) {
            if (DebugLog.ENABLED) {
                ex.printStackTrace();
            }
        }

        return fragment;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tabId);
        dest.writeString(this.tag);
        dest.writeInt(this.flags);
        dest.writeInt(this.keepState ? 1 : 0);
    }

}
