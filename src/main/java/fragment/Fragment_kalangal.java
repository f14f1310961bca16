/*
 * Shows one weekday's row from the kalangal table for the year stored in preferences, after
 * tinting the layout's dividers and labels. onCreateView inflates lay_kalangal, reads the weekday
 * from the fragment arguments under "title" and the year from the "fess_year" preference, picks a
 * color from the "tab_flag" preference, and applies it to twelve divider views and ten text views.
 * It then queries DataBaseHelper and fills the five value fields from the first result row. Both
 * fields are assigned only inside onCreateView, so they are null until the view has been created
 * once.
 */
package fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import brinoria.tamilcalender.DataBaseHelper;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;

public class Fragment_kalangal extends Fragment {
    /**
     * Preference reader created anew on every onCreateView; it supplies the year, the theme flag
     * and the theme colors.
     */
    SharedPreference sharedPreference;
    /**
     * Database helper bound to the hosting activity, created in onCreateView and used once there
     * for the lookup query.
     */
    DataBaseHelper db;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; passing true would attach it twice.
        View rootView = inflater.inflate(R.layout.lay_kalangal, container, false);
        sharedPreference = new SharedPreference();
        db=new DataBaseHelper(getActivity());
        // Arguments must have been set with a "title" entry before the fragment is shown; a
        // fragment added without arguments makes b null, and the next line then throws
        // NullPointerException.
        Bundle b=getArguments();
        // The title is used as the weekday value in the query below, so it has to match the
        // weekday column text exactly.
        String title  = b.getString("title");
        // Whatever string is stored under this key is compared with the year column as text, so a
        // value in another format simply matches no row.
        String year=sharedPreference.getString(getActivity(),"fess_year");
        // The *_txt1 views receive the queried values, while the *_txt views are never given text
        // here and keep the layout's text; both sets get the theme color below.
        TextView ragu_txt=(TextView)rootView.findViewById(R.id.ragu_txt);
        TextView kuliaki_txt=(TextView)rootView.findViewById(R.id.kuliaki_txt);
        TextView emakandam_txt=(TextView)rootView.findViewById(R.id.emakandam_txt);
        TextView soolam_txt1=(TextView)rootView.findViewById(R.id.soolam_txt1);
        TextView parikaram_txt1=(TextView)rootView.findViewById(R.id.parikaram_txt1);
        TextView ragu_txt1=(TextView)rootView.findViewById(R.id.ragu_txt1);
        TextView kuliaki_txt1=(TextView)rootView.findViewById(R.id.kuliaki_txt1);
        TextView emakandam_txt1=(TextView)rootView.findViewById(R.id.emakandam_txt1);
        TextView soolam_txt=(TextView)rootView.findViewById(R.id.soolam_txt);
        TextView parikaram_txt=(TextView)rootView.findViewById(R.id.parikaram_txt);

        // Divider views that take the theme color as background; only these twelve ids are tinted,
        // so a new divider in the layout stays untinted unless it is added here and to every
        // branch.
        View view1 = rootView.findViewById(R.id.view1);
        View view2 = rootView.findViewById(R.id.view2);
        View view5 = rootView.findViewById(R.id.view5);
        View view7 = rootView.findViewById(R.id.view7);
        View view8 = rootView.findViewById(R.id.view8);
        View view9 = rootView.findViewById(R.id.view9);
        View view10 = rootView.findViewById(R.id.view10);
        View view11 = rootView.findViewById(R.id.view11);
        View view12 = rootView.findViewById(R.id.view12);
        View view13 = rootView.findViewById(R.id.view13);
        View view14 = rootView.findViewById(R.id.view14);
        View view15 = rootView.findViewById(R.id.view15);

        // Tint dividers and labels according to the selected theme
        if(sharedPreference.getInt(getActivity(),"tab_flag")==0) {

            // Flag 0 uses a color stored as a string under "color_codee"; Color.parseColor accepts
            // forms such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for text
            // it cannot parse, which would abort onCreateView. The preference is read and parsed
            // again for each of the 22 calls.
            view1.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));

            view2.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));

            view5.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            view7.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            view8.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            view9.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            view10.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            view11.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            view12.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            view13.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));

            view14.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            view15.setBackgroundColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            ragu_txt1.setTextColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            kuliaki_txt1.setTextColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            emakandam_txt1.setTextColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            soolam_txt1.setTextColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            parikaram_txt1.setTextColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            ragu_txt.setTextColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            kuliaki_txt.setTextColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            emakandam_txt.setTextColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            soolam_txt.setTextColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));
            parikaram_txt.setTextColor(Color.parseColor(sharedPreference.getString(getActivity(),"color_codee")));

        }
        else if(sharedPreference.getInt(getActivity(),"tab_flag")==1){

            // Flags 1 to 4 each apply one fixed hex literal to all 22 views. The tab_flag
            // preference is read again in each else-if condition, so a stored 3 is read four times
            // before its branch runs.
            view1.setBackgroundColor(Color.parseColor("#3A7CEC"));

            view2.setBackgroundColor(Color.parseColor("#3A7CEC"));

            view5.setBackgroundColor(Color.parseColor("#3A7CEC"));
            view7.setBackgroundColor(Color.parseColor("#3A7CEC"));
            view8.setBackgroundColor(Color.parseColor("#3A7CEC"));
            view9.setBackgroundColor(Color.parseColor("#3A7CEC"));
            view10.setBackgroundColor(Color.parseColor("#3A7CEC"));
            view11.setBackgroundColor(Color.parseColor("#3A7CEC"));
            view12.setBackgroundColor(Color.parseColor("#3A7CEC"));
            view13.setBackgroundColor(Color.parseColor("#3A7CEC"));

            view14.setBackgroundColor(Color.parseColor("#3A7CEC"));
            view15.setBackgroundColor(Color.parseColor("#3A7CEC"));
            ragu_txt1.setTextColor(Color.parseColor("#3A7CEC"));
            kuliaki_txt1.setTextColor(Color.parseColor("#3A7CEC"));
            emakandam_txt1.setTextColor(Color.parseColor("#3A7CEC"));
            soolam_txt1.setTextColor(Color.parseColor("#3A7CEC"));
            parikaram_txt1.setTextColor(Color.parseColor("#3A7CEC"));
            ragu_txt.setTextColor(Color.parseColor("#3A7CEC"));
            kuliaki_txt.setTextColor(Color.parseColor("#3A7CEC"));
            emakandam_txt.setTextColor(Color.parseColor("#3A7CEC"));
            soolam_txt.setTextColor(Color.parseColor("#3A7CEC"));
            parikaram_txt.setTextColor(Color.parseColor("#3A7CEC"));

        }
        else if(sharedPreference.getInt(getActivity(),"tab_flag")==2){

            // Same 22 views in the same order as the other branches; when a view is added, every
            // branch must be updated or that view keeps its layout color under this theme.
            view1.setBackgroundColor(Color.parseColor("#C79500"));

            view2.setBackgroundColor(Color.parseColor("#C79500"));

            view5.setBackgroundColor(Color.parseColor("#C79500"));
            view7.setBackgroundColor(Color.parseColor("#C79500"));
            view8.setBackgroundColor(Color.parseColor("#C79500"));
            view9.setBackgroundColor(Color.parseColor("#C79500"));
            view10.setBackgroundColor(Color.parseColor("#C79500"));
            view11.setBackgroundColor(Color.parseColor("#C79500"));
            view12.setBackgroundColor(Color.parseColor("#C79500"));
            view13.setBackgroundColor(Color.parseColor("#C79500"));

            view14.setBackgroundColor(Color.parseColor("#C79500"));
            view15.setBackgroundColor(Color.parseColor("#C79500"));
            ragu_txt1.setTextColor(Color.parseColor("#C79500"));
            kuliaki_txt1.setTextColor(Color.parseColor("#C79500"));
            emakandam_txt1.setTextColor(Color.parseColor("#C79500"));
            soolam_txt1.setTextColor(Color.parseColor("#C79500"));
            parikaram_txt1.setTextColor(Color.parseColor("#C79500"));
            ragu_txt.setTextColor(Color.parseColor("#C79500"));
            kuliaki_txt.setTextColor(Color.parseColor("#C79500"));
            emakandam_txt.setTextColor(Color.parseColor("#C79500"));
            soolam_txt.setTextColor(Color.parseColor("#C79500"));
            parikaram_txt.setTextColor(Color.parseColor("#C79500"));

        }
        else if(sharedPreference.getInt(getActivity(),"tab_flag")==3){

            // Flag 3 branch; only the literal differs from its neighbours.
            view1.setBackgroundColor(Color.parseColor("#274200"));

            view2.setBackgroundColor(Color.parseColor("#274200"));

            view5.setBackgroundColor(Color.parseColor("#274200"));
            view7.setBackgroundColor(Color.parseColor("#274200"));
            view8.setBackgroundColor(Color.parseColor("#274200"));
            view9.setBackgroundColor(Color.parseColor("#274200"));
            view10.setBackgroundColor(Color.parseColor("#274200"));
            view11.setBackgroundColor(Color.parseColor("#274200"));
            view12.setBackgroundColor(Color.parseColor("#274200"));
            view13.setBackgroundColor(Color.parseColor("#274200"));

            view14.setBackgroundColor(Color.parseColor("#274200"));
            view15.setBackgroundColor(Color.parseColor("#274200"));
            ragu_txt1.setTextColor(Color.parseColor("#274200"));
            kuliaki_txt1.setTextColor(Color.parseColor("#274200"));
            emakandam_txt1.setTextColor(Color.parseColor("#274200"));
            soolam_txt1.setTextColor(Color.parseColor("#274200"));
            parikaram_txt1.setTextColor(Color.parseColor("#274200"));
            ragu_txt.setTextColor(Color.parseColor("#274200"));
            kuliaki_txt.setTextColor(Color.parseColor("#274200"));
            emakandam_txt.setTextColor(Color.parseColor("#274200"));
            soolam_txt.setTextColor(Color.parseColor("#274200"));
            parikaram_txt.setTextColor(Color.parseColor("#274200"));

        }
        else if(sharedPreference.getInt(getActivity(),"tab_flag")==4){

            // Flag 4 branch, the last fixed-color case before the fallback.
            view1.setBackgroundColor(Color.parseColor("#6FBF00"));

            view2.setBackgroundColor(Color.parseColor("#6FBF00"));

            view5.setBackgroundColor(Color.parseColor("#6FBF00"));
            view7.setBackgroundColor(Color.parseColor("#6FBF00"));
            view8.setBackgroundColor(Color.parseColor("#6FBF00"));
            view9.setBackgroundColor(Color.parseColor("#6FBF00"));
            view10.setBackgroundColor(Color.parseColor("#6FBF00"));
            view11.setBackgroundColor(Color.parseColor("#6FBF00"));
            view12.setBackgroundColor(Color.parseColor("#6FBF00"));
            view13.setBackgroundColor(Color.parseColor("#6FBF00"));

            view14.setBackgroundColor(Color.parseColor("#6FBF00"));
            view15.setBackgroundColor(Color.parseColor("#6FBF00"));
            ragu_txt1.setTextColor(Color.parseColor("#6FBF00"));
            kuliaki_txt1.setTextColor(Color.parseColor("#6FBF00"));
            emakandam_txt1.setTextColor(Color.parseColor("#6FBF00"));
            soolam_txt1.setTextColor(Color.parseColor("#6FBF00"));
            parikaram_txt1.setTextColor(Color.parseColor("#6FBF00"));
            ragu_txt.setTextColor(Color.parseColor("#6FBF00"));
            kuliaki_txt.setTextColor(Color.parseColor("#6FBF00"));
            emakandam_txt.setTextColor(Color.parseColor("#6FBF00"));
            soolam_txt.setTextColor(Color.parseColor("#6FBF00"));
            parikaram_txt.setTextColor(Color.parseColor("#6FBF00"));

        }
        else
        {
            // Any flag value outside 0 to 4 lands here. "color_vibrant" is read as an int and
            // passed straight to the setters as a packed ARGB color, with no parsing step.
            view1.setBackgroundColor(sharedPreference.getInt(getActivity(),"color_vibrant"));

            view2.setBackgroundColor(sharedPreference.getInt(getActivity(),"color_vibrant"));

            view5.setBackgroundColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            view7.setBackgroundColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            view8.setBackgroundColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            view9.setBackgroundColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            view10.setBackgroundColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            view11.setBackgroundColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            view12.setBackgroundColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            view13.setBackgroundColor(sharedPreference.getInt(getActivity(),"color_vibrant"));

            view14.setBackgroundColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            view15.setBackgroundColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            // Text colors use the same int; an int whose alpha byte is zero would make text and
            // dividers fully transparent.
            ragu_txt1.setTextColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            kuliaki_txt1.setTextColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            emakandam_txt1.setTextColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            soolam_txt1.setTextColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            parikaram_txt1.setTextColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            ragu_txt.setTextColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            kuliaki_txt.setTextColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            emakandam_txt.setTextColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            soolam_txt.setTextColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
            parikaram_txt.setTextColor(sharedPreference.getInt(getActivity(),"color_vibrant"));
        }
        // Selects five columns in a fixed order that the getString indexes 0 to 4 below rely on,
        // so changing the column list means updating those indexes. With title T and year Y, the
        // WHERE clause reads weekday = 'T' and year = 'Y', compared as text.
        Cursor c1=db.getQry("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '" +title + "' and year = '" +year + "'");
        // With no matching row the five value views keep whatever text the layout gives them; when
        // several rows match, only the first is shown.
        if (c1.getCount()!=0){
            c1.moveToFirst();
            // Index 0 is ragu, 1 kuligai and 2 emakandam, matching the select list.
            ragu_txt1.setText(c1.getString(0));
            kuliaki_txt1.setText(c1.getString(1));
            emakandam_txt1.setText(c1.getString(2));
            // Prefixing an empty string makes the argument a String, so a NULL in this column
            // shows as the text null, whereas the three calls above pass the raw value, which
            // TextView treats as empty.
            soolam_txt1.setText(""+c1.getString(3));
            parikaram_txt1.setText(""+c1.getString(4));
        }
        // Closed whether or not a row matched, releasing the cursor before the view is returned.
        c1.close();
        return rootView;
    }
}
