package brinoria.tamilcalender;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class Utils {

    // main_table.month values, index = Calendar.MONTH
    public static String[] tam_months = {"ஜனவரி", "பிப்ரவரி", "மார்ச்", "ஏப்ரல்", "மே", "ஜூன்",
            "ஜூலை", "ஆகஸ்ட்", "செப்டம்பர்", "அக்டோபர்", "நவம்பர்", "டிசம்பர்"};

    // main_table.weekday and kalangal/panchangam weekday values, index = Calendar.DAY_OF_WEEK - 1
    public static String[] tam_weeks = {"ஞாயிறு", "திங்கள்", "செவ்வாய்", "புதன்", "வியாழன்",
            "வெள்ளி", "சனி"};

    public static String[] tam_viratham1 = {"அமாவாசை", "பௌர்ணமி", "கிருத்திகை", "திருவோணம்",
            "ஏகாதசி", "சஷ்டி", "சங்கடஹர சதுர்த்தி", "சிவராத்திரி", "பிரதோஷம்", "சதுர்த்தி"};

    // Widget labels and the rasi_table column of each
    private static final String[] RASI_NAMES = {"மேஷம்", "ரிஷபம்", "மிதுனம்", "கடகம்", "சிம்மம்",
            "கன்னி", "துலாம்", "விருச்சிகம்", "தனுசு", "மகரம்", "கும்பம்", "மீனம்"};
    private static final String[] RASI_COLUMNS = {"mesam", "risibam", "mithunam", "kadakam", "simmam",
            "kanni", "thulam", "viruchakam", "dhanusu", "makaram", "kumbam", "meenam"};

    // porutham.title holds one 0/1 digit per entry, in this order
    public static String[] porutham_tit = {"தினப் பொருத்தம்", "கணப் பொருத்தம்", "மகேந்திரப் பொருத்தம்",
            "ஸ்திரீ தீர்க்கப் பொருத்தம்", "யோனிப் பொருத்தம்", "ராசிப் பொருத்தம்",
            "ராசி அதிபதிப் பொருத்தம்", "வசியப் பொருத்தம்", "ரஜ்ஜுப் பொருத்தம்", "வேதைப் பொருத்தம்",
            "நாடிப் பொருத்தம்", "விருட்சப் பொருத்தம்"};
    public static String[] porutham_item = {"ஆரோக்கியம், நீண்ட ஆயுள்", "குணம், மன ஒற்றுமை",
            "புத்திர பாக்கியம்", "செல்வம், சுக வாழ்வு", "தாம்பத்திய ஒற்றுமை", "வம்ச விருத்தி",
            "குடும்ப ஒற்றுமை", "அன்பு, ஈர்ப்பு", "மாங்கல்ய பலம்", "துன்பங்கள் இல்லாத வாழ்வு",
            "உடல் நலம்", "சந்ததி வளர்ச்சி"};

    // Ad unit ids (placeholders)
    public static String ban_id = "ca-app-pub-0000000000000000/0000000000";
    public static String ins_id = "ca-app-pub-0000000000000000/0000000000";

    public static Dialog mProgress;
    public static Dialog down_dia;
    public static ArcProgress arc_progress;
    public static TextView down_state;

    // ---- dates ("d/M/yyyy", unpadded, as main_table.date) ----

    /** Today moved by the given number of days. */
    public static String get_curday(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);
    }

    /** The main_table.month value of a Calendar.MONTH. */
    public static String get_month(int month) {
        return tam_months[month];
    }

    /** 1 to 12 for a month name (the Tamil names above, or English), 0 when unknown. */
    public static int get_month_num(String month) {
        String[] english = DateFormatSymbols.getInstance(Locale.ENGLISH).getMonths();
        for (int i = 0; i < 12; i++) {
            if (tam_months[i].equals(month) || english[i].equalsIgnoreCase(month)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Column of a weekday in a Sunday-first grid: 0 for Sunday to 6 for Saturday. */
    public static int get_weekday(String weekday) {
        String[] english = DateFormatSymbols.getInstance(Locale.ENGLISH).getWeekdays();
        for (int i = 0; i < 7; i++) {
            if (tam_weeks[i].equals(weekday) || english[i + 1].equalsIgnoreCase(weekday)) {
                return i;
            }
        }
        return 0;
    }

    public static String pad(String value) {
        return value.length() < 2 ? "0" + value : value;
    }

    /** 24-hour time as "hh:mm AM/PM". */
    public static String am_pm(int hour, int minute) {
        int h = hour % 12 == 0 ? 12 : hour % 12;
        return pad("" + h) + ":" + pad("" + minute) + (hour < 12 ? " AM" : " PM");
    }

    /** The years of the calendar data, for the year spinners. */
    public static String[] get_year(DataBaseHelper db) {
        Cursor c = db.getQry("select distinct year from main_table order by year");
        String[] years = new String[c.getCount()];
        for (int i = 0; i < years.length; i++) {
            c.moveToPosition(i);
            years[i] = c.getString(0);
        }
        c.close();
        return years;
    }

    /** Page of a date in the day pager (Temp_date_2 lists the same rows), or -1. */
    public static int get_cur_pos(DataBaseHelper db, String date) {
        Cursor c = db.getQry("select date from main_table where year > '2015' ");
        int pos = -1;
        for (int i = 0; i < c.getCount() && pos < 0; i++) {
            c.moveToPosition(i);
            if (c.getString(0).equals(date)) {
                pos = i;
            }
        }
        c.close();
        return pos;
    }

    // ---- names ----

    /** Heading of a main_table1 festival column. */
    public static String engtobamini(String column) {
        if (column.equals("hindu_fes")) {
            return "இந்து பண்டிகைகள்";
        } else if (column.equals("muslim_fes")) {
            return "முஸ்லீம் பண்டிகைகள்";
        } else if (column.equals("chirs_fes")) {
            return "கிறிஸ்தவ பண்டிகைகள்";
        } else if (column.equals("gov_holiday")) {
            return "அரசாங்க விடுமுறை நாட்கள்";
        }
        return column;
    }

    /** rasi_table column of a rasi name; "" when the name is not a rasi. */
    public static String rasii(String name) {
        for (int i = 0; i < RASI_NAMES.length; i++) {
            if (RASI_NAMES[i].equals(name)) {
                return RASI_COLUMNS[i];
            }
        }
        return "";
    }

    /** Verdict for porutham.mark: 1 best, 2 middling, 3 poor; anything else no match. */
    public static String tp_val(String mark) {
        if ("1".equals(mark)) {
            return "உத்தமம்";
        } else if ("2".equals(mark)) {
            return "மத்திமம்";
        } else if ("3".equals(mark)) {
            return "அதமம்";
        }
        return "பொருத்தம் இல்லை";
    }

    /** Star names for the spinner; entry 0 asks for a choice. Aligned with get_stars1. */
    public static String[] get_stars(DataBaseHelper1 db) {
        String[] stars = get_stars1(db);
        stars[0] = "நட்சத்திரம் தேர்வு செய்க";
        for (int i = 1; i < stars.length; i++) {
            stars[i] = CodetoTamilUtil.convertToTamil(0, stars[i]);
        }
        return stars;
    }

    /** stars.stars values as stored, after an empty entry 0. */
    public static String[] get_stars1(DataBaseHelper1 db) {
        Cursor c = db.getQry("select stars from stars");
        String[] stars = new String[c.getCount() + 1];
        stars[0] = "";
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);
            stars[i + 1] = c.getString(0);
        }
        c.close();
        return stars;
    }

    /**
     * Fills the kocharam view with the planets' rasi for the date: table kocharam (date and one
     * column per rasi, as rasi_table) drawn as the square South Indian chart, lines in colour.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void kochaaaram_set(DataBaseHelper db, RichEditor1 view, String date, String color) {
        Cursor c;
        try {
            c = db.getReadableDatabase().rawQuery("select * from kocharam where date = ?", new String[]{date});
        } catch (SQLiteException e) {
            Log.e("TamilCalendar", "kocharam: " + e);
            c = null;
        }
        if (c == null || c.getCount() == 0) {
            if (c != null) {
                c.close();
            }
            view.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
            return;
        }
        c.moveToFirst();
        String[] cell = new String[12];
        for (int i = 0; i < 12; i++) {
            int col = c.getColumnIndex(RASI_COLUMNS[i]);
            cell[i] = col < 0 || c.getString(col) == null ? "" : c.getString(col);
        }
        c.close();
        // Houses clockwise from the top row: meenam, mesam, risibam, mithunam in the top row.
        String td = "<td style='border:1px solid " + color + ";width:25%;height:60px;text-align:center'>";
        StringBuilder html = new StringBuilder("<html><body style='margin:4px'><table style='width:100%;border-collapse:collapse;font-size:13px'>");
        html.append("<tr>").append(td).append(cell[11]).append("</td>").append(td).append(cell[0]).append("</td>")
                .append(td).append(cell[1]).append("</td>").append(td).append(cell[2]).append("</td></tr>");
        html.append("<tr>").append(td).append(cell[10]).append("</td>")
                .append("<td colspan='2' rowspan='2' style='text-align:center;color:").append(color)
                .append("'>கோசாரம்<br>").append(date).append("</td>")
                .append(td).append(cell[3]).append("</td></tr>");
        html.append("<tr>").append(td).append(cell[9]).append("</td>").append(td).append(cell[4]).append("</td></tr>");
        html.append("<tr>").append(td).append(cell[8]).append("</td>").append(td).append(cell[7]).append("</td>")
                .append(td).append(cell[6]).append("</td>").append(td).append(cell[5]).append("</td></tr>");
        html.append("</table></body></html>");
        view.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }

    // ---- arrays (grid padding) ----

    public static String[] empty_array(int length) {
        return new String[length];
    }

    public static int[] empty_array1(int length) {
        return new int[length];
    }

    public static String[] mergeArrays(String[] first, String[] second) {
        String[] out = new String[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    public static int[] mergeArrays1(int[] first, int[] second) {
        int[] out = new int[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    // ---- dialogs and toasts ----

    /** A progress dialog with the message, kept in the field mProgress for dismiss(). */
    public static Dialog mProgress(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        mProgress = dialog;
        return dialog;
    }

    /** The download dialog; its arc_progress and down_state are updated while the file arrives. */
    public static Dialog down_dia(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.down_dia);
        dialog.setCancelable(false);
        arc_progress = (ArcProgress) dialog.findViewById(R.id.arc_progress);
        down_state = (TextView) dialog.findViewById(R.id.down_state);
        down_dia = dialog;
        return dialog;
    }

    public static void toast_center(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void toast_normal(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Safe from any thread: logs the error and shows it on the main thread. */
    public static void showError(final Context context, final String message) {
        Log.e("TamilCalendar", message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    // ---- notes rows (myDB.notes) ----

    public static void data_insert(SQLiteDatabase db, String des, String date, String time, String day,
                                   String month, String year, String isremaind) {
        db.execSQL("insert into notes (des,date,time,day,month,year,isremaind,isclose) values (?,?,?,?,?,?,?,0)",
                new Object[]{des, date, time, day, month, year, isremaind});
    }

    /** Rewrites a note; its reminder (if any) is open again, as the caller re-arms it. */
    public static void data_update(SQLiteDatabase db, String des, String id, String time, String day,
                                   String month, String year, String isremaind, String date) {
        db.execSQL("update notes set des = ?, time = ?, day = ?, month = ?, year = ?, isremaind = ?, date = ?, isclose = 0 where id = ?",
                new Object[]{des, time, day, month, year, isremaind, date, id});
    }

    /** Id of the newest note with this date, time and text; 0 if none. */
    public static int get_id(Context context, SQLiteDatabase db, String date, String time, String des) {
        Cursor c = db.rawQuery("select id from notes where date = ? and time = ? and des = ? order by id desc limit 1",
                new String[]{date, time, des});
        int id = 0;
        if (c.moveToFirst()) {
            id = c.getInt(0);
        }
        c.close();
        return id;
    }

    // ---- timers kept in preferences (the key holds the time the timer runs out) ----

    public static void date_put(Context context, String key, int days) {
        long due = System.currentTimeMillis() + days * 24L * 60 * 60 * 1000;
        new SharedPreference().putString(context, key, "" + due);
    }

    private static boolean due(Context context, String key) {
        String stored = new SharedPreference().getString(context, key);
        try {
            return stored.equals("") || System.currentTimeMillis() >= Long.parseLong(stored);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public static boolean gcm_update(Context context) {
        return due(context, "gcm_update");
    }

    public static boolean clr_chace(Context context) {
        return due(context, "clr_chace");
    }

    /** Ask for a rating until the user has answered (ratecheckval), at most every 3 days. */
    public static boolean rate_check(Context context) {
        if (new SharedPreference().getInt(context, "ratecheckval") != 0 || !due(context, "rate_check")) {
            return false;
        }
        date_put(context, "rate_check", 3);
        return true;
    }

    public static void ClearCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }

    // ---- the device ----

    public static int versioncode_get(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String versionname_get(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "0" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceName() {
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return model.toLowerCase(Locale.ENGLISH).startsWith(maker.toLowerCase(Locale.ENGLISH)) ? model : maker + " " + model;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkGET_StoragePermission(Context context) {
        return hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Human-readable size of a byte count, e.g. "1.25 MB". */
    public static String size(int bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.ENGLISH, "%.2f KB", bytes / 1024f);
        }
        return String.format(Locale.ENGLISH, "%.2f MB", bytes / (1024f * 1024f));
    }

    /** A byte count in whole KB, e.g. "4 KB". */
    public static String size1(int bytes) {
        return (bytes / 1024) + " KB";
    }

    // ---- opening links, fonts, misc ----

    /** Opens a link in a Chrome custom tab (or the browser), through HttpHandler.route. */
    public static void custom_tabs(Context context, String url) {
        try {
            CustomTabsIntent intent = new CustomTabsIntent.Builder()
                    .setToolbarColor(Color.parseColor("#CC004C"))
                    .setShowTitle(true)
                    .build();
            intent.launchUrl(context, Uri.parse(HttpHandler.route(url)));
        } catch (ActivityNotFoundException e) {
            toast_center(context, "இணைப்பைத் திறக்க உலாவி இல்லை");
        }
    }

    /** The app's Tamil font (assets/baamini.ttf). */
    public static void settypeface(Context context, TextView textView) {
        try {
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "baamini.ttf"));
        } catch (RuntimeException e) {
            Log.e("TamilCalendar", "font: " + e);
        }
    }

    /** Called before screens write their hand-off keys; SharedPreference caches nothing, so there is nothing to reset. */
    public static void prefnull(SharedPreference sharedPreference) {
    }
}
