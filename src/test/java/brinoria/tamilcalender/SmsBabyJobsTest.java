/*
 * Tests the two downloadable databases of the home screen, greetings (item 39) and baby names
 * (item 41), against a local server from JobRun. Each download goes through the same chain: a
 * confirm dialog giving the size, a storage explanation, the system answer, a progress dialog held
 * in Utils.down_dia, then the next screen. The helpers drive that chain, wait for background work
 * by polling with JobRun.settle, find clickable views by their text, and unwrap share choosers.
 * The tests cover first and later use, refusal of storage, rotation, the greetings screens with
 * copy, share and image saving, and the baby name tabs.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import sms.Main_Tamil_sms1;
import sms.Main_sms_view;

/** Greetings (item 39) and baby names (item 41): the downloaded databases and their screens. */
@RunWith(RobolectricTestRunner.class)
public class SmsBabyJobsTest {

    /**
     * Storage is the permission both downloads ask for, and answer checks that it is the first one
     * requested.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private Main_open home;

    @Before
    public void start() throws Exception {
        JobRun.server();
        home = (Main_open) JobRun.startApp();
    }

    @Test
    public void firstUseAsksDownloadsAndInstallsLaterUseOpensAtOnce() throws Exception {
        home.click_fun("39");
        // The first tap on item 39 shows a confirm dialog stating the download size.
        assertTrue(shown().contains("2.14 MB"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
        // Accepting leads to a dialog that explains why storage is needed, shown before the system
        // request.
        assertTrue(shown().contains("வாழ்த்துக்களை பதிவிறக்கம் செய்ய பின்வரும் அனுமதிகளை அனுமதிக்கவும்"));
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_ok).performClick();
        answer(PackageManager.PERMISSION_GRANTED);

        // The progress dialog is read from Utils.down_dia right after the grant, so the wait below
        // watches that exact dialog.
        final Dialog progress = Utils.down_dia;
        assertTrue(ShadowDialog.getShownDialogs().contains(progress));
        await(() -> !progress.isShowing());
        // The status text reports the finished download before the greetings screen opens.
        assertTrue(Utils.down_state.getText().toString().startsWith("Downloaded "));
        Activity sms = JobRun.next(home);
        assertTrue(sms instanceof Main_Tamil_sms);
        // Categories load in the background, so the test waits for one of them to appear.
        await(() -> JobRun.text(sms).contains("வாட்ஸ்அப் கலக்கல்"));
        assertTrue(JobRun.text(sms).contains("இன்றைய வாழ்த்துக்கள்\n"));
        // The downloaded file ends up as tamilsms.db in the app's database directory.
        assertTrue(home.getDatabasePath("tamilsms.db").exists());

        home.click_fun("39");
        // Once the database is installed, a second tap opens the greetings screen at once, and the
        // last dialog is not shown again.
        assertEquals(Main_Tamil_sms.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void greetingsShowOnceAfterTheScreenTurns() throws Exception {
        Activity sms = download("39");
        // A second greetings screen is built from the same intent and then turned to landscape
        // through a configuration change.
        ActivityController<Main_Tamil_sms> turned = Robolectric.buildActivity(Main_Tamil_sms.class, sms.getIntent()).setup();
        RuntimeEnvironment.setQualifiers("+land");
        turned.configurationChange().visible();
        await(() -> JobRun.text(turned.get()).contains("இன்றைய வாழ்த்துக்கள்"));
        String text = JobRun.text(turned.get());
        // indexOf equal to lastIndexOf means the heading appears exactly once, so the recreated
        // screen does not list the greetings twice.
        assertEquals(text.indexOf("இன்றைய வாழ்த்துக்கள்"), text.lastIndexOf("இன்றைய வாழ்த்துக்கள்"));
    }

    @Test
    public void refusingStorageLeadsToTheSettingsMessage() throws Exception {
        home.click_fun("41");
        assertTrue(shown().contains("0.5 MB"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_ok).performClick();
        // After a refusal, no baby.db exists on external storage.
        answer(PackageManager.PERMISSION_DENIED);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Sample/Tamil Calendar/baby.db").exists());

        // Asking again after a refusal shows a message that sends the user to settings, and its OK
        // button opens the app's details settings.
        home.click_fun("41");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
        assertTrue(shown().contains("குழந்தைகளின் பெயர்களை பதிவிறக்கம் செய்ய settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்"));
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_ok).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Shadows.shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void smsCategorySubCategoryMessagesViewerCopyShareSave() throws Exception {
        Activity sms = download("39");
        await(() -> JobRun.text(sms).contains("இன்றைய வாழ்த்துக்கள்"));
        // Tapping a category shows its sub categories in a dialog.
        tap(sms.getWindow().getDecorView(), "இன்றைய வாழ்த்துக்கள்");
        assertEquals("இரவு வணக்கம்\nகாலை வணக்கம்\n", shown());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "காலை வணக்கம்");
        Activity list = JobRun.next(sms);
        assertTrue(list instanceof Main_Tamil_sms1);
        String texts = JobRun.text(list);
        // The list screen has a text tab and an image tab, followed by the first message of the
        // chosen sub category; the last row is the "read more" link.
        assertTrue(texts, texts.startsWith("காலை வணக்கம்\nவாசகங்கள்\nபடங்கள்\nஇனிய காலை வணக்கம்! இன்றைய நாள் இனிதாக அமையட்டும்.\n"));
        assertTrue(texts.endsWith("...மேலும் படிக்க\n"));

        tap(list.getWindow().getDecorView(), "இனிய காலை வணக்கம்! இன்றைய நாள் இனிதாக அமையட்டும்.");
        Activity viewer = JobRun.next(list);
        assertTrue(viewer instanceof Main_sms_view);
        // The viewer opens with a dialog that must be closed before its cards can be tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(1);
        viewer.findViewById(R.id.card1).performClick();
        assertEquals("தகவல் நகலெடுக்கப்பட்டது", ShadowToast.getTextOfLatestToast());
        String clip = ((ClipboardManager) viewer.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(clip.contains("\n\nகாலை வணக்கம் நண்பர்களே! புதிய நாள்"));
        viewer.findViewById(R.id.card3).performClick();
        assertTrue(shared(viewer).getStringExtra(Intent.EXTRA_TEXT).contains("\n\nகாலை வணக்கம் நண்பர்களே! புதிய நாள்"));

        // The image tab loads its pictures in the background; a TransitionDrawable in the first
        // card means the picture has arrived.
        tap(list.getWindow().getDecorView(), "படங்கள்");
        JobRun.settle();
        RecyclerView cards = (RecyclerView) list.findViewById(R.id.listt);
        final ImageView image = (ImageView) cards.getChildAt(0).findViewById(R.id.catimg);
        await(() -> image.getDrawable() instanceof TransitionDrawable);
        image.performClick();
        final Activity imageViewer = JobRun.next(list);
        // card2 saves the image under Kalai/Tamil Calendar on external storage, and the test waits
        // for both the file and the finished toast.
        imageViewer.findViewById(R.id.card2).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "Kalai/Tamil Calendar/gm1.png");
        await(saved::exists);
        await(() -> "தரவிறக்கம் முடிந்தது ".equals(ShadowToast.getTextOfLatestToast()));
        // Sharing the image starts a chooser whose stream ends with the saved name prefixed by
        // "Image-".
        imageViewer.findViewById(R.id.card3).performClick();
        await(() -> Shadows.shadowOf(imageViewer).peekNextStartedActivity() != null);
        assertTrue(shared(imageViewer).getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Image-gm1.png"));
    }

    @Test
    public void babyNamesByStarLetterAndGenderInFiveLanguages() throws Exception {
        Activity names = download("41");
        Spinner stars = (Spinner) names.findViewById(R.id.spin_satr);
        await(() -> stars.getAdapter() != null);
        // Star 3 of the spinner shows its name, its four starting letters and their Latin forms.
        stars.setSelection(3);
        JobRun.settle();
        assertTrue(JobRun.text(names).endsWith("கார்த்திகை\nஅ\nஇ\nஉ\nஎ\na, i, u, e\n"));
        // viewfirst asks for a gender, and the female card opens the names screen with five
        // language tabs.
        names.findViewById(R.id.viewfirst).performClick();
        assertEquals("ஆண்\nபெண்\n", shown());
        ShadowDialog.getLatestDialog().findViewById(R.id.card_female).performClick();
        Activity baby = JobRun.next(names);
        assertTrue(JobRun.text(baby).contains("தமிழ்\nவடமொழி\nஆங்கிலம்\nமுஸ்லிம்\nகிறிஸ்துவர்\n"));

        ViewPager pager = (ViewPager) baby.findViewById(R.id.viewpager);
        // expected holds the first name and meaning of each tab in tab order: Tamil, Sanskrit,
        // English, Muslim and Christian.
        String[] expected = {"அமுதா\nஅமுதம் போன்றவள்\n", "அனன்யா\nஒப்பற்றவள்\n", "Alice\nஉயர்குடிப் பெண்\n",
                "அமீனா\nநம்பிக்கைக்குரியவள்\n", "Anna\nஅருள் நிறைந்தவள்\n"};
        ListView rows = null;
        for (int tab = 0; tab < 5; tab++) {
            pager.setCurrentItem(tab);
            JobRun.settle();
            // Each tab's list is read from the fragment the adapter gives for that position, after
            // settling so that its rows exist.
            rows = (ListView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.listt);
            assertTrue(JobRun.text(rows).startsWith(expected[tab]));
        }
        // After the loop, rows is the last tab's list, so share and copy act on its first name,
        // Anna.
        rows.getChildAt(0).findViewById(R.id.share).performClick();
        assertTrue(shared(baby).getStringExtra(Intent.EXTRA_TEXT).contains("பெயர் : Anna\n\nபொருள் : அருள் நிறைந்தவள்\n"));
        rows.getChildAt(0).findViewById(R.id.copyy).performClick();
        String clip = ((ClipboardManager) baby.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(clip.contains("பெயர் : Anna\n\nபொருள் : அருள் நிறைந்தவள்\n"));
    }

    /** With storage allowed: taps the item, says yes to the one-time download and returns the screen it opens. */
    private Activity download(String item) throws Exception {
        // The grant is made before the tap, so only the confirm dialog needs an answer before the
        // download starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        home.click_fun(item);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
        final Dialog progress = Utils.down_dia;
        await(() -> !progress.isShowing());
        Activity next = JobRun.next(home);
        JobRun.settle();
        return next;
    }

    /** The system's answer to the storage request the app made. */
    private void answer(int result) {
        // Checks the request the app made, then grants or denies storage in the shadow application
        // too, so later permission checks agree with the answer passed to
        // onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(home).getLastRequestedPermission();
        assertEquals(STORAGE, request.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        } else {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        }
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        JobRun.settle();
    }

    private static String shown() {
        // Settles first so that a dialog opened by the last click is shown and laid out before its
        // text is read.
        JobRun.settle();
        return JobRun.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static Intent shared(Activity from) {
        // Sharing must start a chooser, and the intent it wraps is returned for the checks.
        Intent chooser = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Lets background tasks (downloads, copies, image loads) finish, up to 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 rounds of a 100 ms sleep and a settle; the final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            JobRun.settle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Clicks the nearest clickable view holding the text, as a finger on it would. */
    private static boolean tap(View view, String text) {
        // Searches depth first. A TextView whose whole text matches clicks itself or its nearest
        // ancestor with a click listener. If none has one, the search goes on to later siblings,
        // and false means nothing was clicked.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v.performClick();
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
