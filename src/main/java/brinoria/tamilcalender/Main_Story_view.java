/*
 * Reuses the event screen's layout, hides its tabs, search button and empty view, and fills its
 * pager with one story page per entry of a static string array. The pager opens on the index saved
 * in "story_poss". Ads reload each time the screen resumes.
 */
package brinoria.tamilcalender;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import fragment.Fragment_story;

/**
 * The story reader: one Fragment_story page per entry of Main_story1.story_str ("image'title'content"),
 * opening on "story_poss", on MainEvent's activity_event layout without its tabs and date button.
 */
public class Main_Story_view extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        findViewById(R.id.tab_layout).setVisibility(View.GONE);
        findViewById(R.id.fab_search).setVisibility(View.GONE);
        findViewById(R.id.empty_lay).setVisibility(View.GONE);

        ViewPager view_pager = (ViewPager) findViewById(R.id.view_pager);
        // The state pager adapter builds a new fragment for each page and keeps only the saved
        // state of pages far from view, which suits a long list of stories.
        view_pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment_story fragment = new Fragment_story();
                Bundle bundle = new Bundle();
                // The whole entry is passed under the key "title".
                bundle.putString("title", Main_story1.story_str[position]);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // The page count and page contents both read the static array, so it must not
                // change while this pager is shown.
                return Main_story1.story_str.length;
            }
        });
        // The saved index is applied after the adapter is set; ViewPager clamps an out-of-range
        // index to the valid pages.
        view_pager.setCurrentItem(new SharedPreference().getInt(this, "story_poss"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads reload in onResume, so they are refreshed every time the screen comes back to the
        // front.
        Main_open.load_addFromMain(this, (LinearLayout) findViewById(R.id.ads_lay));
    }
}
