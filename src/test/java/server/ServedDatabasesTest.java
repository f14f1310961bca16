/*
 * Downloads each database from a fresh ReplacementServer, writes it to a temporary file and opens
 * it read-only through Android's SQLiteDatabase under Robolectric. The queries are the ones the
 * baby-name and SMS screens run, so each test checks that the served data has the rows those
 * screens need.
 */
package server;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The downloaded databases answer the queries of the baby-name and SMS screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServedDatabasesTest {

    /**
     * A new server on a free port for each test, started before it and stopped after it.
     */
    HttpServer server;

    @Before
    public void start() throws Exception {
        server = ReplacementServer.start(0);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    SQLiteDatabase download(String name) throws Exception {
        File f = Files.createTempFile("served", name).toFile();
        // The copy is removed when the JVM exits, so the open database can keep reading it until
        // then.
        f.deleteOnExit();
        // The whole body is written to disk before opening, because SQLiteDatabase opens by file
        // path.
        Files.write(f.toPath(), ReplacementServer.readAll(
                new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name).openStream()));
        return SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    @Test
    public void everyStarLetterHasNamesOfBothGendersInEveryLanguageTab() throws Exception {
        SQLiteDatabase db = download("baby.db");
        Cursor c = db.rawQuery("select firstletter,englishletter from stars where stars='கார்த்திகை' ", null);
        c.moveToFirst();
        // The star's first letter is the part before '>' with spaces removed, and is used as the
        // letter column value in baby_names.
        String letter = c.getString(0).split("\\>")[0].replaceAll(" ", "");
        c.close();
        // Language and gender are matched as the exact strings the table stores; each of the five
        // by two combinations must return a row with a non-empty Meaning.
        for (String lang : new String[]{"jkpo;", "rk];fpUjk;", "Mq;fpyk;", "K];ypk;", "fpwp];JtH"}) {
            for (String gender : new String[]{"Mz;", "ngz;"}) {
                Cursor n = db.rawQuery("select * from baby_names where Gender='" + gender + "' and letter='" + letter + "' and languages='" + lang + "'", null);
                assertTrue(lang + gender, n.getCount() > 0);
                n.moveToFirst();
                assertTrue(n.getString(n.getColumnIndex("Meaning")).length() > 0);
                n.close();
            }
        }
        db.close();
    }

    @Test
    public void smsSubCategoryCountsTextAndImageMessages() throws Exception {
        SQLiteDatabase db = download("tamilsms.db");
        // COUNT skips NULL, so each CASE counts only rows of its own TYPE; the sub-category value
        // keeps its trailing space to match.
        Cursor c = db.rawQuery("SELECT COUNT(CASE WHEN TYPE = 'img' THEN 1 ELSE NULL END) AS IMG ,COUNT(CASE WHEN TYPE = 'txt' THEN 1 ELSE NULL END) AS TXT FROM  tamilsms where CATEGORY ='WHATSAPP' and SUB_CATEGORY = 'வாட்ஸ்அப் கலக்கல் '", null);
        c.moveToFirst();
        // One image message and one text message.
        assertEquals(1, c.getInt(0));
        assertEquals(1, c.getInt(1));
        c.close();
        db.close();
    }
}
