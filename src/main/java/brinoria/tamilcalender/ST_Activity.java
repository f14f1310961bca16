/*
 * Builds the message screen in onCreate: link taps leave through Utils.custom_tabs instead of
 * loading in place, and the message body is loaded once from the launch extras. Every page load is
 * covered by a progress dialog shared through the static Utils.mProgress field, which
 * onPageFinished dismisses. onResume refills addview each time the screen returns, and
 * onBackPressed reads the same extras to decide whether Main_open is started again.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one notification on the stdia layout of Main_open.web_dia: the "title" extra as heading and
 * the "message" extra (HTML) in the WebView. Links open through Utils.custom_tabs. Opened from a
 * deep link ("Noti_add" 1, Main_Indexing has finished), back returns to Main_open.
 */
public class ST_Activity extends AppCompatActivity {

    WebView webView1;
    LinearLayout addview;
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stdia);
        TextView titletxt = (TextView) findViewById(R.id.title);
        findViewById(R.id.share).setVisibility(View.GONE);
        addview = (LinearLayout) findViewById(R.id.addview);
        webView1 = (WebView) findViewById(R.id.webView1);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Utils.custom_tabs(ST_Activity.this, url);
                // Returning true marks the URL as handled, so the WebView never navigates away
                // from the message.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Utils.mProgress(ST_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ...", true).show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Utils.mProgress may still be null or its window already gone; any exception is
                // dropped so a finished load cannot crash the screen.
                try {
                    Utils.mProgress.dismiss();
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }
        });
        extras = getIntent().getExtras();
        if (extras != null) {
            // A missing title shows as the text "null", because "" + null gives "null" instead of
            // throwing.
            titletxt.setText("" + extras.getString("title"));
            webView1.loadDataWithBaseURL("", body(), "text/html", "utf-8", null);
        }
    }

    String body() {
        return "" + extras.getString("message");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Main_open.load_addFromMain(this, addview);
    }

    @Override
    public void onBackPressed() {
        // getInt gives 0 for an absent key, so only an intent that carries "Noti_add" 1 restarts
        // Main_open.
        if (extras != null && extras.getInt("Noti_add") == 1) {
            startActivity(new Intent(this, Main_open.class));
        }
        finish();
    }
}
