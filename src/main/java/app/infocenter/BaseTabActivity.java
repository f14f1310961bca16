/*
 * Abstract activity that shows tabs as pages of a TabViewPager and tracks which page's fragment is
 * scrolled in. onCreate asks the subclass to fill mTabs and pick a starting position, lets the
 * intent's "tab" extra override that choice, then binds a TabPagerAdapter to the same mTabs list
 * and selects that page. currentTab and previousTab are shared with TabSelectRunnable, which
 * onCreate posts to mark the first page scrolled in. After that, onPageSelected moves the
 * scrolledIn flag from the old page's fragment to the new one. addTabInfo and addTabInfos need
 * onCreate to have created the adapter first.
 */
package app.infocenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import java.util.ArrayList;

public abstract class BaseTabActivity extends Activity implements PageChangeListener {
	private static final boolean DEBUG = DebugLog.ENABLED;

	public static final String EXTRA_TAB = "tab";

	public static final String EXTRA_QUIT = "extra.quit";

	/**
	 * Position in mTabs of the selected page, not a tab id; set in onCreate and on every page
	 * selection.
	 */
	protected int currentTab = 0;

	/**
	 * Position last marked scrolled in; -1 means none yet, so there is no earlier page to clear.
	 */
	protected int previousTab = -1;

	public TabViewPager mPager;

	/**
	 * List of TabInfo; this same list object is handed to the adapter, so changes here are what
	 * the pager sees once its observers are notified.
	 */
	public ArrayList mTabs = new ArrayList();
	private TabPagerAdapter pagerAdapter = null;

	/**
	 * Linear search by tabId; returns the first match, or null when the list is null or holds no
	 * such id.
	 */
	protected TabInfo findTabInfo(int tabId) {
		if (mTabs == null)
			return null;

		for (int i = 0, size = mTabs.size(); i < size; i++) {
			TabInfo tab = (TabInfo) mTabs.get(i);
			if (tab.tabId == tabId) {
				return tab;
			}
		}
		return null;
	}

	public void addTabInfo(TabInfo tab) {
		mTabs.add(tab);
		pagerAdapter.observable.notifyChanged();
	}

	public void addTabInfos(ArrayList tabs) {
		mTabs.addAll(tabs);
		pagerAdapter.observable.notifyChanged();
	}

	/**
	 * Fills the tab list and returns the index of the initially selected tab.
	 */
	public abstract int onPrepareTabInfoData(ArrayList tabs);

	public abstract int getMainViewResId();

	/**
	 * Every tab with a matching id triggers setCurrentItem, so with duplicate ids the last match
	 * wins; an unknown id does nothing.
	 */
	public void navigate(int tabId) {
		for (int i = 0, size = mTabs.size(); i < size; i++) {
			TabInfo info = (TabInfo) mTabs.get(i);
			if (info.tabId == tabId) {
				mPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() so the closing activity fades out, with no enter animation
		// for the one beneath.
		overridePendingTransition(0, android.R.anim.fade_out);
	}

	@Override
	public void onBackPressed() {
		// The bounds check keeps an out-of-range currentTab from throwing; back always ends the
		// activity.
		TabInfo tabInfo = (currentTab >= 0 && currentTab < mTabs.size()) ? (TabInfo) mTabs.get(currentTab) : null;
		if (tabInfo != null && tabInfo.fragment != null) {
			BaseTabFragment baseTabFragment = tabInfo.fragment;
		}
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		int len = mTabs.size();
		for (int i = 0; i < len; i++) {
			TabInfo tabInfo = (TabInfo) mTabs.get(i);
			if (tabInfo.fragment != null) {
				BaseTabFragment baseFragment = tabInfo.fragment;
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentTab = position;

		// Reselecting the current page changes nothing. Otherwise the old page's fragment loses
		// scrolledIn, the new one gains it, and previousTab advances: going from page 0 to page 2
		// clears page 0's flag and sets page 2's.
		if (previousTab != currentTab) {
			// While previousTab is still -1 this check skips the clearing step.
			if (previousTab >= 0 && previousTab < mTabs.size()) {
				final TabInfo tabInfo = (TabInfo) mTabs.get(previousTab);
				if (tabInfo.fragment != null) {
					BaseTabFragment baseFragment = tabInfo.fragment;
					baseFragment.scrolledIn = false;
					if (tabInfo.fragment.scrolledIn) {
						throw new IllegalStateException(tabInfo.fragment.getClass().getName() +
								".onScrollOut must call super.onScrollOut()");
					}
				}
			}

			final TabInfo tabInfo = (TabInfo) mTabs.get(currentTab);
			if (tabInfo.fragment != null) {
				BaseTabFragment baseFragment = tabInfo.fragment;
				baseFragment.scrolledIn = true;
				if (!tabInfo.fragment.scrolledIn) {
					throw new IllegalStateException(tabInfo.fragment.getClass().getName() +
							".onScrollIn must call super.onScrollIn()");
				}
			}

			previousTab = currentTab;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(LayoutLoader.load(this, 7));

		// The subclass both fills mTabs and returns the starting position.
		currentTab = onPrepareTabInfoData(mTabs);

		Intent intent = getIntent();
		if (intent != null) {
			// EXTRA_TAB carries a page position and takes priority over the subclass's default.
			currentTab = intent.getIntExtra(EXTRA_TAB, currentTab);
		}

		if (DEBUG)
			Log.d("DxFragmentActivity", "mTabs.size() == " + mTabs.size());

		pagerAdapter = new TabPagerAdapter(this, this, getFragmentManager(), mTabs);
		mPager = (TabViewPager) findViewById(R.id.view_pager);
		mPager.setAdapter(pagerAdapter);
		mPager.pageChangeListener = this;

		// offscreen page limit: keep all tabs alive
		TabViewPager pager = mPager;
		// Keeping as many offscreen pages as there are tabs keeps every tab's fragment alive. With
		// 3 tabs the limit is 3, and an empty list falls back to 1; populate runs only when the
		// limit actually changes.
		int limit = mTabs.size();
		if (limit <= 0) {
			Log.w("ViewPager", "Requested offscreen page limit " + limit + " too small; defaulting to 1");
			limit = 1;
		}
		if (limit != pager.offscreenPageLimit) {
			pager.offscreenPageLimit = limit;
			pager.populate();
		}

		// page margin: 0
		TabViewPager marginPager = mPager;
		int oldMargin = marginPager.pageMargin;
		// Sets a zero gap between pages, then rescrolls from the old margin so the current page
		// stays aligned.
		marginPager.pageMargin = 0;
		int width = marginPager.getWidth();
		marginPager.recomputeScrollPosition(width, width, 0, oldMargin);
		marginPager.requestLayout();

		mPager.setCurrentItem(currentTab);
		// The runnable runs on the UI thread after onCreate returns, so the initial scrolledIn
		// marking comes after the pager has its adapter and current item.
		mPager.post(new TabSelectRunnable(this, null));
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();

		int len = mTabs.size();
		for (int i = 0; i < len; i++) {
			TabInfo tabInfo = (TabInfo) mTabs.get(i);
			if (tabInfo.fragment != null) {
				BaseTabFragment baseFragment = tabInfo.fragment;
			}
		}
	}
}
