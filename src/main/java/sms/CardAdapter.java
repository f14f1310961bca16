/*
 * Shows the top-level message categories as cards and opens the next screen when one is tapped.
 * onBindViewHolder maps each Sms_Item's category string to a Tamil label, an icon and a background
 * colour, and hides the card for "World Day". A tap stores the category under "value" in
 * SharedPreference. For WHATSAPP it also stores a fixed title under "SUB_Cat" and starts
 * Main_Tamil_sms1 directly. Any other category shows a CustomBottomSheetDialogFragment listing its
 * sub-categories. The adapter-level sp field is assigned by each holder's constructor, so it is
 * set before any click handler can run.
 */
package sms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.MyViewHolder> {

    /**
     * Outer adapter field, reassigned every time a MyViewHolder is built; click handlers read it
     * only after at least one holder exists.
     */
    SharedPreference sp;
    /**
     * Passed to each bottom sheet's show() so the sheet is added to the host's fragment manager.
     */
    FragmentManager fragmentManager;
    private Context context;
    /**
     * Held by reference, not copied, so getItemCount and every bind read the caller's list as it
     * stands.
     */
    private List<Sms_Item> moviesList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView maincat;
        public CardView cardback;
        public ImageView catimg;
        CustomBottomSheetDialogFragment fragment;


        public MyViewHolder(View view) {
            super(view);
            maincat = (TextView) view.findViewById(R.id.maincat);
            cardback = (CardView) view.findViewById(R.id.cardback);
            catimg = (ImageView) view.findViewById(R.id.catimg);
            sp = new SharedPreference();

        }
    }


    public CardAdapter(Context mContext, List<Sms_Item> moviesList, FragmentManager fragmentManager) {
        this.context = mContext;
        // This cast requires the caller's list to be an ArrayList at runtime; any other List type
        // throws ClassCastException here, even though the next line keeps the same reference
        // without the cast.
        this.moviesList = (ArrayList<Sms_Item>) moviesList;
        this.moviesList = moviesList;
        this.fragmentManager=fragmentManager;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_empty_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Sms_Item item = moviesList.get(position);
        // Category matching is exact and case-sensitive. For a category with no branch here, the
        // label, icon and colour stay as they were left on the recycled holder.
        holder.cardback.setVisibility(View.VISIBLE);
        // The card is set back to VISIBLE just before this chain because the "World Day" branch
        // sets it to GONE; without that reset, a holder recycled from a "World Day" row would stay
        // hidden for its next item. Several categories share a colour, for example "#51633a" for
        // GREETINGS, FESTIVALS, LEADERS QUOTES and SPORTS.
        if (moviesList.get(position).getCategory().equals("TODAY THOUGHTS")) {
            holder.maincat.setText("இன்றைய சிந்தனை");
            holder.catimg.setBackgroundResource(R.drawable.today_special);
            holder.cardback.setBackgroundColor(Color.parseColor("#00838f"));
        } else if (moviesList.get(position).getCategory().equals("GREETINGS")) {
            holder.maincat.setText("இன்றைய வாழ்த்துக்கள்");
            holder.catimg.setBackgroundResource(R.drawable.greetings);
            holder.cardback.setBackgroundColor(Color.parseColor("#51633a"));
        } else if (moviesList.get(position).getCategory().equals("POETRY")) {
            holder.maincat.setText("கவிதை");
            holder.catimg.setBackgroundResource(R.drawable.poetry);
            holder.cardback.setBackgroundColor(Color.parseColor("#0c83b9"));
        } else if (moviesList.get(position).getCategory().equals("LOVE")) {
            holder.maincat.setText("காதல்");
            holder.catimg.setBackgroundResource(R.drawable.love);
            holder.cardback.setBackgroundColor(Color.parseColor("#a53692"));
        } else if (moviesList.get(position).getCategory().equals("FESTIVALS")) {
            holder.maincat.setText("திருவிழாக்கள்");
            holder.catimg.setBackgroundResource(R.drawable.festival);
            holder.cardback.setBackgroundColor(Color.parseColor("#51633a"));
        } else if (moviesList.get(position).getCategory().equals("COMEDY")) {
            holder.maincat.setText("நகைச்சுவை");
            holder.catimg.setBackgroundResource(R.drawable.comedy);
            holder.cardback.setBackgroundColor(Color.parseColor("#3a3bb7"));
        } else if (moviesList.get(position).getCategory().equals("WISHES")) {
            holder.maincat.setText("வாழ்த்துக்கள்");
            holder.catimg.setBackgroundResource(R.drawable.wish);
            holder.cardback.setBackgroundColor(Color.parseColor("#b73336"));
        } else if (moviesList.get(position).getCategory().equals("HEALTH TIPS")) {
            holder.maincat.setText("உடல்நலம்");
            holder.catimg.setBackgroundResource(R.drawable.health);
            holder.cardback.setBackgroundColor(Color.parseColor("#0c83b9"));
        } else if (moviesList.get(position).getCategory().equals("GOD")) {
            holder.maincat.setText("ஆன்மீகம்");
            holder.catimg.setBackgroundResource(R.drawable.god);
            holder.cardback.setBackgroundColor(Color.parseColor("#3a3bb7"));
        } else if (moviesList.get(position).getCategory().equals("LEADERS QUOTES")) {
            holder.maincat.setText("தலைவர்கள் பொன்மொழி");
            holder.catimg.setBackgroundResource(R.drawable.leader_quotes);
            holder.cardback.setBackgroundColor(Color.parseColor("#51633a"));
        }

        else if (moviesList.get(position).getCategory().equals("ACTORS")) {
            holder.maincat.setText("நடிகர்கள்");
            holder.catimg.setBackgroundResource(R.drawable.actor);
            holder.cardback.setBackgroundColor(Color.parseColor("#a53692"));
        } else if (moviesList.get(position).getCategory().equals("QUOTES")) {
            holder.maincat.setText("பொன்மொழி");
            holder.catimg.setBackgroundResource(R.drawable.quotes);
            holder.cardback.setBackgroundColor(Color.parseColor("#0c83b9"));
        } else if (moviesList.get(position).getCategory().equals("LEADERS POETRY")) {
            holder.maincat.setText("தலைவர்கள் கவிதை");
            holder.catimg.setBackgroundResource(R.drawable.tamil_poets);
            holder.cardback.setBackgroundColor(Color.parseColor("#b73336"));
        } else if (moviesList.get(position).getCategory().equals("NATURE")) {
            holder.maincat.setText("இயற்கை");
            holder.catimg.setBackgroundResource(R.drawable.nature);
            holder.cardback.setBackgroundColor(Color.parseColor("#207564"));
        } else if (moviesList.get(position).getCategory().equals("EMOTIONS")) {
            holder.maincat.setText("பகிர்வு");
            holder.catimg.setBackgroundResource(R.drawable.emotion);
            holder.cardback.setBackgroundColor(Color.parseColor("#a53692"));
        } else if (moviesList.get(position).getCategory().equals("SPORTS")) {
            holder.maincat.setText("விளையாட்டு");
            holder.catimg.setBackgroundResource(R.drawable.sports);
            holder.cardback.setBackgroundColor(Color.parseColor("#51633a"));
        } else if (moviesList.get(position).getCategory().equals("OTHERS")) {
            holder.maincat.setText("மற்றவை");
            holder.catimg.setBackgroundResource(R.drawable.others);
            holder.cardback.setBackgroundColor(Color.parseColor("#3a3b7b"));
        }
        else if (moviesList.get(position).getCategory().equals("WHATSAPP")) {
            holder.maincat.setText("வாட்ஸ்அப் கலக்கல்");
            holder.catimg.setBackgroundResource(R.drawable.wa);
            holder.cardback.setBackgroundColor(Color.parseColor("#207564"));
        }
        else if (moviesList.get(position).getCategory().equals("World Day")) {
            // Only visibility changes here, so the recycled label and icon remain but cannot be
            // seen, and a GONE card receives no taps.
            holder.cardback.setVisibility(View.GONE);
        }


        // A new listener replaces the previous one on each bind; it reads the category from the
        // list again at click time, using the position captured when this row was bound.
        holder.cardback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String b = moviesList.get(position).getCategory();

                // The comparison is exact, like the binding chain, so only the same upper-case
                // string skips the bottom sheet.
                if (b.equals("WHATSAPP")) {

                    // WhatsApp has no sub-categories, so open the list directly
                    sp.putString(context, "value", "" + b);
                    // Main_Tamil_sms1 uses this exact string, trailing space included, both as its
                    // toolbar title and in an equality match against SUB_CATEGORY.
                    sp.putString(context, "SUB_Cat", "வாட்ஸ்அப் கலக்கல் ");

                    Intent i=new Intent(context, Main_Tamil_sms1.class);
                    context.startActivity(i);

                } else {

                    // Only the category is stored here; "SUB_Cat" is written later by CardAdapter1
                    // when a sub-category card in the sheet is tapped.
                    sp.putString(context, "value", "" + b);


                    // Each tap creates a new sheet with the category passed to its constructor,
                    // and keeps it on the holder, replacing any earlier one.
                    holder.fragment = new CustomBottomSheetDialogFragment(context, b);
                    holder.fragment.show(fragmentManager, "");
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }
}
