/*
 * Shows the porutham result for the two people stored in SharedPreference: names, rasi and star, a
 * value from the porutham table, and a score out of 12 summed from the digits of the stored title
 * string. The OK button opens a full-screen dialog that lists the entries from Utils with a tick
 * or cross taken from the same digits. An interstitial ad is loaded at start and shown on back if
 * it is ready, and a banner fills ads_lay once loaded.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class porutham_view extends AppCompatActivity {
    SharedPreference sharedPreference;
    DataBaseHelper db;
    /**
     * Digit string from the porutham table, one digit per entry; it stays empty when no row
     * matches.
     */
    String str_porutahm = "";
    /**
     * Sum of those digits, shown as the score and passed to the dialog.
     */
    int val = 0;
    InterstitialAd interstitialAd_noti;
    LinearLayout ads_lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(this);
        setContentView(R.layout.activity_porutham_view);

        interstitialAd_noti = new InterstitialAd(this);
        // Loaded during onCreate so it can be ready by the time back is pressed.
        interstitialAd_noti.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest notadRequest1 = new AdRequest.Builder().build();
        interstitialAd_noti.loadAd(notadRequest1);
        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);

        final TextView gen_name = (TextView) findViewById(R.id.gen_name);
        final TextView ladi_name = (TextView) findViewById(R.id.ladi_name);
        final TextView gen_star = (TextView) findViewById(R.id.gen_star);
        final TextView ladi_satr = (TextView) findViewById(R.id.ladi_satr);
        final TextView mark = (TextView) findViewById(R.id.mark);
        final TextView value = (TextView) findViewById(R.id.value);
        RatingBar ratee = (RatingBar) findViewById(R.id.ratee);
        // Rating is display-only
        ratee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        Button but_ok = (Button) findViewById(R.id.but_ok);
        Utils.settypeface(this, value);
        gen_name.setText("" + sharedPreference.getString(this, "gen_name"));
        ladi_name.setText("" + sharedPreference.getString(this, "ladi_name"));
        gen_star.setText("" + sharedPreference.getString(this, "gen_rasi") + " - " + sharedPreference.getString(this, "gen_star"));
        ladi_satr.setText("" + sharedPreference.getString(this, "ladi_rasi") + " - " + sharedPreference.getString(this, "ladi_star"));

        // Looks up the row whose nid equals the stored porutham key; column 0 is mark and column 1
        // is title, in the order of the select.
        Cursor c = db.getQry("select  mark,title from porutham where nid = '" + sharedPreference.getString(this, "porutham") + "'");
        // Only the first matching row is used; with none, the value shows Utils.tp_val of "0" and
        // str_porutahm stays empty, giving a score of 0.
        if (c.getCount() != 0) {
            c.moveToFirst();
            value.setText("" + Utils.tp_val(c.getString(0)));
            str_porutahm = "" + c.getString(1);
        } else {
            value.setText("" + Utils.tp_val("0"));
        }
        c.close();
        // Sum the per-porutham digits to get the match count
        val = 0;
        // Each character must be a decimal digit or parseInt throws; for example, "110101110011"
        // sums to 7, shown as 7/12 with a rating of 7.
        for (int i = 0; i < str_porutahm.length(); i++) {
            val = val + Integer.parseInt(Character.toString(str_porutahm.charAt(i)));
        }
        mark.setText(val + "/12");
        ratee.setRating(val);

        but_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the value text as shown, the score and the digit string to the dialog.
                porutham_list(value.getText().toString(), val, str_porutahm);
            }
        });

        adds(ads_lay);
    }


    @Override
    public void onBackPressed() {
        // Shows the interstitial if it is ready and finishes only when the ad is closed; otherwise
        // back behaves normally.
        if (interstitialAd_noti.isLoaded()) {
            interstitialAd_noti.show();
            interstitialAd_noti.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a full-screen translucent dialog that repeats the value and score, then lists each
     * entry with its own digit as the mark.
     */
    public void porutham_list(String val, int mark_val, String poruthamm) {
        // Twelve slots, so poruthamm must have at most 12 digits; slots past its length stay 0 and
        // show the cross icon.
        int[] porutham_val = new int[12];
        Dialog porutham_list = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        porutham_list.setContentView(R.layout.porutham_list);
        // -1 is MATCH_PARENT, so the dialog window fills the screen both ways.
        porutham_list.getWindow().setLayout(-1, -1);
        TextView mark = (TextView) porutham_list.findViewById(R.id.mark);
        TextView value = (TextView) porutham_list.findViewById(R.id.value);
        RatingBar ratee = (RatingBar) porutham_list.findViewById(R.id.ratee);
        ListView list = (ListView) porutham_list.findViewById(R.id.list);
        LinearLayout ads_lay = (LinearLayout) porutham_list.findViewById(R.id.ads_lay);
        Main_open.load_addFromMain(this,ads_lay);
        Utils.settypeface(this, value);
        value.setText(val);
        mark.setText(mark_val + "/12");
        ratee.setRating(mark_val);
        ratee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        for (int i = 0; i < poruthamm.length(); i++) {
            porutham_val[i] = Integer.parseInt(Character.toString(poruthamm.charAt(i)));
        }
        // Titles and messages come from Utils arrays; the title array sets how many rows appear.
        porutham_adapter adapter = new porutham_adapter(this, Utils.porutham_tit, Utils.porutham_item, porutham_val);
        list.setAdapter(adapter);
        porutham_list.show();
    }

    public void adds(LinearLayout layout) {
        AdView adView = new AdView(this);
        adView.setAdUnitId(Utils.ban_id);
        adView.setAdSize(AdSize.SMART_BANNER);
        layout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container is only made visible here, once an ad has loaded.
                layout.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
