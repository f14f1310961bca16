package brinoria.tamilcalender;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Registers the push token with the app's server.
 */
public final class ServerUtilities {

    /**
     * Posts token, device id and version to CommonUtilities.SERVER_URL (blocking: call it off the
     * main thread). On {"success":1,...} it stores the server's "isvalid" under "isvalid"+versionCode
     * (shown in Main_open's drawer) and versionCode under "vcode", so Main_open posts again only
     * after an update or when Utils.gcm_update allows.
     */
    static void gcmpost(String token, String androidId, String versionName, int versionCode, Context context) {
        try {
            JSONObject params = new JSONObject();
            params.put("regId", token);
            params.put("android_id", androidId);
            params.put("vname", versionName);
            params.put("vcode", "" + versionCode);
            JSONObject result = new JSONObject(new HttpHandler().makeServiceCall(CommonUtilities.SERVER_URL, params));
            if (result.getInt("success") == 1) {
                SharedPreference sharedPreference = new SharedPreference();
                sharedPreference.putInt(context, "isvalid" + versionCode, result.getInt("isvalid"));
                sharedPreference.putInt(context, "vcode", versionCode);
            }
        } catch (Exception e) {
            Log.e(CommonUtilities.TAG, "gcmpost", e);
        }
    }
}
