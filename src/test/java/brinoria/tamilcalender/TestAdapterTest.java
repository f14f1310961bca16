/*
 * Installs the bundled calendar database with TestAdapter and reads it through DataBaseHelper. One
 * test reads the fields Main_open shows in its header for 14/1/2026 from main_table and
 * main_table1. The other installs twice and checks that this date still has one row and that a
 * date outside the data has none.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application replaces the app's own, so no app start-up runs before the database is
 * installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * createDatabase, open and close are called in that order, and both tests rely on this before
     * they query.
     */
    private void install() {
        TestAdapter adapter = new TestAdapter(context);
        adapter.createDatabase();
        adapter.open();
        adapter.close();
    }

    @Test
    public void installedDataAnswersMainOpenHeaderForADate() {
        install();
        DataBaseHelper db = new DataBaseHelper(context);
        // Dates are stored as day/month/year without zero padding, so 14 January 2026 is
        // '14/1/2026'.
        Cursor c = db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '14/1/2026'");
        c.moveToFirst();
        assertEquals("ஜனவரி", c.getString(1));
        // Tamil month, Tamil day and weekday together give "தை 1 புதன்" for that date.
        assertEquals("தை 1 புதன்", c.getString(3) + " " + c.getString(6) + " " + c.getString(5));
        Cursor c2 = db.getQry("select day_type,quote,importantday,leave_flag,hindu_fes,muslim_fes,chirs_fes from main_table1 where date = '14/1/2026'");
        c2.moveToFirst();
        // leave_flag is 1 and the Hindu festival column names the festival for that date.
        assertEquals("1 பொங்கல்", c2.getString(3) + " " + c2.getString(4));
        c.close();
        c2.close();
        db.close();
    }

    @Test
    public void reinstallKeepsOneRowPerDateAndNoneForDatesOutsideTheData() {
        install();
        // Installing a second time must not add a second row for the same date.
        install();
        DataBaseHelper db = new DataBaseHelper(context);
        Cursor c = db.getQry("select date from main_table where date = '14/1/2026'");
        Cursor none = db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '1/1/2025'");
        assertEquals(1, c.getCount());
        assertEquals(0, none.getCount());
        c.close();
        none.close();
        db.close();
    }
}
