/*
 * Shows the sub-categories of one category as cards inside the bottom sheet, each labelled with
 * its sub-category string and given a random palette colour. A tap stores that sub-category under
 * "SUB_Cat" and starts Main_Tamil_sms1. That screen combines it with the category already stored
 * under "value" by CardAdapter. Like CardAdapter, the shared sp field is assigned by each view
 * holder's constructor before any click handler can fire.
 */
package sms;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;

public class CardAdapter1 extends RecyclerView.Adapter<CardAdapter1.MyViewHolder> {

    SharedPreference sp;
    FragmentManager fragmentManager;
    private Context context;
    private List<Sms_Item> moviesList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView maincat;
        public CardView cardback;
        CustomBottomSheetDialogFragment fragment;


        public MyViewHolder(View view) {
            super(view);
            maincat = (TextView) view.findViewById(R.id.maincat);
            cardback = (CardView) view.findViewById(R.id.cardback);

            // Sets the outer adapter's field, not a holder field; every new holder replaces it
            // with a fresh instance.
            sp = new SharedPreference();

        }
    }


    public CardAdapter1(Context mContext, List<Sms_Item> moviesList, FragmentManager fragmentManager) {
        this.context = mContext;
        // The caller's list must be an ArrayList at runtime or this cast throws
        // ClassCastException.
        this.moviesList = (ArrayList<Sms_Item>) moviesList;
        this.moviesList = moviesList;
        this.fragmentManager=fragmentManager;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subcat_card, parent, false);

        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.maincat.setText(moviesList.get(position).getSub_category());

        // Each card gets a random colour from the resource palette
        int[] androidColors = context.getResources().getIntArray(R.array.androidcolors);
        // The palette resource must be non-empty, because nextInt(0) throws
        // IllegalArgumentException. The colour is drawn again on every bind, so a card can change
        // colour when it scrolls out and back in.
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
        holder.cardback.setBackgroundColor(randomAndroidColor);

        holder.cardback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String b = moviesList.get(position).getSub_category();


                // "value" is left untouched, so it still holds the category stored by the tap that
                // opened this sheet.
                sp.putString(context, "SUB_Cat", "" + b);

                Intent i = new Intent(context, Main_Tamil_sms1.class);
                context.startActivity(i);


            }
        });


    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }
}
