/*
 * Base class for an observable piece of device info with a progress value, a title and a key.
 * Observers live in a list that every access synchronizes on. Subclasses call notifyObservers on
 * the main thread and use the package-visible handler field to post an ObserverNotifier when a
 * change arrives on another thread.
 */
package app.infocenter;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机信息项.
 *
 */
public abstract class InfoItem {

    /**
     * 上下文环境
     */
    protected Context context = null;

    /**
     * 观察者队列
     */
    private List observers = null;

    /**
     * 构造函数
     * <p/>
     * Create an info item with some context.
     */
    public InfoItem(Context context) {
        this.observers = new ArrayList();
        this.context = context;
    }

    /**
     * 更新信息
     */
    public abstract void refresh();

    /**
     * 获取信息进度
     */
    public abstract int getProgress();

    /**
     * 获取信息标题
     */
    public abstract String getTitle();

    /**
     * 获取信息键值
     */
    public abstract String getKey();

    /**
     * 通知观察者
     */
    void notifyObservers() {
        // Observers are called in insertion order while the list lock is held, so other threads
        // that add or remove observers wait until every callback returns.
        synchronized (this.observers) {
            for (int i = 0; i < this.observers.size(); i++) {
                InfoObserver o = (InfoObserver) this.observers.get(i);
                o.onInfoChanged(this);
            }
        }
    }

    /**
     * 将指定的观察者添加到这个信息中.
     */
    public void addObserver(InfoObserver observer) {
        synchronized (this.observers) {
            // Duplicates are ignored, so each observer is notified once per change.
            if (!this.observers.contains(observer))
                this.observers.add(observer);
        }
    }

    /**
     * 将指定的观察者从这个信息中移除.
     */
    public void removeObserver(InfoObserver observer) {
        synchronized (this.observers) {
            if (this.observers.contains(observer))
                this.observers.remove(observer);
        }
    }

    /**
     * Created lazily by subclasses to reach the main looper; null until first needed.
     */
    Handler handler;
}
