package brinoria.tamilcalender;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The calendar database (main_table, main_table1, virathaday, rasi_table, kalangal, ...). Its
 * tables are filled from assets/calendar.sql by TestAdapter.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "tamil_calendar.db";

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getQry(String sql) {
        return getReadableDatabase().rawQuery(sql, null);
    }
}
