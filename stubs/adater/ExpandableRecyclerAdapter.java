// Small working replacement for the ExpandableRecyclerAdapter that moogurtham_Adapter extends: an accordion
// RecyclerView adapter whose header rows show or hide the rows after them when tapped.
package adater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem>
        extends RecyclerView.Adapter<ExpandableRecyclerAdapter<T>.ViewHolder> {
    private static final int TYPE_HEADER = 1000;
    private static final int MODE_ACCORDION = 1;

    private final Context mContext;
    private List<T> allItems = new ArrayList<T>();
    private final Set<T> expanded = new HashSet<T>();
    private int mode;
    protected List<T> visibleItems = new ArrayList<T>();

    public ExpandableRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<T> items) {
        allItems = items;
        expanded.clear();
        updateVisibleItems();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    protected View inflate(int resourceId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(resourceId, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    private void toggle(int position) {
        T header = visibleItems.get(position);
        if (!expanded.remove(header)) {
            if (mode == MODE_ACCORDION) {
                expanded.clear();
            }
            expanded.add(header);
        }
        updateVisibleItems();
    }

    private void updateVisibleItems() {
        List<T> shown = new ArrayList<T>();
        boolean open = true;
        for (T item : allItems) {
            if (item.itemType == TYPE_HEADER) {
                shown.add(item);
                open = expanded.contains(item);
            } else if (open) {
                shown.add(item);
            }
        }
        visibleItems = shown;
        notifyDataSetChanged();
    }

    public static class ListItem {
        final int itemType;

        public ListItem(int itemType) {
            this.itemType = itemType;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    public class HeaderViewHolder extends ViewHolder {
        private final ImageView arrow;

        public HeaderViewHolder(View view, ImageView arrow) {
            super(view);
            this.arrow = arrow;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        toggle(position);
                    }
                }
            });
        }

        public void bind(int position) {
            if (arrow != null) {
                arrow.setRotation(expanded.contains(visibleItems.get(position)) ? 180 : 0);
            }
        }
    }
}
