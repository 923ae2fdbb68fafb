/*
 * Base activity for screens. It sets up the custom toolbar with a title text view and an optional
 * Up arrow, checks for an internet connection, shows and hides a reusable blocking progress
 * dialog, and finishes the activity when Home is tapped. setToolbarData1 looks up R.id.toolbar in
 * the current layout, so it must be called after setContentView, as SettingActivity11 does.
 */
package hd.video.player2019.Ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;

import hd.video.player2019.Extra1.ConnectionDetector1;
import hd.video.player2019.R;
import hd.video.player2019.widgets1.CustomTextView;

public class BaseActivity1 extends AppCompatActivity {


    public static final String PRODUCT_ID = "videoplayer1";
    Boolean isInternetPresent = false;
    ConnectionDetector1 cd;
    public CustomTextView tvTital;
    private Toolbar toolbar;

    public void setToolbarData1(int resId, boolean isHome) {

        // If the layout has no toolbar, findViewById returns null and the next line throws.
        toolbar = findViewById(R.id.toolbar);
        tvTital = toolbar.findViewById(R.id.tv_tital);
        tvTital.setText(getResources().getString(resId));

        // setSupportActionBar must come before the getSupportActionBar calls below, which would
        // otherwise get no action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.rsz_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // When isHome is true, the rsz_back drawable is shown as an Up button, and tapping it
        // reaches onOptionsItemSelected.
        if (isHome) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }


    public boolean isInternetConnected() {
        // A new detector is made on each call, and the latest answer is kept in isInternetPresent.
        cd = new ConnectionDetector1(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        return isInternetPresent;
    }


    private ProgressDialog progressDialog;

    class BackKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true for the back key consumes it, so back cannot close the dialog. Other
            // keys pass through.
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
    }

    public void showProgressDialog(int msg_resId) {

        // The dialog is created once per activity and then reused, so later calls only change the
        // message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnKeyListener(new BackKeyListener());
        }
        progressDialog.setMessage(getString(msg_resId));
        progressDialog.show();
    }


    public void hideProgressDialog() {
        // Does nothing if the dialog was never shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which yields false.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Home finishes the activity, and the call then still falls through to the
                // superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
