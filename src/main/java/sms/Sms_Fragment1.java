/*
 * Loads the TEXT of each tamilsms row that matches the category, sub-category and type stored in
 * SharedPreference under "value", "SUB_Cat" and "TYPEE". These values are bound as query
 * parameters. The rows are shown one card each in a vertical list through ViewAdapter. The new
 * list replaces the static BaseFragment1.list, so the fragment built most recently decides what
 * any screen reading that list sees.
 */
package sms;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import brinoria.tamilcalender.DataBaseHelper2;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;

/**
 * The messages of the category "value" and sub-category "SUB_Cat" whose TYPE is "TYPEE" (txt or
 * img), one ViewAdapter card each. The list becomes BaseFragment1.list, which Main_sms_view pages
 * through.
 */
public class Sms_Fragment1 extends BaseFragment1 {

    DataBaseHelper2 db;
    SharedPreference sharedPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_activity, container, false);
        RecyclerView listt = (RecyclerView) rootView.findViewById(R.id.listt);
        listt.setLayoutManager(new LinearLayoutManager(getActivity()));
        listt.setItemAnimator(new DefaultItemAnimator());

        sharedPreference = new SharedPreference();
        db = new DataBaseHelper2(getActivity());
        // The three preferences must be stored before this view is built, and a combination that
        // matches no row gives an empty list.
        Cursor c = db.getQry("select TEXT from tamilsms where CATEGORY = ? and SUB_CATEGORY = ? and TYPE = ?",
                sharedPreference.getString(getActivity(), "value"),
                sharedPreference.getString(getActivity(), "SUB_Cat"),
                sharedPreference.getString(getActivity(), "TYPEE"));
        // A new list is assigned rather than the old one cleared, so an adapter still holding the
        // earlier list keeps its items.
        list = new ArrayList<>();
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);
            Sms_Item item = new Sms_Item();
            item.setText(c.getString(0));
            list.add(item);
        }
        c.close();

        listt.setAdapter(new ViewAdapter(getActivity(), list, getFragmentManager()));
        return rootView;
    }
}
