/*
 * Lists rows joined from main_table and moogurtham_table for one month in a vertical RecyclerView.
 * The month comes from the "title" argument and the year from the "fess_year" preference.
 * getSampleItems turns each row into two consecutive adapter items, a date header and a detail
 * line. The list and layout manager are static, so onDestroyView clears them only when they still
 * belong to this instance's view.
 */
package fragment;

import adater.moogurtham_Adapter;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.DataBaseHelper;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;
import brinoria.tamilcalender.Utils;

public class Fragment_moogurtham extends Fragment {
    moogurtham_Adapter adapter;
    /**
     * Static, so every instance of this fragment shares these two references.
     */
    public static RecyclerView listt;
    public static LinearLayoutManager mLinearLayoutManager;
    DataBaseHelper db;
    SharedPreference sharedPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_layy1, container, false);

        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(getActivity());

        Bundle bundle = this.getArguments();

        // Used as the month filter in the query and as the start of each header's date text.
        final String str_value = bundle.getString("title");
        final String year_val = sharedPreference.getString(getActivity(), "fess_year");
        listt = (RecyclerView) rootView.findViewById(R.id.listt);
        adapter = new moogurtham_Adapter(getActivity(), getSampleItems(str_value, year_val));

        adapter.setMode(1);


        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        listt.setLayoutManager(mLinearLayoutManager);
        listt.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The identity check keeps a newer instance's list from being cleared when an older view
        // is destroyed.
        if (listt != null && getView() != null && listt == getView().findViewById(R.id.listt)) {
            listt = null;
            mLinearLayoutManager = null;
        }
        super.onDestroyView();
    }

    /**
     * Each row yields two items in a fixed order, e.g. 3 rows give 6 items alternating header and
     * detail.
     */
    private List<moogurtham_Adapter.PeopleListItem> getSampleItems(String str_value, String year_val) {
        List<moogurtham_Adapter.PeopleListItem> items = new ArrayList<moogurtham_Adapter.PeopleListItem>();

        // Month and year are written into the SQL as quoted literals.
        Cursor c = db.getQry("SELECT w."
                + "day ,w.month,w.weekday , w.tam_month, "
                + "w.tam_day, w.weekday,b.thethi, b.star, b.yokam, b.time, b.lakknam, b.valrpirai FROM main_table w,moogurtham_table b WHERE w.month = '"
                + str_value + "' AND w.date=b.date AND w.year= '" + year_val
                + "'");
        if (c.getCount() != 0) {
            items.clear();
            for (int i = 0; i < c.getCount(); i++) {

                c.moveToPosition(i);

                // The header item uses the four-argument constructor with the date, weekday, Tamil
                // date and the valrpirai column; Utils.pad is applied to both day numbers.
                items.add(new moogurtham_Adapter.PeopleListItem(str_value + " "
                        + Utils.pad(""
                        + c.getString(c.getColumnIndex("day"))), c
                        .getString(c.getColumnIndex("weekday")), c
                        .getString(c.getColumnIndex("tam_month"))
                        + " "
                        + Utils.pad(""
                        + c.getString(c.getColumnIndex("tam_day"))),
                        c.getString(c.getColumnIndex("valrpirai"))));

                // The detail item uses the five-argument constructor with the thethi, star, yokam,
                // time and lakknam columns.
                items.add(new moogurtham_Adapter.PeopleListItem(c.getString(c.getColumnIndex("thethi")), c.getString(c
                        .getColumnIndex("star")), c.getString(c.getColumnIndex("yokam")), c.getString(c
                        .getColumnIndex("time")), c.getString(c.getColumnIndex("lakknam"))));
            }
        }
        // The cursor is closed in both cases, and an empty list is returned when there are no
        // rows.
        c.close();
        return items;
    }
}
