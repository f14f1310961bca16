/*
 * Drives the app's network features under Robolectric the way a user would: each test starts the
 * replacement server and the app through JobRun, taps a home or slide-menu item, follows each new
 * activity with JobRun.next, and reads what is on screen through JobRun.text, the WebView shadows
 * and the latest dialog. Content that depends on today is written by data, which points the
 * tamilcalender.data property at a fresh folder. serverDown moves tamilcalender.server to a dead
 * port, and clear resets data and store after each test. The remaining helpers find the pager page
 * on screen, wait for its WebView HTML, register a share target, fake a pull-to-refresh and fetch
 * a served URL over HTTP.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The jobs of the server's content, each started from Main_open as a person would, against the replacement server
 * on loopback (its data, or a small data folder of the test's own where the content depends on today), and once
 * more with the server unreachable.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

    /**
     * The text the app shows when a request brings nothing; the rasi, stories and offline checks
     * compare against it.
     */
    static final String NO_INFO = "தகவல் ஏதும் இல்லை";
    /**
     * Set anew in start for each test; every job is launched from it, and JobRun.next(home) picks
     * up the activity it starts.
     */
    Main_open home;

    @Before
    public void start() throws Exception {
        // The server comes up before the app starts, so the first requests reach it;
        // failedPageIsAskedAgainOnTheNextScroll calls JobRun.server again to bring it back after
        // serverDown.
        JobRun.server();
        home = (Main_open) JobRun.startApp();
    }

    /**
     * Only the data and store properties are cleared here; the address that serverDown sets is
     * not, and the next start calls JobRun.server again.
     */
    @After
    public void clear() {
        System.clearProperty("tamilcalender.data");
        System.clearProperty("tamilcalender.store");
    }

    @Test
    public void rasiPalanTabsShowTheTextOfTheirPeriodOrNoInformation() throws Exception {
        LocalDate today = LocalDate.now();
        // The week key uses the ISO week-based year, not the calendar year, because around New
        // Year an ISO week can belong to the neighbouring year; the week number is padded to two
        // digits, so week 5 gives W05.
        String week = String.format("%d-W%02d", today.get(IsoFields.WEEK_BASED_YEAR), today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        // Three file names, keyed by day, week and month: the ISO date, the week key, and the
        // date's first seven characters, which give yyyy-MM.
        data("rasi/d-" + today + ".html", "<p>இன்று மேஷம் நன்மை</p>",
                "rasi/w-" + week + ".html", "<p>இந்த வாரம் ரிஷபம் பணவரவு</p>",
                "rasi/m-" + today.toString().substring(0, 7) + ".html", "<p>இந்த மாதம் மிதுனம் பொறுமை</p>");
        // The four home ids open the same pager on tabs 0 to 3; the fourth tab has no file in this
        // data, so it must show NO_INFO.
        String[] clicks = {"14", "16", "17", "18"};
        String[] shown = {"இன்று மேஷம் நன்மை", "இந்த வாரம் ரிஷபம் பணவரவு", "இந்த மாதம் மிதுனம் பொறுமை", NO_INFO};
        for (int tab = 0; tab < 4; tab++) {
            home.click_fun(clicks[tab]);
            // Each click starts a fresh activity from home, so JobRun.next is asked after every
            // click, not once.
            Activity rasi = JobRun.next(home);
            ViewPager pager = rasi.findViewById(R.id.viewpager);
            assertEquals(tab, pager.getCurrentItem());
            assertTrue(page(pager, R.id.webView1).contains(shown[tab]));
            assertFalse(JobRun.text(rasi).contains("ஆண்டு\n"));
        }
        // With the server unreachable, the first tab shows NO_INFO instead of earlier content.
        serverDown();
        home.click_fun("14");
        assertTrue(page(JobRun.next(home).findViewById(R.id.viewpager), R.id.webView1).contains(NO_INFO));
    }

    @Test
    public void storiesCategoriesArticlesPagedReaderAndShare() throws Exception {
        home.click_fun("38");
        Activity categories = JobRun.next(home);
        final RecyclerView cards = categories.findViewById(R.id.list);
        // waitFor polls until the adapter is set and all three category cards are laid out; the
        // counts in brackets come from the server data.
        assertTrue(JobRun.waitFor(() -> cards.getAdapter() != null && cards.getChildCount() == 3));
        assertEquals("நீதிக் கதைகள் (3)\nபஞ்சதந்திரக் கதைகள் (2)\nமுல்லா கதைகள் (11)\n", JobRun.text(cards));
        // The third card is the category with 11 articles, one more than a page of 10, so the list
        // needs a second page.
        cards.getChildAt(2).findViewById(R.id.item_card).performClick();

        Activity articles = JobRun.next(categories);
        final ListView rows = articles.findViewById(R.id.list);
        assertTrue(JobRun.waitFor(() -> rows.getCount() == 10));
        JobRun.settle();
        assertTrue(JobRun.text(articles).startsWith("முல்லா கதைகள்\nமுல்லாவின் கழுதை\n"));
        // Selecting the tenth row reaches the list's end and asks for the next page; once the
        // spinner footer is gone, the eleventh row must be there.
        rows.setSelection(9);
        assertTrue(JobRun.waitFor(() -> rows.getFooterViewsCount() == 0 && rows.getCount() == 11));
        rows.setSelection(10);
        JobRun.settle();
        assertTrue(JobRun.text(rows).endsWith("முல்லாவின் பயணம்\nமுல்லாவின் விருந்து\n"));
        // The list's end: one more request gets NoData, its spinner goes, and the end asks no more.
        assertTrue(JobRun.waitFor(() -> rows.getFooterViewsCount() == 0));
        Shadows.shadowOf(rows).getOnScrollListener().onScroll(rows, rows.getFirstVisiblePosition(), rows.getChildCount(), rows.getCount());
        assertEquals(0, rows.getFooterViewsCount());
        // The child index is the position minus the first visible position, because ListView keeps
        // only the visible rows as children; position 9 is the tenth article.
        rows.getChildAt(9 - rows.getFirstVisiblePosition()).findViewById(R.id.item_card).performClick();

        Activity reader = JobRun.next(articles);
        ViewPager pager = reader.findViewById(R.id.view_pager);
        // The reader opens on the article that was tapped, not on the first one.
        assertEquals("முல்லாவின் பயணம்\n", JobRun.text(onScreen(pager).findViewById(R.id.sticky)));
        // setCurrentItem without smooth scrolling jumps straight to the eleventh article, so
        // settling once is enough before reading the page.
        pager.setCurrentItem(10, false);
        JobRun.settle();
        assertEquals("முல்லாவின் விருந்து\n", JobRun.text(onScreen(pager).findViewById(R.id.sticky)));
        assertTrue(page(pager, R.id.web).contains("பசியுடன் வந்தவருக்கு"));

        // The share target must be registered before the share button is tapped, so that the app's
        // list of apps finds exactly this one.
        sharesText(reader, "com.example.chat", "com.example.chat.Send", "Chat");
        onScreen(pager).findViewById(R.id.fab_share).performClick();
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.share_list);
        JobRun.settle();
        // The share row shows the app's label and then its package name.
        assertEquals("Chat\ncom.example.chat\n", JobRun.text(apps));
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        Intent sent = Shadows.shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.chat", sent.getComponent().getPackageName());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("பசியுடன் வந்தவருக்கு முல்லா முதலில் உணவு தந்தார்."));

        // Offline, the categories screen shows only its empty layout with NO_INFO.
        serverDown();
        home.click_fun("38");
        final Activity offline = JobRun.next(home);
        assertTrue(JobRun.waitFor(() -> offline.findViewById(R.id.empty_lay).isShown()));
        assertEquals(NO_INFO + "\n", JobRun.text(offline));
    }

    @Test
    public void aStoryPageThatFailsIsAskedAgainOnTheNextScroll() throws Exception {
        home.click_fun("38");
        Activity categories = JobRun.next(home);
        final RecyclerView cards = categories.findViewById(R.id.list);
        assertTrue(JobRun.waitFor(() -> cards.getAdapter() != null && cards.getChildCount() == 3));
        cards.getChildAt(2).findViewById(R.id.item_card).performClick();
        final ListView rows = JobRun.next(categories).findViewById(R.id.list);
        assertTrue(JobRun.waitFor(() -> rows.getCount() == 10));
        JobRun.settle();
        // 11 is the first page of 10 plus the last story, which the retried page brings.
        failedPageIsAskedAgainOnTheNextScroll(rows, 11);
    }

    @Test
    public void eventsOfTodayAndOfAPickedDateOnePageEach() throws Exception {
        // Each events file line is type|dd-MM-yyyy|title|image|HTML; the first field picks the tab
        // (1 for the first, 2 for the second), and the prefix built from today makes the first two
        // rows match today in any year.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-"));
        data("events.txt", "1|" + today + "1950|வரலாறு|/images/event.png|<p>இன்றைய வரலாறு</p>\n"
                + "2|" + today + "1960|பிறந்தநாள்|/images/event.png|<p>இன்று பிறந்தவர்</p>\n"
                + "2|29-02-1904|பிறந்தநாள்|/images/event.png|<p>லீப் நாளில் பிறந்தவர்</p>\n");
        home.click_fun("32");
        Activity events = JobRun.next(home);
        // Opening events shows a dialog first; its OK button must be pressed before the page is
        // read.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
        assertEquals(today + "1950", eventShown(events, "இன்றைய வரலாறு"));

        ((TabLayout) events.findViewById(R.id.tab_layout)).getTabAt(1).select();
        JobRun.settle();
        // Selecting the second tab starts a new events activity, so the next activity is followed
        // from the current one.
        events = JobRun.next(events);
        assertEquals(today + "1960", eventShown(events, "இன்று பிறந்தவர்"));

        events.findViewById(R.id.fab_search).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 1 is February; the row dated 1904 is found
        // because events match on day and month only.
        picker.updateDate(2024, 1, 29);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobRun.settle();
        events = JobRun.next(events);
        assertEquals("29-02-1904", eventShown(events, "லீப் நாளில் பிறந்தவர்"));

        serverDown();
        events.findViewById(R.id.fab_search).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March; with the server down, the picked date brings no page at all.
        picker.updateDate(2024, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobRun.settle();
        final Activity offline = JobRun.next(events);
        // The wait also needs the progress dialog hidden, so that the page count is read only
        // after the failed request has ended.
        assertTrue(JobRun.waitFor(() -> offline.findViewById(R.id.empty_lay).isShown() && !Utils.mProgress.isShowing()));
        assertEquals(0, ((ViewPager) offline.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void anEventSharedToWhatsAppKeepsItsWholeText() throws Exception {
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-"));
        // A comma in the title and an HTML entity in the body check that fields are split only on
        // the pipe and that the body's text survives whole.
        data("events.txt", "1|" + today + "1950|வரலாறு, நினைவு|/images/event.png|<p>பால், தேன் &amp; பழம்</p>\n");
        home.click_fun("32");
        Activity events = JobRun.next(home);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
        // The page body is the stored HTML after a <br>, with the entity still escaped in the
        // WebView.
        assertEquals(today + "1950", eventShown(events, "<br><p>பால், தேன் &amp; பழம்</p>"));

        sharesText(events, "com.whatsapp", "com.whatsapp.ContactPicker", "WhatsApp");
        onScreen((ViewPager) events.findViewById(R.id.view_pager)).findViewById(R.id.fab_share).performClick();
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.share_list);
        JobRun.settle();
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        Intent sent = Shadows.shadowOf(events).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getComponent().getPackageName());
        // For WhatsApp the text travels in the text query parameter of the intent's data URI, not
        // in EXTRA_TEXT; getQueryParameter decodes it, and the entity must come back as a plain
        // ampersand, followed at the end by the download link.
        String text = sent.getData().getQueryParameter("text");
        assertTrue(text, text.contains("app\n\nபால், தேன் & பழம்") && text.endsWith("https://download.example/app"));
    }

    @Test
    public void olderPostsPageAtTheEndAndOnPullAndOpenOne() throws Exception {
        Activity older = olderPosts();
        final ListView list = older.findViewById(R.id.list);
        final SwipeRefreshLayout swipe = older.findViewById(R.id.swipe_refresh_layout);
        // Posts are listed newest first, so uid 25 leads.
        assertTrue(JobRun.text(list).startsWith("பதிவு 25\nபதிவு 24\n"));
        // Reaching row 9 loads the second page of 10, giving 20 rows.
        list.setSelection(9);
        assertTrue(JobRun.waitFor(() -> list.getFooterViewsCount() == 0 && list.getCount() == 20));

        list.setSelection(0);
        JobRun.settle();
        // The pull happens at the list's top, which is why the selection is moved back to row 0
        // first.
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        // After the refresh the list must hold all 25 posts.
        assertTrue(JobRun.waitFor(() -> !swipe.isRefreshing() && list.getCount() == 25));

        // Row 0 is post 25; its page shows the title and the HTML given to the WebView, which
        // holds the post's image path.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity post = JobRun.next(older);
        assertEquals("பதிவு 25\n", JobRun.text(post));
        assertTrue(loaded(post.findViewById(R.id.webView1)).data.contains("/images/post.png"));

        serverDown();
        home.click_fun("6");
        Activity offline = JobRun.next(home);
        final SwipeRefreshLayout empty = offline.findViewById(R.id.swipe_refresh_layout);
        assertTrue(JobRun.waitFor(() -> !empty.isRefreshing()));
        // Offline, the list stays empty once the refresh spinner stops.
        assertEquals(0, ((ListView) offline.findViewById(R.id.list)).getCount());
    }

    @Test
    public void anOlderPostsPageThatFailsIsAskedAgainOnTheNextScroll() throws Exception {
        // 20 is the first page of 10 plus the second page of 10, which is asked again after it
        // fails.
        failedPageIsAskedAgainOnTheNextScroll((ListView) olderPosts().findViewById(R.id.list), 20);
    }

    /** Opens the older posts with 25 on the server and waits for their first page of 10. */
    Activity olderPosts() throws Exception {
        StringBuilder posts = new StringBuilder();
        // Each post line is uid|tc|title|image; the 25 posts fill two pages of 10 and part of a
        // third.
        for (int uid = 1; uid <= 25; uid++) posts.append(uid).append("|tc|பதிவு ").append(uid).append("|/images/post.png\n");
        data("posts.txt", posts.toString());
        home.click_fun("6");
        Activity older = JobRun.next(home);
        final ListView list = older.findViewById(R.id.list);
        final SwipeRefreshLayout swipe = older.findViewById(R.id.swipe_refresh_layout);
        // The list must have its first page and its spinner must have stopped before any test
        // scrolls it.
        assertTrue(JobRun.waitFor(() -> !swipe.isRefreshing() && list.getCount() == 10));
        JobRun.settle();
        return older;
    }

    @Test
    public void feedbackIsKeptByTheServerAndEmptyTextRefused() throws Exception {
        // A temporary folder for the server's received files; the server writes feedback.txt into
        // it.
        File store = Files.createTempDirectory("received").toFile();
        System.setProperty("tamilcalender.store", store.getPath());
        home.click_fun("34");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending with empty text only shows a toast, and the dialog stays open.
        dialog.findViewById(R.id.btnSend).performClick();
        assertEquals("உங்கள் கருத்துக்களை தட்டச்சு செய்யவும்", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.editText1)).setText("நல்ல செயலி, நன்றி");
        ((EditText) dialog.findViewById(R.id.mail_txt)).setText("reader@mail.example");
        dialog.findViewById(R.id.btnSend).performClick();
        assertEquals("கருத்து அனுப்பப்பட்டது, நன்றி", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        final File kept = new File(store, "feedback.txt");
        // The server writes the file while the test runs, so the test waits until the file has
        // content before reading it.
        assertTrue(JobRun.waitFor(() -> kept.length() > 0));
        // The stored line holds tab-separated key=value fields, which the contains checks rely on.
        String line = new String(Files.readAllBytes(kept.toPath()), UTF_8);
        assertTrue(line.contains("\temail=reader@mail.example\t"));
        assertTrue(line.contains("\ttype=Tamil_Calendar\t"));
        // (?s) lets .* cross line breaks; the feedback value is kept URL-encoded, so it is decoded
        // before the comparison.
        String feedback = line.replaceAll("(?s).*\tfeedback=([^\t]*)\t.*", "$1");
        assertEquals("நல்ல செயலி, நன்றி", URLDecoder.decode(feedback, "UTF-8"));

        // Slide item 9 opens a new dialog that also has the feedback text box, rather than showing
        // the dismissed one again.
        slide("9");
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().findViewById(R.id.editText1) != null);
    }

    @Test
    public void updateCheckComparesTheStoreVersionWithTheApps() throws Exception {
        // Slide item 10 fetches the store version; with the default data the store has 1.1 against
        // the app's 1.0, so an update is offered along with its notes.
        slide("10");
        AlertDialog offer = versionDialog();
        String text = JobRun.text(offer.getWindow().getDecorView());
        assertTrue(text.contains("பழைய Version 1.0-இல் உள்ளது.\nபுதிய Version 1.1-க்கு Update செய்ய வேண்டுமா?"));
        assertTrue(text.contains("2027 ஆம் ஆண்டின் நாட்காட்டி சேர்க்கப்பட்டது"));
        // The negative button is the one that opens the Play Store page of the app.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        JobRun.settle();
        Intent store = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=brinoria.tamilcalender", store.getDataString());

        // A store file giving 1.0 makes the two versions equal, so the dialog reports the latest
        // version.
        data("store/brinoria.tamilcalender.txt", "1.0\n");
        slide("10");
        assertTrue(JobRun.text(versionDialog().getWindow().getDecorView()).contains("உங்களது App Latest Version-ல் உள்ளது."));

        serverDown();
        // Offline, no version dialog appears: the progress dialog is hidden and remains the latest
        // dialog.
        slide("10");
        assertTrue(JobRun.waitFor(() -> !Utils.mProgress.isShowing()));
        assertTrue(ShadowDialog.getLatestDialog() == Utils.mProgress);
    }

    @Test
    public void libraryAstrologerTransitsAndPolicyOpenTheirPages() throws Exception {
        home.click_fun("2");
        // Item 2 starts an outside viewer on the server's /calendar/ path instead of an activity
        // of the app.
        assertServed(Shadows.shadowOf(home).getNextStartedActivity().getDataString(), "/calendar/", "திருக்குறள்");
        // Each row holds a home id, the title its activity shows, and the server path its WebView
        // loads.
        String[][] pages = {{"28", "ஜோதிடர்", "/apps/jodhidar.php"}, {"36", "கிரகப் பெயர்ச்சி பலன்கள்", "/apps/peyarchi.php"}};
        for (String[] p : pages) {
            home.click_fun(p[0]);
            Activity shown = JobRun.next(home);
            assertEquals(p[1] + "\n", JobRun.text(shown));
            assertServed(Shadows.shadowOf((WebView) shown.findViewById(R.id.webView1)).getLastLoadedUrl(), p[2], p[1]);
        }
        slide("9");
        // The privacy link sits in the dialog that slide item 9 opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.polcy_txt).performClick();
        Activity policy = JobRun.next(home);
        assertEquals("தனியுரிமைக் கொள்கை\n", JobRun.text(policy));
        assertServed(Shadows.shadowOf((WebView) policy.findViewById(R.id.webView1)).getLastLoadedUrl(), "/privacy.php", "தனியுரிமை");
    }

    @Test
    public void withoutANetworkTheServerJobsOnlySaySo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so each job should only show a
        // toast.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // 10 and 11 are slide-menu tags; the others are home ids.
        for (String id : new String[]{"14", "16", "17", "18", "38", "32", "6", "28", "36", "10", "11"}) {
            // Resetting the toasts makes sure that each item shows its own toast, not one left
            // from the item before.
            ShadowToast.reset();
            if (id.equals("10") || id.equals("11")) slide(id); else home.click_fun(id);
            assertEquals("இணையதள சேவையை சரிபார்க்கவும் ", ShadowToast.getTextOfLatestToast());
            assertNull(Shadows.shadowOf(home).getNextStartedActivity());
        }
    }

    /**
     * Scrolls a paging list of ten rows to its end with the server down, then scrolls again with it back: the failed
     * page is asked again on that scroll only, and the list then holds the given count.
     */
    static void failedPageIsAskedAgainOnTheNextScroll(final ListView rows, final int count) throws Exception {
        // The server goes down before the end is reached, so the request for the next page fails.
        serverDown();
        rows.setSelection(9);
        JobRun.settle();
        // The spinner footer is removed once the failed request ends.
        assertTrue(JobRun.waitFor(() -> rows.getFooterViewsCount() == 0));
        // The failed page is not asked again at once, only on the next scroll.
        ListView.OnScrollListener scroll = Shadows.shadowOf(rows).getOnScrollListener();
        scroll.onScroll(rows, rows.getFirstVisiblePosition(), rows.getChildCount(), rows.getCount());
        assertEquals(0, rows.getFooterViewsCount());
        JobRun.server();
        // The touch-scroll state comes before the onScroll, as in a real drag, so the listener
        // sees a new scroll and asks for the page again.
        scroll.onScrollStateChanged(rows, ListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScroll(rows, rows.getFirstVisiblePosition(), rows.getChildCount(), rows.getCount());
        assertTrue(JobRun.waitFor(() -> rows.getFooterViewsCount() == 0 && rows.getCount() == count));
    }

    /** A data folder of the test's own for the replacement server: pairs of file name and content. */
    /** Installs an app that takes shared text: package, activity and label. */
    static void sharesText(Activity from, String pkg, String name, String label) {
        // The package goes into both ActivityInfo and its ApplicationInfo, and the label is set
        // directly, so the resolved entry has a name and an icon source without a real installed
        // package.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.packageName = app.activityInfo.applicationInfo.packageName = pkg;
        app.activityInfo.name = name;
        app.nonLocalizedLabel = label;
        // Registered for ACTION_SEND with text/plain, the intent the app's share list looks up.
        Shadows.shadowOf(from.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
    }

    /**
     * Even indices are file names, which may include folders, and odd indices their contents; a
     * list with an odd count throws on its last name.
     */
    static void data(String... files) throws Exception {
        // A fresh folder on each call, so files from an earlier call in the same test are no
        // longer served once the property moves.
        File dir = Files.createTempDirectory("data").toFile();
        for (int i = 0; i < files.length; i += 2) {
            File f = new File(dir, files[i]);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), files[i + 1].getBytes(UTF_8));
        }
        System.setProperty("tamilcalender.data", dir.getPath());
    }

    /** Points the app's servers at a loopback port nothing listens on. */
    static void serverDown() throws Exception {
        // Port 0 takes a free port from the system; the socket closes when the try block ends, so
        // connections to that port are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("tamilcalender.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    void slide(String tag) {
        // slide_click acts on the item's tag, so a new View carrying only the tag opens that
        // slide-menu item.
        View item = new View(home);
        item.setTag(tag);
        home.slide_click(item);
    }

    AlertDialog versionDialog() throws Exception {
        // The version dialog is the first dialog after the progress dialog; waiting on the latest
        // dialog covers the asynchronous check.
        assertTrue(JobRun.waitFor(() -> ShadowDialog.getLatestDialog() != Utils.mProgress));
        assertFalse(Utils.mProgress.isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The page of the pager on the screen. */
    static View onScreen(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager also keeps neighbouring pages as children; only the page whose left edge
            // equals the scroll offset is on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        // Null while no page is laid out yet, which page waits through.
        return null;
    }

    static ShadowWebView.LoadDataWithBaseURL loaded(WebView web) {
        // Null until the WebView has been given data through loadDataWithBaseURL.
        return Shadows.shadowOf(web).getLastLoadDataWithBaseURL();
    }

    /** The HTML the WebView of the page on the screen was given, once it has some. */
    static String page(final ViewPager pager, final int web) throws Exception {
        // The wait covers both the page being laid out and its WebView having HTML; the page is
        // looked up again afterwards because it is found anew on every call.
        assertTrue(JobRun.waitFor(() -> onScreen(pager) != null && loaded(onScreen(pager).findViewById(web)) != null));
        return loaded(onScreen(pager).findViewById(web)).data;
    }

    /** The heading of the one event page shown, after checking its body. */
    static String eventShown(final Activity events, String body) throws Exception {
        final ViewPager pager = events.findViewById(R.id.view_pager);
        assertTrue(JobRun.waitFor(() -> pager.getAdapter().getCount() > 0));
        // Exactly one page must exist, so a date that matches two rows fails here.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(page(pager, R.id.web).contains(body));
        // The heading text ends with a line break, which trim removes.
        return JobRun.text(onScreen(pager).findViewById(R.id.sticky)).trim();
    }

    /** A pull down the list's top; SwipeRefreshLayout tells its listener once its spinner has settled, which here is at once. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The touch events drag from y 100 down to 700 in steps of 20 over timestamps that rise by
        // the same amounts, long enough for the layout to start refreshing.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int y = 120; y <= 700; y += 20) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 200, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 720, MotionEvent.ACTION_UP, 200, 700, 0));
        // The listener is read from the private mListener field and onRefresh is called directly.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The WebView was pointed at the replacement server's path, which serves a page holding the text. */
    static void assertServed(String url, String path, String text) throws Exception {
        // The URL must be exactly the current server address plus the path, so the app builds it
        // from tamilcalender.server.
        assertEquals(System.getProperty("tamilcalender.server") + path, url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        // The \A delimiter makes the Scanner return the whole body in one token.
        assertTrue(new java.util.Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains(text));
    }
}
