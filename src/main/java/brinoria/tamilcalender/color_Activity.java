/*
 * Presents six colour cards and lets the user pick one, marking the current choice by showing only
 * that card's image. Tapping a card calls hide() to clear all markers, shows its own marker and
 * records its hex code in strr. Save writes strr to the "color_codee" preference and closes, while
 * Cancel closes without writing. The initial marker comes from the stored value.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

public class color_Activity extends Activity {
	CardView but_1, but_2, but_3, but_4, but_5, but_6;
	ImageView img_1, img_2, img_3, img_4, img_5, img_6;
	SharedPreference sharedPreference;
	 /**
	  * Pending colour choice; it is always set during onCreate before any button can be pressed.
	  */
	 String strr="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.color_lay);
		// Touching outside does not dismiss the screen, so Save or Cancel is the only way out.
		setFinishOnTouchOutside(false);
		sharedPreference = new SharedPreference();
		but_1 = (CardView) findViewById(R.id.but_1);
		but_2 = (CardView) findViewById(R.id.but_2);
		but_3 = (CardView) findViewById(R.id.but_3);
		but_4 = (CardView) findViewById(R.id.but_4);
		but_5 = (CardView) findViewById(R.id.but_5);
		but_6 = (CardView) findViewById(R.id.but_6);

		img_1 = (ImageView) findViewById(R.id.img_1);
		img_2 = (ImageView) findViewById(R.id.img_2);
		img_3 = (ImageView) findViewById(R.id.img_3);
		img_4 = (ImageView) findViewById(R.id.img_4);
		img_5 = (ImageView) findViewById(R.id.img_5);
		img_6 = (ImageView) findViewById(R.id.img_6);

		// Clears every marker first, so exactly one is visible after the branch below.
		hide();
		if(sharedPreference.getString(this,"color_codee").equals("#990100")){
			img_1.setVisibility(View.VISIBLE);
			strr="#990100";
		}else if(sharedPreference.getString(this,"color_codee").equals("#F37021")){
			img_2.setVisibility(View.VISIBLE);
			strr="#F37021";
		}else if(sharedPreference.getString(this,"color_codee").equals("#0089D0")){
			img_3.setVisibility(View.VISIBLE);
			strr="#0089D0";
		}else if(sharedPreference.getString(this,"color_codee").equals("#6460AA")){
			img_4.setVisibility(View.VISIBLE);
			strr="#6460AA";
		}else if(sharedPreference.getString(this,"color_codee").equals("#CC004C")){
			img_5.setVisibility(View.VISIBLE);
			strr="#CC004C";
		}else if(sharedPreference.getString(this,"color_codee").equals("#0DB14B")){
			img_6.setVisibility(View.VISIBLE);
			strr="#0DB14B";
		}else{
			img_5.setVisibility(View.VISIBLE);
			strr="#CC004C";
		}
		but_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
				img_1.setVisibility(View.VISIBLE);
				strr="#990100";
				
			}
		});
		but_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
				img_2.setVisibility(View.VISIBLE);
				strr="#F37021";
			}
		});
		but_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
				img_3.setVisibility(View.VISIBLE);
				strr="#0089D0";
			}
		});
		but_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
				img_4.setVisibility(View.VISIBLE);
				strr="#6460AA";
			}
		});
		but_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
				img_5.setVisibility(View.VISIBLE);
				strr="#CC004C";
			}
		});
		but_6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
				img_6.setVisibility(View.VISIBLE);
				strr="#0DB14B";
			}
		});
		Button cncl_but =(Button)findViewById(R.id.cncl_but);
		Button save_but =(Button)findViewById(R.id.save_but);
		save_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only Save persists the choice; a tap without Save changes nothing stored.
				sharedPreference.putString(color_Activity.this, "color_codee",strr);	
				finish();
			}
		});
		cncl_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Hides all six markers; each card's click handler calls it before showing its own marker, so
	 * selection behaves like a radio group.
	 */
	public void hide() {
		img_1.setVisibility(View.GONE);
		img_2.setVisibility(View.GONE);
		img_3.setVisibility(View.GONE);
		img_4.setVisibility(View.GONE);
		img_5.setVisibility(View.GONE);
		img_6.setVisibility(View.GONE);
	}
}
