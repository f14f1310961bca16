/*
 * Adapter for a month grid whose cells come from parallel string arrays indexed by position;
 * date_txt sets the count, so every other array must be at least that long. Each cell shows the
 * day number and Tamil date, three optional icons driven by flags, and a background chosen from
 * blank, holiday or today. Today is found by comparing the cell's date tag with get_curday's
 * unpadded day/month/year string.
 */
package brinoria.tamilcalender;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

public class CustomGrid extends BaseAdapter {
	private Context mContext;
	/**
	 * Position i in each array describes the same cell; a null entry in a flag array hides the
	 * matching icon.
	 */
	private final String[] date_txt;
	private final String tam_date[];
	private final String date_tag[];
	private final String leave_date[];
	private final String moogurtham_date[];
	private final String virtha_flag[];
	private final String virtha_name[];
	private final String remaind_flag[];

	public CustomGrid(Context c, String[] date_txt, String[] date_tag,
			String[] tam_date, String[] leave_date, String[] moogurtham_date,
			String[] virtha_flag, String[] virtha_name, String[] r_flag) {
		mContext = c;
		this.date_txt = date_txt;
		this.date_tag = date_tag;
		this.tam_date = tam_date;
		this.leave_date = leave_date;
		this.moogurtham_date = moogurtham_date;
		this.virtha_flag = virtha_flag;
		this.virtha_name = virtha_name;
		this.remaind_flag = r_flag;
	}

	@Override
	public int getCount() {
		return date_txt.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Cells are filled only when a view is inflated; a recycled convertView is not reused,
		// and a fresh cell is inflated and filled instead.
		if (convertView == null) {
			grid = new View(mContext);

			grid = inflater.inflate(R.layout.grid_item, null);
			TextView textView = (TextView) grid.findViewById(R.id.date_txt);
			TextView tam_datee = (TextView) grid.findViewById(R.id.tam_date);
			ImageView img1 = (ImageView) grid.findViewById(R.id.img1);
			ImageView img2 = (ImageView) grid.findViewById(R.id.img2);
			ImageView img3 = (ImageView) grid.findViewById(R.id.img3);
			textView.setText(date_txt[position]);
			tam_datee.setText(tam_date[position]);

			// A reminder flag of "0" hides img3, and "01" or "11" shows it; null also hides it,
			// while any other value leaves the layout's default visibility.
			if (remaind_flag[position] != null) {
				if (remaind_flag[position].equals("0")) {
					img3.setVisibility(View.INVISIBLE);
				} else if (remaind_flag[position].equals("01")) {
					img3.setVisibility(View.VISIBLE);
				} else if (remaind_flag[position].equals("11")) {
					img3.setVisibility(View.VISIBLE);
				}
			} else {
				img3.setVisibility(View.INVISIBLE);
			}

			if (moogurtham_date[position] != null) {
				if (moogurtham_date[position].equals("1")) {
					img1.setVisibility(View.VISIBLE);
				} else {
					img1.setVisibility(View.INVISIBLE);
				}
			} else {
				img1.setVisibility(View.INVISIBLE);
			}

			// A virtha flag of "1" shows img2 and picks its picture by name; set_icon may then
			// hide it with GONE when the name is unknown.
			if (virtha_flag[position] != null) {
				if (virtha_flag[position].equals("1")) {
					img2.setVisibility(View.VISIBLE);
					set_icon(img2, virtha_name[position]);
				} else {
					img2.setVisibility(View.INVISIBLE);
				}
			} else {
				img2.setVisibility(View.INVISIBLE);
			}

			// A null date tag marks a padding cell outside the month, which is tagged "no",
			// disabled and given the plain background. For a dated cell, leave_date must be
			// non-null at that position, and a holiday ("1") takes the red background even when it
			// is also today.
			if (date_tag[position] != null) {
				textView.setTag(date_tag[position]);
				if (leave_date[position].equals("1")) {
					grid.setBackgroundResource(R.drawable.red_back);
					textView.setTextColor(Color.WHITE);
					tam_datee.setTextColor(Color.WHITE);
				} else if (date_tag[position].equals(get_curday())) {
					grid.setBackgroundResource(R.drawable.blue_back);
					textView.setTextColor(Color.WHITE);
					tam_datee.setTextColor(Color.WHITE);
				}
			} else {
				textView.setTag("no");
				grid.setEnabled(false);
				grid.setBackgroundResource(R.drawable.bl_back3);

			}
		} else {
			grid = getView(position, null, parent);
		}

		return grid;
	}

	public String get_curday() {

		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		// Calendar.MONTH counts from 0, hence the +1; neither day nor month is zero-padded.
		String cur_date = day + "/" + ((month) + 1) + "/" + year;
		return cur_date;
	}

	/**
	 * Maps ten known names to drawables; name must be non-null, and any other name sets the view
	 * GONE, which also frees its space, unlike the INVISIBLE used elsewhere.
	 */
	public  void set_icon(ImageView img, String name) {
		if (name.equals("அமாவாசை")) {
			img.setImageResource(R.drawable.blackmoon);
		} else if (name.equals("பௌர்ணமி")) {
			img.setImageResource(R.drawable.fullmoon);
		} else if (name.equals("கிருத்திகை")) {
			img.setImageResource(R.drawable.karthigai);
		} else if (name.equals("ஏகாதசி")) {
			img.setImageResource(R.drawable.ekadasi);
		} else if (name.equals("சஷ்டி")) {
			img.setImageResource(R.drawable.shasti);
		} else if (name.equals("சங்கடஹர சதுர்த்தி")) {
			img.setImageResource(R.drawable.sankataharachaturti);
		} else if (name.equals("சிவராத்திரி")) {
			img.setImageResource(R.drawable.shivaratri);
		} else if (name.equals("பிரதோஷம்")) {
			img.setImageResource(R.drawable.pirathoosam);
		} else if (name.equals("சதுர்த்தி")) {
			img.setImageResource(R.drawable.chaturthi);
		} else if (name.equals("திருவோணம்")) {
			img.setImageResource(R.drawable.thiruvona);
		} else {
			img.setVisibility(View.GONE);
		}
	}

}
