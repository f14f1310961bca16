// Small working replacement for the DragListView library's DragItemAdapter: a RecyclerView adapter over a
// list that a drag reorders in place (mItemList is the list passed to setItemList).
package draglistview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.List;

public abstract class DragItemAdapter<T, VH extends DragItemAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mItemList;
    ItemTouchHelper mTouchHelper;

    public void setItemList(List<T> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.mAdapter = this;
    }

    void moveItem(int from, int to) {
        mItemList.add(to, mItemList.remove(from));
        notifyItemMoved(from, to);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final boolean mDragOnLongPress;
        DragItemAdapter<?, ?> mAdapter;

        public ViewHolder(final View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView);
            mDragOnLongPress = dragOnLongPress;
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked(itemView);
                }
            };
            View.OnLongClickListener longClick = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mDragOnLongPress && mAdapter != null && mAdapter.mTouchHelper != null) {
                        mAdapter.mTouchHelper.startDrag(ViewHolder.this);
                        return true;
                    }
                    return onItemLongClicked(itemView);
                }
            };
            itemView.setOnClickListener(click);
            itemView.setOnLongClickListener(longClick);
            View handle = itemView.findViewById(handleResId);
            if (handle != null && handle != itemView) {
                handle.setOnClickListener(click);
                handle.setOnLongClickListener(longClick);
            }
        }

        public void onItemClicked(View view) {
        }

        public boolean onItemLongClicked(View view) {
            return false;
        }
    }
}
