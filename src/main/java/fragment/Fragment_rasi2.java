/*
 * Requests HTML content for the current date from a web service and displays it in a WebView, with
 * a progress layout tinted to the theme color meanwhile. onCreateView resolves the color through
 * theme_setup, tints the progress views, prepares the WebView and runs data_update. The task posts
 * type "m" with the date from get_curday1 in the background, keeps isvalid and content in fields,
 * and on the UI thread hides the progress layout and shows that content or a fixed no-data page.
 */
package fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Calendar;

import brinoria.tamilcalender.HttpHandler;
import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;
import brinoria.tamilcalender.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_rasi2 extends Fragment {

    /**
     * Set in theme_setup, which has to run before the spinner and text are tinted with it.
     */
    int color_val;
    SharedPreference sharedPreference;
    LinearLayout progress_lay;
    /**
     * Holds the value from the last parsed element; left at its default 0 when fetching or parsing
     * fails, which picks the no-data page.
     */
    int isvalid;
    String content;
    /**
     * Static fields shared across all instances; message stays null until parsed, and str_value
     * gets a fixed Tamil title in every onCreateView.
     */
    public static String str_value, message;
    WebView webView1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container attaches this view, so it is inflated unattached.
        final View rootView = inflater.inflate(R.layout.rasi_view, container, false);
        sharedPreference = new SharedPreference();
        getArguments();
        str_value = "மாத ராசிபலன்";
        // color_val must be resolved before the tint calls that follow.
        theme_setup();
        TextView progress_text = (TextView) rootView.findViewById(R.id.progress_text);
        progress_lay = (LinearLayout) rootView.findViewById(R.id.progress_lay);
        webView1 = rootView.findViewById(R.id.webView1);
        ProgressBar mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);
        // The theme color replaces the spinner's own color while SRC_IN preserves its shape.
        mProgressBar.getIndeterminateDrawable().setColorFilter(color_val, PorterDuff.Mode.SRC_IN);
        progress_text.setTextColor(color_val);
        WebSettings settings = webView1.getSettings();
        // Lets scripts in the service's HTML run.
        settings.setJavaScriptEnabled(true);
        // Consume long clicks so no text selection or context menu appears
        webView1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Sends link clicks out of the WebView and drives the progress layout from page load
        // events.
        webView1.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // true tells the WebView not to load the URL; Utils.custom_tabs gets it along with
                // the activity.
                Utils.custom_tabs(getActivity(), url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for the locally built pages as well, so the progress layout reappears until
                // they finish rendering.
                progress_lay.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress_lay.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });

        // Both progress_lay and webView1 are used in onPostExecute, so they are assigned above
        // before this starts.
        new data_update().execute();

        return rootView;
    }

    /**
     * Selects the color by tab_flag: 0 parses the stored color_codee string, 1 to 4 choose fixed
     * hex colors, and any other value uses the stored color_vibrant int unchanged. With tab_flag
     * 4, the first four tests fail and "#6FBF00" is parsed. Color.parseColor throws
     * IllegalArgumentException if the string cannot be parsed.
     */
    public void theme_setup() {
        if (sharedPreference.getInt(getActivity(), "tab_flag") == 0) {
            color_val = Color.parseColor(sharedPreference.getString(getActivity(), "color_codee"));
        } else if (sharedPreference.getInt(getActivity(), "tab_flag") == 1) {
            color_val = Color.parseColor("#3A7CEC");
        } else if (sharedPreference.getInt(getActivity(), "tab_flag") == 2) {
            color_val = Color.parseColor("#C79500");
        } else if (sharedPreference.getInt(getActivity(), "tab_flag") == 3) {
            color_val = Color.parseColor("#274200");
        } else if (sharedPreference.getInt(getActivity(), "tab_flag") == 4) {
            color_val = Color.parseColor("#6FBF00");
        } else {
            color_val = sharedPreference.getInt(getActivity(), "color_vibrant");
        }
    }

    /**
     * Joins day, month and year from the device calendar with slashes, padding day and month
     * through Utils.pad. Calendar months start at 0, so January reads as 0 and "1" is passed to
     * pad.
     */
    public String get_curday1() {
        Calendar cal = Calendar.getInstance();
        int month = cal.get(cal.MONTH);
        int year = cal.get(cal.YEAR);
        int date_val = cal.get(cal.DAY_OF_MONTH);
        String dd = Utils.pad("" + (date_val));
        String mm = Utils.pad("" + (month + 1));
        String yy = year + "";
        String livedate = dd+"/"+mm+"/"+yy;
        return livedate;
    }

    /**
     * doInBackground runs the request and parsing off the UI thread; onPostExecute touches the
     * views on the UI thread afterwards.
     */
    private class data_update extends AsyncTask<String, String, String> {

        @Override

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strr) {
            try {

                System.out.println("feedback_update_thread starts");
                HttpHandler sh = new HttpHandler();
                String url = "https://www.app-host.example/apps/getcalpalan.php";
                JSONObject postDataParams = new JSONObject();
                try {
                    postDataParams.put("type", "m");
                    postDataParams.put("date", ""+get_curday1());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A reply that does not parse as a JSON array throws below; the catch blocks
                // swallow it and isvalid and message keep their earlier values.
                String result = sh.makeServiceCall(url, postDataParams);

                System.out.println("response : " + result);

                try {
                    JSONArray jArray = new JSONArray(result);
                    System.out.println("Update===" + result);
                    // Every element replaces both fields, so the final element wins; an empty
                    // array changes nothing.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        isvalid = json_data.getInt("isvalid");
                        message = json_data.getString("content");

                    }
                } catch (JSONException e) {
                }

                System.out.println("feedback_update_thread ends");
            } catch (final Exception ignored) {
            }
            // Results are passed through isvalid and message, not this return value.
            return "";
        }

        @Override
        protected void onPostExecute(String onlineVersions) {
            super.onPostExecute(onlineVersions);
            // Runs ahead of both branches, so the layout is hidden on success and failure alike.
            progress_lay.setVisibility(View.GONE);

                // Nonzero isvalid renders the fetched content with an asset font; zero renders a
                // centered fixed Tamil message.
                if(isvalid!=0){
                    String font = "<style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }</style>";
                    String font123 = "<style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>";
                    // The content is embedded as raw HTML, so its tags take effect.
                    String summary = "<!DOCTYPE html> <html><head>" + font + font123 + " </head> <body >" + message + " </body></html>";
                    webView1.loadDataWithBaseURL("", summary, "text/html", "utf-8", null);
                }else{
                    // Displaying html as a table and body as a middle-aligned cell centers the
                    // message vertically and horizontally.
                    String font = "<style> html, body {  height: 100%; } html { display: table; margin: auto; }body {  display: table-cell;  vertical-align: middle; font-size:20px;} </style>";
                    String summary = "<!DOCTYPE html> <html><head>" + font + " </head> <body > <font color = 'black'>தகவல் ஏதும் இல்லை </font></body></html>";
                    webView1.loadDataWithBaseURL("", summary, "text/html", "utf-8", null);
                }
        }
    }
}
