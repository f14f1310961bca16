/*
 * Lists the stories of the category chosen in Main_story and loads more as the user scrolls to the
 * bottom. onCreate reads story_title for the header, attaches CustomListAdapter over the static
 * mUsers list and runs load, which clears the list and fetches the first page; onScroll then runs
 * load_date for each later page, posting the last received article id and story_catid. preLast,
 * Last and fetchFailed together decide when another page may be requested. Tapping a row packs
 * every loaded story into story_str and starts Main_Story_view at the tapped position.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import items.User1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_story1 extends AppCompatActivity {
    /**
     * Static list shared by every instance of this screen; the adapter reads it directly and load
     * empties it before the first page.
     */
    public static List<User1> mUsers = new ArrayList<>();
    /**
     * Public and static, and filled on each row tap just before Main_Story_view starts; the Intent
     * itself carries no extras.
     */
    public static String[] story_str;
    /**
     * Running count of rows received, raised twice per page; 0 means no page has arrived, which
     * keeps onScroll from asking for more.
     */
    int preLast;
    ListView list;
    RelativeLayout empty_lay;
    /**
     * Id of the last article parsed, sent as id with the next page request; it is 0 for a new
     * activity instance.
     */
    int preLast_id;
    private CustomListAdapter adapter;
    /**
     * Value of preLast when the latest page request went out; another request is allowed only
     * while preLast exceeds it.
     */
    int Last;
    /** Set when a page request gets no reply; the user's next scroll lets onScroll ask again. */
    boolean fetchFailed;
    /**
     * Footer spinner added below the rows while load_date runs and removed when it finishes,
     * whatever the outcome.
     */
    ProgressBar load;
    SharedPreference sharedPreference;
    LinearLayout addview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story1);
        sharedPreference = new SharedPreference();
        empty_lay = (RelativeLayout) findViewById(R.id.empty_lay);
        addview = (LinearLayout) findViewById(R.id.ads_lay);
        TextView tit = (TextView) findViewById(R.id.tit);
        tit.setText("" + sharedPreference.getString(this, "story_title"));
        list = (ListView) findViewById(R.id.list);
        adapter = new CustomListAdapter(this, mUsers);
        list.setAdapter(adapter);
        load = new ProgressBar(this);
        // The first page goes through load rather than load_date, so the list is cleared and the
        // progress dialog is shown first.
        new load().execute();
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (fetchFailed) {
                    fetchFailed = false;
                    // Dropping Last one below preLast reopens the preLast > Last check without
                    // changing preLast, e.g. preLast 20 and Last 20 become Last 19.
                    Last = preLast - 1;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // fetch the next page once the last row is fully visible
                if (preLast != 0) {
                    // A null first reply leaves preLast at 0, so no later page is ever requested
                    // from here.
                    if (preLast > Last) {
                        if (list.getChildCount() > 0 && list.getLastVisiblePosition() == list.getAdapter().getCount() - 1 && list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight()) {
                            // Last is set before the request starts, so the many onScroll calls
                            // that follow cannot launch a second load_date for the same page.
                            Last = preLast;
                            list.addFooterView(load);
                            new load_date().execute();
                        }

                    }
                }

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        Main_open.load_addFromMain(this,addview);
    }

    private class load_date extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHandler sh = new HttpHandler();
            String url = "https://calendar-app.example/apps/calarticles/getarticles.php";
            JSONObject postDataParams = new JSONObject();
            try {
                postDataParams.put("type", "article");
                // catid is the story_catid value that Main_story stored when the category was
                // tapped.
                postDataParams.put("id", "" + preLast_id);
                postDataParams.put("catid", "" + sharedPreference.getString(Main_story1.this, "story_catid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonStr = sh.makeServiceCall(url, postDataParams);
            System.out.println(sharedPreference.getString(Main_story1.this, "story_catid") + "====" + jsonStr);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            if (jsonStr != null) {

                try {
                    JSONArray jArray = new JSONArray(jsonStr);
                    System.out.println(preLast + "Update===" + jsonStr);
                    // preLast is increased here and again in the branches below. A page of 10 rows
                    // adds 20, which exceeds Last, so another bottom scroll can request again. A
                    // NoData reply adds 1 and sets Last to match, so the list's end asks no more.
                    preLast = preLast + jArray.length();

                    if (jArray.length() == 1) {
                        JSONObject jObject = jArray.getJSONObject(0);
                        if (jObject.optString("Data").equals("NoData")) {
                            Last = preLast;
                        } else {
                            preLast = preLast + jArray.length();
                            JSONObject json_data = jArray.getJSONObject(0);
                            User1 item = new User1();
                            item.setcat(json_data.getString("cat"));
                            item.settitle(json_data.getString("title"));
                            item.setcontent(json_data.getString("content"));
                            item.setid(json_data.getInt("id"));
                            item.setimage(json_data.getString("image"));
                            preLast_id = json_data.getInt("id");
                            mUsers.add(item);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        preLast = preLast + jArray.length();
                        for (int i = 0; i < jArray.length(); i++) {
                            System.out.println(jArray.length() + "---" + i);
                            JSONObject json_data = jArray.getJSONObject(i);
                            User1 item = new User1();
                            item.setcat(json_data.getString("cat"));
                            item.settitle(json_data.getString("title"));
                            item.setcontent(json_data.getString("content"));
                            item.setid(json_data.getInt("id"));
                            // Overwritten per row, so after the loop it holds the id of the
                            // array's last object, which the next request sends.
                            preLast_id = json_data.getInt("id");
                            item.setimage(json_data.getString("image"));
                            mUsers.add(item);

                        }
                        // One notify after the loop redraws the list once for the whole page.
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // On a parse error preLast has already grown by the array length, so it still
                    // exceeds Last and a later bottom scroll asks again with the last id parsed.
                    e.printStackTrace();
                }

            } else {
                // Only a null reply sets the flag; a parse error does not.
                fetchFailed = true;
            }
            try {
                // Runs after every outcome, so the footer never outlasts its request; any
                // exception from the removal is printed.
                list.removeFooterView(load);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * First-page task: clears mUsers, hides empty_lay and shows the progress dialog, then parses
     * like load_date but shows empty_lay for NoData instead of setting Last.
     */
    private class load extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // mUsers is static, so clearing here drops rows left by a previously opened category.
            mUsers.clear();
            empty_lay.setVisibility(View.GONE);
            Utils.mProgress(Main_story1.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();

        }

        @Override
        protected String doInBackground(String... params) {
            HttpHandler sh = new HttpHandler();
            String url = "https://calendar-app.example/apps/calarticles/getarticles.php";
            JSONObject postDataParams = new JSONObject();
            try {
                postDataParams.put("type", "article");
                postDataParams.put("id", "" + preLast_id);
                postDataParams.put("catid", "" + sharedPreference.getString(Main_story1.this, "story_catid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonStr = sh.makeServiceCall(url, postDataParams);

            System.out.println("====" + jsonStr);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            if (jsonStr != null) {
                try {
                    JSONArray jArray = new JSONArray(jsonStr);
                    System.out.println("Update===" + jsonStr);
                    // Same double count as in load_date: a first page of 10 rows leaves preLast at
                    // 20 while Last is still 0, so the first bottom scroll may fetch.
                    preLast = preLast + jArray.length();
                    if (jArray.length() == 1) {
                        JSONObject jObject = jArray.getJSONObject(0);
                        if (jObject.optString("Data").equals("NoData")) {
                            // Here NoData means the category has no stories, so the empty layout
                            // is shown while preLast becomes 1.
                            empty_lay.setVisibility(View.VISIBLE);
                        } else {
                            preLast = preLast + jArray.length();
                            JSONObject json_data = jArray.getJSONObject(0);
                            User1 item = new User1();
                            item.setcat(json_data.getString("cat"));
                            item.settitle(json_data.getString("title"));
                            item.setcontent(json_data.getString("content"));
                            item.setid(json_data.getInt("id"));
                            item.setimage(json_data.getString("image"));
                            preLast_id = json_data.getInt("id");
                            mUsers.add(item);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        preLast = preLast + jArray.length();
                        for (int i = 0; i < jArray.length(); i++) {
                            System.out.println(jArray.length() + "---" + i);
                            JSONObject json_data = jArray.getJSONObject(i);
                            User1 item = new User1();
                            item.setcat(json_data.getString("cat"));
                            item.settitle(json_data.getString("title"));
                            item.setcontent(json_data.getString("content"));
                            item.setid(json_data.getInt("id"));
                            preLast_id = json_data.getInt("id");
                            item.setimage(json_data.getString("image"));
                            mUsers.add(item);

                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Dismissed after every outcome, including a null reply, which leaves the list empty
            // and empty_lay hidden.
            try {
                Utils.mProgress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * BaseAdapter over the same list object as mUsers: counts come from movieItems while getView
     * reads mUsers directly, and both see the same rows.
     */
    public class CustomListAdapter extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater;
        private List<User1> movieItems;
        private int lastPosition = -1;

        public CustomListAdapter(Activity activity, List<User1> movieItems) {
            this.activity = activity;
            this.movieItems = movieItems;
        }

        @Override
        public int getCount() {
            return movieItems.size();
        }

        @Override
        public Object getItem(int location) {
            return movieItems.get(location);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The inflater is looked up on the first getView and kept for later rows.
            if (inflater == null)
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A recycled convertView is reused as it is; its child views are looked up again and
            // rebound below.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.story_item, null);

            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            TextView text = (TextView) convertView.findViewById(R.id.text);
            CardView item_card = (CardView) convertView.findViewById(R.id.item_card);
            User1 m = mUsers.get(position);

            Glide.with(Main_story1.this).load(m.getimage()).centerCrop().placeholder(R.drawable.kathaikal).error(R.drawable.kathaikal).crossFade().into(image);
            text.setText("" + m.gettitle());

            // A fresh listener is set on each bind so a recycled card opens its current position,
            // not the one it was first drawn for.
            item_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no rows loaded the tap does nothing.
                    if (mUsers == null || mUsers.size() == 0) {

                    } else {
                        // each entry is "image'title'content" for the story viewer
                        story_str = new String[mUsers.size()];
                        for (int i = 0; i < mUsers.size(); i++) {
                            story_str[i] = mUsers.get(i).getimage() + "'" + mUsers.get(i).gettitle() + "'" + mUsers.get(i).getcontent();
                        }
                        Intent i = new Intent(Main_story1.this, Main_Story_view.class);
                        // story_poss is the tapped index into story_str, whose order matches
                        // mUsers.
                        sharedPreference.putInt(Main_story1.this, "story_poss", position);
                        startActivity(i);
                    }
                }
            });
            return convertView;
        }
    }
}
