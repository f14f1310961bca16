/*
 * Builds the greetings home. It reads each distinct CATEGORY from the tamilsms table through
 * DataBaseHelper2, wraps each one in an Sms_Item that has only its category set, and hands the
 * list to CardAdapter in a two-column grid. Cards appear in the order the query returns the
 * categories.
 */
package sms;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import brinoria.tamilcalender.DataBaseHelper2;
import brinoria.tamilcalender.R;

/**
 * The greetings home: one CardAdapter card per distinct CATEGORY of the tamilsms table, two to a
 * row.
 */
public class Sms_Fragment extends Fragment {

    DataBaseHelper2 db;
    ArrayList<Sms_Item> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_activity, container, false);
        RecyclerView listt = (RecyclerView) rootView.findViewById(R.id.listt);
        listt.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The inset is the lrtbp_5 dimension converted to whole pixels and applied on every side
        // of each card.
        listt.addItemDecoration(new ItemOffsetDecoration(getResources().getDimensionPixelOffset(R.dimen.lrtbp_5)));
        listt.setItemAnimator(new DefaultItemAnimator());

        db = new DataBaseHelper2(getActivity());
        Cursor c = db.getQry("select distinct CATEGORY from tamilsms");
        // Rows are read by position in cursor order, and an empty table leaves the grid with no
        // cards.
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);
            Sms_Item item = new Sms_Item();
            item.setCategory(c.getString(0));
            list.add(item);
        }
        // The cursor can be closed here because the adapter receives only the copied Sms_Item
        // list.
        c.close();

        listt.setAdapter(new CardAdapter(getActivity(), list, getFragmentManager()));
        return rootView;
    }
}
