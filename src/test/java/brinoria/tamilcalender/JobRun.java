package brinoria.tamilcalender;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the job tests share: the app started as a tap of its icon starts it, the screen a tap opens, the text a
 * screen shows, and the replacement server of stubs/ on a free loopback port, where the app's URLs are routed.
 */
public final class JobRun {

    private static int port;

    private JobRun() {
    }

    /** Starts the replacement server once and points the app's servers at it. */
    public static synchronized int server() throws Exception {
        if (port == 0) {
            port = server.ReplacementServer.start(0).getAddress().getPort();
        }
        System.setProperty("tamilcalender.server", "http://127.0.0.1:" + port);
        return port;
    }

    /** The launcher activity, started by its LAUNCHER intent, with the main looper settled. */
    public static Activity startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(launch);
    }

    /** Starts the activity an intent names, as the system does, and lets the main looper settle. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen that `from` started last, started and settled; null when it started none. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : start(intent);
    }

    public static void settle() {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** Settles the main looper until the condition holds, as work of background threads arrives; false after 20 s. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(10);
        }
    }

    /** The text of the visible TextViews under a view, one a line. */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
