package brinoria.tamilcalender;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class providing methods and constants common to other classes in the
 * app.
 */
public final class CommonUtilities {

	/**
	 * URL of the registration server.
	 */
	static final String SERVER_URL = "https://www.calendar-server.example/appgcm/gcmcalendar/register.php";

	/**
	 * Google API project id registered to use GCM.
	 */
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "Calendar GCM";

	/**
	 * Intent used to display a message in the screen.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "brinoria.tamilcalender.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		// Only receivers registered for DISPLAY_MESSAGE_ACTION get this, and they must read the
		// text under EXTRA_MESSAGE; renaming either constant changes what they have to match.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		// This is fire-and-forget: nothing here learns whether any receiver handled the message.
		context.sendBroadcast(intent);
	}
}
