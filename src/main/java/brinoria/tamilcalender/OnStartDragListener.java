/*
 * Callback interface whose one method receives a RecyclerView row's ViewHolder.
 */
package brinoria.tamilcalender;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
