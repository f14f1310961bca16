/*
 * Drives the home-screen widget under Robolectric: a widget id is bound to the Dailyword provider,
 * InputDialog is opened as its configuration screen, and the drawn RemoteViews are read back
 * through ShadowAppWidgetManager. JobRun starts activities and the app. Both tests use the fixed
 * id 7 and the rasi_name preference key ending in that id, which is written during configuration.
 * The widget is then redrawn by an update broadcast and by starting the app, and a tap on it must
 * open Main_open.
 */
package brinoria.tamilcalender;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: the home-screen widget, configured in InputDialog and drawn by Dailyword and Main_open. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    /**
     * Used to bind the widget, as the configure intent extra, and as the suffix of the rasi_name
     * preference key.
     */
    private static final int WIDGET = 7;

    /**
     * Splits the widget text into lines: the padded date as dd - mm - yyyy (5 March 2026 gives 05
     * - 03 - 2026), a second line containing " - ", the rasi palan line with text after its label,
     * and the good-time line.
     */
    private static void assertDrawn(ShadowAppWidgetManager widgets) {
        Calendar today = Calendar.getInstance();
        String[] lines = JobRun.text(widgets.getViewFor(WIDGET)).split("\n");
        assertEquals(Utils.pad("" + today.get(Calendar.DAY_OF_MONTH)) + " - " + Utils.pad("" + (today.get(Calendar.MONTH) + 1))
                + " - " + today.get(Calendar.YEAR), lines[0]);
        assertTrue(lines[1], lines[1].contains(" - "));
        assertTrue(lines[2], lines[2].startsWith("ராசி பலன் : ") && lines[2].length() > "ராசி பலன் : ".length());
        assertTrue(lines[3], lines[3].startsWith("நல்ல நேரம் : காலை  - "));
    }

    /** Binds the widget and picks a rasi on its configuration screen, as a person adding it does. */
    static Activity configure(Context app, ShadowAppWidgetManager widgets) throws Exception {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, Dailyword.class);
        // Binding first makes the id known to the manager, so the configuration screen has a
        // provider to draw for.
        widgets.addBoundWidget(WIDGET, info);

        Activity configure = JobRun.start(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, InputDialog.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET));
        // Tapping txt5 picks the rasi that the test expects to be stored as சிம்மம், and sets the
        // screen's result.
        configure.findViewById(R.id.txt5).performClick();
        return configure;
    }

    @Test
    public void configuredWidgetIsDrawnAndOpensTheApp() throws Exception {
        JobRun.startApp();
        Context app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager widgets = Shadows.shadowOf(manager);
        Activity configure = configure(app, widgets);
        // The configuration screen must return RESULT_OK carrying the same widget id, as Android
        // expects of a widget configuration activity.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(configure).getResultCode());
        assertEquals(WIDGET, Shadows.shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals("சிம்மம்", new SharedPreference().getString(app, "rasi_name" + WIDGET));
        assertDrawn(widgets);

        // A bare widget1 layout blanks the text, so the assertDrawn that follows proves the update
        // broadcast redrew it.
        manager.updateAppWidget(WIDGET, new RemoteViews(app.getPackageName(), R.layout.widget1));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{WIDGET}));
        JobRun.settle();
        assertDrawn(widgets);

        // The widget is blanked again; this time starting the app is what must redraw it.
        manager.updateAppWidget(WIDGET, new RemoteViews(app.getPackageName(), R.layout.widget1));
        JobRun.startApp();
        assertDrawn(widgets);
        // Tapping textView3 must start Main_open, read from the application's queue of started
        // activities.
        widgets.getViewFor(WIDGET).findViewById(R.id.textView3).performClick();
        assertEquals(Main_open.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void widgetRedrawnWholeAsAHomeScreenStillOpensTheApp() throws Exception {
        JobRun.startApp();
        Context app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        // With views recreated on every update, only what the last update set survives, so the
        // click handler has to come with the same full redraw as the text.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        configure(app, widgets);
        assertDrawn(widgets);
        widgets.getViewFor(WIDGET).findViewById(R.id.textView3).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("a tap on the widget opens nothing", opened != null);
        assertEquals(Main_open.class.getName(), opened.getComponent().getClassName());
    }
}
