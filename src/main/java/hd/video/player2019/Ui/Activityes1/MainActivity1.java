/*
 * Shows the list of video folders and refreshes it from a background scan. onCreate builds the
 * shared adapter over Constant1.groups, puts the album fragment in the container and installs a
 * main-looper handler in VideoListActivity11.VideoFragment_Handler. onStart then starts the
 * GetFileList1 service with action "tools", whose result arrives as message 21 and replaces
 * Constant1.groups. The handler must exist before the scan starts, which onCreate running before
 * onStart ensures.
 */
package hd.video.player2019.Ui.Activityes1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import hd.video.player2019.Extra1.Constant1;
import hd.video.player2019.Fragments1.AlbumListFragment1;
import hd.video.player2019.Model1.AlbumDetail1;
import hd.video.player2019.R;
import hd.video.player2019.Services1.GetFileList1;
import hd.video.player2019.Ui.Adapters1.AlbumAdapter1;
import hd.video.player2019.Ui.BaseActivity1;

import java.util.ArrayList;

/**
 * The launcher: the list of video folders, filled by the scan service.
 */
public class MainActivity1 extends BaseActivity1 {

    AlbumListFragment1 albumListFragment1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setToolbarData1(R.string.app_name, false);

        // The fragment hands this adapter to its RecyclerView, so it must exist before the view.
        AlbumListFragment1.albumListAdapter = new AlbumAdapter1(this, this, Constant1.groups);
        albumListFragment1 = AlbumListFragment1.newInstance("album");
        getSupportFragmentManager().beginTransaction().replace(R.id.container, albumListFragment1).commit();

        // Overwrites any handler set earlier, so the most recently created MainActivity1 receives
        // the scan result; the main looper keeps adapter updates on the UI thread.
        VideoListActivity11.VideoFragment_Handler = new Handler(Looper.getMainLooper(), new AlbumListCallback());
    }

    /**
     * Scans again each time this screen comes to the front, so counts changed elsewhere show.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startService(new Intent(this, GetFileList1.class).putExtra("action", "tools"));
    }

    public void BottomMenuHandlar(Context ctx) {
        // Needs onCreate to have run, since albumListFragment1 is only set there.
        albumListFragment1.BottomMenuHandlar(ctx);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingActivity11.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class AlbumListCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Other message codes are ignored but still reported as handled.
            if (msg.what == 21) {
                // Replaces the shared list, so anything reading Constant1.groups afterwards, such
                // as the player's "lastplay" lookup, sees the new scan.
                Constant1.groups = (ArrayList<AlbumDetail1>) msg.obj;
                AlbumListFragment1.albumListAdapter.AddAll(Constant1.groups);
            }
            return true;
        }
    }
}
