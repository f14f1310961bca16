/*
 * Runnable posted by BaseTabActivity.onCreate to finish the initial selection on the UI thread. It
 * records currentTab as previousTab, marks the found tab's fragment as scrolled in, and then sends
 * an optional message.
 */
package app.infocenter;

import android.os.Message;

final class TabSelectRunnable implements Runnable {
    private BaseTabActivity activity;

    private Message message;

    TabSelectRunnable(BaseTabActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        final TabInfo tabInfo = this.activity.findTabInfo(this.activity.currentTab);
        // Setting previousTab lets the next onPageSelected clear this tab's flag.
        this.activity.previousTab = this.activity.currentTab;

        if (tabInfo != null && tabInfo.fragment != null) {
            BaseTabFragment baseFragment = tabInfo.fragment;
            baseFragment.scrolledIn = true;
        }

        if (this.message != null) {
            this.message.sendToTarget();
        }
    }
}
