/*
 * createDatabase and open return this so they can be chained; an IOException is logged and
 * rethrown unchecked, so a failed install stops the caller. The package-private constructor lets
 * TestAdapter2 pass its own helper.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

/**
 * Installs the downloaded baby.db where DataBaseHelper1 reads it, and checks that it opens.
 */
public class TestAdapter1 {

    private final DataBaseHelper1 mDbHelper;

    public TestAdapter1(Context context) {
        this(new DataBaseHelper1(context));
    }

    TestAdapter1(DataBaseHelper1 helper) {
        mDbHelper = helper;
    }

    public TestAdapter1 createDatabase() {
        try {
            mDbHelper.createDataBase();
        } catch (IOException e) {
            Log.e("TestAdapter1", "createDatabase", e);
            throw new IllegalStateException("Unable to create database", e);
        }
        return this;
    }

    public TestAdapter1 open() {
        // Running a query forces the file to open now, failing early if it is unreadable; the
        // cursor is closed at once.
        mDbHelper.getQry("select count(*) from sqlite_master").close();
        return this;
    }

    public void close() {
        mDbHelper.close();
    }
}
