/*
 * Callback interface with a single onLoadMore hook that takes no arguments and returns nothing.
 */
package listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
