/*
 * Settings screen that reads and writes app preferences through SharedPreference. These cover the
 * grid layout choice, two notification switches, a home-page order reset, a four-way option stored
 * as "open_or_eixt", the notification sound, and a link to the theme screen. Each control is set
 * from its stored value before its listener is attached, and the listener then writes changes back
 * at once. The grid options and the reset also set "change" to 1 and close the screen. The sound
 * picker builds a radio-button dialog that previews each sound, saves the choice on OK and
 * releases its players when the dialog goes away.
 */
package brinoria.tamilcalender;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

public class Set_Fragment extends AppCompatActivity {

    SharedPreference sharedPreference;
    AppCompatRadioButton opti_1, opti_2;
    LinearLayout ads_lay;
    DataBaseHelper db;
    Switch notiS, notiD;

    /**
     * The index into names is both the radio button id and the value stored under "sund_chk1".
     * Index 0 is the system default notification sound, and 1 to 7 are raw resources mapped in the
     * dialog listener below.
     */
    String names[] = {"DEFAULT_SOUND", "Sound - 1", "Sound - 2", "Sound - 3", "Sound - 4", "Sound - 5", "Sound - 6", "Sound - 7"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_view);
        sharedPreference = new SharedPreference();
        db = new DataBaseHelper(this);
        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        notiS = (Switch) findViewById(R.id.notis_onoff);
        notiD = (Switch) findViewById(R.id.notid_onoff);
        TextView verrsion_txt = (TextView) findViewById(R.id.verrsion_txt);
        opti_1 = (AppCompatRadioButton) findViewById(R.id.opti_1);
        opti_2 = (AppCompatRadioButton) findViewById(R.id.opti_2);

        // Both switches are set before their listeners are attached further down, so this initial
        // state is not written back.
        notiS.setChecked(sharedPreference.getBoolean(Set_Fragment.this, "notiS_onoff"));
        notiD.setChecked(sharedPreference.getBoolean(Set_Fragment.this, "notiD_onoff"));
        verrsion_txt.setText("செயலியின் பதிப்பு நிலை : " + Utils.versionname_get(Set_Fragment.this));


        // A stored grid_type of 0 or 3 selects option 1, and any other value, such as 2, selects
        // option 2. This runs before the listeners exist; otherwise setChecked(true) would fire
        // one and finish the screen on open.
        if (sharedPreference.getInt(Set_Fragment.this, "grid_type") == 0 || (sharedPreference.getInt(Set_Fragment.this, "grid_type") == 3)) {
            opti_1.setChecked(true);
        } else {
            opti_2.setChecked(true);
        }

        // Choosing option 1 stores grid_type 3 and sets "change" to 1. It then clears option 2 by
        // hand so only one button shows checked, and closes the screen.
        opti_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sharedPreference.putInt(Set_Fragment.this, "grid_type", 3);
                    sharedPreference.putInt(Set_Fragment.this, "change", 1);
                    opti_2.setChecked(false);
                    finish();
                }
            }
        });

        // Mirror of option 1, storing grid_type 2 instead.
        opti_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sharedPreference.putInt(Set_Fragment.this, "grid_type", 2);
                    sharedPreference.putInt(Set_Fragment.this, "change", 1);
                    opti_1.setChecked(false);
                    finish();
                }
            }
        });

        // Toggles are saved immediately; the screen has no separate save step.
        notiS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreference.putBoolean(Set_Fragment.this, "notiS_onoff", isChecked);
            }
        });

        notiD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreference.putBoolean(Set_Fragment.this, "notiD_onoff", isChecked);
            }
        });

        RelativeLayout opti_1_lay = (RelativeLayout) findViewById(R.id.opti_1_lay);
        RelativeLayout opti_2_lay = (RelativeLayout) findViewById(R.id.opti_2_lay);

        // Tapping the row checks its button, which fires the listener above. That listener saves
        // and calls finish, and the following line still runs within the same click.
        opti_1_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opti_1.setChecked(true);
                opti_2.setChecked(false);
            }
        });

        opti_2_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opti_2.setChecked(true);
                opti_1.setChecked(false);
            }
        });

        Button ref_but = (Button) findViewById(R.id.ref_but);

        ref_but.setOnClickListener(new View.OnClickListener() {

            // str_tites, imagee and positions are parallel arrays: entry i of each forms one home
            // item. All three hold 42 entries, and the loop reads them by positions.length, so an
            // item added to one must be added to the others at the same index.
            String[] str_tites = {
                    "h_text_1", // 0
                    "h_text_2",//1
                    "h_text_37",//2
                    "h_text_7",//3
                    "h_text_8",//4
                    "h_text_9",//5
                    "h_text_3",//6
                    "h_text_19",//7
                    "h_text_22",//8
                    "h_text_6",//9
                    "h_text_10",//10
                    "h_text_14",//11
                    "h_text_16",//12
                    "h_text_17",//13
                    "h_text_18",//14
                    "h_text_36",//15
                    "h_text_39",//16
                    "h_text_15",//17
                    "h_text_40",//18
                    "h_text_21",//19
                    "h_text_24",//20
                    "h_text_23",//21
                    "h_text_25",//22
                    "h_text_26",//23
                    "h_text_27",//24
                    "h_text_20",//25
                    "h_text_29",//26
                    "h_text_34",//27
                    "h_text_30",//28
                    "h_text_35",//29
                    "h_text_12",//30
                    "h_text_4",//31
                    "h_text_5",//32
                    "h_text_11",//33
                    "h_text_13",//34
                    "h_text_33",//35
                    "h_text_31",//36
                    "h_text_32",//37
                    "h_text_38",//38

                    "h_text_41",//39
                    "h_text_42",//40
                    "h_text_43"};//41

            String[] imagee = {
                    "daily_icon",//0
                    "monthly_icon",//1
                    "library",//2
                    "hundu_fes",//3
                    "chirs_fes",//4
                    "mus_fes",//5
                    "gov_leave",//6
                    "moogr2",//7
                    "viratha_icon",//8
                    "old_notii",//9
                    "noti_icon",//10
                    "horoscope_icon",//11
                    "horoscope1",//12
                    "horoscope3",//13
                    "horoscope2",//14
                    "jodhidar",//15
                    "kathaikal_icon",//16
                    "tp_logo",//17
                    "kurupeyarchi_icon",//18
                    "news",//19
                    "ragu_icon",//20
                    "pancha_icon",//21
                    "kraka_icon",//22
                    "vasthu_icon",//23
                    "kari_icon",//24
                    "kanavu",//25
                    "palli",//26
                    "macham",//27
                    "home_sasthiram",//28
                    "event",//29
                    "set_icon",//30
                    "date_sharee",//31
                    "date_sharee_1",//32
                    "brinoria",//33
                    "notes_icon",//34
                    "facebook",//35
                    "rate_icon",//36
                    "feed_icon",//37
                    "share_icon",//38
                    "invitation",//39
                    "theme",//40
                    "baby_name"//41
            };

            // positions holds numbers as strings and does not follow the array index. For example,
            // entry 3 is "7" and entry 6 is "3".
            String[] positions = {
                    "0",//0
                    "1",//1
                    "2",//2
                    "7",//3
                    "8",//4
                    "9",//5
                    "3",//6
                    "19",//7
                    "22",//8
                    "6",//9
                    "10",//10
                    "14",//11
                    "16",//12
                    "17",//13
                    "18",//14
                    "28",//15
                    "38",//16
                    "15",//17
                    "36",//18
                    "21",//19
                    "24",//20
                    "23",//21
                    "25",//22
                    "26",//23
                    "27",//24
                    "20",//25
                    "29",//26
                    "31",//27
                    "30",//28
                    "32",//29
                    "12",//30
                    "4",//31
                    "5",//32
                    "11",//33
                    "13",//34
                    "37",//35
                    "33",//36
                    "34",//37
                    "35",//38
                    "39",//39
                    "40",//40
                    "41"};//41

            @Override
            public void onClick(View v) {

                // Items are joined as "pos,title,image" separated by "-". The first two give
                // "0,h_text_1,daily_icon-1,h_text_2,monthly_icon", and the empty check keeps a
                // leading "-" off. No entry contains "," or "-", so splitting on those recovers
                // every item.
                String str = "";

                for (int i = 0; i < positions.length; i++) {
                    if (str.equals("")) {
                        str = positions[i] + "," + str_tites[i] + "," + imagee[i];
                    } else {
                        str = str + "-" + positions[i] + "," + str_tites[i] + "," + imagee[i];
                    }
                }

                // The built string replaces whatever was stored under "pos_val9". A toast is
                // shown, "change" is set to 1, and the screen closes.
                sharedPreference.putString(Set_Fragment.this, "pos_val9", str);
                Utils.toast_center(Set_Fragment.this, "முதல் பக்க நிலை மாற்றப்பட்டது ");
                sharedPreference.putInt(Set_Fragment.this, "change", 1);
                finish();
            }
        });

        RelativeLayout relg_1 = (RelativeLayout) findViewById(R.id.relg_1);
        RelativeLayout relg_2 = (RelativeLayout) findViewById(R.id.relg_2);
        RelativeLayout relg_3 = (RelativeLayout) findViewById(R.id.relg_3);
        RelativeLayout relg_4 = (RelativeLayout) findViewById(R.id.relg_4);

        final ImageView img1_ok = (ImageView) findViewById(R.id.img1_ok);
        final ImageView img2_ok = (ImageView) findViewById(R.id.img2_ok);
        final ImageView img3_ok = (ImageView) findViewById(R.id.img3_ok);
        final ImageView img4_ok = (ImageView) findViewById(R.id.img4_ok);

        // Stored values 0 to 3 each show exactly one of the four check images. Any other value
        // leaves all four as the layout defines them.
        if (sharedPreference.getInt(Set_Fragment.this, "open_or_eixt") == 0) {
            img1_ok.setVisibility(View.VISIBLE);
            img2_ok.setVisibility(View.GONE);
            img3_ok.setVisibility(View.GONE);
            img4_ok.setVisibility(View.GONE);
        } else if (sharedPreference.getInt(Set_Fragment.this, "open_or_eixt") == 1) {
            img1_ok.setVisibility(View.GONE);
            img2_ok.setVisibility(View.VISIBLE);
            img3_ok.setVisibility(View.GONE);
            img4_ok.setVisibility(View.GONE);
            img4_ok.setVisibility(View.GONE);
        } else if (sharedPreference.getInt(Set_Fragment.this, "open_or_eixt") == 2) {
            img1_ok.setVisibility(View.GONE);
            img2_ok.setVisibility(View.GONE);
            img3_ok.setVisibility(View.VISIBLE);
            img4_ok.setVisibility(View.GONE);
        } else if (sharedPreference.getInt(Set_Fragment.this, "open_or_eixt") == 3) {
            img1_ok.setVisibility(View.GONE);
            img2_ok.setVisibility(View.GONE);
            img3_ok.setVisibility(View.GONE);
            img4_ok.setVisibility(View.VISIBLE);
        }

        // Each of the four rows stores its own index, 0 to 3, and shows only its own check mark.
        // Unlike the grid options, it does not close the screen.
        relg_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.putInt(Set_Fragment.this, "open_or_eixt", 0);
                img1_ok.setVisibility(View.VISIBLE);
                img2_ok.setVisibility(View.GONE);
                img3_ok.setVisibility(View.GONE);
                img4_ok.setVisibility(View.GONE);
            }
        });

        relg_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.putInt(Set_Fragment.this, "open_or_eixt", 1);
                img1_ok.setVisibility(View.GONE);
                img2_ok.setVisibility(View.VISIBLE);
                img3_ok.setVisibility(View.GONE);
                img4_ok.setVisibility(View.GONE);
            }
        });

        relg_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.putInt(Set_Fragment.this, "open_or_eixt", 2);
                img1_ok.setVisibility(View.GONE);
                img2_ok.setVisibility(View.GONE);
                img3_ok.setVisibility(View.VISIBLE);
                img4_ok.setVisibility(View.GONE);
            }
        });

        relg_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.putInt(Set_Fragment.this, "open_or_eixt", 3);
                img1_ok.setVisibility(View.GONE);
                img2_ok.setVisibility(View.GONE);
                img3_ok.setVisibility(View.GONE);
                img4_ok.setVisibility(View.VISIBLE);
            }
        });

        ImageView back_but = (ImageView) findViewById(R.id.back_but);

        back_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final TextView sundd = (TextView) findViewById(R.id.sundd);
        // The stored sound index must lie between 0 and 7, or this array lookup throws.
        sundd.setText(names[sharedPreference.getInt(Set_Fragment.this, "sund_chk1")]);

        sundd.setOnClickListener(new View.OnClickListener() {
            // val is shared by the radio listener and the OK button. It is reloaded on every tap,
            // so pressing OK without picking anything re-saves the current choice.
            int val = 0;

            @Override
            public void onClick(View v) {
                val = sharedPreference.getInt(Set_Fragment.this, "sund_chk1");
                // Seven players are created on each tap, one per raw sound, and all of them are
                // released when the dialog is dismissed.
                MediaPlayer mp1 = MediaPlayer.create(Set_Fragment.this, R.raw.sund_8);
                MediaPlayer mp2 = MediaPlayer.create(Set_Fragment.this, R.raw.sund_2);
                MediaPlayer mp7 = MediaPlayer.create(Set_Fragment.this, R.raw.sund_7);
                MediaPlayer mp8 = MediaPlayer.create(Set_Fragment.this, R.raw.sund_1);
                MediaPlayer mp10 = MediaPlayer.create(Set_Fragment.this, R.raw.sund_10);
                MediaPlayer mp11 = MediaPlayer.create(Set_Fragment.this, R.raw.sund_11);
                MediaPlayer mp13 = MediaPlayer.create(Set_Fragment.this, R.raw.sund_13);

                AlertDialog.Builder builderSingle = new AlertDialog.Builder(Set_Fragment.this);
                ScrollView scrollView = new ScrollView(Set_Fragment.this);
                final RadioGroup rg = new RadioGroup(Set_Fragment.this);
                scrollView.addView(rg);
                builderSingle.setView(scrollView);

                for (int i = 0; i < names.length; i++) {
                    RadioButton rb = new RadioButton(Set_Fragment.this);
                    rb.setText(names[i]);
                    // Setting each button's id to its index lets rg.check and the listener's which
                    // argument map straight to names.
                    rb.setId(i);
                    rg.addView(rb);
                }
                // The stored choice is checked before the listener is attached, so opening the
                // dialog does not play a sound.
                rg.check(sharedPreference.getInt(Set_Fragment.this, "sund_chk1"));
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    public void onCheckedChanged(RadioGroup group, int which) {
                        val = which;
                        // Index 0 plays the default notification URI through a Ringtone, and any
                        // exception there is only printed. Indexes 1 to 7 play sund_1, sund_2,
                        // sund_7, sund_8, sund_10, sund_11 and sund_13 in that order.
                        if (which == 0) {
                            try {
                                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                                r.play();
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else if (which == 1) {
                            mp8.start();
                        } else if (which == 2) {
                            mp2.start();
                        } else if (which == 3) {
                            mp7.start();
                        } else if (which == 4) {
                            mp1.start();
                        } else if (which == 5) {
                            mp10.start();
                        } else if (which == 6) {
                            mp11.start();
                        } else if (which == 7) {
                            mp13.start();
                        }
                    }
                });
                builderSingle.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                // Only OK persists val and updates the label; Cancel leaves the
                                // stored sound unchanged.
                                sharedPreference.putInt(Set_Fragment.this, "sund_chk1", val);
                                sundd.setText(names[val]);
                                dialog.dismiss();
                            }
                        });
                builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The dismiss listener runs after OK, after Cancel and after any other dismissal,
                // so the seven players are released on every path out of the dialog.
                builderSingle.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        releaseAll(mp1, mp2, mp7, mp8, mp10, mp11, mp13);
                    }
                });
                builderSingle.show();
            }
        });



        ImageView theme_img = (ImageView) findViewById(R.id.theme_img);
        TextView theme_txt = (TextView) findViewById(R.id.theme_txt);

        // The image and the text label both open the Main_Theme screen.
        theme_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Set_Fragment.this, Main_Theme.class);
                startActivity(i);
            }
        });

        theme_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Set_Fragment.this, Main_Theme.class);
                startActivity(i);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Null entries are skipped because MediaPlayer.create returns null when a player cannot be
     * created.
     */
    private static void releaseAll(MediaPlayer... players) {
        for (MediaPlayer p : players) {
            if (p != null) {
                p.release();
            }
        }
    }

}
