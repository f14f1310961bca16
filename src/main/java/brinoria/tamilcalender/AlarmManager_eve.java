/*
 * Shows a once-a-day notification previewing tomorrow's calendar entry and keeps the daily alarm
 * that triggers it armed. Each broadcast re-arms a repeating alarm at 17:00 that targets this same
 * receiver, so the cycle continues after every run and after a reboot. Except on boot, the
 * receiver then reads tomorrow's rows from three database tables. It builds a collapsed and an
 * expanded RemoteViews from them and hands both to the notification helper. Both view builders
 * read the static preference object, which only onReceive assigns, so it must run first.
 */
package brinoria.tamilcalender;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.format.Time;
import android.view.View;
import android.widget.RemoteViews;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.builders.Actions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Receiver for both the boot broadcast and its own alarm; every method besides onReceive and
 * SetAlarm is static and shares the static preference field.
 */
public class AlarmManager_eve extends BroadcastReceiver
{
    /**
     * Extra key set on the alarm intent; extras are not part of PendingIntent matching, so its
     * value does not affect which alarm is replaced or cancelled.
     */
    public static final String      ONE_TIME = "onetime";
    /**
     * Assigned afresh on every onReceive; expand_view, normal_view and noti_create dereference it,
     * so calling them before any broadcast has arrived fails.
     */
    private static SharedPreference sharedPreference;
    /**
     * Base for the app-indexing view URLs built in noti_create, each of which appends the path
     * segment "0-main".
     */
    private static final Uri        BASE_URL = Uri.parse("http://calendar-app.example/calendar/");

    /**
     * Every broadcast, boot or alarm, re-arms the alarm first; the notification is then posted
     * only when the trigger was not the boot broadcast, so a reboot restores scheduling without a
     * stray notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("-------On Resume");
        Boolean isBooted = false;

        String action = intent.getAction();
        if (action != null && action.equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            isBooted = true;
        }

        // Must be set before noti_create, because the view builders read colours and flags through
        // this field.
        sharedPreference = new SharedPreference();

        // armTodayOrTomo compares the current time with 16:00 and SetAlarm then fixes the trigger
        // at 17:00 today or tomorrow; a ParseException is only logged, leaving any earlier alarm
        // in place.
        try {
            SetAlarm(context, armTodayOrTomo("16", "0"));
        } catch (ParseException e) {
            System.out.println("ALARM ERROR");
            e.printStackTrace();
        }

        if (!isBooted) {

            noti_create(context);

        }
    }

    // Tomorrow's date as d/M/yyyy, the key used by the calendar tables
    public static String get_curday() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);

        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return day + "/" + (month + 1) + "/" + year;
    }

    /**
     * Schedules a repeating wake-up broadcast back to this receiver once a day at 17:00:00 local
     * time; the argument must be "tomo" to push the first trigger a day ahead, and any other value
     * keeps it today.
     */
    public void SetAlarm(Context context, String armTodayOrTomo) {

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmManager_eve.class);
        intent.putExtra(ONE_TIME, Boolean.FALSE);//Create a new PendingIntent and add it to the AlarmManager
        // Request code 101 plus an intent aimed at this class identify the alarm;
        // FLAG_UPDATE_CURRENT reuses the existing PendingIntent, and setRepeating then replaces
        // the earlier alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only the hour, minute and second are overwritten, so milliseconds from the current time
        // remain in the trigger time.
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        if (armTodayOrTomo.equals("tomo")) {
            calendar.add(Calendar.DATE, 1);
        }
        // RTC_WAKEUP wakes the device at the wall-clock time and INTERVAL_DAY repeats the
        // broadcast every 24 hours from the first trigger.
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
        System.out.println("SetAlarm" + calendar.getTimeInMillis());
    }

    /**
     * Returns "tomo" when the current clock time is at or past the given hour and minute,
     * otherwise "today"; for 16:00, a call at 15:59 gives "today" and one at exactly 16:00 gives
     * "tomo".
     */
    public static String armTodayOrTomo(String selectedHour, String selectedMinute) throws ParseException {

        String currentTime = selectedHour + ":" + selectedMinute;
        Time now = new Time();
        now.setToNow();
        String curTime = now.hour + ":" + now.minute;
        // Both strings are built without zero padding, such as "9:5" or "16:0"; the default
        // lenient parse accepts these, and both dates fall on the same epoch day, so only the time
        // of day is compared.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date curDate = sdf.parse(curTime);
        Date newDate = sdf.parse(currentTime);
        String armTodayOrTomo = "";
        System.out.println("curTime 1 : " + now.hour + ":" + now.minute);
        System.out.println("newTime : " + selectedHour + ":" + selectedMinute);
        if (curDate.compareTo(newDate) >= 0) {
            armTodayOrTomo = "tomo";
        } else {
            armTodayOrTomo = "today";
        }
        System.out.println("----------" + armTodayOrTomo);
        return armTodayOrTomo;

    }

    /**
     * Cancels the alarm set by SetAlarm; the PendingIntent has to match on request code 101 and
     * target class, which the extras do not affect, so this intent needs no extras.
     */
    public static void CancelAlarm(Context context) {

        Intent intent = new Intent(context, AlarmManager_eve.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 101, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    /**
     * Builds a Firebase view Action for the given title and URL on a background AsyncTask; any
     * exception thrown while building it is caught and ignored, so indexing never interrupts the
     * notification flow.
     */
    private static void appIndexingTask(final String mTitle1, final Uri mUrl1) {
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    AlarmManager_eve.getAction(mTitle1, mUrl1);
                } catch (Exception e) {

                }
                return null;
            }
        }.execute();

    }

    /**
     * Wraps the text and the URL's string form in a view Action through the Firebase Actions
     * builder.
     */
    public static Action getAction(String mText, Uri mUrl) {
        return Actions.newView(mText, String.valueOf(mUrl));
    }

    /**
     * Reads tomorrow's data and builds both notification views; if main_table has no row for that
     * date, or parsing the day or year fails, both views stay null, and posting still depends only
     * on the "notiD_onoff" preference.
     */
    public static void noti_create(Context context) {

        NotificationHelper noti = new NotificationHelper(context);

        DataBaseHelper db = new DataBaseHelper(context);

        RemoteViews normal = null;
        RemoteViews expand = null;

        Cursor c = null;
        Cursor c1 = null;
        Cursor cv1 = null;

        try {

            // Columns used later by index: 0 day, 1 month, 2 year, 3 tam_month, 4 tam_year, 5
            // weekday, 6 tam_day; the key is tomorrow's date in the d/M/yyyy form from get_curday.
            c = db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,"
                    + "nallanerem_e,date from main_table where date = '" + get_curday() + "'");
            // Only the first matching row is used; the cursor stays on that row because
            // expand_view reads from it directly.
            if (c.getCount() != 0) {
                c.moveToFirst();

                // A non-numeric year or day throws NumberFormatException, which the catch below
                // handles, skipping the rest of the view building.
                int mYear = Integer.parseInt(c.getString(2));
                int mDay = Integer.parseInt(Utils.pad(c.getString(0)));

                String fes_txt = "";
                String viratha = "";
                String leave = "";
                String day_type = "";

                // Columns by index: 0 day_type, 1 quote, 2 importantday, 3 leave_flag, 4 to 6 the
                // three festival columns; a missing row leaves leave, day_type and the festival
                // text empty.
                c1 = db.getQry("select day_type,quote,importantday,leave_flag,hindu_fes,muslim_fes,chirs_fes "
                        + "from main_table1 where date = '" + get_curday() + "'");

                if (c1.getCount() != 0) {

                    c1.moveToFirst();
                    leave = c1.getString(3);
                    day_type = c1.getString(0);

                    // Every "-" is removed, so a column holding only "-" becomes empty and is
                    // skipped.
                    String hin_fes1 = c1.getString(4).replace("-", "");
                    String muslim_fes1 = c1.getString(5).replace("-", "");
                    String chrfes1 = c1.getString(6).replace("-", "");

                    // Joins the non-empty festival columns and then importantday with ", " only
                    // between items; with values "A", "-", "B" and "C" the result is "A, B, C".
                    if (!hin_fes1.equals("")) {
                        fes_txt = fes_txt + hin_fes1;
                    }
                    if (!muslim_fes1.equals("")) {
                        if (!fes_txt.equals("")) {
                            fes_txt = fes_txt + ", ";
                        }
                        fes_txt = fes_txt + muslim_fes1;
                    }
                    if (!chrfes1.equals("")) {
                        if (!fes_txt.equals("")) {
                            fes_txt = fes_txt + ", ";
                        }
                        fes_txt = fes_txt + chrfes1;
                    }


                    String importantday = c1.getString(2).replace("-", "");

                    if (!importantday.equals("")) {
                        if (!fes_txt.equals("")) {
                            fes_txt = fes_txt + ", ";
                        }
                        fes_txt = fes_txt + importantday;
                    }


                }

                // Every virathaday row for tomorrow is used, in cursor order, with each joined
                // into one ", "-separated string.
                cv1 = db.getQry("Select viratham,time from virathaday where date = '" + get_curday() + "'");
                if (cv1.getCount() != 0) {

                    for (int i = 0; i < cv1.getCount(); i++) {

                        cv1.moveToPosition(i);

                        // An entry carries its time in parentheses unless the time column is "-";
                        // rows ("X", "-") and ("Y", "6pm") give "X, Y(6pm)".
                        if (viratha.equals("")) {
                            if (!cv1.getString(1).equals("-")) {
                                viratha = cv1.getString(0) + "(" + cv1.getString(1) + ")";
                            } else {
                                viratha = cv1.getString(0);
                            }

                        } else {
                            if (!cv1.getString(1).equals("-")) {
                                viratha = viratha + ", " + cv1.getString(0) + "(" + cv1.getString(1) + ")";
                            } else {
                                viratha = viratha + ", " + cv1.getString(0);
                            }

                        }
                    }
                }
                cv1.close();

                // Both tasks use the same URL; an empty title is passed as it is when there is no
                // festival or fasting text.
                appIndexingTask(fes_txt, BASE_URL.buildUpon().appendPath("0-main").build());
                appIndexingTask(viratha, BASE_URL.buildUpon().appendPath("0-main").build());
                // The collapsed view gets the day number, the month column, the year, a fixed
                // title and the festival text; the expanded view is built next, while c is still
                // open and on its row.
                normal = normal_view(context, mDay, c.getString(1), mYear, "எங்கள் தமிழ் நாட்காட்டி | நாளைய தினம்", fes_txt);


                // leave and day_type hold columns 3 (leave_flag) and 0 (day_type) of the first
                // main_table1 row, or "" when there is no such row.
                expand = expand_view(context, c, leave, viratha, fes_txt, day_type);

                c1.close();

            }
            // This close and those in the finally block may repeat the ones above; the finally
            // block ensures the cursors and database are closed when a NumberFormatException skips
            // them.
            c.close();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (cv1 != null) {
                cv1.close();
            }
            if (c1 != null) {
                c1.close();
            }
            if (c != null) {
                c.close();
            }
            db.close();
        }

        // Posting depends only on the "notiD_onoff" preference; the tag string is tomorrow's date
        // and "sund_chk1" is forwarded as an int setting along with the activity class to open.
        if (sharedPreference.getBoolean(context, "notiD_onoff")) {
            noti.Notification_custom_daily(normal, expand, "" + get_curday(),
                    sharedPreference.getInt(context, "sund_chk1"), Main_Daily1.class);
        }

    }

    /**
     * Fills the expanded layout from the current row of the open cursor c, which must already be
     * positioned, and uses the text and flags collected by noti_create to show or hide each
     * section.
     */
    public static RemoteViews expand_view(Context context, Cursor c, String leave,
                                          String viratha, String fes_txt, String day_type) {

        RemoteViews contentView = new RemoteViews(context
                .getPackageName(), R.layout.daily_noti_expant);

        // Shows zero-padded day, the month name turned into its number and padded, then the year,
        // joined by "-".
        contentView.setTextViewText(R.id.eng_date,
                Utils.pad(c.getString(0)) + "-" + Utils.pad("" + Utils.get_month_num(c.getString(1))) + "-" + c.getString(2));
        // Column 1 is the month and column 5 the weekday, so this line shows them together.
        contentView.setTextViewText(R.id.week_day, c.getString(1) + " - " + c.getString(5));
        // Orders the Tamil fields as tam_year, tam_month, tam_day.
        contentView.setTextViewText(R.id.tam_month, c.getString(4) + " - " + c.getString(3) + " - " + c.getString(6));

        // Only the exact value "1" shows the leave label; an empty leave from a missing row hides
        // it.
        if (leave.equals("1")) {
            contentView.setViewVisibility(R.id.leave_txt, View.VISIBLE);
        } else {
            contentView.setViewVisibility(R.id.leave_txt, View.GONE);
        }

        // Empty text hides a section entirely, so the layout collapses instead of showing a blank
        // line.
        if (!viratha.equals("")) {
            contentView.setViewVisibility(R.id.virathaday_txt, View.VISIBLE);
            contentView.setTextViewText(R.id.virathaday_txt, viratha);
        } else {
            contentView.setViewVisibility(R.id.virathaday_txt, View.GONE);
        }

        if (!fes_txt.equals("")) {
            contentView.setViewVisibility(R.id.fes_txt, View.VISIBLE);
            contentView.setTextViewText(R.id.fes_txt, fes_txt);
        } else {
            contentView.setViewVisibility(R.id.fes_txt, View.GONE);
        }

        // tab_flag 0 reads a colour string and parses it, so a malformed string makes
        // Color.parseColor throw IllegalArgumentException; 1 to 4 are fixed colours; any other
        // value uses the stored int "color_vibrant" directly as an ARGB colour.
        if (sharedPreference.getInt(context, "tab_flag") == 0) {

            contentView.setInt(R.id.virathaday_txt, "setBackgroundColor",
                    Color.parseColor(sharedPreference.getString(context, "color_codee")));
            contentView.setTextColor(R.id.eng_date,
                    Color.parseColor(sharedPreference.getString(context, "color_codee")));
            contentView.setTextColor(R.id.week_day,
                    Color.parseColor(sharedPreference.getString(context, "color_codee")));
            contentView.setTextColor(R.id.tam_month,
                    Color.parseColor(sharedPreference.getString(context, "color_codee")));
            contentView.setTextColor(R.id.fes_txt,
                    Color.parseColor(sharedPreference.getString(context, "color_codee")));

        } else if (sharedPreference.getInt(context, "tab_flag") == 1) {

            contentView.setInt(R.id.virathaday_txt, "setBackgroundColor",
                    Color.parseColor("#3A7CEC"));
            contentView.setTextColor(R.id.eng_date, Color.parseColor("#3A7CEC"));
            contentView.setTextColor(R.id.week_day, Color.parseColor("#3A7CEC"));
            contentView.setTextColor(R.id.tam_month, Color.parseColor("#3A7CEC"));
            contentView.setTextColor(R.id.fes_txt, Color.parseColor("#3A7CEC"));

        } else if (sharedPreference.getInt(context, "tab_flag") == 2) {

            contentView.setInt(R.id.virathaday_txt, "setBackgroundColor",
                    Color.parseColor("#C79500"));
            contentView.setTextColor(R.id.eng_date, Color.parseColor("#C79500"));
            contentView.setTextColor(R.id.week_day, Color.parseColor("#C79500"));
            contentView.setTextColor(R.id.tam_month, Color.parseColor("#C79500"));
            contentView.setTextColor(R.id.fes_txt, Color.parseColor("#C79500"));

        } else if (sharedPreference.getInt(context, "tab_flag") == 3) {

            contentView.setInt(R.id.virathaday_txt, "setBackgroundColor", Color
                    .parseColor("#274200"));
            contentView.setTextColor(R.id.eng_date, Color.parseColor("#274200"));
            contentView.setTextColor(R.id.week_day, Color.parseColor("#274200"));
            contentView.setTextColor(R.id.tam_month, Color.parseColor("#274200"));
            contentView.setTextColor(R.id.fes_txt, Color.parseColor("#274200"));

        } else if (sharedPreference.getInt(context, "tab_flag") == 4) {

            contentView.setInt(R.id.virathaday_txt, "setBackgroundColor",
                    Color.parseColor("#6FBF00"));
            contentView.setTextColor(R.id.eng_date, Color.parseColor("#6FBF00"));
            contentView.setTextColor(R.id.week_day, Color.parseColor("#6FBF00"));
            contentView.setTextColor(R.id.tam_month, Color.parseColor("#6FBF00"));
            contentView.setTextColor(R.id.fes_txt, Color.parseColor("#6FBF00"));

        } else {

            contentView.setInt(R.id.virathaday_txt, "setBackgroundColor",
                    sharedPreference.getInt(context, "color_vibrant"));
            contentView.setTextColor(R.id.eng_date,
                    sharedPreference.getInt(context, "color_vibrant"));
            contentView.setTextColor(R.id.week_day,
                    sharedPreference.getInt(context, "color_vibrant"));
            contentView.setTextColor(R.id.tam_month,
                    sharedPreference.getInt(context, "color_vibrant"));
            contentView.setTextColor(R.id.fes_txt,
                    sharedPreference.getInt(context, "color_vibrant"));

        }

        // Hides all three icons first, so exactly one is visible afterwards: icon1 or icon2 for
        // the two listed day types, otherwise icon_img, which also covers an empty day_type.
        contentView.setViewVisibility(R.id.icon_img, View.GONE);
        contentView.setViewVisibility(R.id.icon1, View.GONE);
        contentView.setViewVisibility(R.id.icon2, View.GONE);
        if (day_type.equals("மேல் நோக்கு நாள்")) {
            contentView.setViewVisibility(R.id.icon1, View.VISIBLE);
        } else if (day_type.equals("கீழ் நோக்கு நாள்")) {
            contentView.setViewVisibility(R.id.icon2, View.VISIBLE);
        } else {
            contentView.setViewVisibility(R.id.icon_img, View.VISIBLE);
        }
        // Every fasting-day image starts hidden, and only names found in the fasting text are
        // turned back on, so several can appear at once.
        contentView.setViewVisibility(R.id.moogurtha_img, View.GONE);
        contentView.setViewVisibility(R.id.blackmoon_img, View.GONE);
        contentView.setViewVisibility(R.id.fullmoon_img, View.GONE);
        contentView.setViewVisibility(R.id.karthigai_img, View.GONE);
        contentView.setViewVisibility(R.id.ekadasi_img, View.GONE);
        contentView.setViewVisibility(R.id.shasti_img, View.GONE);
        contentView.setViewVisibility(R.id.sankataharachaturti_img, View.GONE);
        contentView.setViewVisibility(R.id.shivaratri_img, View.GONE);
        contentView.setViewVisibility(R.id.pirathoosam_img, View.GONE);
        contentView.setViewVisibility(R.id.chaturthi_img, View.GONE);
        contentView.setViewVisibility(R.id.thiruvona, View.GONE);
        if (!viratha.equals("")) {
            // Splits on ", " as joined in noti_create and compares whole entries; an entry with a
            // "(time)" suffix does not equal any listed name, so it turns on no image.
            String[] strr = viratha.split("\\, ");
            for (int i = 0; i < strr.length; i++) {
                if (strr[i].equals("அமாவாசை")) {
                    contentView.setViewVisibility(R.id.blackmoon_img, View.VISIBLE);
                } else if (strr[i].equals("பௌர்ணமி")) {
                    contentView.setViewVisibility(R.id.fullmoon_img, View.VISIBLE);
                } else if (strr[i].equals("கிருத்திகை")
                        || strr[i].equals("கார்த்திகை")) {
                    contentView.setViewVisibility(R.id.karthigai_img, View.VISIBLE);
                } else if (strr[i].equals("ஏகாதசி")) {
                    contentView.setViewVisibility(R.id.ekadasi_img, View.VISIBLE);
                } else if (strr[i].equals("சஷ்டி")) {
                    contentView.setViewVisibility(R.id.shasti_img, View.VISIBLE);
                } else if (strr[i].equals("சங்கடஹர சதுர்த்தி")) {
                    contentView.setViewVisibility(R.id.sankataharachaturti_img, View.VISIBLE);
                } else if (strr[i].equals("சிவராத்திரி")) {
                    contentView.setViewVisibility(R.id.shivaratri_img, View.VISIBLE);
                } else if (strr[i].equals("பிரதோஷம்")) {
                    contentView.setViewVisibility(R.id.pirathoosam_img, View.VISIBLE);
                } else if (strr[i].equals("சதுர்த்தி")) {
                    contentView.setViewVisibility(R.id.chaturthi_img, View.VISIBLE);
                } else if (strr[i].equals("திருவோணம்")) {
                    contentView.setViewVisibility(R.id.thiruvona, View.VISIBLE);
                } else if (strr[i].equals("சுபமுகூர்த்தம்")) {
                    contentView.setViewVisibility(R.id.moogurtha_img, View.VISIBLE);
                }
            }
        }
        return contentView;
    }

    /**
     * Fills the collapsed layout from plain values, so it needs no cursor; the colour choice
     * follows the same tab_flag rules as expand_view.
     */
    public static RemoteViews normal_view(Context context, int day, String monthh, int mYear, String tit_txt,
                                          String msg_txt) {

        RemoteViews contentView = new RemoteViews(context
                .getPackageName(), R.layout.daily_noti_lay);

        // The "" + prefix turns ints into text and a null argument into the string "null".
        contentView.setTextViewText(R.id.month_txt, "" + monthh);
        contentView.setTextViewText(R.id.day_txt, "" + day);
        contentView.setTextViewText(R.id.year_txt, "" + mYear);
        contentView.setTextViewText(R.id.tit, "" + tit_txt);
        contentView.setTextViewText(R.id.msgg, "" + msg_txt);

        // Same tab_flag scheme as expand_view: 0 parses the stored colour string, 1 to 4 use fixed
        // colours, and any other value uses the stored "color_vibrant" int.
        if (sharedPreference.getInt(context, "tab_flag") == 0) {

            contentView.setInt(R.id.month_txt, "setBackgroundColor",
                    Color.parseColor(sharedPreference.getString(context, "color_codee")));
            contentView.setInt(R.id.year_txt, "setBackgroundColor",
                    Color.parseColor(sharedPreference.getString(context, "color_codee")));
            contentView.setTextColor(R.id.day_txt,
                    Color.parseColor(sharedPreference.getString(context, "color_codee")));
            contentView.setTextColor(R.id.msgg,
                    Color.parseColor(sharedPreference.getString(context, "color_codee")));
            contentView.setTextColor(R.id.msgg,
                    Color.parseColor(sharedPreference.getString(context, "color_codee")));
            contentView.setInt(R.id.view1, "setBackgroundColor",
                    Color.parseColor(sharedPreference.getString(context, "color_codee")));
            contentView.setInt(R.id.view2, "setBackgroundColor",
                    Color.parseColor(sharedPreference.getString(context, "color_codee")));

        } else if (sharedPreference.getInt(context, "tab_flag") == 1) {

            contentView.setInt(R.id.month_txt, "setBackgroundColor",
                    Color.parseColor("#3A7CEC"));
            contentView.setInt(R.id.year_txt, "setBackgroundColor", Color.parseColor("#3A7CEC"));
            contentView.setTextColor(R.id.day_txt, Color.parseColor("#3A7CEC"));
            contentView.setTextColor(R.id.msgg, Color.parseColor("#3A7CEC"));
            contentView.setInt(R.id.view1, "setBackgroundColor", Color.parseColor("#3A7CEC"));
            contentView.setInt(R.id.view2, "setBackgroundColor", Color.parseColor("#3A7CEC"));

        } else if (sharedPreference.getInt(context, "tab_flag") == 2) {

            contentView.setInt(R.id.month_txt, "setBackgroundColor",
                    Color.parseColor("#C79500"));
            contentView.setInt(R.id.year_txt, "setBackgroundColor", Color.parseColor("#C79500"));
            contentView.setTextColor(R.id.day_txt, Color.parseColor("#C79500"));
            contentView.setTextColor(R.id.msgg, Color.parseColor("#C79500"));
            contentView.setInt(R.id.view1, "setBackgroundColor", Color.parseColor("#C79500"));
            contentView.setInt(R.id.view2, "setBackgroundColor", Color.parseColor("#C79500"));

        } else if (sharedPreference.getInt(context, "tab_flag") == 3) {

            contentView.setInt(R.id.month_txt, "setBackgroundColor", Color
                    .parseColor("#274200"));
            contentView.setInt(R.id.year_txt, "setBackgroundColor", Color.parseColor("#274200"));
            contentView.setTextColor(R.id.day_txt, Color.parseColor("#274200"));
            contentView.setTextColor(R.id.msgg, Color.parseColor("#274200"));
            contentView.setInt(R.id.view1, "setBackgroundColor", Color.parseColor("#274200"));
            contentView.setInt(R.id.view2, "setBackgroundColor", Color.parseColor("#274200"));

        } else if (sharedPreference.getInt(context, "tab_flag") == 4) {

            contentView.setInt(R.id.month_txt, "setBackgroundColor",
                    Color.parseColor("#6FBF00"));
            contentView.setInt(R.id.year_txt, "setBackgroundColor", Color.parseColor("#6FBF00"));
            contentView.setTextColor(R.id.day_txt, Color.parseColor("#6FBF00"));
            contentView.setTextColor(R.id.msgg, Color.parseColor("#6FBF00"));
            contentView.setInt(R.id.view1, "setBackgroundColor", Color.parseColor("#6FBF00"));
            contentView.setInt(R.id.view2, "setBackgroundColor", Color.parseColor("#6FBF00"));

        } else {

            contentView.setInt(R.id.month_txt, "setBackgroundColor",
                    sharedPreference.getInt(context, "color_vibrant"));
            contentView.setInt(R.id.year_txt, "setBackgroundColor",
                    sharedPreference.getInt(context, "color_vibrant"));
            contentView.setTextColor(R.id.day_txt, sharedPreference.getInt(context, "color_vibrant"));
            contentView.setTextColor(R.id.msgg, sharedPreference.getInt(context, "color_vibrant"));
            contentView.setInt(R.id.view1, "setBackgroundColor",
                    sharedPreference.getInt(context, "color_vibrant"));
            contentView.setInt(R.id.view2, "setBackgroundColor",
                    sharedPreference.getInt(context, "color_vibrant"));

        }

        // The returned views are only descriptions; nothing is shown until the notification helper
        // posts them.
        return contentView;
    }

}
