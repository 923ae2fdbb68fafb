/*
 * Settings screen that binds two stored flags, "last_played" and "AUTO_ROTATED1", to checkboxes,
 * and picks a "SHOW_RESUME1" index from a single-choice dialog, with every value stored through
 * preferences1. onCreate sets the layout and toolbar, then calls init, which finds the views and
 * loads the stored values, and then click, which attaches listeners to those views. init must
 * therefore run before click. When the user presses back, the screen returns showfile as the extra
 * "a" with RESULT_OK. getExternalMounts separately parses the output of the system mount command
 * to find storage mount points.
 */
package hd.video.player2019.Ui.Activityes1;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import hd.video.player2019.Extra1.preferences1;
import hd.video.player2019.R;
import hd.video.player2019.Ui.BaseActivity1;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class SettingActivity11 extends BaseActivity1 {

    public static Button add, hide, remove;
    public static ArrayList<String> selected_item;
    RelativeLayout last_media, folders, resume;
    CheckBox check_lastmedia, check_folders;
    /**
     * Filled by getExternalMounts with "/storage/" plus the last path segment of the last matching
     * mount point.
     */
    public String SDCARD_PATH;
    boolean showfile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setToolbarData1(R.string.tital_settings, true);
        init();
        click();
    }


    public void init() {

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }

        last_media = findViewById(R.id.last_play);
        folders = findViewById(R.id.folder_layout);
        check_lastmedia = findViewById(R.id.last_check);
        check_folders = findViewById(R.id.check_folders);
        resume = findViewById(R.id.resume_layout);

        // Any stored value other than "0", including "1", shows the box checked.
        if (preferences1.getSettings(getApplicationContext(), "last_played").equals("0")) {
            check_lastmedia.setChecked(false);
        } else {
            check_lastmedia.setChecked(true);
        }
        // This flag is inverted: a stored "0" shows the box checked. The folder listeners keep
        // that mapping by saving "0" when they check the box.
        if (preferences1.getSettings(getApplicationContext(), "AUTO_ROTATED1").equals("0")) {
            check_folders.setChecked(true);
        } else {
            check_folders.setChecked(false);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("TAG", "onBackPressed: "+showfile);
        Intent resultIntent=new Intent();
        resultIntent.putExtra("a", showfile);
        // The result is set before super.onBackPressed finishes the activity, because a result set
        // after finishing would not reach the caller.
        setResult(RESULT_OK,resultIntent);
        super.onBackPressed();
    }

    public void click() {
        // The checkbox and its surrounding row both toggle the same preference. Each listener sets
        // the checked state from the stored value, which overrides the checkbox's own toggle.
        check_lastmedia.setOnClickListener(new LastMediaCheckClickListener());
        last_media.setOnClickListener(new LastMediaLayoutClickListener());
        check_folders.setOnClickListener(new FoldersCheckClickListener());
        folders.setOnClickListener(new FoldersLayoutClickListener());
        resume.setOnClickListener(new ResumeClickListener());
    }

    public HashSet<String> getExternalMounts() {
        HashSet<String> hashSet = new HashSet();

        String output = "";
        try {
            // Standard error is merged into the output, and waitFor blocks until the command exits
            // before the output is read.
            Process mount = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
            mount.waitFor();
            InputStream inputStream = mount.getInputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                // Each chunk is decoded on its own with the platform's default charset.
                output = output + new String(buffer, 0, count);
            }
            inputStream.close();
        } catch (Exception e) {
            // If the command fails, output keeps whatever was read, and an empty output matches no
            // lines, giving an empty set.
            e.printStackTrace();
        }
        String[] split;
        for (String line : output.split("\n")) {
            // The match ignores case, skips lines containing "asec", and needs "vold", then a
            // listed filesystem, then "rw" in that order. For example, a line holding
            // "/dev/block/vold/x /mnt/media_rw/ABCD-1234 vfat rw" passes this check.
            if (!line.toLowerCase(Locale.US).contains("asec") && line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                for (String token : line.split(" ")) {
                    // In that example the /dev token is skipped because it contains "vold". The
                    // /mnt token passes and splits to the last segment "ABCD-1234", giving
                    // SDCARD_PATH "/storage/ABCD-1234".
                    if (token.startsWith("/") && (!token.toLowerCase(Locale.US).contains("vold"))) {
                        Log.e("sdcarddata", token);
                        split = token.split("/");
                        // A later matching token overwrites this, so the last match wins.
                        SDCARD_PATH = "/storage/" + split[split.length - 1];
                    }
                    // Every token of a matching line is added, including the device, filesystem
                    // type and options, not only mount points.
                    hashSet.add(token);
                }
            }
        }
        return hashSet;
    }

    class LastMediaCheckClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The toggle follows the stored value, not the checkbox state. "1" becomes "0" and
            // unchecked, and any other value becomes "1" and checked.
            if (preferences1.getSettings(getApplicationContext(), "last_played").equals("1")) {
                check_lastmedia.setChecked(false);
                preferences1.saveSettings(getApplicationContext(), "last_played", "0");
            } else {
                check_lastmedia.setChecked(true);
                preferences1.saveSettings(getApplicationContext(), "last_played", "1");
            }
        }
    }

    class LastMediaLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (preferences1.getSettings(getApplicationContext(), "last_played").equals("1")) {
                check_lastmedia.setChecked(false);
                preferences1.saveSettings(getApplicationContext(), "last_played", "0");
            } else {
                check_lastmedia.setChecked(true);
                preferences1.saveSettings(getApplicationContext(), "last_played", "1");
            }
        }
    }

    class FoldersCheckClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Because the mapping is inverted, a stored "1" means the box is unchecked, so this
            // click checks it and saves "0".
            if (preferences1.getSettings(getApplicationContext(), "AUTO_ROTATED1").equals("1")) {
                check_folders.setChecked(true);
                preferences1.saveSettings(getApplicationContext(), "AUTO_ROTATED1", "0");
            } else {
                check_folders.setChecked(false);
                preferences1.saveSettings(getApplicationContext(), "AUTO_ROTATED1", "1");
            }
        }
    }

    class FoldersLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (preferences1.getSettings(getApplicationContext(), "AUTO_ROTATED1").equals("1")) {
                check_folders.setChecked(true);
                preferences1.saveSettings(getApplicationContext(), "AUTO_ROTATED1", "0");
            } else {
                check_folders.setChecked(false);
                preferences1.saveSettings(getApplicationContext(), "AUTO_ROTATED1", "1");
            }
        }
    }

    class ResumeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The dialog preselects the index parsed from "SHOW_RESUME1". A non-numeric stored
            // value makes Integer.parseInt throw here.
            new MaterialDialog.Builder(SettingActivity11.this)
                    .title("Resume")
                    .items(R.array.resume)
                    .onNegative(new DismissCallback())
                    .itemsCallbackSingleChoice(Integer.parseInt(preferences1.getSettings(getApplicationContext(), "SHOW_RESUME1")), new ResumeSelectionCallback())
                    .show();
        }

        class ResumeSelectionCallback implements MaterialDialog.ListCallbackSingleChoice {
            @Override
            public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                // The index is saved as text so that the next dialog can parse it back into the
                // preselection. Returning true accepts the choice.
                preferences1.saveSettings(getApplicationContext(), "SHOW_RESUME1", String.valueOf(i));
                return true;
            }
        }

        class DismissCallback implements MaterialDialog.SingleButtonCallback {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction which) {
                materialDialog.dismiss();
            }
        }
    }
}
