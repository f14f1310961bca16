package app.infocenter;

/**
 * 数据信息观察者通知器
 * <p/>
 * Notify observers the information changed.
 */
final class ObserverNotifier implements Runnable {
    /**
     * Posted to a main-looper Handler so observers are called on the main thread.
     */
    private InfoItem item;

    ObserverNotifier(InfoItem item) {
        this.item = item;
    }

    @Override
    public final void run() {
        this.item.notifyObservers();
    }
}
