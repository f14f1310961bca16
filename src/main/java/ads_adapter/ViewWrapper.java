package ads_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Generic {@link RecyclerView.ViewHolder} that wraps any {@link View}.
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

  /**
   * Keeps the given view as its item view and adds nothing else.
   */
  public ViewWrapper(V view) {
    super(view);
  }
}
