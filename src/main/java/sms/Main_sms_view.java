/*
 * Shows the items of BaseFragment1.list as swipeable pages, each page being either editable text
 * or a remote image, depending on the stored "TYPEE" setting. Three cards act on the current page:
 * one copies its text, one downloads its image, and one shares it. Image actions run
 * DownloadImage, and the shared field vall tells onPostExecute whether to only save the image or
 * save and share it. An interstitial ad loads in onCreate and is shown on leaving the screen, with
 * finish deferred until the ad closes. A one-time help dialog is gated by a stored flag.
 */
package sms;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import brinoria.tamilcalender.DataBaseHelper;
import brinoria.tamilcalender.Main_open;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;
import brinoria.tamilcalender.Utils;

public class Main_sms_view extends AppCompatActivity {
    Toolbar mToolbar;
    AppBarLayout app_bar_lay;
    SharedPreference sharedPreference;
    DataBaseHelper db;
   /**
    * Loaded once in onCreate and checked by both exit paths (toolbar home and back), which finish
    * the activity only after the ad closes, or at once if it has not loaded.
    */
   InterstitialAd interstitialAd_noti;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sms_view);
        // Holds every setting read here: the "SUB_Cat" title, the "TYPEE" mode, the "sms_poss"
        // start page, the first-run flag and the theme keys.
        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(this);

        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        app_bar_lay = (AppBarLayout) findViewById(R.id.app_bar_lay);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitle("" + sharedPreference.getString(Main_sms_view.this, "SUB_Cat"));
        getSupportActionBar().setTitle("" + sharedPreference.getString(Main_sms_view.this, "SUB_Cat"));

        //noti ads/////////

        interstitialAd_noti=new InterstitialAd(this);
        interstitialAd_noti.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest notadRequest1 = new AdRequest.Builder()
                .build();
        // Loading runs in the background, so isLoaded may still be false when the user leaves, and
        // the exit paths allow for that.
        interstitialAd_noti.loadAd(notadRequest1);


        // Must be assigned before setupViewPager and before any card click, because every action
        // reads getCurrentItem from it.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        LinearLayout ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        Main_open.load_addFromMain(Main_sms_view.this, ads_lay);
        theme_setup();
        setupViewPager(viewPager);
        CardView card1 = (CardView) findViewById(R.id.card1);
        CardView card2 = (CardView) findViewById(R.id.card2);
        CardView card3 = (CardView) findViewById(R.id.card3);

        // equals is called on the stored value itself. "txt" keeps the copy card and hides the
        // download card, and any other value does the reverse. card3 (share) stays visible in both
        // modes.
        if (sharedPreference.getString(Main_sms_view.this, "TYPEE").equals("txt")) {
            card2.setVisibility(View.GONE);
        } else {
            card1.setVisibility(View.GONE);
        }

        card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) Main_sms_view.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text places the current page's text between fixed Tamil lines. The
                // index comes from the pager, whose count is BaseFragment1.list.size(), so it
                // stays in range.
                ClipData clip = ClipData.newPlainText("text label", "கலை தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://goo.gl/pk9rXe" + "\n\n" + BaseFragment1.list.get(viewPager.getCurrentItem()).getText() + " \n\nஇதுபோன்ற பல தகவல்களை அறிய தமிழில் மிகச்சிறந்த நாட்காட்டியான  கலை நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்   https://goo.gl/pk9rXe");
                clipboard.setPrimaryClip(clip);
                Utils.toast_center(Main_sms_view.this, "தகவல் நகலெடுக்கப்பட்டது");
            }
        });
        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(Main_sms_view.this)) {
                    // Set before execute so onPostExecute takes the save-only branch.
                    vall = 0;
                    new DownloadImage().execute();
                } else {
                    Utils.toast_center(Main_sms_view.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        card3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Text mode shares the page text directly with no network. Image mode first
                // downloads the image and then shares it through the vall == 1 branch.
                if (sharedPreference.getString(Main_sms_view.this, "TYPEE").equals("txt")) {
                    share_fun(BaseFragment1.list.get(viewPager.getCurrentItem()).getText());
                } else {
                    if (Utils.isNetworkAvailable(Main_sms_view.this)) {
                        vall = 1;
                        new DownloadImage().execute();
                    } else {
                        Utils.toast_center(Main_sms_view.this, "இணையதள சேவையை சரிபார்க்கவும் ");

                    }

                }
            }
        });

        // The flag is written as 1 before the dialog is shown, so the dialog appears only while
        // the stored value is 0.
        if (sharedPreference.getInt(Main_sms_view.this, "demo_dialog12") == 0) {
            sharedPreference.putInt(Main_sms_view.this, "demo_dialog12", 1);
            demo_dialog();
        }

    }

    public void demo_dialog() {
        // Fullscreen translucent dialog that covers the screen and is closed by its btnok button.
        final Dialog demo_dialog = new Dialog(Main_sms_view.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        demo_dialog.setContentView(R.layout.demo_lay);
        demo_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        Button btnok = (Button) demo_dialog.findViewById(R.id.btnok);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                demo_dialog.dismiss();
            }
        });
        demo_dialog.show();
    }

    // 0: save the downloaded image, 1: share it
    int vall = 0;
    /**
     * Set in setupViewPager and read by the click handlers and by DownloadImage.
     */
    private ViewPager viewPager;

    private void setupViewPager(ViewPager viewPager) {

        CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(this);
        viewPager.setAdapter(mCustomPagerAdapter);
        // Restores the saved page. ViewPager clamps an index beyond the list to the last page.
        viewPager.setCurrentItem(sharedPreference.getInt(Main_sms_view.this, "sms_poss"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Unlike onBackPressed, this path still returns the super result after scheduling finish.
        if (item.getItemId() == android.R.id.home) {
           //main ads///////////////////
            if(interstitialAd_noti.isLoaded()){
                interstitialAd_noti.show();
                // The listener is attached right after show(), and onAdClosed then calls finish,
                // so the screen stays open until the ad is dismissed.
                interstitialAd_noti.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
            }else {
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
//main ads///////////////////
        if(interstitialAd_noti.isLoaded()){
            interstitialAd_noti.show();
            interstitialAd_noti.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        }else {
            finish();
        }
    }

    /**
     * Builds one page per item of BaseFragment1.list. getCount reads the list size on each call,
     * so pages follow whatever that list holds.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return BaseFragment1.list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Casts to CardView, as destroyItem also does, so the root view of content_card must
            // be a CardView or both methods throw ClassCastException.
            return view == ((CardView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.content_card, container, false);
            final Sms_Item movie = BaseFragment1.list.get(position);
            TextView maincat = (TextView) itemView.findViewById(R.id.maincat);
            CardView cardback = (CardView) itemView.findViewById(R.id.cardback);
            EditText maincat1 = (EditText) itemView.findViewById(R.id.maincat1);
            ImageView catimg = (ImageView) itemView.findViewById(R.id.catimg);
            // "#00000000" has alpha 0, which makes the card background fully transparent.
            cardback.setBackgroundColor(Color.parseColor("#00000000"));
            maincat.setVisibility(View.GONE);
            // The mode is checked per page, so every page uses the same TYPEE value read from
            // preferences.
            if (sharedPreference.getString(mContext, "TYPEE").equals("txt")) {
                maincat1.setVisibility(View.VISIBLE);
                catimg.setVisibility(View.GONE);
                maincat1.setTextColor(Color.parseColor("#000000"));
                maincat1.setText(movie.getText());
            } else {
                maincat1.setVisibility(View.GONE);
                catimg.setVisibility(View.VISIBLE);
                // The image path is the item text with all spaces removed, for example "Good
                // Morning.jpg" gives ".../images/GoodMorning.jpg". The loading drawable serves as
                // both the placeholder and the error image.
                Glide.with(mContext).load(brinoria.tamilcalender.HttpHandler.route("https://www.kalai.example/tamilsms/images/" + movie.getText().replaceAll(" ", ""))).placeholder(R.drawable.loading).error(R.drawable.loading).priority(Priority.IMMEDIATE).crossFade().into(catimg);
            }

            // The page must be added to the container before it is returned, and destroyItem
            // removes the same view.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((CardView) object);
        }
    }

    public void theme_setup() {
        // tab_flag 0 parses the stored "color_codee" string, and Color.parseColor throws
        // IllegalArgumentException for text it cannot parse. Values 1 to 4 use fixed colours. Any
        // other value uses the stored "color_vibrant" int directly as an ARGB colour. The toolbar
        // and the app bar layout always get the same colour.
        if (sharedPreference.getInt(Main_sms_view.this, "tab_flag") == 0) {
            mToolbar.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_sms_view.this, "color_codee")));
            app_bar_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_sms_view.this, "color_codee")));

        } else if (sharedPreference.getInt(Main_sms_view.this, "tab_flag") == 1) {
            mToolbar.setBackgroundColor(Color.parseColor("#3A7CEC"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#3A7CEC"));

        } else if (sharedPreference.getInt(Main_sms_view.this, "tab_flag") == 2) {
            mToolbar.setBackgroundColor(Color.parseColor("#C79500"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#C79500"));

        } else if (sharedPreference.getInt(Main_sms_view.this, "tab_flag") == 3) {
            mToolbar.setBackgroundColor(Color.parseColor("#274200"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#274200"));

        } else if (sharedPreference.getInt(Main_sms_view.this, "tab_flag") == 4) {
            mToolbar.setBackgroundColor(Color.parseColor("#6FBF00"));
            app_bar_lay.setBackgroundColor(Color.parseColor("#6FBF00"));

        } else {
            mToolbar.setBackgroundColor(sharedPreference.getInt(Main_sms_view.this, "color_vibrant"));
            app_bar_lay.setBackgroundColor(sharedPreference.getInt(Main_sms_view.this, "color_vibrant"));
        }
    }

    public void share_fun(String result) {

        // A plain ACTION_SEND with a subject, and the text wraps result between fixed Tamil lines.
        // The chooser asks the user to pick the target app each time.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/*");
        i.putExtra(Intent.EXTRA_SUBJECT, "கலை தமிழ் நாட்காட்டி");
        i.putExtra(Intent.EXTRA_TEXT, "கலை தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://goo.gl/aPSxtT" + "\n\n" + result + " " + "\n\nஇது போன்ற மேலும் பல தகவல்களுடன், தினசரி நாட்களுக்கான தகவல்கள், இராசிபலன்கள் ஆகியவற்றை Offline-ல் பெற கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்!https://goo.gl/aPSxtT");
        startActivity(Intent.createChooser(i, "Share via"));
    }

    private void saveImageshare(Bitmap finalBitmap, String image_name) {

        // Writes under a fixed folder in external storage. mkdirs is not checked; when the folder
        // already exists it simply returns false.
        String root = Environment.getExternalStorageDirectory().toString();
        String rot = root + "/Kalai/Tamil Calendar/";
        File myDir = new File(rot);
        myDir.mkdirs();
        // The "Image-" prefix keeps the shared copy apart from the saved one. For example, item
        // "rose.jpg" is shared as "Image-rose.jpg" but saved as "rose.jpg". Spaces are kept in the
        // file name, unlike in the download path.
        String fname = "Image-" + image_name;
        File file = new File(myDir, fname);
        // An existing file with the same name is removed first, so each share writes a fresh copy.
        if (file.exists()) file.delete();
        Log.i("LOAD", rot + fname);
        try {

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            FileOutputStream out = new FileOutputStream(file);
            // Always recompressed as JPEG at quality 90, whatever format the server sent.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

            // The file Uri is attached as EXTRA_STREAM only after the stream is flushed and
            // closed, so the receiving app reads the complete file.
            Uri uri = Uri.fromFile(file);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_SUBJECT, "கலை தமிழ் நாட்காட்டி");
            share.putExtra(Intent.EXTRA_TEXT, "இது போன்ற மேலும் பல தகவல்களுடன், தினசரி நாட்களுக்கான தகவல்கள், இராசிபலன்கள் ஆகியவற்றை Offline-ல் பெற கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்!https://goo.gl/TKLTc4");
            startActivity(Intent.createChooser(share, "Share Image Tutorial"));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same folder as saveImageshare, but the file name is the raw item text with no prefix.
     */
    private void saveImage(Bitmap finalBitmap, String image_name) {

        String root = Environment.getExternalStorageDirectory().toString();
        String rot = root + "/Kalai/Tamil Calendar/";
        File myDir = new File(rot);
        myDir.mkdirs();
        String fname = image_name;
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        Log.i("LOAD", rot + fname);
        try {

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Uri uri = Uri.fromFile(file);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // The toast is reached only after the write succeeds. Any exception is only printed,
            // so the user sees no message on failure.
            Utils.toast_center(Main_sms_view.this, "தரவிறக்கம் முடிந்தது ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the current page's image off the UI thread. It builds the path again from
     * getCurrentItem instead of taking it from its arguments.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog created here is reached later through Utils.mProgress and
            // dismissed in onPostExecute.
            Utils.mProgress(Main_sms_view.this, "தரவிறக்கம் செய்கிறது. காத்திருக்கவும்  ...", false).show();
        }

        @Override
        protected Bitmap doInBackground(String... URL) {
            System.out.println("======///" + "https://www.kalai.example/tamilsms/images/" + BaseFragment1.list.get(viewPager.getCurrentItem()).getText().replaceAll(" ", ""));
            Bitmap bitmap = null;
            try {
                // decodeStream returns null for data it cannot decode, and the finally block
                // closes the stream whether or not decoding succeeds.
                InputStream input = new java.net.URL(brinoria.tamilcalender.HttpHandler.route("https://www.kalai.example/tamilsms/images/" + BaseFragment1.list.get(viewPager.getCurrentItem()).getText().replaceAll(" ", ""))).openStream();
                try {
                    bitmap = BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }

            } catch (Exception e) {
                // Any network or decode failure leaves bitmap null, which onPostExecute treats as
                // nothing to save.
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // On a null bitmap nothing is written and no message is shown, but the progress dialog
            // is still dismissed below.
            if (result != null) {
                // vall was set by the card that started this task: 0 saves, and any other value
                // saves and shares.
                if (vall == 0) {
                    saveImage(result, BaseFragment1.list.get(viewPager.getCurrentItem()).getText());
                } else {
                    saveImageshare(result, BaseFragment1.list.get(viewPager.getCurrentItem()).getText());
                }
            }

            try {
                // Wrapped in try so that a missing or already-dismissed dialog cannot crash the
                // callback.
                Utils.mProgress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
