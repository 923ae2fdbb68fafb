/*
 * Drives the main folder screen through Robolectric: the rows a scan produces, selecting folders
 * by long press and select-all, deleting a selected folder, the properties dialog and the
 * Video_Cutter shortcut. Each test adds video files and media store rows, then starts
 * MainActivity1, which runs the scan service.
 */
package hd.video.player2019;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import hd.video.player2019.Fragments1.AlbumListFragment1;
import hd.video.player2019.Ui.Activityes1.VideoListActivity11;

import hd.video.player2019.Ui.Activityes1.MainActivity1;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.util.Arrays;
import java.util.Collections;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FolderListTest extends AppTestBase {

    /**
     * The first Movies file, set by twoFolders so the delete test can check it is gone from disk.
     */
    private File movies;

    @Test
    public void startShowsOneRowPerFolder() throws Exception {
        video("Movies/a.mp4");
        video("Movies/b.mp4");
        video("Movies/c.mp4");
        video("Camera/d.mp4");
        video("Camera/e.mp4");
        MainActivity1 main = startMain();

        RecyclerView rows = main.findViewById(R.id.album_recyclerview);
        assertEquals(Arrays.asList("Movies", "Camera"), texts(rows, R.id.folder_name));
        // Counts per folder: three files in Movies, two in Camera.
        assertEquals(Arrays.asList("3 Video", "2 Video"), texts(rows, R.id.no_video));
    }

    private MainActivity1 twoFolders() throws Exception {
        // Sizes 1024, 2048 and 1024 bytes give the 4096 bytes the properties test reads as "4 KB".
        movies = video("Movies/a.mp4", 1024, 0, 640, 480, 1000);
        video("Movies/b.mp4", 2048, 0, 640, 480, 1000);
        video("Camera/c.mp4", 1024, 0, 640, 480, 1000);
        return startMain();
    }

    @Test
    public void longPressAndSelectAllSelectFolders() throws Exception {
        MainActivity1 main = twoFolders();
        RecyclerView rows = main.findViewById(R.id.album_recyclerview);
        // Row 1 is Camera; a long press selects one folder and shows the bottom menu.
        rows.getChildAt(1).performLongClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_bottom_menu).getVisibility());
        assertEquals(1, AlbumListFragment1.albumListAdapter.getSelectedCount());

        main.findViewById(R.id.menu_allselect).performClick();
        assertEquals(2, AlbumListFragment1.albumListAdapter.getSelectedCount());
        // Select-all toggles: with everything selected, a second tap clears the selection and
        // hides the menu.
        main.findViewById(R.id.menu_allselect).performClick();
        assertEquals(0, AlbumListFragment1.albumListAdapter.getSelectedCount());
        assertEquals(View.GONE, main.findViewById(R.id.lin_bottom_menu).getVisibility());
    }

    @Test
    public void deleteEmptiesTheSelectedFolder() throws Exception {
        MainActivity1 main = twoFolders();
        RecyclerView rows = main.findViewById(R.id.album_recyclerview);
        // Row 0 is Movies, the folder holding the movies file.
        rows.getChildAt(0).performLongClick();
        main.findViewById(R.id.menu_delete).performClick();
        idle();
        confirm();
        // Runs the services started since the confirm, then checks both the file on disk and the
        // remaining rows.
        Host.runStartedServices(app);
        idle();

        assertFalse(movies.exists());
        assertEquals(Collections.singletonList("Camera"), texts(rows, R.id.folder_name));
    }

    @Test
    public void propertiesSumTheSelectedFolders() throws Exception {
        MainActivity1 main = twoFolders();
        main.findViewById(R.id.menu_allselect).performClick();
        // The button with id menu_share opens the properties dialog here.
        main.findViewById(R.id.menu_share).performClick();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("3 videos", ((TextView) dialog.findViewById(R.id.contain_name)).getText().toString());
        // 1024 + 2048 + 1024 = 4096 bytes, shown as 4 KB across three videos.
        assertEquals("4 KB", ((TextView) dialog.findViewById(R.id.totalsize_name)).getText().toString());
    }

    @Test
    public void videoCutterListsItsFolder() throws Exception {
        MainActivity1 main = twoFolders();
        main.findViewById(R.id.lin_video_cutter).performClick();
        // Before any Video_Cutter folder exists, the tap only shows a toast.
        assertEquals("No video in Video_Cutter", ShadowToast.getTextOfLatestToast());

        File cut = video("Video_Cutter/cut.mp4");
        // The second tap, after one file is added without returning to main, opens the list with
        // that folder's path as its location.
        main.findViewById(R.id.lin_video_cutter).performClick();
        VideoListActivity11 list = next(main, VideoListActivity11.class);
        assertEquals(Collections.singletonList("cut"), texts((RecyclerView) list.findViewById(R.id.Image_recyclerview2), R.id.video_name));
        assertEquals(cut.getParent(), ((TextView) list.findViewById(R.id.location)).getText().toString());
    }
}
