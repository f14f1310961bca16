package brinoria.tamilcalender;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Installs the calendar data into the database DataBaseHelper opens. assets/calendar.sql drops
 * and recreates every table, so running it again (after an app update) replaces the old data.
 */
public class TestAdapter {

    private static final String ASSET = "calendar.sql";

    private final Context mContext;
    private final DataBaseHelper mDbHelper;

    public TestAdapter(Context context) {
        mContext = context;
        mDbHelper = new DataBaseHelper(context);
    }

    public void createDatabase() {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Every statement of the file ends with ";" at the end of a line.
            for (String statement : readAsset().split(";\r?\n")) {
                if (statement.trim().length() > 0) {
                    db.execSQL(statement);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void open() {
        mDbHelper.getReadableDatabase();
    }

    public void close() {
        mDbHelper.close();
    }

    private String readAsset() {
        try {
            InputStream in = mContext.getAssets().open(ASSET);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + ASSET, e);
        }
    }
}
