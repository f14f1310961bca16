/*
 * Builds one calendar cell per position from parallel string arrays sharing one index, with
 * getCount taken from date_txt. getView inflates a fresh cell, paints a fixed background and
 * default text colours, and sets three icons from the flag arrays. Dated cells are then recoloured
 * by weekday text, a leave flag, or a string match between date_tag and get_curday. set_icon sets
 * img2's picture by name, and the reminder icon here keeps its inflated image rather than getting
 * one per flag.
 */
package adater;

import android.annotation.SuppressLint;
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

public class CustomGrid_m2ee extends BaseAdapter {
    private Context mContext;
    private final String[] date_txt;
    /**
     * Null marks a cell with no date. Otherwise it must use get_curday's unpadded day/month/year
     * form for the today highlight to apply.
     */
    private final String[] date_tag;

    private final String[] tam_date;
    private final String[] leave_date;
    private final String[] moogurtham_date;
    private final String[] virtha_flag;
    private final String[] virtha_name;
    private final String[] remaind_flag;
    private final String[] week_txt;


    /**
     * Holds the caller's arrays without copying. Each must reach at least date_txt's length, or
     * getView throws ArrayIndexOutOfBoundsException.
     */
    public CustomGrid_m2ee(Context c, String[] date_txt,String[] date_tag,String[] tam_date,String[] leave_date,String[] moogutham_date,String[] virtha_flag,String[] virtha_name,String[] r_flag,String[] week_txt) {
        mContext = c;
        this.date_txt = date_txt;
        this.date_tag = date_tag;
        this.tam_date = tam_date;
        this.leave_date = leave_date;
        this.moogurtham_date = moogutham_date;
        this.virtha_flag = virtha_flag;
        this.virtha_name = virtha_name;
        this.remaind_flag = r_flag;

        this.week_txt = week_txt;
    }

    @Override
    public int getCount() {
        return date_txt.length;
    }

    /**
     * Null item and zero id for every position; the cell's date travels only as the date
     * TextView's tag.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            grid = new View(mContext);
            grid = inflater.inflate(R.layout.grid_item1, null);
            TextView textView = (TextView) grid.findViewById(R.id.date_txt);
            TextView tam_datee = (TextView) grid.findViewById(R.id.tam_date);

            ImageView img1 = (ImageView) grid.findViewById(R.id.img1);
            ImageView img2 = (ImageView) grid.findViewById(R.id.img2);
            ImageView img3 = (ImageView) grid.findViewById(R.id.img3);
            textView.setText(date_txt[position]);
            tam_datee.setText(tam_date[position]);

            // The base background is set before any check, so every branch below starts from it
            // and only the leave and today cases replace it.
            grid.setBackgroundColor(Color.parseColor("#74406F"));
            // "01" and "11" both only make img3 visible, with no drawable set, so the two flags
            // look the same. "0" and null hide it, and other values leave it as inflated.
            if (remaind_flag[position] != null){
                if(remaind_flag[position].equals("0")){
                    img3.setVisibility(View.INVISIBLE);
                }
                else if(remaind_flag[position].equals("01")){
                    img3.setVisibility(View.VISIBLE);
                }
                else if(remaind_flag[position].equals("11")){
                    img3.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                img3.setVisibility(View.INVISIBLE);
            }

            // Only the exact string "1" shows img1. INVISIBLE keeps its space so the cells stay
            // aligned.
            if (moogurtham_date[position] != null){
                if(moogurtham_date[position].equals("1")){
                    img1.setVisibility(View.VISIBLE);
                }
                else {
                    img1.setVisibility(View.INVISIBLE);
                }
            }
            else {
                img1.setVisibility(View.INVISIBLE);
            }

            // Flag "1" requires a non-null virtha_name at this index, since set_icon calls equals
            // on it and may replace VISIBLE with GONE.
            if (virtha_flag[position] != null){
                if(virtha_flag[position].equals("1")){
                    img2.setVisibility(View.VISIBLE);
                    set_icon(img2,virtha_name[position]);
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


            // Default text colours come first so the weekday, leave and today branches can
            // override them.
            int day_color = Color.parseColor("#ffffff");
            textView.setTextColor(day_color);
            tam_datee.setTextColor(Color.parseColor("#3A7CEC"));

            if(date_tag[position] != null)
            {
                textView.setTag(date_tag[position]);
                if( week_txt[position].equals("ஞாயிறு")){
                    textView.setTextColor(Color.parseColor("#FFF212"));
                }
                // week_txt and leave_date must be non-null in a dated cell. Leave wins over today:
                // a leave day that is today keeps the leave colours and red text.
                if(leave_date[position].equals("1")){
                    grid.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    textView.setTextColor(Color.RED);
                    tam_datee.setTextColor(Color.RED);
                }
                else if(date_tag[position].equals(get_curday())){
                    grid.setBackgroundColor(Color.parseColor("#7A0570"));
                    textView.setTextColor(Color.WHITE);
                    tam_datee.setTextColor(Color.WHITE);
                }
            }
            else {
                // Dateless cell: tagged "no", disabled, and given the same base background again.
                textView.setTag("no");
                grid.setEnabled(false);
                grid.setBackgroundColor(Color.parseColor("#74406F"));
            }
        }
        else {
            // The passed view is dropped and a new cell is inflated through a call with null
            // convertView.
            grid = getView(position, null, parent);
        }
        return grid;
    }


    // Today's date as day/month/year without zero padding, in the same form as date_tag
    public String get_curday(){
        String currentDateTimeString;
        Calendar cal = Calendar.getInstance();
        int curMonth = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);
        // MONTH starts at zero: day 5 at month index 2 gives "5/3/" followed by the year.
        currentDateTimeString = currentDay+"/"+(curMonth+1)+"/"+ year;
        return currentDateTimeString;
    }
    /**
     * Picks img2's drawable by exact name. No match sets GONE, which hides the icon and frees its
     * space.
     */
    public void set_icon(final ImageView img , final String str){

        if(str.equals("அமாவாசை")){
            img.setImageResource(R.drawable.blackmoon);
        }
        else if(str.equals("பௌர்ணமி")){
            img.setImageResource(R.drawable.fullmoon);
        }
        else if(str.equals("கிருத்திகை")){
            img.setImageResource(R.drawable.karthigai);
        }
        else if(str.equals("ஏகாதசி")){
            img.setImageResource(R.drawable.ekadasi);
        }
        else if(str.equals("சஷ்டி")){
            img.setImageResource(R.drawable.shasti);
        }
        else if(str.equals("சங்கடஹர சதுர்த்தி")){
            img.setImageResource(R.drawable.sankataharachaturti);
        }
        else if(str.equals("சிவராத்திரி")){
            img.setImageResource(R.drawable.shivaratri);
        }
        else if(str.equals("பிரதோஷம்")){
            img.setImageResource(R.drawable.pirathoosam);
        }
        else if(str.equals("சதுர்த்தி")){
            img.setImageResource(R.drawable.chaturthi);
        }
        else if(str.equals("திருவோணம்")){
            img.setImageResource(R.drawable.thiruvona);
        }
        else {
            img.setVisibility(View.GONE);
        }
    }
}
