/*
 * An activity that lets the user pick one of six themes and saves the choice as "tab_flag" (0 to
 * 5) through SharedPreference. The field vall mirrors that saved index. Choices 0 to 4 set a
 * colour on the tick marks and the set_theme button. Choice 5 uses a photo, which goes through
 * runtime permission, the gallery picker and a crop step, and is written to a fixed user_image.jpg
 * on external storage. That image, or the default_theme drawable, is shown in iconn, and settheame
 * derives "color_vibrant" from it in the background. set_theme stores the choice and today's date,
 * then replaces this screen with Temp_date_2.
 */
package brinoria.tamilcalender;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

public class Main_Theme extends AppCompatActivity {
    /**
     * Reads and writes every key this screen persists: tab_flag, color_codee, per_113,
     * color_vibrant, click_date1 and Main_Daily_Click.
     */
    SharedPreference sharedPreference = new SharedPreference();
    ImageView img1_ok, img2_ok, img3_ok, img4_ok, img5_ok, img6_ok, iconn;
    TextView set_theme;
    /**
     * Index of the tile currently chosen, 0 to 5. Each tap writes it to tab_flag at once, and
     * set_theme writes it again before leaving.
     */
    int vall = 0;
    /**
     * Request code for the gallery picker. The crop step that follows it uses request code 3.
     */
    private final int REQUEST_CODE_FROM_GALLERY = 1;
    ScrollView scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        RelativeLayout img1 = (RelativeLayout) findViewById(R.id.img1);
        RelativeLayout img2 = (RelativeLayout) findViewById(R.id.img2);
        RelativeLayout img3 = (RelativeLayout) findViewById(R.id.img3);
        RelativeLayout img4 = (RelativeLayout) findViewById(R.id.img4);
        RelativeLayout img5 = (RelativeLayout) findViewById(R.id.img5);
        RelativeLayout img6 = (RelativeLayout) findViewById(R.id.img6);

        img1_ok = (ImageView) findViewById(R.id.img1_ok);
        img2_ok = (ImageView) findViewById(R.id.img2_ok);
        img3_ok = (ImageView) findViewById(R.id.img3_ok);
        img4_ok = (ImageView) findViewById(R.id.img4_ok);
        img5_ok = (ImageView) findViewById(R.id.img5_ok);
        img6_ok = (ImageView) findViewById(R.id.img6_ok);
        iconn = (ImageView) findViewById(R.id.iconn);

        set_theme = (TextView) findViewById(R.id.set_theme);
        scroll = (ScrollView) findViewById(R.id.scroll);
        // Clears all six tick marks and paints them and the button from the stored flag, so that
        // the chain below can show exactly one mark.
        hide();

        // Maps the stored flag to a tile. Any value other than 0 to 4 falls through to the last
        // branch and selects the photo tile, so vall becomes 5.
        if (sharedPreference.getInt(Main_Theme.this, "tab_flag") == 0) {
            vall = 0;
            img1_ok.setVisibility(View.VISIBLE);
            View target = findViewById(R.id.img1);
            ViewParent parent = target.getParent();
            // ViewGroup passes requestChildFocus up the hierarchy, so an enclosing ScrollView
            // scrolls the preselected tile into view.
            parent.requestChildFocus(target, target);
        } else if (sharedPreference.getInt(Main_Theme.this, "tab_flag") == 1) {
            vall = 1;
            img2_ok.setVisibility(View.VISIBLE);
            View target = findViewById(R.id.img2);
            ViewParent parent = target.getParent();
            parent.requestChildFocus(target, target);
        } else if (sharedPreference.getInt(Main_Theme.this, "tab_flag") == 2) {
            vall = 2;
            img3_ok.setVisibility(View.VISIBLE);
            View target = findViewById(R.id.img3);
            ViewParent parent = target.getParent();
            parent.requestChildFocus(target, target);
        } else if (sharedPreference.getInt(Main_Theme.this, "tab_flag") == 3) {
            vall = 3;
            img4_ok.setVisibility(View.VISIBLE);
            View target = findViewById(R.id.img4);
            ViewParent parent = target.getParent();
            parent.requestChildFocus(target, target);
        } else if (sharedPreference.getInt(Main_Theme.this, "tab_flag") == 4) {
            vall = 4;
            img5_ok.setVisibility(View.VISIBLE);
            View target = findViewById(R.id.img5);
            ViewParent parent = target.getParent();
            parent.requestChildFocus(target, target);
        } else {
            vall = 5;
            img6_ok.setVisibility(View.VISIBLE);
            View target = findViewById(R.id.img6);
            ViewParent parent = target.getParent();
            parent.requestChildFocus(target, target);
        }

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide() reads the flag stored before this tap. For example, with 2 stored, the
                // marks are first painted #C79500; then 0 is saved and this tile's mark and the
                // button are repainted from color_codee. The other marks stay hidden, so their
                // colour does not show.
                hide();
                vall = 0;
                img1_ok.setVisibility(View.VISIBLE);
                sharedPreference.putInt(Main_Theme.this, "tab_flag", vall);
                // color_codee must hold a string that Color.parseColor accepts; otherwise it
                // throws IllegalArgumentException.
                img1_ok.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_Theme.this, "color_codee")));
                set_theme.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_Theme.this, "color_codee")));

            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                vall = 1;
                img2_ok.setVisibility(View.VISIBLE);
                sharedPreference.putInt(Main_Theme.this, "tab_flag", vall);
                // Tiles 2 to 5 follow the same order as tile 1 (clear, save the index, paint), but
                // each uses a fixed hex colour instead of color_codee.
                img2_ok.setBackgroundColor(Color.parseColor("#3A7CEC"));
                set_theme.setBackgroundColor(Color.parseColor("#3A7CEC"));

            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                vall = 2;
                img3_ok.setVisibility(View.VISIBLE);
                sharedPreference.putInt(Main_Theme.this, "tab_flag", vall);
                img3_ok.setBackgroundColor(Color.parseColor("#C79500"));
                set_theme.setBackgroundColor(Color.parseColor("#C79500"));

            }
        });
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                vall = 3;
                img4_ok.setVisibility(View.VISIBLE);
                sharedPreference.putInt(Main_Theme.this, "tab_flag", vall);
                img4_ok.setBackgroundColor(Color.parseColor("#274200"));
                set_theme.setBackgroundColor(Color.parseColor("#274200"));

            }
        });
        img5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                vall = 4;
                img5_ok.setVisibility(View.VISIBLE);
                sharedPreference.putInt(Main_Theme.this, "tab_flag", vall);
                img5_ok.setBackgroundColor(Color.parseColor("#6FBF00"));
                set_theme.setBackgroundColor(Color.parseColor("#6FBF00"));

            }
        });
        img6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                // The photo choice is saved as 5 before any permission or picker step. It
                // therefore stays saved even if the user later denies permission or cancels the
                // picker.
                set_theme.setBackgroundColor(Color.parseColor("#BDBDBD"));
                vall = 5;
                sharedPreference.putInt(Main_Theme.this, "tab_flag", vall);
                // On API 23 and later, storage permission is needed before the gallery can be
                // opened. Without it, the request goes through onRequestPermissionsResult, which
                // opens the picker once permission is granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Utils.checkGET_StoragePermission(Main_Theme.this)) {
                        final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // per_113 is a once-only flag. The explanatory dialog is shown only while
                        // it is 0, and its button sets it to 1 before requesting. Later taps
                        // request the permission directly.
                        if (sharedPreference.getInt(Main_Theme.this, "per_113") == 0) {
                            new AlertDialog.Builder(Main_Theme.this)
                                    .setTitle("நித்ரா தமிழ் நாட்காட்டி")
                                    .setMessage("உங்களுக்கு விருப்பமான புகைப்படத்தை பின்னணியில் அமைக்க பின்வரும் permission-ஐ  allow செய்யவேண்டும்")
                                    .setNegativeButton("சரி", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            sharedPreference.putInt(Main_Theme.this, "per_113", 1);
                                            if (!Utils.hasPermissions(Main_Theme.this, PERMISSIONS)) {
                                                // The answer arrives in onRequestPermissionsResult
                                                // under code 152.
                                                ActivityCompat.requestPermissions(Main_Theme.this, PERMISSIONS, 152);
                                            }
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            if (!Utils.hasPermissions(Main_Theme.this, PERMISSIONS)) {
                                ActivityCompat.requestPermissions(Main_Theme.this, PERMISSIONS, 152);
                            }
                        }
                    } else {
                        // The picked image returns to onActivityResult with
                        // REQUEST_CODE_FROM_GALLERY, which then starts the crop step.
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, REQUEST_CODE_FROM_GALLERY);
                    }
                } else {
                    Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, REQUEST_CODE_FROM_GALLERY);
                }
                // The photo tile's mark is shown whatever the permission or picker outcome. Its
                // background colour is not set in this listener.
                img6_ok.setVisibility(View.VISIBLE);

            }
        });

        // Preview for iconn. It uses the saved photo only when the file exists and, on API 23 and
        // later, storage permission is held; otherwise it uses default_theme.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Utils.checkGET_StoragePermission(Main_Theme.this)) {
                Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
                iconn.setImageBitmap(myBitmap);
            } else {
                // java.io.File collapses the doubled separator, so this is the same file that
                // onActivityResult asks the cropper to write.
                File filee = new File(Environment.getExternalStorageDirectory().toString() + "//Appmaker/Tamil Calendar/user_image.jpg");
                Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
                if (filee.exists()) {
                    myBitmap = BitmapFactory.decodeFile(filee.getPath());
                    iconn.setImageBitmap(myBitmap);
                } else {
                    iconn.setImageBitmap(myBitmap);
                }
            }
        } else {
            File filee = new File(Environment.getExternalStorageDirectory().toString() + "//Appmaker/Tamil Calendar/user_image.jpg");
            Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
            if (filee.exists()) {
                myBitmap = BitmapFactory.decodeFile(filee.getPath());
                iconn.setImageBitmap(myBitmap);
            } else {
                iconn.setImageBitmap(myBitmap);
            }
        }
        set_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the choice again. It also stores the value of Utils.get_curday(0) as a
                // string under click_date1, for the next screen.
                sharedPreference.putInt(Main_Theme.this, "tab_flag", vall);
                Intent i = new Intent(Main_Theme.this, Temp_date_2.class);
                sharedPreference.putString(Main_Theme.this, "click_date1", "" + Utils.get_curday(0));
                // Finishing first removes this screen from the back stack. The Intent is already
                // built, so startActivity still launches Temp_date_2.
                finish();
                startActivity(i);
            }
        });
        // Run last so that color_vibrant matches whichever image iconn now shows.
        settheame();
    }

    /**
     * Hides every tick mark and colours the first five marks and the button from the stored
     * tab_flag. For flag 5 or any unknown value, only the button turns grey, and the marks keep
     * their earlier colours. img6_ok is never coloured here.
     */
    public void hide() {
        img1_ok.setVisibility(View.GONE);
        img2_ok.setVisibility(View.GONE);
        img3_ok.setVisibility(View.GONE);
        img4_ok.setVisibility(View.GONE);
        img5_ok.setVisibility(View.GONE);
        img6_ok.setVisibility(View.GONE);
        if (sharedPreference.getInt(Main_Theme.this, "tab_flag") == 0) {
            img1_ok.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_Theme.this, "color_codee")));
            img2_ok.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_Theme.this, "color_codee")));
            img3_ok.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_Theme.this, "color_codee")));
            img4_ok.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_Theme.this, "color_codee")));
            img5_ok.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_Theme.this, "color_codee")));
            set_theme.setBackgroundColor(Color.parseColor(sharedPreference.getString(Main_Theme.this, "color_codee")));
        } else if (sharedPreference.getInt(Main_Theme.this, "tab_flag") == 1) {
            img1_ok.setBackgroundColor(Color.parseColor("#3A7CEC"));
            img2_ok.setBackgroundColor(Color.parseColor("#3A7CEC"));
            img3_ok.setBackgroundColor(Color.parseColor("#3A7CEC"));
            img4_ok.setBackgroundColor(Color.parseColor("#3A7CEC"));
            img5_ok.setBackgroundColor(Color.parseColor("#3A7CEC"));
            set_theme.setBackgroundColor(Color.parseColor("#3A7CEC"));
        } else if (sharedPreference.getInt(Main_Theme.this, "tab_flag") == 2) {
            img1_ok.setBackgroundColor(Color.parseColor("#C79500"));
            img2_ok.setBackgroundColor(Color.parseColor("#C79500"));
            img3_ok.setBackgroundColor(Color.parseColor("#C79500"));
            img4_ok.setBackgroundColor(Color.parseColor("#C79500"));
            img5_ok.setBackgroundColor(Color.parseColor("#C79500"));
            set_theme.setBackgroundColor(Color.parseColor("#C79500"));
        } else if (sharedPreference.getInt(Main_Theme.this, "tab_flag") == 3) {
            img1_ok.setBackgroundColor(Color.parseColor("#274200"));
            img2_ok.setBackgroundColor(Color.parseColor("#274200"));
            img3_ok.setBackgroundColor(Color.parseColor("#274200"));
            img4_ok.setBackgroundColor(Color.parseColor("#274200"));
            img5_ok.setBackgroundColor(Color.parseColor("#274200"));
            set_theme.setBackgroundColor(Color.parseColor("#274200"));
        } else if (sharedPreference.getInt(Main_Theme.this, "tab_flag") == 4) {
            img1_ok.setBackgroundColor(Color.parseColor("#6FBF00"));
            img2_ok.setBackgroundColor(Color.parseColor("#6FBF00"));
            img3_ok.setBackgroundColor(Color.parseColor("#6FBF00"));
            img4_ok.setBackgroundColor(Color.parseColor("#6FBF00"));
            img5_ok.setBackgroundColor(Color.parseColor("#6FBF00"));
            set_theme.setBackgroundColor(Color.parseColor("#6FBF00"));
        } else {
            set_theme.setBackgroundColor(Color.parseColor("#BDBDBD"));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled pick or crop leaves the file, preview
        // and palette as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FROM_GALLERY: {

                    String root = Environment.getExternalStorageDirectory().toString();
                    File mydir = new File(root + "/Appmaker/Tamil Calendar");
                    // Creates the folder when it is absent, so the cropper has a place to write
                    // user_image.jpg.
                    mydir.mkdirs();
                    String fname = "user_image.jpg";
                    File file = new File(mydir, fname);
                    // Sends the picked Uri to a crop activity. It asks the cropper to write the
                    // result to user_image.jpg through EXTRA_OUTPUT rather than return a bitmap in
                    // the extras. The result comes back under request code 3.
                    Intent intent1 = new Intent("com.android.camera.action.CROP");
                    intent1.setType("image/*");
                    intent1.setData(data.getData());
                    intent1.putExtra("scale", true);
                    intent1.putExtra("circleCrop", new String(""));
                    intent1.putExtra("return-data", false);
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent1, 3);
                    break;
                }
                case 3: {
                    // Reads back the file the cropper wrote, shows it in iconn and recomputes
                    // color_vibrant from it.
                    File filee = new File(Environment.getExternalStorageDirectory().toString() + "//Appmaker/Tamil Calendar/user_image.jpg");
                    Bitmap bmp = BitmapFactory.decodeFile(filee.getPath());
                    iconn.setImageBitmap(bmp);
                    settheame();
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 152:
                // Only the first result is checked. It corresponds to READ_EXTERNAL_STORAGE, the
                // first entry in the array requested from the photo tile.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, REQUEST_CODE_FROM_GALLERY);
                } else {
                    // A denial is only logged. tab_flag stays 5, no photo is picked, and iconn
                    // keeps its current image.
                    Log.i("", "Permission has been denied by user");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Derives color_vibrant from the background image. The stored photo is used when the file
     * exists and, on API 23 or later, storage permission is held; otherwise the default_theme
     * drawable is used.
     */
    public void settheame() {
        // The default drawable is decoded first so that it stays the fallback when the photo file
        // is absent. The permission-denied branch below decodes the same drawable again.
        Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Utils.checkGET_StoragePermission(Main_Theme.this)) {
                myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme);
            } else {
                File filee = new File(Environment.getExternalStorageDirectory().toString() + "//Appmaker/Tamil Calendar/user_image.jpg");
                if (filee.exists()) {
                    myBitmap = BitmapFactory.decodeFile(filee.getPath());
                }
            }
        } else {
            File filee = new File(Environment.getExternalStorageDirectory().toString() + "//Appmaker/Tamil Calendar/user_image.jpg");
            if (filee.exists()) {
                myBitmap = BitmapFactory.decodeFile(filee.getPath());
            }
        }


        // BitmapFactory.decodeFile returns null when the file cannot be decoded, so this check
        // keeps Palette from receiving null.
        if (myBitmap != null && !myBitmap.isRecycled()) {
            // generate with a listener runs asynchronously, so color_vibrant is written after this
            // method returns. Code that reads it right after calling settheame may still see the
            // earlier value.
            Palette.from(myBitmap)
                    .generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            int de_color = getResources().getColor(R.color.colorPrimary);
                            // getVibrantColor returns the given default when the image has no
                            // vibrant swatch. In that case colorPrimary is what gets stored.
                            int vibrant = palette.getVibrantColor(de_color);
                            System.out.println("vibrant : " + vibrant);
                            sharedPreference.putInt(Main_Theme.this, "color_vibrant", vibrant);
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With Main_Daily_Click at 0, the screen just closes. With any other value, Main_open is
        // started after this screen is finished.
        if (sharedPreference.getInt(Main_Theme.this, "Main_Daily_Click") == 0) {
            finish();
        } else {
            Intent i = new Intent(this, Main_open.class);
            finish();
            startActivity(i);
        }
    }

}
