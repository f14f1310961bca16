/*
 * Feeds an expandable RecyclerView list with two row kinds: header rows of view type 1000 showing
 * three date texts and an optional moon icon, and detail rows of type TYPE_PERSON showing labelled
 * day details. The items are passed to the base adapter through setItems, and both holders read
 * from its visibleItems by adapter position. onCreateViewHolder and onBindViewHolder pick the
 * holder from the same type code, so the literal 1000 used there and in the header constructor
 * must stay in step.
 */
package adater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import brinoria.tamilcalender.R;

public class moogurtham_Adapter extends ExpandableRecyclerAdapter<moogurtham_Adapter.PeopleListItem> {

   /**
    * Type code for detail rows; header rows use the literal 1000, and any type other than 1000 is
    * handled as a detail row.
    */
   public static final int TYPE_PERSON = 1001;
     List<PeopleListItem> listm;
    public moogurtham_Adapter(Context context, List<PeopleListItem> listPeople) {
        super(context);
        listm=listPeople;
        setItems(listPeople);

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder holder;

        // Any view type other than 1000 gets a detail holder, so a new row type needs its own case
        // here and in onBindViewHolder.
        switch (viewType) {
            // header rows
            case 1000:
                holder = new HeaderViewHolder(inflate(R.layout.item_header, viewGroup));
                break;

            default:
                    holder = new PersonViewHolder(inflate(R.layout.item_person, viewGroup));
                    break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The cast relies on getItemViewType returning the code the holder was created for; a
        // mismatch raises ClassCastException.
        switch (getItemViewType(position)) {

            // header rows
            case 1000:
                HeaderViewHolder peopleViewHolder = (HeaderViewHolder) viewHolder;
                peopleViewHolder.bind(position);
                break;

            default:
                PersonViewHolder personViewHolder = (PersonViewHolder) viewHolder;
                    personViewHolder.bind(position);
                    break;
        }
    }

    /**
     * One class serves both row kinds: the constructor that is used fixes the view type, and the
     * fields of the other kind stay null. This works because each holder reads only the fields its
     * own constructor sets.
     */
    public static class PeopleListItem extends ListItem {
        public String mtxt_thithi;
        public String mtxt_star;
        public String mtxt_yokam;
        public String mtxt_neram;
        public String mtxt_lucknum;
        public String meng_date;
        public String mweek_day;
        public String mtam_date;
        public String mwaning_moon;


        // Header
        public PeopleListItem(String eng_date,String week_day,String tam_date,String waning_moon) {
            super(1000);
            meng_date=eng_date;
            mweek_day=week_day;
            mtam_date=tam_date;
            mwaning_moon = waning_moon;
        }

        // Person
        public PeopleListItem(String txt_thithi,String txt_star ,String txt_yokam, String txt_neram,String txt_lucknum) {
            super(TYPE_PERSON);
            mtxt_thithi = txt_thithi;
            mtxt_star = txt_star;
            mtxt_yokam = txt_yokam;
            mtxt_neram = txt_neram;
            mtxt_lucknum=txt_lucknum;
        }
    }

    public class HeaderViewHolder extends  ExpandableRecyclerAdapter.HeaderViewHolder {
        TextView eng_date;
        TextView week_day;
        TextView tam_date;
        ImageView waning_moon;

        public HeaderViewHolder( View itemView) {
            // The arrow image from item_arrow goes to the base header holder, and its bind runs
            // before the texts here are filled.
            super(itemView, (ImageView) itemView.findViewById(R.id.item_arrow));
            eng_date = (TextView) itemView.findViewById(R.id.eng_date);
            week_day = (TextView) itemView.findViewById(R.id.week_day);
            tam_date = (TextView) itemView.findViewById(R.id.tam_date);
            waning_moon = (ImageView) itemView.findViewById(R.id.waning_moon);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
               eng_date.setText(visibleItems.get(position).meng_date);
               week_day.setText(visibleItems.get(position).mweek_day);
              tam_date.setText(visibleItems.get(position).mtam_date);
            // mwaning_moon must be non-null on header items; only the exact string "1" shows the
            // icon, and any other value hides it while keeping its space.
            if (visibleItems.get(position).mwaning_moon.equals("1"))
                waning_moon.setVisibility(View.VISIBLE);
            else
                waning_moon.setVisibility(View.INVISIBLE);
        }
    }

    public class PersonViewHolder extends ViewHolder {


        TextView txt_thithi;
        TextView txt_star;
        TextView txt_yokam;
        TextView txt_neram;
        TextView txt_lucknum;

        public PersonViewHolder(View itemView) {
            super(itemView);
            txt_thithi= (TextView) itemView.findViewById(R.id.txt_thithi);
            txt_star = (TextView) itemView.findViewById(R.id.txt_star);
            txt_yokam = (TextView) itemView.findViewById(R.id.txt_yokam);
            txt_neram = (TextView) itemView.findViewById(R.id.txt_neram);
            txt_lucknum = (TextView) itemView.findViewById(R.id.txt_lucknum);



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {



                }
            });
        }

        public void bind(int position) {
            // Each detail line is a fixed label prefix followed by the item's field; a null field
            // prints as "null" through string concatenation.
            txt_thithi.setText("திதி : "+visibleItems.get(position).mtxt_thithi);
            txt_star.setText("நட்சத்திரம் : "+visibleItems.get(position).mtxt_star);
            txt_yokam.setText("யோகம் : "+visibleItems.get(position).mtxt_yokam);
            txt_neram.setText("நேரம் : "+visibleItems.get(position).mtxt_neram);
            // Visibility is reset first because holders are reused; without it, a row hidden for
            // an earlier item would stay GONE for a later item that has a value.
            txt_lucknum.setVisibility(View.VISIBLE);
            // The value is shown only when it is longer than three characters: a length of 3 hides
            // the row and a length of 4 shows it. mtxt_lucknum must be non-null.
            if(visibleItems.get(position).mtxt_lucknum.length()>3)
            txt_lucknum.setText("லக்கனம் : "+visibleItems.get(position).mtxt_lucknum);
            else txt_lucknum.setVisibility(View.GONE);
        }



    }


}
