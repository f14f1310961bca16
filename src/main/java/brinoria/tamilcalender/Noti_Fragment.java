/*
 * Opens the "myDB" database once, in onCreate, and closes it in onDestroy. setada queries noti_cal
 * into parallel arrays, and both click handlers look up rows in those arrays by list position.
 * onResume calls setada, so returning from ST_Activity shows the new read state and any pushes
 * that arrived meanwhile.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The inbox of push notifications (noti_cal, filled by GcmBroadcastReceiver), newest first, on the
 * noti_view1 layout of NotsList_Fragment. Unread rows (isclose 0) show the row icon. A tap marks the
 * row read and opens it in ST_Activity; a long press keeps it in notify_mark, which
 * Main_open.markdata_update copies into notify_saved for Noti_Mark.
 */
public class Noti_Fragment extends AppCompatActivity {

    ExpandableHeightListview listView;
    TextView txtNoNotification;
    SQLiteDatabase myDB;
    LinearLayout ads_lay;
    /**
     * The column order fixes the indexes read in setada: the bm column, not title, supplies the
     * text shown and passed as "title".
     */
    String query = "select id,bm,message,date,time,isclose from noti_cal order by id desc";
    /**
     * keep is never changed here, so a long press always saves the row and is always consumed.
     */
    boolean keep = true;
    /**
     * These arrays are index-aligned with the list rows and rebuilt by each setada call.
     */
    int[] Id;
    String[] title, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noti_view1);
        myDB = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        txtNoNotification = (TextView) findViewById(R.id.txtNoNotification);
        txtNoNotification.setText("அறிவிப்புகள் ஏதும் இல்லை");
        listView = (ExpandableHeightListview) findViewById(R.id.listView1);
        listView.setExpanded(true);
        findViewById(R.id.fab).setVisibility(View.GONE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked read now; its icon clears when onResume reloads the list.
                myDB.execSQL("update noti_cal set isclose = 1 where id = ?", new Object[]{Id[position]});
                Intent i = new Intent(Noti_Fragment.this, ST_Activity.class);
                i.putExtra("idd", Id[position]);
                i.putExtra("title", title[position]);
                i.putExtra("message", message[position]);
                startActivity(i);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (keep) {
                    // The lookup stops the same notification from being saved twice; the
                    // notify_mark table must already exist.
                    Cursor c = myDB.rawQuery("select uid from notify_mark where id = ?", new String[]{"" + Id[position]});
                    if (c.getCount() == 0) {
                        myDB.execSQL("insert into notify_mark(id) values (?)", new Object[]{Id[position]});
                    }
                    c.close();
                    Utils.toast_center(Noti_Fragment.this, "சேமிக்கப்பட்டது");
                }
                // Returning true consumes the long press, so no tap is also delivered.
                return keep;
            }
        });
    }

    public void setada() {
        Cursor c = myDB.rawQuery(query, null);
        // With no rows, the empty message replaces the list.
        if (c.getCount() == 0) {
            txtNoNotification.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            txtNoNotification.setVisibility(View.GONE);
            Id = new int[c.getCount()];
            title = new String[c.getCount()];
            message = new String[c.getCount()];
            String[] datee = new String[c.getCount()];
            String[] timee = new String[c.getCount()];
            int[] unread = new int[c.getCount()];
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                Id[i] = c.getInt(0);
                // String.valueOf turns a null column into the text "null".
                title[i] = String.valueOf(c.getString(1));
                message[i] = String.valueOf(c.getString(2));
                datee[i] = "" + c.getString(3);
                timee[i] = "" + c.getString(4);
                // isclose 0 means unread, which is passed as 1 to show the row icon.
                unread[i] = c.getInt(5) == 0 ? 1 : 0;
            }
            // The last argument is a new array of zeros, one per row.
            listView.setAdapter(new notes_adapter(this, title, datee, timee, unread, new int[c.getCount()]));
        }
        c.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Main_open.load_addFromMain(this, ads_lay);
        // The list is reloaded on every resume, not just once in onCreate.
        setada();
    }

    @Override
    protected void onDestroy() {
        // The connection held since onCreate is closed when the activity is destroyed.
        if (myDB != null) {
            myDB.close();
        }
        super.onDestroy();
    }
}
