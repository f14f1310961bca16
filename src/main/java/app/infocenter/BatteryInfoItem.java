/*
 * Info item whose progress is the battery level pushed by BatteryMonitor. Adding an observer also
 * subscribes this item to the monitor, and removing one unsubscribes it. Each changed level is
 * stored, and observers are then notified on the main thread, either directly or through a posted
 * ObserverNotifier. refresh opens another app with the "battery" argument.
 */
package app.infocenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 电池信息项
 * <p/>
 */
public final class BatteryInfoItem extends InfoItem implements BatteryListener {

    /**
     * Integer.MIN_VALUE marks that no reading has arrived yet, so the first real level always
     * counts as a change.
     */
    private int progress = Integer.MIN_VALUE;

    public BatteryInfoItem(Context context) {
        super(context);
    }

    @Override
    public final void addObserver(InfoObserver observer) {
        super.addObserver(observer);

        BatteryMonitor.getInstance(super.context).addListener(this);
    }

    @Override
    public final void refresh() {
        AppLauncher.open(super.context,
                "com.booster.fastcleaner",
                "battery");
    }

    @Override
    public final void removeObserver(InfoObserver observer) {
        super.removeObserver(observer);

        BatteryMonitor.getInstance(super.context).removeListener(this);
    }

    @Override
    public final int getProgress() {
        // Values of zero or less, including the unset marker, are reported as 0.
        return (this.progress > 0 ? this.progress : 0);
    }

    @Override
    public final String getTitle() {
        return StringTable.get(11);
    }

    @Override
    public final String getKey() {
        return "lsiab";
    }

    @Override
    public final void onBatteryChanged(BatteryStatus battery) {
        do {
            if (battery == null) {
                break;
            }
            // An unchanged level is dropped, so observers hear only real changes.
            if (this.progress == battery.level) {
                break;
            }
            this.progress = battery.level;

            /* 通知主线程更改数据信息 */
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.notifyObservers();
            } else {
                // The main-looper handler is created once and kept in the shared InfoItem field.
                if (super.handler == null) {
                    super.handler = new Handler(Looper.getMainLooper());
                }

                super.handler.post(new ObserverNotifier(this));
            }
        } while (false);
    }

}
