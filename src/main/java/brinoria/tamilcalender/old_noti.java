/*
 * Shows a list of posts fetched page by page from a remote service, and opens a detail screen for
 * a tapped row. load runs once at start and on pull-to-refresh, and load_date runs when the user
 * scrolls to the last row. Both send the last seen uid, parse a JSON array into Movie rows on a
 * worker thread and append them to movieList on the UI thread. The paging fields preLast, Last and
 * preLast_id are shared by both paths, and fetchLock keeps the two kinds of fetch thread from
 * running their request-and-parse steps at the same time.
 */
package brinoria.tamilcalender;

import adater.CustomListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.builders.Actions;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import model.Movie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class old_noti extends Activity {
    /**
     * Base for the Uri built for each loaded title in appIndexingTask; every row appends the same
     * path segment.
     */
    private static final Uri BASE_URL = Uri.parse("http://calendar-app.vendor.example/calendar/");

    /**
     * Backing list shared with the adapter; it is only changed inside runOnUiThread blocks, right
     * before notifyDataSetChanged.
     */
    private List<Movie> movieList = new ArrayList<Movie>();
    private ListView listView;
    private CustomListAdapter adapter;
    SwipeRefreshLayout swipeContainer;
    SharedPreference sharedPreference;
    /**
     * preLast counts all rows received so far, Last holds preLast as it was when the last scroll
     * fetch began, and preLast_id is the uid of the last parsed row, sent as the paging cursor.
     */
    int preLast, Last, preLast_id;
    /** Set when a scroll fetch fails; the user's next scroll lets onScroll fetch again. */
    boolean fetchFailed;
    /**
     * Footer spinner added while a scroll fetch runs and removed when it ends.
     */
    ProgressBar load;
    LinearLayout addview;
    /**
     * Held by each fetch thread while it requests, parses and updates the paging fields, so a
     * refresh and a scroll fetch never read and write preLast and preLast_id at the same time.
     */
    private final Object fetchLock = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldnoti);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        sharedPreference = new SharedPreference();
        listView = (ListView) findViewById(R.id.list);
        adapter = new CustomListAdapter(this, movieList);
        listView.setAdapter(adapter);
        addview = (LinearLayout) findViewById(R.id.ads_lay);
        swipeContainer.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Posting runs this on the UI thread after onCreate returns, so the first load starts with
        // the refresh indicator shown.
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
                load();
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });

        // Created once and reused as the footer for every scroll fetch.
        load = new ProgressBar(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                // Resetting Last to 0 makes preLast > Last true again; for example, with preLast
                // 20 and Last 20 after a failed fetch, Last becomes 0 and the next bottom hit
                // fetches again.
                if (fetchFailed) {
                    fetchFailed = false;
                    Last = 0;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Fetch the next page once the last row is fully shown and new items arrived since the last fetch
                if (preLast != 0) {

                    // Example: a first page of 20 rows gives preLast 20 with Last 0, so reaching
                    // the bottom sets Last to 20 and fetches; a second page of 15 makes preLast 35
                    // and allows another fetch, while an empty page leaves preLast at 20 and no
                    // further fetch starts.
                    if (preLast > Last) {

                        // The last adapter position must be visible and its view's bottom edge
                        // must lie within the list's height, so the row is fully on screen and not
                        // just peeking in.
                        if (listView.getLastVisiblePosition() == listView
                                .getAdapter().getCount() - 1
                                && listView.getChildAt(
                                listView.getChildCount() - 1)
                                .getBottom() <= listView.getHeight()) {

                            // Recording preLast before the fetch stops the many onScroll calls
                            // that arrive while it runs from starting more fetches.
                            Last = preLast;
                            listView.addFooterView(load);
                            load_date();

                        }

                    }

                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a post needs the network; without it only a centered toast is shown.
                if (Utils.isNetworkAvailable(old_noti.this)) {
                    try {
                        // The list position indexes movieList directly; the row's uid, title and
                        // thumbnail URL go to notiview_Activity as the extras idd, title and
                        // image_url.
                        Movie m = movieList.get(position);
                        Intent i = new Intent(old_noti.this, notiview_Activity.class);
                        i.putExtra("idd", m.getId());
                        i.putExtra("title", m.getTitle());
                        i.putExtra("image_url", m.getThumbnailUrl());
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.toast_center(old_noti.this, "Please check your internet conncetion");
                }

            }
        });
    }

    /**
     * Fetches the page after preLast_id on a new thread, appends it, then stops the swipe refresh
     * indicator. It is called on the UI thread, so the Handler below is created on the main
     * Looper.
     */
    public void load() {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        adapter.notifyDataSetChanged();
                        swipeContainer.setRefreshing(false);
                    }
                };
                runOnUiThread(runnable);
            }

        };
        Thread checkUpdate = new Thread() {
            public void run() {
                synchronized (fetchLock) {
                try {
                    System.out.println("feedback_update_thread starts");

                    HttpHandler sh = new HttpHandler();
                    String url = "https://www.vendor-mobile.example/oldpost/getpost.php";
                    JSONObject postDataParams = new JSONObject();
                    try {
                        // The uid of the last parsed row, 0 before any row has arrived, is sent as
                        // the paging cursor.
                        postDataParams.put("uid", "" + preLast_id);
                        postDataParams.put("app", "tc");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String result = sh.makeServiceCall(url, postDataParams);
                    final List<Movie> page = new ArrayList<Movie>();
                    try {
                        // A reply that is not a JSON array throws here, before preLast changes,
                        // and an empty page is then appended.
                        JSONArray jArray = new JSONArray(result);
                        System.out.println("Update===" + result);
                        // Counted before the rows are parsed, so a row that fails later in the
                        // loop is still included in preLast.
                        preLast = preLast + jArray.length();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            Movie movie = new Movie();
                            String str_title = "";
                            try {
                                // Titles arrive URL-encoded and are decoded as UTF-8, so '+'
                                // becomes a space; if the charset is unsupported the title stays
                                // empty.
                                str_title = URLDecoder.decode(json_data.getString("title"), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            movie.setTitle(str_title);
                            movie.setThumbnailUrl(json_data.getString("imgurl"));
                            movie.setId(json_data.getInt("uid"));
                            // Overwritten for each row, so after the loop it holds the last row's
                            // uid for the next request.
                            preLast_id = json_data.getInt("uid");
                            page.add(movie);
                            appIndexingTask(str_title + "", BASE_URL.buildUpon().appendPath("0-main").build());
                        }

                    } catch (JSONException e) {

                    }
                    // The page's rows join the list at once, on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The page is built off-thread and only added here because the
                            // ListView reads this list on the UI thread.
                            movieList.addAll(page);
                            adapter.notifyDataSetChanged();
                        }
                    });


                    System.out.println("feedback_update_thread ends");
                } catch (Exception e) {
                }
                }
                // Sent after the lock is released and even when the fetch threw an Exception, so
                // the refresh indicator stops once the fetch is over.
                handler.sendEmptyMessage(0);
            }
        };
        checkUpdate.start();
    }

    /**
     * Same request and parsing as load, but for scroll paging: it removes the footer spinner
     * instead of stopping the refresh indicator, and sets fetchFailed on a failure so a later
     * scroll can retry.
     */
    public void load_date() {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        try {
                            // This message is posted after the append above, so the footer goes
                            // away once the new rows are in; the try swallows any failure while
                            // removing it.
                            listView.removeFooterView(load);
                            adapter.notifyDataSetChanged();

                        } catch (Exception e) {

                        }

                    }
                };
                runOnUiThread(runnable);
            }

        };
        Thread checkUpdate = new Thread() {
            public void run() {
                synchronized (fetchLock) {
                try {
                    System.out.println("feedback_update_thread starts");

                    HttpHandler sh = new HttpHandler();
                    String url = "https://www.vendor-mobile.example/oldpost/getpost.php";
                    JSONObject postDataParams = new JSONObject();
                    try {
                        postDataParams.put("uid", "" + preLast_id);
                        postDataParams.put("app", "tc");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String result = sh.makeServiceCall(url, postDataParams);
                    final List<Movie> page = new ArrayList<Movie>();
                    try {
                        JSONArray jArray = new JSONArray(result);
                        System.out.println("Update===" + result);
                        preLast = preLast + jArray.length();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            Movie movie = new Movie();
                            String str_title = "";
                            try {
                                str_title = URLDecoder.decode(json_data.getString("title"), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            movie.setTitle(str_title);
                            movie.setThumbnailUrl(json_data.getString("imgurl"));
                            movie.setId(json_data.getInt("uid"));
                            preLast_id = json_data.getInt("uid");
                            page.add(movie);
                            appIndexingTask(str_title, BASE_URL.buildUpon().appendPath("0-main").build());
                        }

                    } catch (JSONException e) {
                        // Marks the failure so onScrollStateChanged resets Last; the empty page is
                        // still appended below.
                        fetchFailed = true;
                    }
                    // The page's rows join the list at once, on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            movieList.addAll(page);
                            adapter.notifyDataSetChanged();
                        }
                    });


                    System.out.println("feedback_update_thread ends");
                } catch (Exception e) {
                    fetchFailed = true;
                }
                }
                // Sent outside the lock and after any caught Exception, so the footer is removed
                // even when the fetch failed.
                handler.sendEmptyMessage(0);
            }
        };
        checkUpdate.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the banner into addview each time the screen returns to the foreground.
        Main_open.load_addFromMain(this, addview);
    }

    /**
     * Starts one background task per loaded title that builds a view Action for it; any exception
     * while building it is swallowed.
     */
    private void appIndexingTask(final String mTitle1, final Uri mUrl1) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    getAction(mTitle1, mUrl1);
                } catch (Exception e) {

                }
                return null;
            }
        }.execute();
    }

    public Action getAction(String mText, Uri mUrl) {
        // The Uri is passed in its string form.
        return Actions.newView(mText, String.valueOf(mUrl));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already finished this screen; when the stored Main_Daily_Click
        // value is non-zero, Main_open is also started so back leads there.
        if (sharedPreference.getInt(this, "Main_Daily_Click") == 0) {
            finish();
        } else {
            Intent i = new Intent(this, Main_open.class);
            finish();
            startActivity(i);
        }
    }
}
