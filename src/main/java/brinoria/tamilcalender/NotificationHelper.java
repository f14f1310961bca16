package brinoria.tamilcalender;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.widget.RemoteViews;

/**
 * Posts the app's notifications: a note's reminder (AlarmManager), the daily custom notification
 * (AlarmManager_morn, AlarmManager_eve) and a push message (GcmBroadcastReceiver).
 */
public class NotificationHelper {

    static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    /**
     * Set_Fragment's sound choice "sund_chk1": 0 is the system default, 1 to 7 these raw sounds.
     */
    static final int[] SOUNDS = {0, R.raw.sund_1, R.raw.sund_2, R.raw.sund_7, R.raw.sund_8, R.raw.sund_10, R.raw.sund_11, R.raw.sund_13};

    private final Context context;
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The reminder of note id. A tap opens the day view, which opens the note (Temp_date_2 type
     * "alm"); the actions go to the AlarmManager receiver with the types it handles, and Edit to
     * Edit_Activity. The note id is the notification id, which the receiver and those screens cancel.
     */
    public void Notification_remaindar(String des, int id) {
        Intent open = new Intent(context, Temp_date_2.class);
        open.putExtra("type", "alm");
        open.putExtra("title", "");
        open.putExtra("alarm_id", id);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = builder("remaind", "நினைவூட்டல்", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentTitle("நினைவூட்டல்")
                .setContentText(des)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(des))
                .setContentIntent(PendingIntent.getActivity(context, id, open, FLAGS))
                .addAction(0, "Snooze", action("Snooze", id))
                .addAction(0, "Complete", action("complete", id))
                .addAction(0, "Delete", action("delete", id))
                .addAction(0, "Edit", PendingIntent.getActivity(context, id, new Intent(context, Edit_Activity.class).putExtra("alarm_id", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), FLAGS));
        manager.notify(id, builder.build());
    }

    public void cancel(int id) {
        manager.cancel(id);
    }

    private PendingIntent action(String type, int id) {
        Intent intent = new Intent(context, AlarmManager.class);
        intent.setAction(type);
        intent.putExtra("type", type);
        intent.putExtra("alarm_id", id);
        return PendingIntent.getBroadcast(context, id, intent, FLAGS);
    }

    /**
     * The daily notification built from daily_noti_lay (normal) and daily_noti_expant (expanded),
     * opening cls (Main_Daily or Main_Daily1) with the sound sund. date is its tag, so the evening
     * notice for tomorrow is replaced by the next morning's for the same day.
     */
    public void Notification_custom_daily(RemoteViews normal, RemoteViews expand, String date, int sund, Class<?> cls) {
        Uri sound = sund <= 0 || sund >= SOUNDS.length ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                : Uri.parse("android.resource://" + context.getPackageName() + "/" + SOUNDS[sund]);
        Intent open = new Intent(context, cls);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = builder("daily" + sund, "தினசரி", sound)
                .setCustomContentView(normal)
                .setCustomBigContentView(expand)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, FLAGS));
        manager.notify(date, 0, builder.build());
    }

    /**
     * A push message stored as noti_cal row id; a tap opens the inbox.
     */
    public void Notification_push(String title, String message, int id) {
        Intent open = new Intent(context, Noti_Fragment.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = builder("push", "அறிவிப்புகள்", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentTitle(title)
                .setContentText(Html.fromHtml(message))
                .setContentIntent(PendingIntent.getActivity(context, 0, open, FLAGS));
        manager.notify("push", id, builder.build());
    }

    private NotificationCompat.Builder builder(String channel, String name, Uri sound) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel ch = new NotificationChannel(channel, name, NotificationManager.IMPORTANCE_HIGH);
            ch.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            manager.createNotificationChannel(ch);
        }
        return new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_launcher)
                .setSound(sound)
                .setAutoCancel(true);
    }
}
