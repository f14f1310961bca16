package brinoria.tamilcalender;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The privacy policy: a page of the app's server on the stdia layout. jodhidar and
 * Main_krakapaierchi show their pages the same way. Without a network only a toast is shown.
 */
public class Main_policy extends ST_Activity {

    String title = "தனியுரிமைக் கொள்கை";
    String url = "https://www.app-host.example/privacy.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(title);
        if (Utils.isNetworkAvailable(this)) {
            webView1.loadUrl(HttpHandler.route(url));
        } else {
            Utils.toast_center(this, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
