/*
 * WebView subclass with JavaScript enabled, every scrollbar hidden and long clicks swallowed. The
 * one- and two-argument constructors chain to the three-argument one, which applies these
 * settings, so views built in code and from layouts behave alike.
 */
package brinoria.tamilcalender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class RichEditor1 extends WebView {

	public RichEditor1(Context context) {
		this(context, null);
	}
	
	public RichEditor1(Context context, AttributeSet attrs) {
		// The platform's default WebView style is used when a layout gives none.
		this(context, attrs, android.R.attr.webViewStyle);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public RichEditor1(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		getSettings().setJavaScriptEnabled(true);
		setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
		setScrollbarFadingEnabled(false);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		
		// Consume long clicks so no selection or context menu appears
		setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returning true marks the long click as handled.
				return true;
			}
		});
		
	}

}
