/*
 * Holds the package name, app name and logo views for one row.
 */
package brinoria.tamilcalender;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

	 TextView tvPackageName;
	 TextView tvAppName;
	
	 ImageView ivLogo;
}
