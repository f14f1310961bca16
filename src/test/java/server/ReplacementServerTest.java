/*
 * Starts ReplacementServer once for the class on a free port and points the app's HttpHandler at
 * it through its server system property, so the full URLs the app posts to are answered here. A
 * temporary folder named in tamilcalender.store receives the files the server writes for feedback
 * and push registration. Each test asks one family of endpoints and parses the reply with org.json
 * or HtmlCleaner, as the screens do.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import brinoria.tamilcalender.HttpHandler;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each endpoint family, asked through the app's HttpHandler (or GET as the app opens it), its reply read as the app reads it. */
public class ReplacementServerTest {

    /**
     * Full URLs as the app posts them; HttpHandler sends them to base instead.
     */
    static final String ARTICLES = "https://calendar-app.example/apps/calarticles/getarticles.php";
    static final String EVENTS = "http://www.calendar-events.example/apps/calevents/getevents.php";
    static final String POSTS = "https://www.vendor-mobile.example/oldpost/getpost.php";

    /**
     * Shared by all tests: set up in start and shut down in stop.
     */
    static HttpServer server;
    static String base;
    static File store;

    @BeforeClass
    public static void start() throws Exception {
        store = Files.createTempDirectory("received").toFile();
        // Set before the server starts; the feedback test reads the server's files back from
        // store.
        System.setProperty("tamilcalender.store", store.getPath());
        server = ReplacementServer.start(0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // From here on every HttpHandler call in this JVM goes to base, which is why stop clears
        // the property.
        System.setProperty(HttpHandler.SERVER_PROPERTY, base);
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
        System.clearProperty("tamilcalender.store");
        System.clearProperty(HttpHandler.SERVER_PROPERTY);
    }

    static HttpURLConnection open(String path) throws Exception {
        return (HttpURLConnection) new URL(base + path).openConnection();
    }

    /** The app's own call: HttpHandler posts the fields to the code's URL, routed to this server. */
    static String post(String url, String... kv) throws Exception {
        JSONObject params = new JSONObject();
        // kv alternates keys and values: post(url, "type", "d") sends {"type":"d"}.
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        // Returns the raw reply text; callers parse it as an array or an object, depending on the
        // endpoint.
        return new HttpHandler().makeServiceCall(url, params);
    }

    @Test
    public void rasiPalanOfThePeriodHoldingTheDate() throws Exception {
        // The daily palan for 16/12/2026 is valid and mentions மேஷம்.
        JSONObject day = new JSONArray(post("https://www.app-host.example/apps/getcalpalandaily.php", "type", "d", "date", "16/12/2026")).getJSONObject(0);
        assertEquals(1, day.getInt("isvalid"));
        assertTrue(day.getString("content").contains("மேஷம்"));
        // 20/12/2026 is a Sunday and 14-12-2026 the Monday before it; the weekly content is
        // expected to name that Monday.
        JSONObject week = new JSONArray(post("https://www.app-host.example/apps/getcalpalan.php", "type", "w", "date", "20/12/2026")).getJSONObject(0);
        assertTrue(week.getString("content").contains("14-12-2026"));
        // A monthly request for 16/11/2026 finds no period, so isvalid is 0.
        assertEquals(0, new JSONArray(post("https://www.app-host.example/apps/getcalpalan.php", "type", "m", "date", "16/11/2026")).getJSONObject(0).getInt("isvalid"));
    }

    @Test
    public void storyCategoriesCountAndArticlesPageAfterTheLastId() throws Exception {
        // Three categories, the first of which counts three articles, given as a string.
        JSONArray cats = new JSONArray(post(ARTICLES, "type", "category"));
        assertEquals(3, cats.length());
        assertEquals("3", cats.getJSONObject(0).getString("count"));
        // Articles are paged after id: after 0, all three of category 1 come back; after 2, only
        // id 3; after 3, a single NoData marker.
        assertEquals(3, new JSONArray(post(ARTICLES, "type", "article", "id", "0", "catid", "1")).length());
        JSONObject one = new JSONArray(post(ARTICLES, "type", "article", "id", "2", "catid", "1")).getJSONObject(0);
        assertTrue(!one.getString("Data").equals("NoData") && one.getInt("id") == 3);
        assertEquals("NoData", new JSONArray(post(ARTICLES, "type", "article", "id", "3", "catid", "1")).getJSONObject(0).getString("Data"));
    }

    @Test
    public void eventsOfTheDayAndMonthSplitIntoFourFields() throws Exception {
        // Type 2 on 16-12-2030 gives two entries. The four fields joined with commas must split
        // back into exactly four, so no field may hold a comma, and an empty last field would also
        // drop out of the split.
        JSONArray births = new JSONArray(post(EVENTS, "type", "2", "date", "16-12-2030"));
        assertEquals(2, births.length());
        JSONObject e = births.getJSONObject(0);
        String joined = e.getString("date") + "," + e.getString("image") + "," + e.getString("title") + "," + e.getString("content");
        assertEquals(4, joined.split("\\,").length);
        // A day with no events gives a one-element array whose Data is NoData, not an empty array.
        assertEquals("NoData", new JSONArray(post(EVENTS, "type", "1", "date", "01-01-2026")).getJSONObject(0).getString("Data"));
    }

    @Test
    public void olderPostsPageOnFromTheLastUid() throws Exception {
        // uid 0 starts from the top with one full page of PAGE posts, and titles arrive
        // URL-encoded.
        JSONArray first = new JSONArray(post(POSTS, "uid", "0", "app", "tc"));
        assertEquals(ReplacementServer.PAGE, first.length());
        assertEquals("தைப்பூசம்", URLDecoder.decode(first.getJSONObject(0).getString("title"), "UTF-8"));
        // The last uid of a page is the cursor for the next page: two posts remain after it, and
        // after uid 101 none remain.
        int last = first.getJSONObject(first.length() - 1).getInt("uid");
        JSONArray next = new JSONArray(post(POSTS, "uid", "" + last, "app", "tc"));
        assertEquals(2, next.length());
        assertEquals(0, new JSONArray(post(POSTS, "uid", "101", "app", "tc")).length());
    }

    @Test
    public void feedbackAndPushRegistrationAreKept() throws Exception {
        // Feedback answers success 1 and keeps the raw form fields in feedback.txt; an empty
        // feedback answers 0.
        assertEquals(1, new JSONObject(post("https://feedback.example/appfeedback.php", "type", "Tamil_Calendar", "feedback", "nice+app", "email", "a@b.c")).getInt("success"));
        assertEquals(0, new JSONObject(post("https://feedback.example/appfeedback.php", "feedback", "")).getInt("success"));
        assertTrue(new String(Files.readAllBytes(new File(store, "feedback.txt").toPath()), UTF_8).contains("feedback=nice+app"));
        // Registration answers isvalid as the string "1" and keeps regId in register.txt.
        assertEquals("1", new JSONObject(post("https://www.calendar-server.example/appgcm/gcmcalendar/register.php", "regId", "tok-1", "vcode", "1")).getString("isvalid"));
        assertTrue(new String(Files.readAllBytes(new File(store, "register.txt").toPath()), UTF_8).contains("regId=tok-1"));
    }

    @Test
    public void databasesAndImagesComeWithTheirLength() throws Exception {
        // Files are served with a Content-Length equal to the file's size under stubs/server/data,
        // and the first 15 bytes are the SQLite file header.
        HttpURLConnection c = open("/baby.db");
        byte[] body = ReplacementServer.readAll(c.getInputStream());
        assertEquals(new File("stubs/server/data/baby.db").length(), c.getContentLength());
        assertEquals("SQLite format 3", new String(body, 0, 15, UTF_8));
        assertTrue(open("/tamilsms.db").getContentLength() > 0);
        assertEquals(200, open("/tamilsms/images/gm1.png").getResponseCode());
    }

    @Test
    public void storePageHoldsVersionAndChangesAtTheCodesXPaths() throws Exception {
        // The details page is parsed with HtmlCleaner and queried at the XPaths the app uses for
        // the version and recent changes. The extra hl parameter still matches, while another id
        // gives 404.
        TagNode page = new HtmlCleaner().clean(new InputStreamReader(open("/store/apps/details?id=brinoria.tamilcalender&hl=it").getInputStream(), UTF_8));
        Object[] version = page.evaluateXPath("//*[@itemprop='softwareVersion']");
        assertEquals("1.1", ((TagNode) version[0]).getAllChildren().get(0).toString().trim());
        assertEquals(2, page.evaluateXPath("//*[@class='recent-change']").length);
        assertEquals(404, open("/store/apps/details?id=other.app").getResponseCode());
    }

    @Test
    public void pagesAndTheEmptyPromotionConfig() throws Exception {
        // Plain pages answer 200, and an unknown php path answers 404.
        assertArrayEquals(new int[]{200, 200, 404}, new int[]{open("/getnews.php").getResponseCode(),
                open("/privacy.php").getResponseCode(), open("/apps/none.php").getResponseCode()});
        // The promotion config for mail_calender holds an empty apps list, unlike the fixed reply
        // in DLSDKTest.
        JSONObject config = new JSONObject(new String(ReplacementServer.readAll(open("/config?apk=mail_calender").getInputStream()), UTF_8));
        assertEquals(0, config.getJSONObject("data").getJSONArray("apps").length());
    }
}
