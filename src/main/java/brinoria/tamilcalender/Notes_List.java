/*
 * Lists the notes for the date stored under notes_date and opens Notes_Fragment for a new or
 * tapped note. onCreate opens the notes database, tints the header and add card by tab_flag and
 * wires the clicks; onResume reloads the rows through setada each time the activity returns to the
 * front. setada fills parallel arrays indexed by list position, and the item click reads them to
 * pass the note's date and id through shared preferences. myDB stays open until onDestroy.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

public class Notes_List extends Activity {
    /**
     * Parallel arrays with one slot per cursor row, so an index names one note; rebuilt on each
     * setada call. isclose holds the isremaind column and over holds the isclose column.
     */
    int[] Id, isclose, over;
    String tablenew = "notes";
    SharedPreference sharedPreference;
    DataBaseHelper db;
    ListView list;
    SQLiteDatabase myDB;
    String[] message, title, timee, datee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.notes_list);
        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(this);
        myDB = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // Same statement as in Notes_Fragment1, so the query works whichever screen opens first.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4));");
        TextView add_new = findViewById(R.id.add_new);
        LinearLayout txt_lay = findViewById(R.id.txt_lay);
        CardView add_card = findViewById(R.id.add_card);
        // tab_flag picks the colour as in Notes_Fragment1: 0 parses color_codee, 1 to 4 are fixed,
        // anything else uses color_vibrant.
        if (sharedPreference.getInt(this, "tab_flag") == 0) {
            txt_lay.setBackgroundColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
            add_card.setCardBackgroundColor(Color.parseColor(sharedPreference.getString(this, "color_codee")));
        } else if (sharedPreference.getInt(this, "tab_flag") == 1) {
            txt_lay.setBackgroundColor(Color.parseColor("#3A7CEC"));
            add_card.setCardBackgroundColor(Color.parseColor("#3A7CEC"));
        } else if (sharedPreference.getInt(this, "tab_flag") == 2) {
            txt_lay.setBackgroundColor(Color.parseColor("#C79500"));
            add_card.setCardBackgroundColor(Color.parseColor("#C79500"));

        } else if (sharedPreference.getInt(this, "tab_flag") == 3) {
            txt_lay.setBackgroundColor(Color.parseColor("#274200"));
            add_card.setCardBackgroundColor(Color.parseColor("#274200"));

        } else if (sharedPreference.getInt(this, "tab_flag") == 4) {
            txt_lay.setBackgroundColor(Color.parseColor("#6FBF00"));
            add_card.setCardBackgroundColor(Color.parseColor("#6FBF00"));

        } else {
            txt_lay.setBackgroundColor(sharedPreference.getInt(this, "color_vibrant"));
            add_card.setCardBackgroundColor(sharedPreference.getInt(this, "color_vibrant"));

        }

        add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.putString(Notes_List.this, "notes_date", "" + sharedPreference.getString(Notes_List.this, "notes_date"));
                // A new note stores notes_id "0", while a tapped row stores its real id.
                sharedPreference.putString(Notes_List.this, "notes_id", "0");
                Intent i = new Intent(Notes_List.this, Notes_Fragment.class);
                startActivity(i);

            }
        });

        list = findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the arrays filled by the last setada call, which also built the
                // adapter from the same cursor.
                sharedPreference.putString(Notes_List.this, "notes_date", datee[position] + "");
                sharedPreference.putString(Notes_List.this, "notes_id", Id[position] + "");
                Intent i = new Intent(Notes_List.this, Notes_Fragment.class);
                startActivity(i);
            }
        });


    }

    /**
     * Calendar.MONTH is 0-based, hence month + 1; nothing is padded, so day 5 of month index 2
     * gives "5/3/" followed by the year.
     */
    public String get_curday() {
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return day + "/" + (month + 1) + "/" + year;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this one call gives the first load and the
        // refresh after Notes_Fragment returns.
        setada();
    }

    @Override
    protected void onDestroy() {
        // myDB stays open across resumes, so it is closed here.
        if (myDB != null) {
            myDB.close();
        }
        super.onDestroy();
    }

    public void setada() {
        // day, month and year are text, so they are cast to integers to sort numerically ("10"
        // would sort before "9" as text); the outer query keeps rows whose date equals notes_date
        // and orders them by year.
        Cursor c = myDB.rawQuery("SELECT * FROM ("
                + "SELECT * FROM (" + "SELECT * FROM " + tablenew
                + " ORDER BY cast (day as integer)" + ") ORDER BY cast (month as integer) )" + " where date = ? ORDER BY cast (year as integer) ",
                new String[]{String.valueOf(sharedPreference.getString(this, "notes_date"))});

        // With no rows the list is hidden and the arrays keep their earlier contents.
        if (c.getCount() != 0) {
            list.setVisibility(View.VISIBLE);
            Id = new int[c.getCount()];
            title = new String[c.getCount()];
            message = new String[c.getCount()];
            isclose = new int[c.getCount()];
            timee = new String[c.getCount()];
            datee = new String[c.getCount()];
            over = new int[c.getCount()];

            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                Id[i] = c.getInt(c.getColumnIndex("id"));
                title[i] = Utils.pad(c.getString(c.getColumnIndex("day"))) + "/" + Utils.pad(c.getString(c.getColumnIndex("month"))) + "/" + c.getString(c.getColumnIndex("year"));
                message[i] = c.getString(c.getColumnIndex("des"));
                isclose[i] = c.getInt(c.getColumnIndex("isremaind"));

                // Time is stored unpadded as "h:m", e.g. "9:5" gives hour 9 and minute 5, which
                // Utils.am_pm then formats.
                String[] str = c.getString(c.getColumnIndex("time")).split("\\:");
                int hur_val = Integer.parseInt(str[0]);
                int min_val = Integer.parseInt(str[1]);
                timee[i] = Utils.am_pm(hur_val, min_val);
                datee[i] = c.getString(c.getColumnIndex("date"));
                over[i] = c.getInt(c.getColumnIndex("isclose"));
            }

            notes_adapter adapter = new notes_adapter(Notes_List.this, message, title, timee, isclose, over);
            list.setAdapter(adapter);
        } else {
            list.setVisibility(View.GONE);
        }
        c.close();

    }


}
