/*
 * Shows the calendar page for the current day: onCreate builds a day/month/year key with
 * get_curday, reads that row from main_table, and then hands off to others, kalangal_view,
 * rasi_view and viratha_img, which each query one more table through db and fill views or append
 * rows to viratha_lay. Every exit route (both close controls and back) goes to Main_open; if the
 * one interstitial is loaded it is shown first, and navigation waits for its onAdClosed. The
 * events button instead resets two preferences and opens MainEvent, but only when a network is
 * available. The shared handler and the mLongPressed runnable slide btn_close1 out on any touch of
 * the scroll view and back in 5 seconds after the last finger lift.
 */
package brinoria.tamilcalender;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class Main_Daily extends AppCompatActivity {
    /**
     * Views filled from query results: rasi_txt1 to rasi_txt12 take the twelve rasi_table columns
     * in order, and txt12, txt22, txt32 and txt42 take thiti, star, yokam and chanthran from
     * main_table1.
     */
    TextView rasi_txt12, rasi_txt11, rasi_txt10, rasi_txt9, rasi_txt8, rasi_txt7, rasi_txt6, rasi_txt5, rasi_txt4, rasi_txt3, rasi_txt2, rasi_txt1,
            kuliaki_txt, emakandam_txt, parikaram_txt1, soolam_txt1, neram1_txt, neram2_txt, ragu_txt, txt1, tam_date, week_day, fess_txt, datee, quote, txt12, txt22,
            txt32, txt42;
    ScrollView scrool;
    /**
     * One handler instance is used both to post and to remove mLongPressed, so removeCallbacks in
     * the touch listener can cancel the same pending slide-in that onCreate or an earlier finger
     * lift posted.
     */
    final Handler handler = new Handler();
    LinearLayout viratha_lay, ads_lay;
    DataBaseHelper db;
    AppCompatButton btn_close1;
    /**
     * Loaded once in onCreate and never reloaded here, so it is shown at most once per visit; each
     * of the four navigation handlers checks isLoaded and goes straight on when it is false.
     */
    InterstitialAd interstitialAd;
    SharedPreference sharedPreference;

    // Brings the close button back after the user stops scrolling
    Runnable mLongPressed = new Runnable() {
        @Override
        public void run() {
            Log.i("Long", "Long press!");
            // Runs on the thread that created the handler, so the animation starts on the UI
            // thread.
            slideInFab(btn_close1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
        db = new DataBaseHelper(this);
        viratha_lay = (LinearLayout) findViewById(R.id.viratha_lay);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest notadRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so a tap that comes before the ad has arrived finds isLoaded
        // false and navigates at once.
        interstitialAd.loadAd(notadRequest);
        sharedPreference = new SharedPreference();

        txt1 = (TextView) findViewById(R.id.txt1);
        tam_date = (TextView) findViewById(R.id.tam_date);
        week_day = (TextView) findViewById(R.id.week_day);
        datee = (TextView) findViewById(R.id.datee);
        fess_txt = (TextView) findViewById(R.id.fess_txt);
        neram1_txt = (TextView) findViewById(R.id.neram1_txt);
        neram2_txt = (TextView) findViewById(R.id.neram2_txt);
        quote = (TextView) findViewById(R.id.quote);
        ragu_txt = (TextView) findViewById(R.id.ragu_txt);
        kuliaki_txt = (TextView) findViewById(R.id.kuliaki_txt);
        emakandam_txt = (TextView) findViewById(R.id.emakandam_txt);
        parikaram_txt1 = (TextView) findViewById(R.id.parikaram_txt1);
        soolam_txt1 = (TextView) findViewById(R.id.soolam_txt1);
        rasi_txt1 = (TextView) findViewById(R.id.rasi_txt1);
        rasi_txt2 = (TextView) findViewById(R.id.rasi_txt2);
        rasi_txt3 = (TextView) findViewById(R.id.rasi_txt3);
        rasi_txt4 = (TextView) findViewById(R.id.rasi_txt4);
        rasi_txt5 = (TextView) findViewById(R.id.rasi_txt5);
        rasi_txt6 = (TextView) findViewById(R.id.rasi_txt6);
        rasi_txt7 = (TextView) findViewById(R.id.rasi_txt7);
        rasi_txt8 = (TextView) findViewById(R.id.rasi_txt8);
        rasi_txt9 = (TextView) findViewById(R.id.rasi_txt9);
        rasi_txt10 = (TextView) findViewById(R.id.rasi_txt10);
        rasi_txt11 = (TextView) findViewById(R.id.rasi_txt11);
        rasi_txt12 = (TextView) findViewById(R.id.rasi_txt12);
        txt12 = (TextView) findViewById(R.id.txt12);
        txt22 = (TextView) findViewById(R.id.txt22);
        txt32 = (TextView) findViewById(R.id.txt32);
        txt42 = (TextView) findViewById(R.id.txt42);
        btn_close1 = (AppCompatButton) findViewById(R.id.btn_close1);
        scrool = (ScrollView) findViewById(R.id.scrool);

        TextView his_but = (TextView) findViewById(R.id.his_but);
        ImageView btn_close = (ImageView) findViewById(R.id.btn_close);
        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);

        // The banner container is only made visible when a banner actually loads; see adds.
        adds(ads_lay);

        btn_close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the ad is showing, navigation moves into onAdClosed, so Main_open opens only
                // after the user dismisses the ad. finish() is called before startActivity; finish
                // only marks this activity to close, so the start still runs from it, and this
                // screen does not stay on the back stack.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {

                            Intent i = new Intent(Main_Daily.this, Main_open.class);
                            finish();

                            startActivity(i);
                        }
                    });

                } else {
                    Intent i = new Intent(Main_Daily.this, Main_open.class);
                    finish();

                    startActivity(i);

                }
            }
        });


        // The image close control follows exactly the same route as btn_close1: ad first if
        // loaded, then Main_open.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {

                            Intent i = new Intent(Main_Daily.this, Main_open.class);
                            finish();

                            startActivity(i);
                        }
                    });

                } else {
                    Intent i = new Intent(Main_Daily.this, Main_open.class);
                    finish();

                    startActivity(i);

                }

            }
        });

        his_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click flag is written before the network check, so it is set even when the
                // user is offline and the screen does not change.
                sharedPreference.putInt(Main_Daily.this, "Main_Daily_Click", 1);

                // Without a network only the centered toast is shown and the user stays on this
                // screen.
                if (Utils.isNetworkAvailable(Main_Daily.this)) {

                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {

                                // eve_select is reset to 0 and event_dateeee to an empty string
                                // before MainEvent starts; the else branch does the same, so
                                // MainEvent sees the same state whichever route runs.
                                sharedPreference.putInt(Main_Daily.this, "eve_select", 0);
                                sharedPreference.putString(Main_Daily.this, "event_dateeee", "");

                                Intent i = new Intent(Main_Daily.this, MainEvent.class);
                                finish();
                                startActivity(i);
                            }
                        });

                    } else {
                        sharedPreference.putInt(Main_Daily.this, "eve_select", 0);
                        sharedPreference.putString(Main_Daily.this, "event_dateeee", "");

                        Intent i = new Intent(Main_Daily.this, MainEvent.class);
                        finish();
                        startActivity(i);
                    }

                } else {
                    Utils.toast_center(Main_Daily.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });


        // Hide the close button while scrolling; show it again 5 seconds after the finger is lifted
        scrool.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This runs for every touch event, moves included, so each one hides the button
                // again and cancels any pending slide-in. Only ACTION_UP reposts it, which puts
                // the slide-in 5000 ms after the last lift.
                slideOutFab(btn_close1);
                handler.removeCallbacks(mLongPressed);
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
                    Log.i("Long", "Long press!111");
                    handler.postDelayed(mLongPressed, 5000);
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
                return false;
            }
        });
        // First scheduled slide-in, 5 seconds after creation, even if the user never touches the
        // scroll view.
        handler.postDelayed(mLongPressed, 5000);

        // Show the opening dialog only once per day
        if (sharedPreference.getInt(Main_Daily.this, "open" + get_curday()) == 0) {
            // The flag is stored before the dialog is shown, so a recreated activity on the same
            // day skips it. The key is "open" followed by the unpadded date, for example
            // "open7/1/" plus the year.
            sharedPreference.putInt(Main_Daily.this, "open" + get_curday(), 1);
            // A dialog needs a live window, so it is skipped when the activity is already
            // finishing.
            if (!(Main_Daily.this).isFinishing())
                open_dia();
        }

        // Column indexes used below: 0 day, 1 month, 2 year, 3 tam_month, 4 tam_year, 5 weekday, 6
        // tam_day, 7 nallanerem_m, 8 nallanerem_e, 9 date. With no row for today, no view is
        // filled and the cursor is only closed.
        Cursor c = db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + get_curday() + "'");
        if (c.getCount() != 0) {
            c.moveToFirst();

            txt1.setText(c.getString(1) + " - " + c.getString(4));
            tam_date.setText(c.getString(3) + " - " + c.getString(6));
            week_day.setText(c.getString(5));

            // The month column holds a name, which Utils.get_month_num turns into a number; day
            // and month both pass through Utils.pad before being joined with the year by "-".
            datee.setText(Utils.pad(c.getString(0)) + "-" + Utils.pad(((Utils.get_month_num(c.getString(1)) + "")) + "") + "" + "-" + c.getString(2));

            // others runs before the virathaday loop, so its day-type row is the first child of
            // viratha_lay and any viratham rows follow it.
            others();

            // The weekday text (column 5) selects the kalangal row, and the stored date (column 9)
            // keys rasi_table and virathaday; it equals get_curday because the row was matched on
            // it.
            kalangal_view(c.getString(5));
            rasi_view(c.getString(9));

            neram1_txt.setText(c.getString(7));
            neram2_txt.setText(c.getString(8));

            Cursor cv1 = db.getQry("Select viratham,time from virathaday where date = '" + c.getString(9) + "'");

            if (cv1.getCount() != 0) {
                for (int i = 0; i < cv1.getCount(); i++) {
                    cv1.moveToPosition(i);

                    // The three names in this condition never get a row; every other entry,
                    // duplicates included, appends one row through viratha_img in cursor order.
                    if (!cv1.getString(0).equals("கரிநாள்") && !cv1.getString(0).equals("நவமி") && !cv1.getString(0).equals("அஷ்டமி")) {
                        viratha_img(cv1.getString(0));
                    }
                }
            }
            cv1.close();
        }
        c.close();
    }

    public void open_dia() {
        // Full-screen and not cancelable by back or an outside touch, so only the 2500 ms timer
        // below closes it.
        final Dialog open_dia = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        open_dia.setContentView(R.layout.open_lay);
        open_dia.setCanceledOnTouchOutside(false);
        open_dia.setCancelable(false);
        RelativeLayout layy = (RelativeLayout) open_dia.findViewById(R.id.layy);

        // The background comes from "open_or_eixt" values 0 to 3; any other value leaves the
        // layout's own background.
        if (sharedPreference.getInt(Main_Daily.this, "open_or_eixt") == 0)
            layy.setBackgroundResource(R.drawable.opennn);
        else if (sharedPreference.getInt(Main_Daily.this, "open_or_eixt") == 1)
            layy.setBackgroundResource(R.drawable.opennn1);
        else if (sharedPreference.getInt(Main_Daily.this, "open_or_eixt") == 2)
            layy.setBackgroundResource(R.drawable.exittt2);
        else if (sharedPreference.getInt(Main_Daily.this, "open_or_eixt") == 3)
            layy.setBackgroundResource(R.drawable.exittt3);

        Handler handel = new Handler();
        handel.postDelayed(new Runnable() {
            public void run() {

                // The timer can fire after the activity has gone, so a failing dismiss is caught
                // and only its stack trace is printed.
                try {
                    open_dia.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2500);
        open_dia.show();
    }

    /**
     * Calendar.MONTH is zero-based, hence month + 1, and no part is zero-padded: day 7 with month
     * index 0 gives "7/1/" plus the year. Every table lookup keyed by date depends on this exact
     * format.
     */
    public String get_curday() {
        Calendar cal = Calendar.getInstance();

        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return day + "/" + (month + 1) + "/" + year;

    }

    public void others() {

        // Indexes: 0 day_type, 1 quote, 2 thiti, 3 star, 4 yokam, 5 chanthran, 6 importantday, 7
        // to 9 the three festival columns, 10 leave_flag. The day_type row is inflated from the
        // same viratha_items layout that viratha_img uses.
        Cursor c2 = db.getQry("select day_type,quote,thiti,star,yokam,chanthran,importantday,hindu_fes,muslim_fes,chirs_fes,leave_flag from main_table1 where date = '" + get_curday() + "'");
        if (c2.getCount() != 0) {
            c2.moveToFirst();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View main_chid = inflater.inflate(R.layout.viratha_items, null);
            ImageView imgg = (ImageView) main_chid.findViewById(R.id.imgg);
            TextView txtt = (TextView) main_chid.findViewById(R.id.txtt);

            txt12.setText("" + c2.getString(2));
            txt22.setText("" + c2.getString(3));
            txt32.setText("" + c2.getString(4));
            txt42.setText("" + c2.getString(5));
            quote.setText(c2.getString(1));


            String fesText = "";

            // Columns 7 to 9 are hindu_fes, muslim_fes and chirs_fes, and 6 is importantday.
            // Hyphens are stripped, so a cell holding only "-" counts as empty and is skipped.
            String hindhu_fes = c2.getString(7).replace("-", "");
            String muslim_fes = c2.getString(8).replace("-", "");
            String chirs_fes = c2.getString(9).replace("-", "");
            if (!hindhu_fes.equals(""))
                fesText = fesText + hindhu_fes;

            if (!muslim_fes.equals("")) {
                if (!fesText.equals(""))
                    fesText = fesText + ", ";
                fesText = fesText + muslim_fes;
            }
            if (!chirs_fes.equals("")) {
                if (!fesText.equals(""))
                    fesText = fesText + ", ";
                fesText = fesText + chirs_fes;
            }
            // The pieces are joined with ", " in column order 7, 8, 9, 6. With column 7 "A",
            // column 9 "B" and the others "-", the text is "A, B".
            String importantday = c2.getString(6).replace("-", "");
            if (!importantday.equals("")) {
                if (!fesText.equals(""))
                    fesText = fesText + ", ";
                fesText = fesText + importantday;
            }

            // When all four pieces are empty, fess_txt is removed from layout rather than left
            // blank.
            if (!fesText.equals("")) {
                fess_txt.setText("" + fesText);
                fess_txt.setVisibility(View.VISIBLE);
            } else {
                fess_txt.setVisibility(View.GONE);
            }


            // An unrecognised day_type hides only the icon; the label below is still set and the
            // row is still added.
            set_icon(imgg, c2.getString(0));

            txtt.setText("" + c2.getString(0));
            viratha_lay.addView(main_chid);
        }
        c2.close();

    }

    /**
     * Matches type against fixed names by exact equals, so spacing or spelling differences fall to
     * the else branch. Two spellings share the karthigai drawable. Visibility is only ever set to
     * GONE, which works because every caller passes a freshly inflated ImageView.
     */
    public void set_icon(ImageView img, String type) {

        if (type.equals("அமாவாசை")) {
            img.setImageResource(R.drawable.blackmoon);
        } else if (type.equals("பௌர்ணமி")) {
            img.setImageResource(R.drawable.fullmoon);
        } else if (type.equals("கிருத்திகை")) {
            img.setImageResource(R.drawable.karthigai);
        } else if (type.equals("கார்த்திகை")) {
            img.setImageResource(R.drawable.karthigai);
        } else if (type.equals("ஏகாதசி")) {
            img.setImageResource(R.drawable.ekadasi);
        } else if (type.equals("சஷ்டி")) {
            img.setImageResource(R.drawable.shasti);
        } else if (type.equals("சங்கடஹர சதுர்த்தி")) {
            img.setImageResource(R.drawable.sankataharachaturti);
        } else if (type.equals("சிவராத்திரி")) {
            img.setImageResource(R.drawable.shivaratri);
        } else if (type.equals("பிரதோஷம்")) {
            img.setImageResource(R.drawable.pirathoosam);
        } else if (type.equals("சதுர்த்தி")) {
            img.setImageResource(R.drawable.chaturthi);
        } else if (type.equals("சம நோக்கு நாள்")) {
            img.setImageResource(R.drawable.icon);
        } else if (type.equals("மேல் நோக்கு நாள்")) {
            img.setImageResource(R.drawable.icon1);
        } else if (type.equals("கீழ் நோக்கு நாள்")) {
            img.setImageResource(R.drawable.icon2);
        } else if (type.equals("திருவோணம்")) {
            img.setImageResource(R.drawable.thiruvona);
        } else if (type.equals("சுபமுகூர்த்தம்")) {
            img.setImageResource(R.drawable.subamuhurtham);
        } else {
            img.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one fresh row per call and appends it, so rows appear in call order and a repeated
     * name gives a repeated row.
     */
    public void viratha_img(String virathaName) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View main_chid = inflater.inflate(R.layout.viratha_items, null);
        ImageView imgg = (ImageView) main_chid.findViewById(R.id.imgg);
        TextView txtt = (TextView) main_chid.findViewById(R.id.txtt);

        set_icon(imgg, virathaName);

        txtt.setText("" + virathaName);
        viratha_lay.addView(main_chid);
    }

    public void kalangal_view(String weekday) {
        // Columns in order: ragu, kuligai, emakandam, soolam, parikaram. The last two are prefixed
        // with a label and a line break. With no matching weekday, the views keep their layout
        // text.
        Cursor c2 = db.getQry("select ragu,kuligai,emakandam,soolam,parikaram from kalangal where weekday = '" + weekday + "'");
        if (c2.getCount() != 0) {
            c2.moveToFirst();
            ragu_txt.setText(c2.getString(0));
            kuliaki_txt.setText(c2.getString(1));
            emakandam_txt.setText(c2.getString(2));
            soolam_txt1.setText("சூலம்\n" + c2.getString(3));
            parikaram_txt1.setText("பரிகாரம்\n" + c2.getString(4));
        }
        c2.close();
    }

    public void rasi_view(String date) {
        // The twelve columns map in order onto rasi_txt1 to rasi_txt12; with no row for the date,
        // those views keep their layout text.
        Cursor c = db.getQry("Select mesam,risibam,mithunam,kadakam,simmam,kanni,thulam,viruchakam,dhanusu,makaram,kumbam,meenam from rasi_table where date = '" + date + "'");
        if (c.getCount() != 0) {
            c.moveToFirst();
            rasi_txt1.setText(c.getString(0));
            rasi_txt2.setText(c.getString(1));
            rasi_txt3.setText(c.getString(2));
            rasi_txt4.setText(c.getString(3));
            rasi_txt5.setText(c.getString(4));
            rasi_txt6.setText(c.getString(5));
            rasi_txt7.setText(c.getString(6));
            rasi_txt8.setText(c.getString(7));
            rasi_txt9.setText(c.getString(8));
            rasi_txt10.setText(c.getString(9));
            rasi_txt11.setText(c.getString(10));
            rasi_txt12.setText(c.getString(11));
        }
        c.close();
    }

    /**
     * Builds a SMART_BANNER AdView in code with the id from Utils.ban_id and adds it to layout at
     * once. The container is set visible only from onAdLoaded, so while no banner has loaded it
     * keeps the visibility given in the layout file.
     */
    public void adds(final LinearLayout layout) {

        AdView adView = new AdView(this);
        adView.setAdUnitId(Utils.ban_id);
        adView.setAdSize(AdSize.SMART_BANNER);

        layout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                layout.setVisibility(View.VISIBLE);
            }
        });
        AdRequest request = new AdRequest.Builder().build();

        adView.loadAd(request);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back always leads to Main_open (after the
        // interstitial if it is loaded) instead of simply closing the screen.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {

                    Intent i = new Intent(Main_Daily.this, Main_open.class);
                    finish();
                    startActivity(i);
                }
            });

        } else {
            Intent i = new Intent(Main_Daily.this, Main_open.class);
            finish();
            startActivity(i);

        }
    }

    /**
     * Makes the button visible before animating, because slideOutFab leaves it INVISIBLE. It moves
     * to translationX -rightMargin over 200 ms; with a 16 px right margin it ends 16 px left of
     * its layout position.
     */
    public void slideInFab(final AppCompatButton mFab) {
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mFab.getLayoutParams();
        final float translationX = mFab.getWidth() + lp.rightMargin;
        mFab.setVisibility(View.VISIBLE);
        mFab.animate()
                .setStartDelay(0)
                .setDuration(200)
                .setInterpolator(new FastOutLinearInInterpolator())
                .translationX(-lp.rightMargin)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                })
                .start();
    }

    /**
     * Moves the button right by width minus rightMargin over 200 ms: with width 120 and margin 16
     * it ends at translationX 104. It is made INVISIBLE once the animation ends, so it cannot be
     * tapped while pushed aside.
     */
    public void slideOutFab(final AppCompatButton mFab) {
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mFab.getLayoutParams();

        mFab.animate()
                .setStartDelay(0)
                .setDuration(200)
                .setInterpolator(new FastOutLinearInInterpolator())
                .translationX(mFab.getWidth() - lp.rightMargin)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mFab.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }
}
