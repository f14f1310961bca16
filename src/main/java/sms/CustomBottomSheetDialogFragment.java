/*
 * Shows a bottom sheet with a two-column grid of the distinct sub-categories of the category given
 * to the constructor. setupDialog inflates the layout and queries tamilsms for that category. spin
 * fills the shared list from the cursor, and a CardAdapter1 bound to that list draws the cards. A
 * callback attached to the sheet's BottomSheetBehavior dismisses the fragment once the sheet is
 * swiped fully hidden.
 */
package sms;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import brinoria.tamilcalender.DataBaseHelper2;
import brinoria.tamilcalender.R;

public class CustomBottomSheetDialogFragment extends BottomSheetDialogFragment {

    DataBaseHelper2 db;
    /**
     * Filled in place by spin and handed by reference to CardAdapter1, so the adapter shows
     * whatever rows spin added.
     */
    ArrayList<Sms_Item> list = new ArrayList<>();
    CardAdapter1 listadapter;
    View view;
    Context activity;
    String value;

    /**
     * When only this constructor runs, activity and value stay null; String.valueOf then turns a
     * null value into the text "null" for the query.
     */
    @SuppressLint("ValidFragment")
    public CustomBottomSheetDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public CustomBottomSheetDialogFragment(Context activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        view = View.inflate(getContext(), R.layout.bottom_sheet_activity, null);
        RecyclerView listt = (RecyclerView) view.findViewById(R.id.listt);
        Context context = listt.getContext();
        int spacing = getResources().getDimensionPixelOffset(R.dimen.lrtbp_5);
        listt.setLayoutManager(new GridLayoutManager(context, 2));
        // Adds a spacing offset between grid cells, taken from the lrtbp_5 dimension.
        listt.addItemDecoration(new ItemOffsetDecoration(spacing));
        listt.setItemAnimator(new DefaultItemAnimator());

        db = new DataBaseHelper2(getActivity());
        listt.setLayoutManager(new GridLayoutManager(context, 2));
        listt.setItemAnimator(new DefaultItemAnimator());


        listadapter = new CardAdapter1(activity, list, getFragmentManager());
        listt.setAdapter(listadapter);

        // Doubling each single quote keeps the value inside the SQL string literal, e.g. ab'c
        // becomes ab''c. LIKE still treats % and _ in the value as wildcards, and it has no other
        // wildcard of its own.
        String safeValue = String.valueOf(value).replace("'", "''");
        Cursor c = db.getQry("select distinct SUB_CATEGORY from tamilsms WHERE category" + " like '"+safeValue+"'" + " order by SUB_CATEGORY asc");
        // spin reads the current row before advancing, so it runs only when the category has at
        // least one sub-category row.
        if (c.moveToFirst()) {
            spin(c);
        }
        c.close();

        // The rows were added after the first adapter was attached, with no change notification,
        // so a new adapter is set to make the grid read the filled list.
        listadapter = new CardAdapter1(activity, list, getFragmentManager());
        listt.setAdapter(listadapter);


        // The content view must be set before view.getParent() is read below, because the view
        // only gets a parent once the dialog attaches it.
        dialog.setContentView(view);

        // Assumes the sheet's container is a CoordinatorLayout child; the callback is attached
        // only when its behavior is a BottomSheetBehavior.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }


    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Dismissing here removes the fragment once the user swipes the sheet away, instead of
            // leaving an invisible dialog open.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };


    // Expects the cursor to be positioned on its first row
    public void spin(Cursor c) {
        // Each row becomes one Sms_Item with only its sub-category set; DISTINCT in the query
        // keeps identical sub-category strings from producing duplicate cards.
        do {
            Sms_Item mflag = new Sms_Item();
            mflag.setSub_category(c.getString(c.getColumnIndex("SUB_CATEGORY")));
            list.add(mflag);
        } while (c.moveToNext());

    }

}
