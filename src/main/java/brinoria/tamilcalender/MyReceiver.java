/*
 * Reacts to broadcasts. A boot-completed action only logs, and any other action, including a null
 * one, hands control to AlarmManager_morn.data_get when DB_MOVE_YES is stored as nonzero.
 */
package brinoria.tamilcalender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent i) {

        String action = i.getAction();

        if (action != null && action.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
            System.out.println("isBooted");
            System.out.println("Receiver Call");

        } else {

            SharedPreference preference = new SharedPreference();
            // A stored value of 0 skips the alarm work.
            if (preference.getInt(context, "DB_MOVE_YES") != 0) {

                AlarmManager_morn adk = new AlarmManager_morn();
                adk.data_get(context);
            }
        }

    }

}
