/*
 * Binds parallel String arrays to calendar grid cells built from grid_item1 on a light grey
 * background. getCount comes from date_txt, and getView reads that same index from every array: it
 * fills the two date labels, shows or hides three icons and colors the whole cell. A null date_tag
 * makes a disabled filler tagged "no". Otherwise the tag keeps the date key, which is matched
 * against get_curday to mark today, and set_icon chooses img2's drawable from virtha_name.
 */
package adater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import brinoria.tamilcalender.R;

public class CustomGrid_m4 extends BaseAdapter {
	private Context mContext;
	/**
	 * Each array is indexed by cell position and kept by reference, not copied. Only date_txt sets
	 * the count, so every other array must be at least that long.
	 */
	private final String[] date_txt,date_tag,week_txt,tam_date,leave_date,moogurtham_date,virtha_flag,virtha_name,remaind_flag;
		public CustomGrid_m4(Context c, String[] date_txt_n, String[]date_tag_n , String[] tam_date_n, String[] leave_date_n, String[] moogurtham_date_n, String[] virtha_flag_n, String[] virtha_name_n, String[] remainder, String[] week_txt_n)
		{
			mContext = c;
			date_txt = date_txt_n;
			date_tag = date_tag_n;
			tam_date = tam_date_n;
			leave_date = leave_date_n;
			moogurtham_date = moogurtham_date_n;
			virtha_flag = virtha_flag_n;
			virtha_name = virtha_name_n;
			remaind_flag = remainder;
			week_txt = week_txt_n;
		}

		@Override
		public int getCount() {
		
			return date_txt.length;
		}

		@Override
		public Object getItem(int position) {
			
			// No item or id is exposed; the date key lives only in the tag on the date_txt view.
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View grid;
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Cells are bound only when freshly inflated. A recycled convertView is not reused; a
			// fresh cell is inflated and bound instead.
			if(convertView == null)
			{
				grid = new View(mContext);
				// Inflating with a null parent means the root's layout_ attributes are not turned
				// into layout params.
				grid = inflater.inflate(R.layout.grid_item1, null);
				TextView textView = (TextView) grid.findViewById(R.id.date_txt);
				TextView tam_datee = (TextView) grid.findViewById(R.id.tam_date);
				ImageView img1 = (ImageView) grid.findViewById(R.id.img1);
				ImageView img2 = (ImageView) grid.findViewById(R.id.img2);
				ImageView img3 = (ImageView) grid.findViewById(R.id.img3);
				textView.setText(date_txt[position]);
				tam_datee.setText(tam_date[position]);
				grid.setBackgroundColor(Color.parseColor("#E2E2E2"));
				
				// "0" hides the reminder icon, while "01" and "11" show it with two different
				// drawables. Other non-null values leave img3 as inflated.
				if(remaind_flag[position]!=null)
				{
					if(remaind_flag[position].equals("0"))
					{
						img3.setVisibility(View.INVISIBLE);
					}
					else if(remaind_flag[position].equals("01"))
					{
						img3.setVisibility(View.VISIBLE);
						img3.setImageResource(R.drawable.remaind);
					}
					else if(remaind_flag[position].equals("11"))
					{
						img3.setVisibility(View.VISIBLE);
						img3.setImageResource(R.drawable.remaindnr);
					}
				}
				else
				{
					img3.setVisibility(View.INVISIBLE);
				}
				// img1 appears only for the exact string "1". Hidden icons are INVISIBLE, so they
				// keep their space in the cell.
				if(moogurtham_date[position]!=null)
				{
					if(moogurtham_date[position].equals("1"))
					{
						img1.setVisibility(View.VISIBLE);
					}
					else
					{
						img1.setVisibility(View.INVISIBLE);	
					}
				}
				else
				{
					img1.setVisibility(View.INVISIBLE);	
				}
				// When virtha_flag is "1", virtha_name at the same index must be non-null, since
				// set_icon calls equals on it.
				if(virtha_flag[position]!=null)
				{
					if(virtha_flag[position].equals("1"))
					{
						img2.setVisibility(View.VISIBLE);
						set_icon(img2, virtha_name[position]);
					}
					else
					{
						img2.setVisibility(View.INVISIBLE);
					}
				}
				else
				{
					img2.setVisibility(View.INVISIBLE);
				}
				// Both labels start in the same color so that the later branches can repaint them.
				textView.setTextColor(Color.parseColor("#6E4D8B"));
				tam_datee.setTextColor(Color.parseColor("#6E4D8B"));
				// For a real day, week_txt and leave_date at this index are dereferenced directly
				// and must not be null.
				if(date_tag[position]!=null)
				{
					textView.setTag(date_tag[position]);
					// The weekday red is set first, so a leave or today cell below replaces it
					// with white.
					if(week_txt[position].equals("ஞாயிறு"))
					{
						textView.setTextColor(Color.RED);
					}
					// Leave is checked before today, so a leave day that is today shows the red
					// cell, not the dark one. Here the whole cell background changes, not just the
					// label.
					if(leave_date[position].equals("1"))
					{
						grid.setBackgroundColor(Color.RED);
						textView.setTextColor(Color.WHITE);
						tam_datee.setTextColor(Color.WHITE);
					}
					else if(date_tag[position].equals(get_curday()))
					{
						grid.setBackgroundColor(Color.parseColor("#162600"));
						textView.setTextColor(Color.WHITE);
						tam_datee.setTextColor(Color.WHITE);
					}
				}
				else
				{
					// A filler gets the sentinel tag "no" in place of a date key, is disabled and
					// keeps the grey background.
					textView.setTag("no");
					grid.setEnabled(false);
					grid.setBackgroundColor(Color.parseColor("#E2E2E2"));
				}
			}	
			else
			{
				grid = getView(position, null, parent);
			}
			return grid;
		}
		
	/**
	 * Formats the current default-Calendar date as day/month/year without zero padding. MONTH
	 * counts from zero, so the +1 turns day 9 with MONTH 0 into "9/1/" followed by the year.
	 */
	public String get_curday()
	{
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		int day = cal.get(Calendar.DATE);
		return (day+"/"+(month+1)+"/"+year);
		
	}

	/**
	 * Compares str with each known name in order using exact equals. No match sets img to GONE,
	 * undoing the VISIBLE set in getView and releasing its space. A null str throws
	 * NullPointerException.
	 */
	public void set_icon(ImageView img, String str)
	{
		if(str.equals("அமாவாசை"))
		{
			img.setImageResource(R.drawable.blackmoon);
		}
		else if(str.equals("பௌர்ணமி"))
		{
			img.setImageResource(R.drawable.fullmoon);
		}
		else if(str.equals("கிருத்திகை"))
		{
			img.setImageResource(R.drawable.karthigai);
		}
		else if(str.equals("ஏகாதசி"))
		{
			img.setImageResource(R.drawable.ekadasi);
		}
		else if(str.equals("சஷ்டி"))
		{
			img.setImageResource(R.drawable.shasti);
		}
		else if(str.equals("சங்கடஹர சதுர்த்தி"))
		{
			img.setImageResource(R.drawable.sankataharachaturti);
		}
		else if(str.equals("சிவராத்திரி"))
		{
			img.setImageResource(R.drawable.shivaratri);
		}
		else if(str.equals("பிரதோஷம்"))	
		{
			img.setImageResource(R.drawable.pirathoosam);
		}
		else if(str.equals("சதுர்த்தி"))
		{
			img.setImageResource(R.drawable.chaturthi);
		}
		else if(str.equals("திருவோணம்"))
		{
			img.setImageResource(R.drawable.thiruvona);
		}
		else
		{
			img.setVisibility(View.GONE);
		}
	}
}
