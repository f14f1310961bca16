/*
 * Serves list rows from a List<Movie> held by reference, not copied. getCount and getItem read
 * that list on every call, so items added to it appear when the list view next asks for them.
 * getView builds or reuses a story_item row, then binds its image and title.
 */
package adater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import brinoria.tamilcalender.R;
import model.Movie;

/**
 * old_noti's rows: the post's image and title, over the same list object old_noti appends to.
 */
public class CustomListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Movie> movieItems;

    public CustomListAdapter(Activity activity, List<Movie> movieItems) {
        this.activity = activity;
        this.movieItems = movieItems;
    }

    @Override
    public int getCount() {
        return movieItems.size();
    }

    @Override
    public Object getItem(int location) {
        return movieItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when items are inserted or removed ahead of
        // a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the activity on the first row and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as is; its image and text are overwritten below, so no old
        // values remain.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.story_item, null);

        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        TextView text = (TextView) convertView.findViewById(R.id.text);
        Movie m = movieItems.get(position);

        // The same drawable is shown while the image loads and when it fails.
        Glide.with(activity).load(m.getThumbnailUrl()).centerCrop().placeholder(R.drawable.old_notii).error(R.drawable.old_notii).crossFade().into(image);
        // The "" prefix turns a null title into the text "null" instead of passing null.
        text.setText("" + m.getTitle());
        return convertView;
    }
}
