/*
 * Shows a yearly forecast fetched from a web service in a WebView, tinted with the user's theme
 * colour. onCreateView sets up the views, calls theme_setup to choose the tint, installs a
 * WebViewClient that shows and hides the progress overlay, and starts the data_update task. That
 * task posts a type code and today's date, keeps the last isvalid and content values from the JSON
 * reply, and then renders either the content or a centred placeholder. Links tapped inside the
 * page open outside the WebView through Utils.custom_tabs.
 */
package fragment;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class Fragment_rasi3 extends Fragment
{

	String content;
	/**
	 * Written by the background task and read in onPostExecute; it stays 0 when the reply is empty
	 * or cannot be parsed, which selects the placeholder page.
	 */
	int isvalid;
	WebView webView1;
	/**
	 * Static, so every instance shares these; message holds the HTML body of the most recently
	 * parsed reply element and can carry over from an earlier fetch.
	 */
	public static String str_value, message;

	SharedPreference sharedPreference;
	/**
	 * Packed ARGB tint chosen by theme_setup and applied to the spinner and progress text.
	 */
	int color_val;

	LinearLayout progress_lay;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View rootView = inflater.inflate(R.layout.rasi_view, container, false);
		sharedPreference = new SharedPreference();
		Bundle args = this.getArguments();
		str_value = "ஆண்டு ராசிபலன்";

		// Must come after sharedPreference is created just above and before color_val is used to
		// tint the progress views below.
		theme_setup();
		TextView progress_text = (TextView) rootView.findViewById(R.id.progress_text);
		progress_lay = (LinearLayout) rootView.findViewById(R.id.progress_lay);

		webView1 = (WebView) rootView.findViewById(R.id.webView1);
		ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);

		progressBar.getIndeterminateDrawable().setColorFilter(color_val, PorterDuff.Mode.SRC_IN);
		progress_text.setTextColor(color_val);

		webView1.getSettings().setJavaScriptEnabled(true);

		// Swallow long presses so no text selection menu appears
		webView1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				return true;
			}
		});
		webView1.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from navigating, so every link tap opens
				// externally instead of replacing the rendered content.
				Utils.custom_tabs(getActivity(), url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				// loadDataWithBaseURL also fires this callback, so the overlay reappears briefly
				// while the generated HTML renders and is hidden again in onPageFinished.
				progress_lay.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{

				progress_lay.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});

		// Runs the fetch off the UI thread; the view is returned at once and filled in later by
		// onPostExecute.
		new data_update().execute();

		return rootView;
	}

	/**
	 * Picks the tint from the stored "tab_flag": 0 parses the stored "color_codee" string, 1 to 4
	 * use fixed colours, and any other value uses the int stored under "color_vibrant".
	 */
	public void theme_setup()
	{

		if (sharedPreference.getInt(getActivity(), "tab_flag") == 0)
		{
			color_val = Color.parseColor(sharedPreference.getString(getActivity(), "color_codee"));
		} else if (sharedPreference.getInt(getActivity(), "tab_flag") == 1)
		{
			color_val = Color.parseColor("#3A7CEC");
		} else if (sharedPreference.getInt(getActivity(), "tab_flag") == 2)
		{
			color_val = Color.parseColor("#C79500");
		} else if (sharedPreference.getInt(getActivity(), "tab_flag") == 3)
		{
			color_val = Color.parseColor("#274200");
		} else if (sharedPreference.getInt(getActivity(), "tab_flag") == 4)
		{
			color_val = Color.parseColor("#6FBF00");
		} else
		{
			color_val = sharedPreference.getInt(getActivity(), "color_vibrant");
		}

	}

	public String get_curday1()
	{
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		// Calendar.MONTH is zero-based, so 1 is added; in March MONTH is 2 and the middle part
		// becomes "3" before padding. The result is day/month/year.
		String date = Utils.pad(day + "") + "/" + Utils.pad(month + 1 + "") + "/" + year;
		return date;
	}

	/**
	 * Posts the request in doInBackground, then switches the page in onPostExecute, which runs on
	 * the UI thread.
	 */
	private class data_update extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... strr)
		{
			try
			{
				System.out.println("feedback_update_thread starts");
				HttpHandler sh = new HttpHandler();
				String url = "https://api.calendar-host.example/apps/getcalpalan.php";
				JSONObject postDataParams = new JSONObject();
				try
				{
					postDataParams.put("type", "y");
					postDataParams.put("date", get_curday1() + "");

				} catch (JSONException e)
				{

					e.printStackTrace();
				}
				String result = sh.makeServiceCall(url, postDataParams);
				System.out.println("response : " + result);
				try
				{
					Cursor c = null;
					JSONArray jArray = new JSONArray(result);
					System.out.println("Update===" + result);
					// Each element overwrites isvalid and message, so only the last element of the
					// array decides what is shown; an empty array leaves both unchanged.
					for (int i = 0; i < jArray.length(); i++)
					{
						JSONObject json_data = jArray.getJSONObject(i);
						isvalid = json_data.getInt("isvalid");
						message = json_data.getString("content");
					}
					if (c != null)
						c.close();

				} catch (JSONException e)
				{

				}
				System.out.println("feedback_update_thread ends");
			} catch (Exception e)
			{

			}
			return "";
		}

		@Override
		protected void onPostExecute(String onlineVersions)
		{
			super.onPostExecute(onlineVersions);

			progress_lay.setVisibility(View.GONE);

			// Any non-zero isvalid counts as valid content.
			if (isvalid != 0)
			{

				// Registers the bundled baamini.ttf asset as a web font so the server's HTML can
				// use it, and sets a 20px text size.
				String bodyFont = "<style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>";
				String summary = "<!DOCTYPE html> <html><head>" + bodyFont + " </head> <body >" + message + " </body></html>";
				webView1.loadDataWithBaseURL("", summary, "text/html", "utf-8", null);

			} else
			{
				// Uses display table and table-cell to centre the no-data message both
				// horizontally and vertically.
				String bodyFont = "<style> html, body {  height: 100%; } html { display: table; margin: auto; }body {  display: table-cell;  vertical-align: middle; font-size:20px;} </style>";
				String summary = "<!DOCTYPE html> <html><head>" + bodyFont + " </head> <body > <font color = 'black'>தகவல் ஏதும் இல்லை </font></body></html>";
				webView1.loadDataWithBaseURL("", summary, "text/html", "utf-8", null);

			}
		}
	}

}
