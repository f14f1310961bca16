/*
 * Fills a month grid with one grid_item3 cell per entry of date_txt, each holding two date texts
 * and three marker icons. All constructor arrays are parallel and read at the same position.
 * getView sets the colours and texts first. It then sets the icon states from the flag arrays. For
 * cells that have a date tag, it applies weekday colouring and then the leave or current-day
 * highlight, comparing the tag against the string from get_curday. Cells without a tag are tagged
 * "no" and disabled.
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

public class CustomGrid_m6 extends BaseAdapter {
    private Context mContext;
    /**
     * Parallel per-cell arrays indexed by grid position; a null entry in a flag array is treated
     * the same as a hidden icon.
     */
    private final String[] date_txt,date_tag,tam_date,leave_date,moogurtham_date,virtha_flag,virtha_name,remaind_flag,week_txt;
    private final int[] txt_color1,txt_color2;


    public CustomGrid_m6(Context c, String[] m_date_txt,String[] m_date_tag,String[] m_tam_date,String[] m_leave_date,String[] moogurtham_date,String[] virtha_flag,String[] virtha_name,String[] r_flag,String[] week_txt,int[] txt_color1,int[] txt_color2) {
        mContext = c; date_txt = m_date_txt;date_tag = m_date_tag;tam_date = m_tam_date;
        leave_date = m_leave_date;this.moogurtham_date = moogurtham_date;this.virtha_flag = virtha_flag;
        this.virtha_name = virtha_name; remaind_flag = r_flag; this.week_txt=week_txt;
        this.txt_color1=txt_color1;this.txt_color2=txt_color2;
    }

    /**
     * The cell count comes from date_txt alone, so every other array must cover at least that many
     * positions or getView throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public int getCount() {   return date_txt.length;    }

    /**
     * No item object or id is exposed; the only per-cell key this adapter attaches is the date tag
     * set on the date TextView.
     */
    @Override
    public Object getItem(int position) {   return null;    }

    @Override
    public long getItemId(int position) {   return 0;    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;

            if (convertView == null) {
            grid = new View(mContext);
            grid = inflater.inflate(R.layout.grid_item3, null);

                    TextView textView = (TextView) grid.findViewById(R.id.date_txt);
                    TextView tam_datee = (TextView) grid.findViewById(R.id.tam_date);
                    ImageView img1 = (ImageView) grid.findViewById(R.id.img1);
                    ImageView img2 = (ImageView) grid.findViewById(R.id.img2);
                    ImageView img3 = (ImageView) grid.findViewById(R.id.img3);

                    textView.setTextColor(txt_color1[position]);
                    tam_datee.setTextColor(txt_color2[position]);

                    textView.setText(date_txt[position]);
                    tam_datee.setText(tam_date[position]);

                grid.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    // Remind icon: null or "0" hides it, and "01" and "11" each show their own
                    // drawable; any other value leaves img3 as the layout inflated it.
                    if (remaind_flag[position] != null) {
                        if (remaind_flag[position].equals("0"))
                            img3.setVisibility(View.INVISIBLE);
                        else if (remaind_flag[position].equals("01")) {
                            img3.setVisibility(View.VISIBLE);
                            img3.setImageResource(R.drawable.remaind);
                        } else if (remaind_flag[position].equals("11")) {
                            img3.setVisibility(View.VISIBLE);
                            img3.setImageResource(R.drawable.remaindnr);
                        }
                    } else
                        img3.setVisibility(View.INVISIBLE);

                    if (moogurtham_date[position] != null)
                    {
                        if (moogurtham_date[position].equals("1"))
                            img1.setVisibility(View.VISIBLE);
                        else
                            img1.setVisibility(View.INVISIBLE);
                    }else
                        img1.setVisibility(View.INVISIBLE);
                    if (virtha_flag[position] != null) {
                        // VISIBLE is set before set_icon, which may switch it to GONE for an
                        // unknown name; virtha_name must be non-null wherever this flag is "1".
                        if (virtha_flag[position].equals("1")) {
                            img2.setVisibility(View.VISIBLE);
                            set_icon(img2, virtha_name[position]);
                        } else
                            img2.setVisibility(View.INVISIBLE);
                    }else
                        img2.setVisibility(View.INVISIBLE);


            // When a tag exists, week_txt and leave_date at this position must be non-null, since
            // equals is called on them directly.
            if (date_tag[position] != null) {
                textView.setTag(date_tag[position]);

                // The red weekday colour is applied first, so a leave or today highlight below
                // replaces it with white.
                if (week_txt[position].equals("ஞாயிறு"))
                    textView.setTextColor(Color.RED);

                // A leave date takes precedence over the current-day check: a day that is both
                // gets m_rund_1, not m_rund_2.
                if (leave_date[position].equals("1")) {
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundResource(R.drawable.m_rund_1);
                }else if (date_tag[position].equals(get_curday())) {
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundResource(R.drawable.m_rund_2);
                }

            }else{
                textView.setTag("no");
                grid.setEnabled(false);
                grid.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

        } else {
            // A recycled view is not reused: the cell is rebuilt by calling getView again with a
            // null convertView, so every cell is inflated and styled from scratch.
            grid = getView(position, null, parent);
        }

        return grid;
    }

    /**
     * Builds the key compared with date_tag as day/month/year with no zero padding, adding one to
     * the zero-based Calendar month; day 5 with MONTH 2 gives "5/3/" followed by the year.
     */
    public String get_curday(){
        Calendar cal = Calendar.getInstance();

        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return String.valueOf(day)+"/"+String.valueOf(month+1)+"/"+String.valueOf(year);

    }

    /**
     * Maps a fixed set of names to drawables by exact equality; an unmatched name removes the icon
     * from layout with GONE rather than INVISIBLE, and a matched one keeps the visibility the
     * caller set.
     */
    public void set_icon(ImageView img, String name){
        if(name.equals("அமாவாசை"))
            img.setImageResource(R.drawable.blackmoon);

        else if(name.equals("பௌர்ணமி"))
            img.setImageResource(R.drawable.fullmoon);

        else if(name.equals("கிருத்திகை")) {
            img.setImageResource(R.drawable.karthigai);
        }
        else if(name.equals("ஏகாதசி"))
            img.setImageResource(R.drawable.ekadasi);

        else if(name.equals("சஷ்டி"))
            img.setImageResource(R.drawable.shasti);

        else if(name.equals("சங்கடஹர சதுர்த்தி"))
            img.setImageResource(R.drawable.sankataharachaturti);

        else if(name.equals("சிவராத்திரி"))
            img.setImageResource(R.drawable.shivaratri);

        else if(name.equals("பிரதோஷம்"))
            img.setImageResource(R.drawable.pirathoosam);

        else if(name.equals("சதுர்த்தி"))
            img.setImageResource(R.drawable.chaturthi);

        else if(name.equals("திருவோணம்"))
            img.setImageResource(R.drawable.thiruvona);
        else{
            img.setVisibility(View.GONE);
        }
    }



}
