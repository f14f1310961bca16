/*
 * Pager adapter whose pages are the fragments of a TabInfo list shared with BaseTabActivity; it
 * writes each instantiated fragment back into its TabInfo.
 */
package app.infocenter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class TabPagerAdapter extends PagerFragmentAdapter {

	private ArrayList tabs = null;
	private boolean dirty = false;

	public TabPagerAdapter(BaseTabActivity activity, Context context, FragmentManager fm,
			ArrayList tabItems) {
		super(fm);
		this.tabs = tabItems;
	}

	@Override
	public final int getItemPosition() {
		return -2;
	}

	@Override
	public final Fragment getItem(int i) {
		// Returns null for a null list, a null entry or a position past the end; otherwise returns
		// the tab's lazily built fragment.
		return (tabs != null && i < tabs.size() && tabs.get(i) != null
				? (BaseTabFragment) ((TabInfo) tabs.get(i)).getFragment()
				: null);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		TabInfo tinfo = (TabInfo) tabs.get(position);
		// Recording the fragment the manager actually attached lets the activity set that
		// fragment's scrolledIn flag.
		tinfo.fragment = (BaseTabFragment) super.instantiateItem(container, position);
		return tinfo.fragment;
	}

	@Override
	public final int getCount() {
		return (tabs != null && tabs.size() > 0) ? tabs.size() : 0;
	}

}
