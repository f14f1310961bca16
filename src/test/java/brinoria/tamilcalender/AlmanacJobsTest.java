/*
 * Drives the almanac screens end to end. open starts the app once through JobRun, taps a home-grid
 * id with click_fun and returns the activity that tap started. pick chooses a spinner entry by its
 * text. page chooses a year, then a ViewPager tab, and finds the visible fragment's view, and text
 * flattens that view's text. Each test compares the exact text or item counts shown for the chosen
 * years, months and tabs with values taken from the sample data.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The almanac screens of the home grid, run on the sample data of 2026 and 2027 (and 2016, which has one date). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class AlmanacJobsTest {

    /**
     * Created on the first open call and reused after that; JUnit makes a new instance for each
     * test, so every test starts its own app.
     */
    private Main_open home;

    private Activity open(String id) throws Exception {
        // Every screen is opened from this same home, and JobRun.next(home) returns the activity
        // that the tap just started.
        if (home == null) home = (Main_open) JobRun.startApp();
        home.click_fun(id);
        return JobRun.next(home);
    }

    /** Picks an entry of a spinner by its text, as a tap in its list does. */
    private static void pick(Activity a, int spinner, String entry) {
        Spinner s = a.findViewById(spinner);
        // Every position is checked and the last match is selected; an entry that is not in the
        // spinner leaves the current selection unchanged.
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).equals(entry)) s.setSelection(i);
        }
        // Settling lets the screen finish reacting to the new selection before the caller reads
        // it.
        JobRun.settle();
    }

    /** Chooses the year, then the tab, and returns the view of the page shown. */
    private static View page(Activity a, String year, int tab) {
        pick(a, R.id.spin_year, year);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(tab);
        JobRun.settle();
        // Only a fragment the pager marks as user-visible and that has a built view is taken,
        // which skips the neighbouring pages the pager keeps alive; the first such fragment wins.
        for (Fragment f : ((AppCompatActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no page shown");
    }

    private static String text(Activity a, String year, int tab) {
        return JobRun.text(page(a, year, tab));
    }

    @Test
    public void gowriPanchangamAndHoraiByYearAndWeekday() throws Exception {
        // Home-grid id 23 opens the Gowri panchangam screen, which the heading check confirms.
        Activity gowri = open("23");
        assertTrue(JobRun.text(gowri).contains("கௌரி\u00a0பஞ்சாங்கம்"));
        // The first slot's day and night names differ between tab 3 of 2026 and tab 1 of 2027, so
        // the page follows the year spinner as well as the tab.
        assertTrue(text(gowri, "2026", 3).startsWith("6.00-7.30\nபகல்\nசோரம்\nஇரவு\nசுகம்\n7.30-9.00\n"));
        assertTrue(text(gowri, "2027", 1).startsWith("6.00-7.30\nபகல்\nரோகம்\nஇரவு\nஉத்தி\n"));

        Activity horai = open("25");
        assertTrue(JobRun.text(horai).contains("கிரக\u00a0ஓரைகளின்\u00a0காலம்"));
        assertTrue(text(horai, "2026", 3).startsWith("6-7\nபகல்\nபுதன்\nஇரவு\nசூரியன்\n7-8\n"));
        assertTrue(text(horai, "2027", 1).startsWith("6-7\nபகல்\nசந்திரன்\nஇரவு\nசுக்கிரன்\n"));
    }

    @Test
    public void kalangalByWeekdayAndYear() throws Exception {
        Activity a = open("24");
        // Uses the same tab numbers as above to check the five rows of kalangal, soolam and
        // parikaram for each year.
        assertTrue(text(a, "2026", 3).contains(
                "இராகு காலம்\n12.00-1.30\nகுளிகை\n10.30-12.00\nஎமகண்டம்\n7.30-9.00\nசூலம்\nவடக்கு\nபரிகாரம்\nபால்\n"));
        assertTrue(text(a, "2027", 1).contains(
                "இராகு காலம்\n7.30-9.00\nகுளிகை\n1.30-3.00\nஎமகண்டம்\n10.30-12.00\nசூலம்\nகிழக்கு\nபரிகாரம்\nதயிர்\n"));
    }

    @Test
    public void virathamDaysByMonthAndYear() throws Exception {
        Activity a = open("22");
        // Tab 11 is the twelfth month, so this reads December 2026.
        String dec2026 = text(a, "2026", 11);
        assertTrue(dec2026.contains("பௌர்ணமி\n24 வியாழன்\n"));
        assertTrue(dec2026.contains("ஏகாதசி\n4 வெள்ளி, 20 ஞாயிறு\n"));
        assertTrue(text(a, "2027", 1).contains("ஏகாதசி\n2 செவ்வாய், 17 புதன்\n"));
    }

    @Test
    public void festivalsAndHolidaysByMonth() throws Exception {
        // Ids 3, 7, 8 and 9 open the festival screens, and each exact match also shows that the
        // month holds no other entry.
        assertEquals("கிறிஸ்துமஸ்\nடிசம்பர் 25\nவெள்ளி\nமார்கழி 10\n", text(open("3"), "2026", 11));
        assertEquals("தமிழ் புத்தாண்டு\nஏப்ரல் 14\nசெவ்வாய்\nசித்திரை 01\n", text(open("7"), "2026", 3));
        assertEquals("புனித வெள்ளி\nஏப்ரல் 03\nவெள்ளி\nபங்குனி 20\nஈஸ்டர்\nஏப்ரல் 05\nஞாயிறு\nபங்குனி 22\n",
                text(open("8"), "2026", 3));
        assertEquals("ரம்ஜான்\nமார்ச் 10\nபுதன்\nமாசி 26\n", text(open("9"), "2027", 2));
    }

    @Test
    public void aMonthWithoutFestivalsSaysSo() throws Exception {
        // Screen 9 has nothing in tab 3 (April 2026), so the page keeps only the empty-month
        // sentence and hides its list.
        View page = page(open("9"), "2026", 3);
        assertEquals("முஸ்லீம்\u00a0பண்டிகைகள் ஏப்ரல் மாதத்தில் ஏதும் இல்லை\n", JobRun.text(page));
        assertEquals(View.GONE, page.findViewById(R.id.listt).getVisibility());
    }

    @Test
    public void muhurthamAccordion() throws Exception {
        Activity a = open("19");
        View page = page(a, "2027", 1);
        RecyclerView list = page.findViewById(R.id.listt);
        // Before any click, each entry shows only its three date lines, with its details
        // collapsed.
        assertEquals("பிப்ரவரி 01\nதிங்கள்\nதை 18\nபிப்ரவரி 11\nவியாழன்\nதை 28\n", JobRun.text(page));
        // A click on the first row expands it and adds its thithi, star, yogam, time and lagnam
        // lines below its dates.
        list.getChildAt(0).performClick();
        JobRun.settle();
        assertEquals("பிப்ரவரி 01\nதிங்கள்\nதை 18\nதிதி : தசமி\nநட்சத்திரம் : அனுஷம்\nயோகம் : அமிர்த யோகம்\n"
                + "நேரம் : 6.00-7.30\nலக்கனம் : மீனம்\nபிப்ரவரி 11\nவியாழன்\nதை 28\n", JobRun.text(page));
        // Expanding a later row collapses the first one: the dasami line disappears and the
        // details now follow the 11 February entry.
        list.getChildAt(2).performClick();
        JobRun.settle();
        String shown = JobRun.text(page);
        assertFalse(shown.contains("தசமி"));
        assertTrue(shown.endsWith("பிப்ரவரி 11\nவியாழன்\nதை 28\nதிதி : பஞ்சமி\nநட்சத்திரம் : ரேவதி\nயோகம் : சித்த யோகம்\n"
                + "நேரம் : 6.00-7.30\nலக்கனம் : மிதுனம்\n"));
        // The waning-moon mark is visible on child 1 and INVISIBLE on child 0, so it still takes
        // up space there.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.waning_moon).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.waning_moon).getVisibility());
    }

    @Test
    public void vasthuDaysOfAYear() throws Exception {
        Activity a = open("26");
        pick(a, R.id.spin_year, "2027");
        ListView list = a.findViewById(R.id.listt);
        // The 2027 vasthu list has eight adapter items, and each date line is followed by its time
        // line.
        assertEquals(8, list.getAdapter().getCount());
        assertTrue(JobRun.text(list).startsWith("ஜனவரி 26 - செவ்வாய் - தை 12\nகாலை 10.41-11.17\nமார்ச் 6 - சனி - மாசி 22\n"));
    }

    @Test
    public void kariNaalAshtamiNavamiByMonthAndYear() throws Exception {
        Activity a = open("27");
        // Tab 0 is January: 2026 gives two ashtami days, two navami days and five kari naal days,
        // each day number paired with its weekday.
        assertEquals("அஷ்டமி\n11 ஞாயிறு, 26 திங்கள்\nநவமி\n12 திங்கள், 27 செவ்வாய்\n"
                + "கரிநாள்\n14 புதன், 15 வியாழன், 16 வெள்ளி, 24 சனி, 30 வெள்ளி\n", text(a, "2026", 0));
        assertEquals("அஷ்டமி\n11 ஞாயிறு, 27 செவ்வாய்\nநவமி\n12 திங்கள், 28 புதன்\nகரிநாள்\n18 ஞாயிறு, 26 திங்கள்\n",
                text(a, "2027", 6));
    }

    @Test
    public void marriageMatch() throws Exception {
        Activity tp = open("15");
        View ok = tp.findViewById(R.id.but_ok);
        String[] asks = {"மணமகளின் பெயரை பதிவு செய்யவும்", "மணமகளின் ராசியைத் தேர்வு செய்யவும்",
                "மணமகளின் நட்சத்திரத்தைத் தேர்வு செய்யவும்", "மணமகனின் பெயரை பதிவு செய்யவும்",
                "மணமகனின் ராசியைத் தேர்வு செய்யவும்", "மணமகனின் நட்சத்திரத்தைத் தேர்வு செய்யவும்"};
        // Each filler supplies the field whose prompt appears at the same index in asks, in the
        // order the screen checks them.
        Runnable[] fills = {
                () -> ((EditText) tp.findViewById(R.id.ladi_name)).setText("மீனா"),
                () -> pick(tp, R.id.ladi_rasi, "ரிஷபம்"),
                () -> pick(tp, R.id.ladi_star, "ரோகிணி"),
                () -> ((EditText) tp.findViewById(R.id.gen_name)).setText("குமார்"),
                () -> pick(tp, R.id.gen_rasi, "சிம்மம்"),
                () -> pick(tp, R.id.gen_star, "மகம்")};
        // Each OK press with one field still empty must toast that field's prompt and start
        // nothing; the field is then filled so the next press reaches the next check.
        for (int i = 0; i < asks.length; i++) {
            ok.performClick();
            assertEquals(asks[i], ShadowToast.getTextOfLatestToast());
            assertTrue(Shadows.shadowOf(tp).getNextStartedActivity() == null);
            fills[i].run();
        }
        // With all six fields filled, OK opens the result screen.
        ok.performClick();
        Activity result = JobRun.next(tp);
        assertEquals("மணமகன்\nகுமார்\nசிம்மம் - மகம்\nமணமகள்\nமீனா\nரிஷபம் - ரோகிணி\nபொருத்தம்\n5/12\nஅதமம்\nவிவரம்\n",
                JobRun.text(result));
        // The rating bar shows the same score, 5, as the 5/12 text.
        assertEquals(5f, ((RatingBar) result.findViewById(R.id.ratee)).getRating(), 0f);
        // porutham 5.13 is 001000011101: the list marks poruthams 3, 8, 9, 10 and 12 right
        assertEquals("001000011101", marks(result));
    }

    /** Opens the porutham list dialog and reads its twelve rows' right/wrong icons as 1/0. */
    private static String marks(Activity result) {
        // The result screen's OK button shows the porutham list dialog, which getLatestDialog then
        // returns.
        result.findViewById(R.id.but_ok).performClick();
        JobRun.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list);
        assertEquals(12, list.getAdapter().getCount());
        StringBuilder marks = new StringBuilder();
        // Rows are built directly through the adapter, so all twelve are read however many the
        // list has laid out; an icon that is neither the right nor the wrong drawable becomes '?'
        // and makes the comparison fail.
        for (int i = 0; i < 12; i++) {
            ImageView icon = list.getAdapter().getView(i, null, list).findViewById(R.id.validate_icon);
            int res = Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
            marks.append(res == R.drawable.right_icon ? '1' : res == R.drawable.wrong_icon ? '0' : '?');
        }
        return marks.toString();
    }

    /**
     * Opens porutham_view directly with a stored "porutham" value, skipping the match form; the
     * value is written before the start so the screen can read it as it is created.
     */
    private Activity porutham(String nid) throws Exception {
        if (home == null) home = (Main_open) JobRun.startApp();
        new SharedPreference().putString(home, "porutham", nid);
        return JobRun.start(new Intent(home, porutham_view.class));
    }

    @Test
    public void poruthamScoreIsTheCountOfMatchesAndRatesIt() throws Exception {
        // The marks contain eight 1s and the screen shows 8/12 with a rating of 8, so the score is
        // the count of matching poruthams.
        Activity good = porutham("13.5"); // 101101011101
        assertTrue(JobRun.text(good).contains("\n8/12\nமத்திமம்\n"));
        assertEquals(8f, ((RatingBar) good.findViewById(R.id.ratee)).getRating(), 0f);
        assertEquals("101101011101", marks(good));
        // The value 0.0 gives 0/12 and the no-match label.
        Activity unknown = porutham("0.0");
        assertTrue(JobRun.text(unknown).contains("\n0/12\nபொருத்தம் இல்லை\n"));
    }

    @Test
    public void aYearWithNoRowsShowsNothing() throws Exception {
        Activity vasthu = open("26");
        // 2026 is chosen first so that choosing 2016 is a real change of selection.
        pick(vasthu, R.id.spin_year, "2026");
        pick(vasthu, R.id.spin_year, "2016");
        assertEquals(0, ((ListView) vasthu.findViewById(R.id.listt)).getAdapter().getCount());
        // With no rows for 2016, the Gowri page is empty, while the kalangal and kari naal pages
        // keep only their fixed labels.
        assertEquals("", text(open("23"), "2016", 0));
        assertEquals("காலம்\nநேரம்\nஇராகு காலம்\nகுளிகை\nஎமகண்டம்\nசூலம்\nபரிகாரம்\n", text(open("24"), "2016", 0));
        assertEquals("அஷ்டமி\nநவமி\nகரிநாள்\n", text(open("27"), "2016", 0));
    }
}
