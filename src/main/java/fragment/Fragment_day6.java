package fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;

/**
 * Day page of the photo theme (tab_flag 5): Fragment_day2's page, coloured from the photo's
 * vibrant colour ("color_vibrant") where Fragment_day2 uses "color_codee", and without its colour
 * button, as the photo theme's month page (Fragment_month6).
 */
public class Fragment_day6 extends Fragment_day2 {

    public Fragment_day6() {
        sharedPreference = new SharedPreference() {
            @Override
            public String getString(Context context, String key) {
                if (key.equals("color_codee")) {
                    return String.format("#%06X", 0xFFFFFF & getInt(context, "color_vibrant"));
                }
                return super.getString(context, key);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootView.findViewById(R.id.color_but).setVisibility(View.GONE);
        return rootView;
    }
}
