/*
 * Drives a daily morning calendar notification. A broadcast receiver re-arms itself every day at
 * 5:30, and on each firing that is not a boot broadcast it re-arms the evening receiver and posts
 * a notification for today's date. noti_create reads today's row from main_table, then main_table1
 * for festivals, leave flag and day type, and virathaday for observances, folding them into
 * comma-joined strings. normal_view and expand_view turn those into the collapsed and expanded
 * RemoteViews, both coloured by the stored tab_flag theme. The static sharedPreference field is
 * assigned only in onReceive, and noti_create, expand_view and normal_view read it, so they depend
 * on onReceive having run first in the process.
 */
package brinoria.tamilcalender;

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

public class AlarmManager_morn extends BroadcastReceiver {


    /**
     * Extra key set to false on the alarm intent. Extras are ignored when Android compares
     * PendingIntents, so CancelAlarm, which builds the intent without it, still matches the alarm
     * set by SetAlarm.
     */
    public static final String ONE_TIME = "onetime";
    /**
     * Root for the app-indexing URLs; noti_create appends the path segment 0-main to it.
     */
    private static final Uri BASE_URL = Uri.parse("http://calendar-app.example/calendar/");
    /**
     * Shared by the static view builders; replaced with a fresh instance on every onReceive, which
     * is its only assignment.
     */
    private static SharedPreference sharedPreference;
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("-------On Resume");

        // A boot broadcast only re-arms the morning alarm; the evening re-arm and the notification
        // are skipped for it. The action comparison ignores case.
        Boolean isBooteed = false;
        String act = intent.getAction();
        if(act!=null && act.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")){

            isBooteed = true;
        }
        sharedPreference = new SharedPreference();
        //Setting new Alarm

        try {
            // Re-arms for the next 5:30: if the time now is 5:30 or later, armTodayOrTomo gives
            // "tomo" and the first trigger moves to tomorrow. Because the same PendingIntent is
            // used, this replaces the previous repeating alarm rather than adding a second one.
            SetAlarm(context, armTodayOrTomo("5", "30"));
        } catch (ParseException e) {
            System.out.println("ALARM ERROR");
            e.printStackTrace();
        }

        //Noti create Function Calling

        if (!isBooteed) {
            data_get(context);
        }
    }
    /**
     * Cancels and re-schedules the evening receiver with start time 17:00, then builds and posts
     * the morning notification. A ParseException from the time check only skips the re-arm; the
     * notification is still built.
     */
    public static void data_get(Context context) {
        AlarmManager_eve alm = new AlarmManager_eve();
        try {

            alm.CancelAlarm(context);

            alm.SetAlarm(context, alm.armTodayOrTomo("17", "0"));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        noti_create(context);
    }
    /**
     * Builds today's date as day/month/year without zero padding, adding 1 because Calendar months
     * start at 0; day 5 of month index 2 gives a string starting "5/3/". It must match the text
     * stored in the date columns of the queried tables exactly.
     */
    public static String get_curday() {


        final Calendar cal = Calendar.getInstance();

        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return "" + day + "/" + (month + 1) + "/" + year;
    }
    /**
     * Schedules a daily RTC_WAKEUP repeating broadcast to this receiver with request code 102. The
     * hour and minute are fixed at 5:30 here, so changing them means also changing the "5","30"
     * passed to armTodayOrTomo in onReceive; trig_status only decides whether a day is added.
     * Seconds are zeroed but milliseconds keep the current value.
     */
    public void SetAlarm(Context context, String trig_status) {
        android.app.AlarmManager am = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmManager_morn.class);
        intent.putExtra(ONE_TIME, Boolean.FALSE);//Tell the receiver thats ist a repeting Alarm

        PendingIntent pi = PendingIntent.getBroadcast(context, 102, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 5);//Set the Hour
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);

        // Any value other than "tomo" leaves the trigger on today.
        if(trig_status.equals("tomo")){
            calendar.add(Calendar.DATE, 1);
        }
        am.setRepeating(android.app.AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), android.app.AlarmManager.INTERVAL_DAY, pi);
        System.out.println("SetAlarm"+ calendar.getTimeInMillis());
    }

    /**
     * Compares only the time of day: both the current time and the start time are parsed with
     * HH:mm, so both land on the same base day. Returns "tomo" when now is at or past the start,
     * else "today"; with start 5:30, now 6:10 gives "tomo" and 4:05 gives "today". A start string
     * that doesn't parse throws ParseException to the caller.
     */
    public static String armTodayOrTomo(String startHr,String startMn) throws ParseException {

        String status = "today";

        String newTime = startHr+":"+startMn;


        Time now = new Time();
        now.setToNow();

        // Built without zero padding, such as 7:5; the parser still reads each number up to the
        // colon or the end.
        String curTime = now.hour+":"+now.minute;

        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        Date date1 = sdf.parse(curTime);

        Date date2 = sdf.parse(newTime);

        System.out.println("curTime 1 : " + curTime);
        System.out.println("newTime : " + newTime);

        if(date1.compareTo(date2)>=0){

            status = "tomo";

        }
        System.out.println("----------"+status);
        return status;
    }

    /**
     * Builds an intent equal to the one in SetAlarm with the same request code 102, so the
     * matching PendingIntent is found and its alarm removed.
     */
    public void CancelAlarm(Context context)
    {
        Intent intent = new Intent(context, AlarmManager_morn.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 102, intent, PendingIntent.FLAG_IMMUTABLE);
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);

    }

    /**
     * Runs getAction on a background AsyncTask; any exception is caught and dropped, so indexing
     * cannot disturb the notification path.
     */
    private static void appIndexingTask(final String mTitle1, final Uri mUrl1) {

        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    getAction(mTitle1, mUrl1);
                } catch (Exception e) {

                }
                return null;
            }
        }.execute();
    }
    /**
     * Wraps the text and the URL string in a Firebase App Indexing view Action.
     */
    public static Action getAction(String mText, Uri mUrl) {
        return Actions.newView(mText, String.valueOf(mUrl));
    }

    /**
     * Reads today's calendar data and posts the notification. The main_table row is required:
     * without it no views are built and both stay null. Cursors are read by column position, so
     * the SELECT column order must stay in step with the indices used here and in expand_view.
     */
    public static void noti_create(Context context) {

        NotificationHelper noti = new NotificationHelper(context);

        RemoteViews mContentView = null;
        RemoteViews mExpandedView = null;
        String date = get_curday();
        DataBaseHelper db = new DataBaseHelper(context);
        Cursor cursor = null;
        try {
            cursor = db.getQry("select day,month,year,tam_month,tam_year,weekday,tam_day,nallanerem_m,nallanerem_e,date from main_table where date = '" + date + "'");
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();

                // Column 2 is the year column, so month here holds the year number, and
                // normal_view receives it as year_txt. Column 0 is padded before parsing; a
                // non-number throws NumberFormatException, caught below.
                int month = Integer.parseInt(cursor.getString(2));
                int day = Integer.parseInt(Utils.pad(cursor.getString(0)));

                String fes = "", vir = "";

                // An absent main_table1 row leaves fes empty, and the leave flag and day type
                // later become empty strings.
                Cursor cu1 = db.getQry("select day_type,quote,importantday,leave_flag,hindu_fes,muslim_fes,chirs_fes from main_table1 where date = '" + date + "'");
                if (cu1.getCount() != 0) {
                    cu1.moveToFirst();
                    // Festivals and the important day, joined with ", "
                    String hindhu_fes = cu1.getString(4).replace("-", "");
                    String muslim_fes = cu1.getString(5).replace("-", "");
                    String chirs_fes = cu1.getString(6).replace("-", "");

                    // Dashes were stripped above, so a field holding only "-" is empty here and
                    // skipped; Hindu "A", Muslim "-", Christian "B" and important day "-" give "A,
                    // B". A separator is added only when fes already has text.
                    if (!hindhu_fes.equals("")) {
                        fes += hindhu_fes;
                    }

                    if (!muslim_fes.equals("")) {
                        if (!fes.equals("")) {
                            fes += ", ";
                        }
                        fes += muslim_fes;
                    }

                    if (!chirs_fes.equals("")) {
                        if (!fes.equals("")) {
                            fes += ", ";
                        }
                        fes += chirs_fes;
                    }

                    String importantday = cu1.getString(2).replace("-", "");
                    if (!importantday.equals("")) {
                        if (!fes.equals("")) {
                            fes += ", ";
                        }
                        fes += importantday;
                    }
                }

                // Each virathaday row adds its name, or name(time) when the time is not "-",
                // joined by ", "; rows (A, "-") and (B, T) give "A, B(T)". moveToPosition visits
                // every row in cursor order.
                Cursor cursor1 = db.getQry("Select viratham,time from virathaday where date = '" + date + "'");
                if (cursor1.getCount() != 0) {
                    for (int i = 0; i < cursor1.getCount(); i++) {
                        cursor1.moveToPosition(i);
                        if (vir.equals("")) {
                            if (!cursor1.getString(1).equals("-")) {
                                vir = cursor1.getString(0) + "(" + cursor1.getString(1) + ")";
                            } else {
                                vir = cursor1.getString(0);
                            }
                        } else {
                            if (!cursor1.getString(1).equals("-")) {
                                vir += ", " + cursor1.getString(0) + "(" + cursor1.getString(1) + ")";
                            } else {
                                vir += ", " + cursor1.getString(0);
                            }
                        }

                    }
                }
                cursor1.close();

                // Both strings are sent for indexing under the same 0-main URL, even when empty.
                appIndexingTask(fes, BASE_URL.buildUpon().appendPath("0-main").build());
                appIndexingTask(vir, BASE_URL.buildUpon().appendPath("0-main").build());


                mContentView = normal_view(context, day, cursor.getString(1), month, "மாதிரி தமிழ் நாட்காட்டி | இன்றைய தினம்", fes);
                // cu1 is still positioned on its row, so leave_flag (column 3) and day_type
                // (column 0) are read from it before it is closed; with no row both become empty
                // strings.
                boolean hasRow1 = cu1.getCount() != 0;
                mExpandedView = expand_view(context, cursor, hasRow1 ? cu1.getString(3) : "", vir, fes, hasRow1 ? cu1.getString(0) : "");

                cu1.close();
            }
            cursor.close();
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        } finally {

            // The cursor and the database are closed here even when a number fails to parse.
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        // Posting depends on the notiD_onoff setting; when today's row is missing or a parse
        // failed, both views are still null here and are passed on as null.
        if (sharedPreference.getBoolean(context, "notiD_onoff")) {

            noti.Notification_custom_daily(mContentView, mExpandedView, "" + date,
                    sharedPreference.getInt(context, "sund_chk1"), Main_Daily
                            .class);

        }


    }

    /**
     * Builds the expanded layout from cursor c, which must be open and positioned on today's
     * main_table row with the column order of noti_create's query. It sets the text fields, leave
     * marker, observance and festival lines, theme colours, one day-type icon and any observance
     * icons, in that order.
     */
    public static RemoteViews expand_view(Context context, Cursor c, String leave_flag, String virathday_txt, String fes, String daytype) {
        RemoteViews big_view = new RemoteViews(context.getPackageName(), R.layout.daily_noti_expant);
        // Shows the padded day, the month column converted by Utils.get_month_num and padded, and
        // the year, joined with "-".
        big_view.setTextViewText(R.id.eng_date, Utils.pad(c.getString(0)) +"-"+Utils.pad(""+ Utils.get_month_num(c.getString(1)))+ "-" + c.getString(2));
        big_view.setTextViewText(R.id.week_day, c.getString(1) + " - " + c.getString(5));
        // Tamil year, month and day come from columns 4, 3 and 6, in that order.
        String tam_date = c.getString(4) + " - " + c.getString(3) + " - " + c.getString(6);
        big_view.setTextViewText(R.id.tam_month, tam_date);


        // Only the exact string "1" shows the leave marker.
        if (leave_flag.equals("1")) {
            big_view.setViewVisibility(R.id.leave_txt, View.VISIBLE);
        } else {
            big_view.setViewVisibility(R.id.leave_txt, View.GONE);
        }

        // Empty text hides the line instead of leaving a blank row.
        if (!virathday_txt.equals("")) {
            big_view.setViewVisibility(R.id.virathaday_txt, View.VISIBLE);
            big_view.setTextViewText(R.id.virathaday_txt, virathday_txt);
        } else {
            big_view.setViewVisibility(R.id.virathaday_txt, View.GONE);
        }

        if (!fes.equals("")) {
            big_view.setViewVisibility(R.id.fes_txt, View.VISIBLE);
            big_view.setTextViewText(R.id.fes_txt, fes);
        } else {
            big_view.setViewVisibility(R.id.fes_txt, View.GONE);
        }

        // tab_flag picks the theme: 0 uses the hex string saved under color_codee, on which
        // Color.parseColor throws IllegalArgumentException if it is malformed; 1 to 4 use fixed
        // colours; any other value uses the int saved under color_vibrant as is. normal_view uses
        // the same mapping, so a theme change belongs in both.
        if (sharedPreference.getInt(context, "tab_flag") == 0) {
            big_view.setInt(R.id.virathaday_txt, "setBackgroundColor", Color.parseColor(sharedPreference.getString(context, "color_codee")));
            big_view.setTextColor(R.id.eng_date, Color.parseColor(sharedPreference.getString(context, "color_codee")));
            big_view.setTextColor(R.id.week_day, Color.parseColor(sharedPreference.getString(context, "color_codee")));
            big_view.setTextColor(R.id.tam_month, Color.parseColor(sharedPreference.getString(context, "color_codee")));
            big_view.setTextColor(R.id.fes_txt, Color.parseColor(sharedPreference.getString(context, "color_codee")));

        } else if (sharedPreference.getInt(context, "tab_flag") == 1) {
            big_view.setInt(R.id.virathaday_txt, "setBackgroundColor", Color.parseColor("#3A7CEC"));
            big_view.setTextColor(R.id.eng_date, Color.parseColor("#3A7CEC"));
            big_view.setTextColor(R.id.week_day, Color.parseColor("#3A7CEC"));
            big_view.setTextColor(R.id.tam_month, Color.parseColor("#3A7CEC"));
            big_view.setTextColor(R.id.fes_txt, Color.parseColor("#3A7CEC"));

        } else if (sharedPreference.getInt(context, "tab_flag") == 2) {
            big_view.setInt(R.id.virathaday_txt, "setBackgroundColor", Color.parseColor("#C79500"));
            big_view.setTextColor(R.id.eng_date, Color.parseColor("#C79500"));
            big_view.setTextColor(R.id.week_day, Color.parseColor("#C79500"));
            big_view.setTextColor(R.id.tam_month, Color.parseColor("#C79500"));
            big_view.setTextColor(R.id.fes_txt, Color.parseColor("#C79500"));

        } else if (sharedPreference.getInt(context, "tab_flag") == 3) {
            big_view.setInt(R.id.virathaday_txt, "setBackgroundColor", Color.parseColor("#274200"));
            big_view.setTextColor(R.id.eng_date, Color.parseColor("#274200"));
            big_view.setTextColor(R.id.week_day, Color.parseColor("#274200"));
            big_view.setTextColor(R.id.tam_month, Color.parseColor("#274200"));
            big_view.setTextColor(R.id.fes_txt, Color.parseColor("#274200"));

        } else if (sharedPreference.getInt(context, "tab_flag") == 4) {
            big_view.setInt(R.id.virathaday_txt, "setBackgroundColor", Color.parseColor("#6FBF00"));
            big_view.setTextColor(R.id.eng_date, Color.parseColor("#6FBF00"));
            big_view.setTextColor(R.id.week_day, Color.parseColor("#6FBF00"));
            big_view.setTextColor(R.id.tam_month, Color.parseColor("#6FBF00"));
            big_view.setTextColor(R.id.fes_txt, Color.parseColor("#6FBF00"));

        } else {
            big_view.setInt(R.id.virathaday_txt, "setBackgroundColor", sharedPreference.getInt(context, "color_vibrant"));
            big_view.setTextColor(R.id.eng_date, sharedPreference.getInt(context, "color_vibrant"));
            big_view.setTextColor(R.id.week_day, sharedPreference.getInt(context, "color_vibrant"));
            big_view.setTextColor(R.id.tam_month, sharedPreference.getInt(context, "color_vibrant"));
            big_view.setTextColor(R.id.fes_txt, sharedPreference.getInt(context, "color_vibrant"));
        }


        // All three day-type icons are hidden first, then exactly one is shown; an empty or
        // unrecognised day type, including the no-row case, falls to icon_img.
        big_view.setViewVisibility(R.id.icon_img, View.GONE);
        big_view.setViewVisibility(R.id.icon1, View.GONE);
        big_view.setViewVisibility(R.id.icon2, View.GONE);

        if (daytype.equals("மேல் நோக்கு நாள்")) {
            big_view.setViewVisibility(R.id.icon1, View.VISIBLE);
        } else if (daytype.equals("கீழ் நோக்கு நாள்")) {
            big_view.setViewVisibility(R.id.icon2, View.VISIBLE);
        } else {
            big_view.setViewVisibility(R.id.icon_img, View.VISIBLE);
        }

        // Every observance icon is hidden first, so only those named today show regardless of the
        // layout's defaults; several can be visible at once.
        big_view.setViewVisibility(R.id.moogurtha_img, View.GONE);
        big_view.setViewVisibility(R.id.blackmoon_img, View.GONE);
        big_view.setViewVisibility(R.id.fullmoon_img, View.GONE);
        big_view.setViewVisibility(R.id.karthigai_img, View.GONE);
        big_view.setViewVisibility(R.id.ekadasi_img, View.GONE);
        big_view.setViewVisibility(R.id.shasti_img, View.GONE);
        big_view.setViewVisibility(R.id.sankataharachaturti_img, View.GONE);
        big_view.setViewVisibility(R.id.shivaratri_img, View.GONE);
        big_view.setViewVisibility(R.id.pirathoosam_img, View.GONE);
        big_view.setViewVisibility(R.id.chaturthi_img, View.GONE);
        big_view.setViewVisibility(R.id.thiruvona, View.GONE);

        if (!virathday_txt.equals("")) {
            // The regex splits on a comma followed by a space, the separator noti_create uses.
            // Each comparison is an exact match on the whole entry, so an entry carrying a time in
            // parentheses matches none of the names.
            String[] vrath = virathday_txt.split("\\, ");
            for (int i = 0; i < vrath.length; i++) {
                if (vrath[i].equals("அமாவாசை")) {
                    big_view.setViewVisibility(R.id.blackmoon_img, View.VISIBLE);
                } else if (vrath[i].equals("பௌர்ணமி")) {
                    big_view.setViewVisibility(R.id.fullmoon_img, View.VISIBLE);
                } else if (vrath[i].equals("கிருத்திகை") || vrath[i].equals("கார்த்திகை")) {
                    big_view.setViewVisibility(R.id.karthigai_img, View.VISIBLE);
                } else if (vrath[i].equals("ஏகாதசி")) {
                    big_view.setViewVisibility(R.id.ekadasi_img, View.VISIBLE);
                } else if (vrath[i].equals("சஷ்டி")) {
                    big_view.setViewVisibility(R.id.shasti_img, View.VISIBLE);
                } else if (vrath[i].equals("சங்கடஹர சதுர்த்தி")) {
                    big_view.setViewVisibility(R.id.sankataharachaturti_img, View.VISIBLE);
                } else if (vrath[i].equals("சிவராத்திரி")) {
                    big_view.setViewVisibility(R.id.shivaratri_img, View.VISIBLE);
                } else if (vrath[i].equals("பிரதோஷம்")) {
                    big_view.setViewVisibility(R.id.pirathoosam_img, View.VISIBLE);
                } else if (vrath[i].equals("சதுர்த்தி")) {
                    big_view.setViewVisibility(R.id.chaturthi_img, View.VISIBLE);
                } else if (vrath[i].equals("திருவோணம்")) {
                    big_view.setViewVisibility(R.id.thiruvona, View.VISIBLE);
                } else if (vrath[i].equals("சுபமுகூர்த்தம்")) {
                    big_view.setViewVisibility(R.id.moogurtha_img, View.VISIBLE);

                }
            }
        }
        return big_view;
    }

    /**
     * Builds the collapsed layout. noti_create passes the month column string as roman_month1 and
     * the parsed year column as year_txt. Colours follow the same tab_flag mapping as expand_view,
     * applied to the month and year backgrounds, the day and message text, and the views view1 and
     * view2.
     */
    public static RemoteViews normal_view(Context context, int day_txt, String roman_month1, int year_txt, String tit, String msg) {
        RemoteViews small_view = new RemoteViews(context.getPackageName(), R.layout.daily_noti_lay);
        small_view.setTextViewText(R.id.month_txt, "" + roman_month1);
        small_view.setTextViewText(R.id.day_txt, "" + day_txt);
        small_view.setTextViewText(R.id.year_txt, "" + year_txt);
        small_view.setTextViewText(R.id.tit, "" + tit);
        small_view.setTextViewText(R.id.msgg, "" + msg);

        if (sharedPreference.getInt(context, "tab_flag") == 0) {
            small_view.setInt(R.id.month_txt, "setBackgroundColor", Color.parseColor(sharedPreference.getString(context, "color_codee")));
            small_view.setInt(R.id.year_txt, "setBackgroundColor", Color.parseColor(sharedPreference.getString(context, "color_codee")));
            small_view.setTextColor(R.id.day_txt, Color.parseColor(sharedPreference.getString(context, "color_codee")));
            small_view.setTextColor(R.id.msgg, Color.parseColor(sharedPreference.getString(context, "color_codee")));

            small_view.setInt(R.id.view1, "setBackgroundColor", Color.parseColor(sharedPreference.getString(context, "color_codee")));
            small_view.setInt(R.id.view2, "setBackgroundColor", Color.parseColor(sharedPreference.getString(context, "color_codee")));


        } else if (sharedPreference.getInt(context, "tab_flag") == 1) {
            small_view.setInt(R.id.month_txt, "setBackgroundColor", Color.parseColor("#3A7CEC"));
            small_view.setInt(R.id.year_txt, "setBackgroundColor", Color.parseColor("#3A7CEC"));
            small_view.setTextColor(R.id.day_txt, Color.parseColor("#3A7CEC"));
            small_view.setTextColor(R.id.msgg, Color.parseColor("#3A7CEC"));

            small_view.setInt(R.id.view1, "setBackgroundColor", Color.parseColor("#3A7CEC"));
            small_view.setInt(R.id.view2, "setBackgroundColor", Color.parseColor("#3A7CEC"));

        } else if (sharedPreference.getInt(context, "tab_flag") == 2) {
            small_view.setInt(R.id.month_txt, "setBackgroundColor", Color.parseColor("#C79500"));
            small_view.setInt(R.id.year_txt, "setBackgroundColor", Color.parseColor("#C79500"));
            small_view.setTextColor(R.id.day_txt, Color.parseColor("#C79500"));
            small_view.setTextColor(R.id.msgg, Color.parseColor("#C79500"));

            small_view.setInt(R.id.view1, "setBackgroundColor", Color.parseColor("#C79500"));
            small_view.setInt(R.id.view2, "setBackgroundColor", Color.parseColor("#C79500"));

        } else if (sharedPreference.getInt(context, "tab_flag") == 3) {
            small_view.setInt(R.id.month_txt, "setBackgroundColor", Color.parseColor("#274200"));
            small_view.setInt(R.id.year_txt, "setBackgroundColor", Color.parseColor("#274200"));
            small_view.setTextColor(R.id.day_txt, Color.parseColor("#274200"));
            small_view.setTextColor(R.id.msgg, Color.parseColor("#274200"));

            small_view.setInt(R.id.view1, "setBackgroundColor", Color.parseColor("#274200"));
            small_view.setInt(R.id.view2, "setBackgroundColor", Color.parseColor("#274200"));

        } else if (sharedPreference.getInt(context, "tab_flag") == 4) {
            small_view.setInt(R.id.month_txt, "setBackgroundColor", Color.parseColor("#6FBF00"));
            small_view.setInt(R.id.year_txt, "setBackgroundColor", Color.parseColor("#6FBF00"));
            small_view.setTextColor(R.id.day_txt, Color.parseColor("#6FBF00"));
            small_view.setTextColor(R.id.msgg, Color.parseColor("#6FBF00"));

            small_view.setInt(R.id.view1, "setBackgroundColor", Color.parseColor("#6FBF00"));
            small_view.setInt(R.id.view2, "setBackgroundColor", Color.parseColor("#6FBF00"));

        } else {
            small_view.setInt(R.id.month_txt, "setBackgroundColor", sharedPreference.getInt(context, "color_vibrant"));
            small_view.setInt(R.id.year_txt, "setBackgroundColor", sharedPreference.getInt(context, "color_vibrant"));
            small_view.setTextColor(R.id.day_txt, sharedPreference.getInt(context, "color_vibrant"));
            small_view.setTextColor(R.id.msgg, sharedPreference.getInt(context, "color_vibrant"));

            small_view.setInt(R.id.view1, "setBackgroundColor", sharedPreference.getInt(context, "color_vibrant"));
            small_view.setInt(R.id.view2, "setBackgroundColor", sharedPreference.getInt(context, "color_vibrant"));

        }
        return small_view;
    }

}
