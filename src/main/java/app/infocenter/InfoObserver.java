package app.infocenter;

/**
 * 数据信息观察者接口定义
 * <p/>
 */
public interface InfoObserver {
    /**
     * 数据信息改变时的回调方法
     * <p/>
     * This method will be called in the main thread.
     */
    public void onInfoChanged(InfoItem item);
}
