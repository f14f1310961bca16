package brinoria.tamilcalender;

import android.content.Context;

/**
 * Installs the downloaded tamilsms.db where DataBaseHelper2 reads it.
 */
public class TestAdapter2 extends TestAdapter1 {

    public TestAdapter2(Context context) {
        super(new DataBaseHelper2(context));
    }
}
