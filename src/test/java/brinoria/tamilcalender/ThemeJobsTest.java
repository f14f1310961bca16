/*
 * Tests the theme picker Main_Theme and the day and month pages that follow it, with native
 * graphics so that bitmaps and Palette colours are real. Each colour tile stores its index as
 * tab_flag, and the chosen flag decides which day and month fragment classes open next. The photo
 * theme goes through an explanation dialog, the storage request, a gallery pick and a crop
 * request. The colour taken from the photo is stored as color_vibrant, and the month page works it
 * out again from the saved photo when it is reset.
 */
package brinoria.tamilcalender;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: the themes of Main_Theme, and the day and month pages that follow them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeJobsTest {

    private final SharedPreference pref = new SharedPreference();

    private static Class<?> page(Activity pager) {
        // The first fragment in the pager's support fragment manager is taken as the page class
        // being shown.
        Fragment first = ((AppCompatActivity) pager).getSupportFragmentManager().getFragments().get(0);
        return first.getClass();
    }

    private static boolean photoRed(int colour) {
        // JPEG compression shifts the colour a little, so ranges are used: the written (220, 20,
        // 20) passes, and (200, 0, 72) fails because blue 72 is not below 60.
        return Color.red(colour) > 150 && Color.green(colour) < 60 && Color.blue(colour) < 60;
    }

    private static void writePhoto(String path) throws Exception {
        // A 40 by 40 solid red bitmap saved as JPEG at quality 90 serves as both the picked photo
        // and the crop result.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(220, 20, 20));
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void coloursAndPhotoThemeGiveTheirDayAndMonthPages() throws Exception {
        Main_open home = (Main_open) JobRun.startApp();
        home.click_fun("40");
        Main_Theme colours = (Main_Theme) JobRun.next(home);
        int[] tiles = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5};
        // Tile t stores tab_flag t, so the five tiles give 0 to 4.
        for (int t = 0; t < tiles.length; t++) {
            colours.findViewById(tiles[t]).performClick();
            assertEquals(t, pref.getInt(colours, "tab_flag"));
        }
        // Tile img3 stores tab_flag 2, whose day and month pages are Fragment_day3 and
        // Fragment_month3.
        colours.findViewById(R.id.img3).performClick();
        colours.findViewById(R.id.set_theme).performClick();
        assertEquals("Fragment_day3", page(JobRun.next(colours)).getSimpleName());
        home.click_fun("1");
        assertEquals("Fragment_month3", page(JobRun.next(home)).getSimpleName());

        // The photo theme from the drawer: explanation, grant, gallery pick, crop, Palette colour.
        home.slide_click(home.findViewById(R.id.drawer_layout).findViewWithTag("13"));
        Main_Theme theme = (Main_Theme) JobRun.next(home);
        theme.findViewById(R.id.img6).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        JobRun.settle();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(152, Shadows.shadowOf(theme).getLastRequestedPermission().requestCode);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        theme.onRequestPermissionsResult(152, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult pick = Shadows.shadowOf(theme).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(theme.getCacheDir(), "picked.jpg");
        writePhoto(picked.getPath());
        // The picked file's URI is returned as the gallery result, and the activity then asks for
        // a crop.
        Shadows.shadowOf(theme).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(theme).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The test writes the crop result itself to the output URI the crop request named.
        writePhoto(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Shadows.shadowOf(theme).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Palette works off the main thread: wait for the photo's red, not default_theme's (200, 0, 72).
        assertTrue(JobRun.waitFor(() -> photoRed(pref.getInt(theme, "color_vibrant"))));
        int vibrant = pref.getInt(theme, "color_vibrant");

        theme.findViewById(R.id.set_theme).performClick();
        // The photo theme stores tab_flag 5 and opens Fragment_day6.
        assertEquals(5, pref.getInt(theme, "tab_flag"));
        assertEquals("Fragment_day6", page(JobRun.next(theme)).getSimpleName());
        // The month page works the colour out again from the photo Main_Theme saved.
        pref.putInt(theme, "color_vibrant", 0);
        home.click_fun("1");
        assertEquals("Fragment_month6", page(JobRun.next(home)).getSimpleName());
        assertTrue(JobRun.waitFor(() -> photoRed(pref.getInt(theme, "color_vibrant"))));
        assertEquals(vibrant, pref.getInt(theme, "color_vibrant"));
    }
}
