/*
 * When expanded, measures against an almost unbounded AT_MOST height, so the list takes the height
 * of all its items. It then writes that height into its layout params. When not expanded, it
 * measures normally.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView that, when expanded, takes the height of all its items (for use inside a scroll view). */
public class ExpandableHeightListview extends ListView {

    private boolean expanded = false;

    public ExpandableHeightListview(Context context) {
        super(context);
    }

    public ExpandableHeightListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // requestLayout makes the new mode apply at the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // Integer.MAX_VALUE >> 2 is used because a MeasureSpec keeps its top two bits for the
            // mode, so the size must fit in 30 bits.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            // Layout params must already be set, that is, the view must have a parent, before an
            // expanded measure.
            getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
