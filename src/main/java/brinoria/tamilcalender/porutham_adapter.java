/*
 * Shows one row per porutham title with its message and a tick or cross icon, and animates each
 * row in according to scroll direction. The title, message and mark arrays are read by the same
 * index, and the title array sets the row count.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class porutham_adapter extends ArrayAdapter<String> {
    private final Activity context;
    private final int[] mark;
    private final String[] msgg;
    private final String[] title;

    public porutham_adapter(Activity context, String[] title, String[] msgg, int[] mark) {
        super(context, R.layout.porutham_lisitem, title);
        this.context = context;
        this.mark = mark;
        this.msgg = msgg;
        this.title = title;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated on every call, and the title gets the app typeface from Utils.
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.porutham_lisitem, null, true);
        TextView porutham_tit = (TextView) rowView.findViewById(R.id.porutham_tit);
        TextView porutham_item = (TextView) rowView.findViewById(R.id.porutham_item);
        ImageView validate_icon = (ImageView) rowView.findViewById(R.id.validate_icon);
        CardView view1 = (CardView) rowView.findViewById(R.id.backk);
        Utils.settypeface(context, porutham_tit);
        porutham_tit.setText(title[position]);
        porutham_item.setText(msgg[position]);
        // Only mark 1 gets right_icon; 0 and any other value get wrong_icon.
        if (mark[position] == 1) {
            validate_icon.setImageResource(R.drawable.right_icon);
        } else {
            validate_icon.setImageResource(R.drawable.wrong_icon);
        }
        // Slide in from below when scrolling down, from above when scrolling up
        Animation animation = AnimationUtils.loadAnimation(getContext(), (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        rowView.startAnimation(animation);
        // Kept for the next call's comparison; for example, after position 5, position 6 slides up
        // from the bottom and position 4 comes down from the top.
        lastPosition = position;
        return rowView;
    }

    /**
     * Starts at -1 so the first row shown, position 0, counts as scrolling down.
     */
    private int lastPosition = -1;
}
