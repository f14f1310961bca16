/*
 * Binds a list of Sms_Item entries to card rows in a RecyclerView and shows each row either as
 * black text cut to 70 characters or as an image loaded with Glide. The "TYPEE" preference, read
 * again on every bind, chooses between the two. Each holder's constructor replaces the
 * adapter-wide sp field, and the click handlers later use it. A tap on the card, the image or the
 * text saves the row position under "sms_poss" and then starts Main_sms_view.
 */
package sms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;

public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.MyViewHolder> {
    /**
     * Shared by every holder: each MyViewHolder constructor reassigns it, and the click listeners
     * read whichever instance was set last.
     */
    SharedPreference sp;
    /**
     * Each bind position indexes this list directly, and its size is the row count.
     */
    private List<Sms_Item> moviesList;
    private Context context;
    FragmentManager fragmentManager;


    /**
     * Looks up the text, card and image views once per inflated row so that binding can reuse
     * them.
     */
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

            // Sets the adapter's field rather than a holder field, so the newest holder's instance
            // is the one the listeners use.
            sp = new SharedPreference();


        }
    }


    public ViewAdapter(Context mContext, List<Sms_Item> moviesList, FragmentManager fragmentManager) {
        this.context = mContext;
        this.moviesList = (ArrayList<Sms_Item>) moviesList;
        this.moviesList = moviesList;
        this.fragmentManager = fragmentManager;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; attaching it here as
        // well would give the view two parents.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        SharedPreference sharedPreference = new SharedPreference();

        // Any value other than "txt" selects image mode, and because the preference is read per
        // bind, a changed value shows as rows rebind.
        if (sharedPreference.getString(context, "TYPEE").equals("txt")) {

            holder.maincat.setVisibility(View.VISIBLE);
            holder.catimg.setVisibility(View.GONE);

            // Example: a 100-character text shows characters 0 to 69 in black plus a red suffix,
            // while a text of exactly 70 characters goes to the else branch and shows in full.
            if (moviesList.get(position).getText().length() > 70) {

                 Spannable word = new SpannableString(moviesList.get(position).getText().substring(0, 70));
                word.setSpan(new ForegroundColorSpan(Color.BLACK), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.maincat.setText(word);

                Spannable wordTwo = new SpannableString("...மேலும் படிக்க");
                wordTwo.setSpan(new ForegroundColorSpan(Color.RED), 0, wordTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.maincat.append(wordTwo);

            } else {


                holder.maincat.setTextColor(Color.BLACK);
                holder.maincat.setText(moviesList.get(position).getText());


            }

                // Text rows get a white card, and image rows get a transparent one.
                holder.cardback.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {


            holder.maincat.setVisibility(View.GONE);
            holder.catimg.setVisibility(View.VISIBLE);


            // Builds the file name by removing every space from the item text, so "good
            // morning.jpg" becomes "goodmorning.jpg"; the placeholder shows until the image loads.
            Glide.with(context).load(brinoria.tamilcalender.HttpHandler.route("https://www.sms-images.example/tamilsms/images/" + moviesList.get(position).getText().replaceAll(" ", ""))).centerCrop()
                    .priority(Priority.IMMEDIATE).placeholder(R.drawable.loading).into(holder.catimg);

            holder.cardback.setBackgroundColor(Color.parseColor("#00000000"));

        }

        // All three listeners do the same thing, so a tap anywhere on the row opens the same
        // screen.
        holder.cardback.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // position is the index captured when this row was bound, and it is stored before
                // the activity starts.
                sp.putInt(context, "sms_poss", position);

                Intent i = new Intent(context, Main_sms_view.class);
                context.startActivity(i);

            }
        });
        holder.catimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp.putInt(context, "sms_poss", position);

                Intent i = new Intent(context, Main_sms_view.class);
                context.startActivity(i);
            }
        });

        holder.maincat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp.putInt(context, "sms_poss", position);

                Intent i = new Intent(context, Main_sms_view.class);
                context.startActivity(i);


            }
        });


    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return moviesList.size();
    }
}
