/*
 * Runs on the IntentService worker thread and asks Instance ID for a GCM-scoped token for
 * CommonUtilities.SENDER_ID. Each request ends in exactly one local broadcast, success or failure.
 */
package brinoria.tamilcalender;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

/**
 * Gets the push token and tells Main_open through a local broadcast: "RegistrationSuccess" with
 * the "token" extra, or "RegistrationError".
 */
public class GCMRegistrationIntentService extends IntentService {

    public GCMRegistrationIntentService() {
        super("GCMRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent result;
        try {
            // getToken blocks on the network, which is acceptable here because this is not the
            // main thread.
            String token = InstanceID.getInstance(getApplicationContext())
                    .getToken(CommonUtilities.SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            result = new Intent("RegistrationSuccess");
            result.putExtra("token", token);
        } catch (Exception e) {
            Log.e(CommonUtilities.TAG, "Registration failed", e);
            result = new Intent("RegistrationError");
        }
        // The local broadcast stays in-process and reaches only receivers registered with
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
    }
}
