/*
 * Writes a small greetings database to the external storage path the downloads use, installs it
 * with TestAdapter2 by creating, opening and closing, and then queries it through DataBaseHelper2
 * with three bound parameters.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The greetings database Main_open downloads is installed by TestAdapter2 and read by
 * DataBaseHelper2 with the values bound to the ? of the query.
 */
@RunWith(RobolectricTestRunner.class)
public class TestAdapter2Test {

    @Test
    public void installsDownloadedDatabaseAndQueriesWithParameters() {
        Context context = RuntimeEnvironment.getApplication();
        // The source file is written where a finished download leaves tamilsms.db, under
        // Sample/Tamil Calendar on external storage.
        File dir = new File(Environment.getExternalStorageDirectory().toString() + "/Sample/Tamil Calendar/");
        dir.mkdirs();
        SQLiteDatabase sms = SQLiteDatabase.openOrCreateDatabase(new File(dir, "tamilsms.db"), null);
        sms.execSQL("create table tamilsms (TYPE text, CATEGORY text, SUB_CATEGORY text, TEXT text)");
        // Both rows share the category and sub category and differ only in TYPE; the doubled quote
        // stores the text it's one.
        sms.execSQL("insert into tamilsms values ('txt', 'LOVE', 'அன்பு', 'it''s one'), ('img', 'LOVE', 'அன்பு', 'b.jpg')");
        sms.close();

        TestAdapter2 adapter = new TestAdapter2(context);
        adapter.createDatabase();
        adapter.open();
        adapter.close();

        DataBaseHelper2 db = new DataBaseHelper2(context);
        // The three values bind to the ? marks in order, so only the txt row matches, and its text
        // comes back with a single quote.
        Cursor c = db.getQry("select TEXT from tamilsms where CATEGORY = ? and SUB_CATEGORY = ? and TYPE = ?", "LOVE", "அன்பு", "txt");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("it's one", c.getString(0));
        c.close();
        db.close();
    }
}
