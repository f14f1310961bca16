/*
 * Shows story categories fetched from the article service as a card list and opens the chosen
 * category's stories. onCreate starts an AsyncTask whose background step posts type=category and
 * whose UI-thread step parses the JSON array into User rows, then sets a LinearLayoutManager and a
 * UserAdapter on the RecyclerView. Tapping a card writes the category's id, title and image to
 * SharedPreference under story_catid, story_title and story_img before starting Main_story1, which
 * reads story_catid and story_title back. A null reply, a lone NoData object or a parse failure
 * shows empty_lay instead of the list.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import items.User;

import java.util.ArrayList;
import java.util.List;

import listener.OnLoadMoreListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_story extends AppCompatActivity {
    /**
     * Filled once by the category task's onPostExecute and read by UserAdapter by position; a null
     * entry would be drawn as a loading row.
     */
    private List<User> mUsers = new ArrayList<>();
    RecyclerView list;
    private UserAdapter mUserAdapter;
    SharedPreference sharedPreference;
    RelativeLayout empty_lay;
    LinearLayout addview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);

        sharedPreference = new SharedPreference();
        list = (RecyclerView) findViewById(R.id.list);
        empty_lay = (RelativeLayout) findViewById(R.id.empty_lay);
        addview = (LinearLayout) findViewById(R.id.ads_lay);

        // The request runs in doInBackground off the UI thread, while onPreExecute and
        // onPostExecute run on the UI thread, so the dialog and all view changes stay there.
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shows the blocking progress dialog; both branches of onPostExecute dismiss it
                // through the same Utils.mProgress field.
                Utils.mProgress(Main_story.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
            }

            protected String doInBackground(String... arg0) {
                HttpHandler sh = new HttpHandler();
                String url = "https://calendar-app.example/apps/calarticles/getarticles.php";
                JSONObject postDataParams = new JSONObject();
                try {
                    postDataParams.put("type", "category");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jsonStr = sh.makeServiceCall(url, postDataParams);
                System.out.println("response : " + jsonStr);
                Log.i("EVENT", "response : " + jsonStr);
                return jsonStr;
            }

            protected void onPostExecute(String jsonStr) {
                super.onPostExecute(jsonStr);
                if (jsonStr != null) {
                    try {
                        JSONArray jArray = new JSONArray(jsonStr);

                        // A one-element array is checked for the NoData marker; optString gives an
                        // empty string when Data is absent, so a real one-row result takes the
                        // else branch and is parsed like a longer page.
                        if (jArray.length() == 1) {
                            JSONObject jObject = jArray.getJSONObject(0);
                            if (jObject.optString("Data").equals("NoData")) {
                                empty_lay.setVisibility(View.VISIBLE);
                            } else {
                                JSONObject json_data = jArray.getJSONObject(0);
                                User item = new User();
                                // getString and getInt throw JSONException on a missing or
                                // mistyped key, which skips the adapter setup below and shows
                                // empty_lay instead.
                                item.setcat(json_data.getString("cat"));
                                item.setcount(json_data.getString("count"));
                                item.setid(json_data.getInt("id"));
                                item.setimage(json_data.getString("image"));
                                mUsers.add(item);
                            }
                        } else {
                            // An empty array also lands here: the loop adds nothing and the list
                            // gets an adapter with no rows, while empty_lay stays hidden.
                            for (int i = 0; i < jArray.length(); i++) {
                                System.out.println(jArray.length() + "---" + i);
                                JSONObject json_data = jArray.getJSONObject(i);
                                User item = new User();
                                item.setcat(json_data.getString("cat"));
                                item.setcount(json_data.getString("count"));
                                item.setid(json_data.getInt("id"));
                                item.setimage(json_data.getString("image"));
                                mUsers.add(item);
                            }
                        }

                        // The layout manager must be set before the adapter is built, because
                        // UserAdapter's constructor reads it from the list for its scroll
                        // listener; in the other order that reference would be null and the first
                        // scroll would throw.
                        list.setLayoutManager(new LinearLayoutManager(Main_story.this));
                        mUserAdapter = new UserAdapter();
                        list.setAdapter(mUserAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i("EVENT", "response : " + e);
                        empty_lay.setVisibility(View.VISIBLE);
                    }
                    // Dismissal runs after both a successful parse and a parse failure; any
                    // exception it throws is printed and ignored.
                    try {
                        Utils.mProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    empty_lay.setVisibility(View.VISIBLE);
                    try {
                        Utils.mProgress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Main_open.load_addFromMain is called with addview on every resume, not only on first
        // creation.
        Main_open.load_addFromMain(this, addview);
    }

    /**
     * Binds mUsers rows to story_item cards and null entries to a loading row, and watches the
     * list's scroll to raise a load-more callback near the end.
     */
    class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private int lastVisibleItem, totalItemCount;
        private boolean isLoading;
        private int visibleThreshold = 5;
        private OnLoadMoreListener mOnLoadMoreListener;

        public UserAdapter() {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) list.getLayoutManager();
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires when the last visible position is within visibleThreshold of the end:
                    // with 12 rows and last visible position 7, 12 <= 7 + 5 holds. isLoading then
                    // blocks further calls until setLoaded clears it, and the callback runs only
                    // if setOnLoadMoreListener supplied one.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.mOnLoadMoreListener = onLoadMoreListener;
        }

        @Override
        public int getItemViewType(int position) {
            // A null slot in mUsers selects the loading layout; every other entry is drawn as a
            // category card.
            return mUsers.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // vh stays null only for a view type other than the two handled, which getItemViewType
            // does not return.
            RecyclerView.ViewHolder vh = null;
            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(Main_story.this).inflate(R.layout.story_item, parent, false);
                vh = new UserViewHolder(view);
            } else if (viewType == VIEW_TYPE_LOADING) {
                View view = LayoutInflater.from(Main_story.this).inflate(R.layout.layout_loading_item, parent, false);
                vh = new LoadingViewHolder(view);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof UserViewHolder) {
                User singleItem = mUsers.get(position);
                UserViewHolder userViewHolder = (UserViewHolder) holder;
                // Glide loads the image URL and shows the kathaikal drawable both while loading
                // and when the load fails.
                Glide.with(Main_story.this).load(singleItem.getimage()).centerCrop().placeholder(R.drawable.kathaikal).error(R.drawable.kathaikal).crossFade().into(userViewHolder.image);
                // Card text is the category name followed by its count in brackets, e.g. cat Folk
                // and count 12 give "Folk (12)".
                userViewHolder.text.setText(singleItem.getcat() + " (" + singleItem.getcount() + ")");
                userViewHolder.item_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Without a network the tap only shows a centered toast and stays here,
                        // since Main_story1 loads its stories from the service.
                        if (Utils.isNetworkAvailable(Main_story.this)) {
                            // The id is stored as a String; Main_story1 sends this story_catid
                            // value to the service as catid.
                            sharedPreference.putString(Main_story.this, "story_catid", "" + mUsers.get(position).getid());
                            sharedPreference.putString(Main_story.this, "story_title", mUsers.get(position).getcat());
                            sharedPreference.putString(Main_story.this, "story_img", mUsers.get(position).getimage());
                            Intent i = new Intent(Main_story.this, Main_story1.class);
                            startActivity(i);
                        } else {
                            Utils.toast_center(Main_story.this,
                                    "இணையதள சேவையை சரிபார்க்கவும் ");
                        }
                    }
                });
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }

        @Override
        public int getItemCount() {
            return mUsers == null ? 0 : mUsers.size();
        }

        /**
         * Clears isLoading so the next scroll near the end can call the load-more listener again.
         */
        public void setLoaded() {
            isLoading = false;
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Caches the card's image, text and clickable CardView so binding does no repeated
     * findViewById lookups.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public CardView item_card;
        public ImageView image;

        public UserViewHolder(View itemView) {
            super(itemView);

            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.text = (TextView) itemView.findViewById(R.id.text);
            this.item_card = (CardView) itemView.findViewById(R.id.item_card);
        }
    }
}
