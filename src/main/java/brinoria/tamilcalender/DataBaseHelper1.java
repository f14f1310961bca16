/*
 * Copies a downloaded SQLite file from external storage into the app's database folder and runs
 * read-only queries on that copy. The package-private constructor lets a subclass reuse the same
 * logic for another file name. A single connection is opened lazily by getQry and kept until
 * close; createDataBase closes it first, so the next query reopens the fresh copy.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The baby-names database (tables stars and baby_names). Main_open downloads baby.db to
 * /Sample/Tamil Calendar/ on external storage; createDataBase copies it into the app's database
 * folder, where getQry reads it.
 */
public class DataBaseHelper1 {

    private final Context mContext;
    /**
     * The same file name is used for the external source and for the internal copy.
     */
    private final String DB_NAME;
    private SQLiteDatabase mDataBase;

    public DataBaseHelper1(Context context) {
        this(context, "baby.db");
    }

    DataBaseHelper1(Context context, String name) {
        mContext = context;
        DB_NAME = name;
    }

    public void createDataBase() throws IOException {
        File from = new File(Environment.getExternalStorageDirectory().toString() + "/Sample/Tamil Calendar/" + DB_NAME);
        File to = mContext.getDatabasePath(DB_NAME);
        to.getParentFile().mkdirs();
        // Any open connection is closed before the file under it is overwritten.
        close();
        // A missing source throws FileNotFoundException before the target is opened, so an
        // existing copy is left untouched.
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Values for the ? of sql come as args.
     */
    public Cursor getQry(String sql, String... args) {
        // The database is reopened if it was never opened or was closed, for example by
        // createDataBase.
        if (mDataBase == null || !mDataBase.isOpen()) {
            mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
        return mDataBase.rawQuery(sql, args);
    }

    public void close() {
        if (mDataBase != null) {
            mDataBase.close();
        }
    }
}
