/*
 * Collects two names and a rasi and star for each of two people, then stores them with a pair of
 * rasi_star row ids in shared preferences and opens porutham_view. The rasi spinners are filled
 * once from the distinct rasi values in rasi_star. Choosing a rasi queries that table again and
 * rebuilds the matching star spinner, keeping a display array and a parallel value array in
 * fields. The OK button reads those arrays by the spinners' current positions, so it depends on
 * the rasi listeners having run for the currently selected rasi.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

public class TP_Activity extends AppCompatActivity {

	DataBaseHelper db;
	/**
	 * The ladi spinners belong to one person and the gen spinners to the other; the button handler
	 * stores the ladi id first.
	 */
	Spinner ladi_rasi, gen_rasi, ladi_star, gen_star;

	/**
	 * rasi_str, star_str and star_str1 carry a placeholder at index 0. rasi_str_ban has the same
	 * layout, while star_str_ban and star_str_ban1 hold only the stars and so are one slot
	 * shorter.
	 */
	String[] rasi_str, star_str, rasi_str_ban, star_str_ban, star_str_ban1, star_str1;
	EditText gen_name, ladi_name;
	LinearLayout ads_lay;

	SharedPreference sharedPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tp);
		sharedPreference = new SharedPreference();

		db = new DataBaseHelper(TP_Activity.this);
		ads_lay = (LinearLayout) findViewById(R.id.ads_lay);

		gen_name = (EditText) findViewById(R.id.gen_name);
		ladi_name = (EditText) findViewById(R.id.ladi_name);

		gen_rasi = (Spinner) findViewById(R.id.gen_rasi);
		gen_star = (Spinner) findViewById(R.id.gen_star);
		ladi_rasi = (Spinner) findViewById(R.id.ladi_rasi);
		ladi_star = (Spinner) findViewById(R.id.ladi_star);
		Button but_ok = (Button) findViewById(R.id.but_ok);

		// Both rasi arrays get size count + 1, so index i + 1 holds row i and index 0 holds the
		// placeholder; for example, twelve distinct rasi give arrays of length 13.
		Cursor c = db.getQry("select distinct rasi from rasi_star");
		if (c.getCount() != 0) {
			rasi_str = new String[c.getCount() + 1];
			rasi_str_ban = new String[c.getCount() + 1];
			rasi_str[0] = "\u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95";
			rasi_str_ban[0] = "தேர்வு செய்க";
			for (int i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				rasi_str[i + 1] = c.getString(0);
				rasi_str_ban[i + 1] = c.getString(0);
			}

		}
		c.close();
		// Until a rasi is chosen, each star spinner shows only the placeholder.
		star_str = new String[1];
		star_str[0] = "\u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95";
		// Each spinner gets its own adapter, although both rasi adapters wrap the same array.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(TP_Activity.this, R.layout.spinitem, rasi_str);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(TP_Activity.this, R.layout.spinitem, rasi_str);

		gen_rasi.setAdapter(adapter);
		ladi_rasi.setAdapter(adapter1);

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(TP_Activity.this, R.layout.spinitem, star_str);
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(TP_Activity.this, R.layout.spinitem, star_str);
		gen_star.setAdapter(adapter2);
		ladi_star.setAdapter(adapter3);

		gen_rasi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position maps straight into rasi_str_ban because both rasi arrays share the
				// placeholder offset. The result replaces star_str and star_str_ban, which only
				// the gen star spinner and the gen lookups use.
				Cursor c = db.getQry("select  star from rasi_star where rasi = '" + rasi_str_ban[position] + "'");
				if (c.getCount() != 0) {
					star_str = new String[c.getCount() + 1];
					star_str[0] = "\u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95";
					star_str_ban = new String[c.getCount()];
					for (int i = 0; i < c.getCount(); i++) {
						c.moveToPosition(i);
						star_str[i + 1] = c.getString(0);
						star_str_ban[i] = c.getString(0);
					}
					ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(TP_Activity.this, R.layout.spinitem, star_str);
					gen_star.setAdapter(adapter2);
				} else {
					star_str = new String[1];
					star_str[0] = "\u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95";
					ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(TP_Activity.this, R.layout.spinitem, star_str);
					gen_star.setAdapter(adapter2);
				}
				c.close();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		ladi_rasi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Works like the gen listener but writes star_str1 and star_str_ban1 for the ladi
				// star spinner.
				Cursor c = db.getQry("select  star from rasi_star where rasi = '" + rasi_str_ban[position] + "'");
				if (c.getCount() != 0) {
					star_str1 = new String[c.getCount() + 1];
					star_str_ban1 = new String[c.getCount()];
					star_str1[0] = "\u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95";
					for (int i = 0; i < c.getCount(); i++) {
						c.moveToPosition(i);
						star_str1[i + 1] = c.getString(0);
						star_str_ban1[i] = c.getString(0);
					}
					ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(TP_Activity.this, R.layout.spinitem, star_str1);
					ladi_star.setAdapter(adapter2);
				} else {
					star_str = new String[1];
					star_str[0] = "\u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0b95";
					ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(TP_Activity.this, R.layout.spinitem, star_str);
					ladi_star.setAdapter(adapter2);
				}
				c.close();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		but_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The checks run in a fixed order and stop at the first failure, each showing its
				// own centred toast. Position 0 on any spinner means only the placeholder is
				// selected.
				if (ladi_name.getText().toString().length() == 0) {
					Utils.toast_center(TP_Activity.this, "\u0bae\u0ba3\u0bae\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0baa\u0ba4\u0bbf\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd");
				} else if (ladi_rasi.getSelectedItemPosition() == 0) {

					Utils.toast_center(TP_Activity.this, "\u0bae\u0ba3\u0bae\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf\u0baf\u0bc8\u0ba4\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd");

				} else if (ladi_star.getSelectedItemPosition() == 0) {

					Utils.toast_center(TP_Activity.this, "\u0bae\u0ba3\u0bae\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8\u0ba4\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd");

				} else if (gen_name.getText().toString().length() == 0) {

					Utils.toast_center(TP_Activity.this, "\u0bae\u0ba3\u0bae\u0b95\u0ba9\u0bbf\u0ba9\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bc8 \u0baa\u0ba4\u0bbf\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd");

				} else if (gen_rasi.getSelectedItemPosition() == 0) {

					Utils.toast_center(TP_Activity.this, "\u0bae\u0ba3\u0bae\u0b95\u0ba9\u0bbf\u0ba9\u0bcd \u0bb0\u0bbe\u0b9a\u0bbf\u0baf\u0bc8\u0ba4\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd");

				} else if (gen_star.getSelectedItemPosition() == 0) {

					Utils.toast_center(TP_Activity.this, "\u0bae\u0ba3\u0bae\u0b95\u0ba9\u0bbf\u0ba9\u0bcd \u0ba8\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8\u0ba4\u0bcd \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd");

				} else {

					// "0" stays as the id when no rasi_star row matches the chosen pair.
					String id_1 = "0";
					String id_2 = "0";

					// Star spinner position p maps to star_str_ban[p - 1] because the value array
					// has no placeholder; for example, position 3 reads star_str_ban[2].
					Cursor c = db.getQry("select  id from rasi_star where rasi = '" + rasi_str_ban[gen_rasi.getSelectedItemPosition()] + "'and star = '" + star_str_ban[gen_star.getSelectedItemPosition() - 1] + "'");
					if (c.getCount() != 0) {
						c.moveToFirst();
						id_2 = "" + c.getInt(0);
					}
					c.close();
					Cursor c1 = db.getQry("select  id from rasi_star where rasi = '" + rasi_str_ban[ladi_rasi.getSelectedItemPosition()] + "'and star = '" + star_str_ban1[ladi_star.getSelectedItemPosition() - 1] + "'");

					if (c1.getCount() != 0) {
						c1.moveToFirst();
						id_1 = "" + c1.getInt(0);
					}
					c1.close();

					// The pair is stored with the ladi id first, then the gen id, joined by a dot;
					// for example, ids 5 and 12 give "5.12".
					sharedPreference.putString(TP_Activity.this, "porutham", id_1 + "." + id_2);
					sharedPreference.putString(TP_Activity.this, "gen_name", gen_name.getText().toString());
					sharedPreference.putString(TP_Activity.this, "ladi_name", ladi_name.getText().toString());
					sharedPreference.putString(TP_Activity.this, "gen_rasi", rasi_str_ban[gen_rasi.getSelectedItemPosition()]);
					sharedPreference.putString(TP_Activity.this, "ladi_rasi", rasi_str_ban[ladi_rasi.getSelectedItemPosition()]);
					sharedPreference.putString(TP_Activity.this, "gen_star", star_str_ban[gen_star.getSelectedItemPosition() - 1]);
					sharedPreference.putString(TP_Activity.this, "ladi_star", star_str_ban1[ladi_star.getSelectedItemPosition() - 1]);

					Intent i = new Intent(TP_Activity.this, porutham_view.class);
					startActivity(i);

				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ads are loaded again on each resume through Main_open's shared loader into ads_lay.
		Main_open.load_addFromMain(TP_Activity.this, ads_lay);

	}

}
