/*
 * Builds a list of baby names from a local database and lets the user share or copy any entry.
 * onCreateView takes gender and letter from shared preferences and a language from the "title"
 * argument, queries matching rows, converts each name and meaning for display, and fills a
 * ListView or shows an empty-state layout. The inner adapter draws one row per entry, and its
 * share and copy buttons call share_fun and copy_fun on the enclosing fragment with a text built
 * from the name and meaning.
 */
package fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import items.Item_baby;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.CodetoTamilUtil;
import brinoria.tamilcalender.DataBaseHelper1;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;
import brinoria.tamilcalender.Utils;

public class Fragment_baby extends Fragment {

    SharedPreference sharedPreference;


    public static RecyclerView listt;
    DataBaseHelper1 db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.list_layy, container, false);

        sharedPreference = new SharedPreference();
        db = new DataBaseHelper1(getActivity());
        // The fragment must be created with arguments holding a "title" string; a null bundle or a
        // missing title makes the comparisons below throw.
        Bundle data = getArguments();

        // Map the displayed language title to the encoded value stored in the database
        String str_value = data.getString("title");
        // A title that matches none of these branches keeps its own text as str_value, so the
        // query then filters on the raw title.
        if (data.getString("title").equals("தமிழ்")) {
            str_value = "jkpo;";

        } else if (data.getString("title").equals("வடமொழி")) {
            str_value = "rk];fpUjk;";

        } else if (data.getString("title").equals("ஆங்கிலம்")) {
            str_value = "Mq;fpyk;";

        } else if (data.getString("title").equals("முஸ்லிம்")) {
            str_value = "K];ypk;";

        } else if (data.getString("title").equals("கிறிஸ்துவர்")) {
            str_value = "fpwp];JtH";

        }


        final ListView listt = (ListView) rootView.findViewById(R.id.listt);
        RelativeLayout empty_lay = (RelativeLayout) rootView.findViewById(R.id.empty_lay);

        final TextView empty_txt = (TextView) rootView.findViewById(R.id.empty_txt);


        List<Item_baby> movieList = new ArrayList<>();

        empty_txt.setText("தேடிய எழுத்தில் பெயர் ஏதும் இல்லை");

        // Rows must match all three columns: gender from the "catt" preference, letter from the
        // "letter" preference, and the language value chosen above.
        Cursor c = db.getQry("select * from baby_names where Gender='" + sharedPreference.getString(getActivity(), "catt") + "' and letter='" + sharedPreference.getString(getActivity(), "letter") + "' and languages='" + str_value + "'");
        System.out.println("querry select * from baby_names where Gender='" + sharedPreference.getString(getActivity(), "catt") + "' and letter='" + sharedPreference.getString(getActivity(), "letter") + "' and languages='" + str_value + "'");

        // With zero rows the list is hidden and the empty layout is shown, but the adapter below
        // is still attached with an empty list.
        if (c.getCount() != 0) {
            System.out.println(c.getCount() + "");
            // Each row is copied into movieList by position, so the adapter never reads the cursor
            // and it can be closed right after this loop.
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);


                // English and Christian names are stored as plain text; the rest need conversion
                String strr = "";
                // Because the query filtered on languages, this column equals str_value for every
                // row; the two values checked here keep the stored name as is, and every other
                // language passes it through convertToTamil with mode 0.
                if (c.getString(c.getColumnIndex("languages")).equals("Mq;fpyk;")) {
                    strr = c.getString(c.getColumnIndex("Name")) + "";

                } else if (c.getString(c.getColumnIndex("languages")).equals("fpwp];JtH")) {


                    strr = c.getString(c.getColumnIndex("Name")) + "";

                } else {
                    strr = CodetoTamilUtil.convertToTamil(0, c.getString(c.getColumnIndex("Name"))) + "";
                }


                // The meaning is converted for every language, including the two whose names were
                // left as stored.
                movieList.add(new Item_baby(strr, CodetoTamilUtil.convertToTamil(0, c.getString(c.getColumnIndex("Meaning")))));

            }


            listt.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        } else {

            listt.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);

        }
        // The cursor is closed whether or not it had rows, after all data has been copied out.
        c.close();


        final notify_adapter adapterr = new notify_adapter(getActivity(), movieList);


        listt.setAdapter(adapterr);


        return rootView;


    }


    /**
     * Serves the prepared Item_baby list to the ListView; the list is the one built in
     * onCreateView and is not copied.
     */
    public class notify_adapter extends BaseAdapter {
        private final Activity context;
        private final List<Item_baby> items;


        public notify_adapter(Activity context, List<Item_baby> items) {
            this.context = context;
            this.items = items;
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the Item_baby, so callers of getItem get an
            // Integer.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on every call and the passed-in view is not reused.
            View rowView = inflater.inflate(R.layout.list_row4, null, true);


            final TextView namee = (TextView) rowView.findViewById(R.id.namee);
            final TextView menn = (TextView) rowView.findViewById(R.id.menn);

            Item_baby item = items.get(position);
            namee.setText(item.getname());
            menn.setText(item.getlMeaning());
            final ImageView share = (ImageView) rowView.findViewById(R.id.share);
            final ImageView copyy = (ImageView) rowView.findViewById(R.id.copyy);


            // The listener keeps the row's position and looks the item up again at click time, so
            // it reads whatever entry sits at that index then.
            share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Item_baby item = items.get(position);

                    String str = "பெயர் : " + item.getname() + "\n\n" + "பொருள் : " + item.getlMeaning() + "\n";


                    share_fun(str);
                }
            });

            copyy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Item_baby item = items.get(position);
                    // Uses the same "name" and "meaning" text layout as the share action so both
                    // produce identical content.
                    String str = "பெயர் : " + item.getname() + "\n\n" + "பொருள் : " + item.getlMeaning() + "\n";
                    copy_fun(str);

                }
            });


            return rowView;
        }
    }

    public void share_fun(String result) {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/*");
        i.putExtra(Intent.EXTRA_SUBJECT, "Example App");
        String sAux = "Example App வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://link.example/share-app" + "\n\n" + result + " \n\nஇது போன்ற மேலும் பல தகவல்களுடன், தினசரி நாட்களுக்கான தகவல்கள், இராசிபலன்கள் ஆகியவற்றை Offline-ல் பெற கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்!https://link.example/share-app";
        i.putExtra(Intent.EXTRA_TEXT, sAux);
        startActivity(Intent.createChooser(i, "Share via"));

    }

    /**
     * Puts the caller's text, wrapped in the same kind of lead-in and closing paragraph as
     * share_fun, onto the clipboard as plain text and shows a centered toast; getActivity must be
     * non-null, so the fragment has to be attached when this runs.
     */
    public void copy_fun(String result) {

        ClipboardManager clipboard =
                (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text label", "Example App வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://link.example/copy-app" + "\n\n" + result + " \n\nஇது போன்ற மேலும் பல தகவல்களுடன், தினசரி நாட்களுக்கான தகவல்கள், இராசிபலன்கள் ஆகியவற்றை Offline-ல் பெற கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்!https://link.example/copy-app");
        clipboard.setPrimaryClip(clip);
        Utils.toast_center(getActivity(), "தகவல் நகலெடுக்கப்பட்டது");
    }

}
