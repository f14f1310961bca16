package brinoria.tamilcalender;

import android.content.Context;

/**
 * The greetings database (table tamilsms), downloaded by Main_open as tamilsms.db.
 */
public class DataBaseHelper2 extends DataBaseHelper1 {

    public DataBaseHelper2(Context context) {
        super(context, "tamilsms.db");
    }
}
