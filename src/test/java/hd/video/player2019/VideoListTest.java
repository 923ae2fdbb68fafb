/*
 * Drives VideoListActivity11 through the app. Each test writes three videos into one Movies
 * folder, opens that folder from MainActivity1's folder list, and acts on the list: row texts,
 * long-press selection, select all, back, share, delete, sort and view options. It checks the
 * visible rows, the files on disk, the media store and Constant1.groups.
 */
package hd.video.player2019;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import hd.video.player2019.Extra1.Constant1;
import hd.video.player2019.Ui.Activityes1.MainActivity1;
import hd.video.player2019.Ui.Activityes1.VideoListActivity11;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoListTest extends AppTestBase {

    /**
     * Kept so a test can go back to the folder list after the video list closes.
     */
    private MainActivity1 main;
    /**
     * Kept for the file-existence checks and the expected share URIs.
     */
    private File a, b, c;

    /**
     * Three videos of one folder that differ in name, type, size, date, resolution and length.
     */
    private VideoListActivity11 openFolder() throws Exception {
        // The arguments are path, size in bytes, date in ms, width, height and duration in ms. The
        // sort test's expected orders rely on each value differing across the three files, e.g.
        // sizes 3000 > 2000 > 1000 give a, c, B.
        a = video("Movies/a.mp4", 3000, 1_500_000_000_000L, 640, 480, 5000);
        b = video("Movies/B.webm", 1000, 1_700_000_000_000L, 1920, 1080, 1000);
        c = video("Movies/c.3gp", 2000, 1_600_000_000_000L, 1280, 720, 9000);
        main = startMain();
        RecyclerView folders = main.findViewById(R.id.album_recyclerview);
        // Movies is the only folder, so the first row opens it.
        folders.getChildAt(0).performClick();
        return next(main, VideoListActivity11.class);
    }

    private static RecyclerView rows(VideoListActivity11 list) {
        return list.findViewById(R.id.Image_recyclerview2);
    }

    /**
     * The argument order is not relied on here; the registration below only needs a.mp4's path.
     */
    @Test
    public void folderOpensWithItsRows() throws Exception {
        // Registers a 65000 ms duration for a.mp4's path. The row is expected to show 01:05 (1 min
        // 5 s) rather than the 00:05 of the 5000 ms given to video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(new File(external, "Movies/a.mp4").getAbsolutePath())), new ShadowMediaPlayer.MediaInfo(65000, 0));
        VideoListActivity11 list = openFolder();

        // The title shows the folder name while nothing is selected.
        assertEquals("Movies", list.tvTital.getText().toString());
        View row = rows(list).getChildAt(0);
        // The default title order ignores case: a plain ordinal compare would put the uppercase B
        // first.
        assertEquals(Arrays.asList("a", "B", "c"), texts(rows(list), R.id.video_name));
        assertEquals("01:05", texts(rows(list), R.id._time).get(0));
        assertEquals("640x480", texts(rows(list), R.id.resolution).get(0));
        assertEquals(android.text.format.DateFormat.format("MMM dd", 1_500_000_000_000L).toString(), texts(rows(list), R.id.date).get(0));
        // 3000 bytes / 1024 = 2.93, shown with one decimal as 2.9 KB.
        assertEquals("2.9 KB", texts(rows(list), R.id.size).get(0));
        assertEquals(View.VISIBLE, row.findViewById(R.id.size).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.location).getVisibility());
    }

    @Test
    public void longPressSelectsAndSelectAllToggles() throws Exception {
        VideoListActivity11 list = openFolder();
        // A long press starts selection; idle lets posted UI work run before the title is read.
        rows(list).getChildAt(1).performLongClick();
        idle();
        assertEquals("1 selected", list.tvTital.getText().toString());

        // From a partial selection, select all selects every row. Pressing it again clears the
        // selection, and the title goes back to the folder name.
        list.findViewById(R.id.menu_allselect).performClick();
        assertEquals("3 selected", list.tvTital.getText().toString());
        list.findViewById(R.id.menu_allselect).performClick();
        assertEquals("Movies", list.tvTital.getText().toString());

        // back clears a selection before it leaves
        rows(list).getChildAt(0).performLongClick();
        // The first back only clears the selection, so the activity must still be open.
        list.onBackPressed();
        assertFalse(list.isFinishing());
        assertEquals(0, VideoListActivity11.imagesListAdapter.getSelectedCount());
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void shareOffersTheSelectedFiles() throws Exception {
        VideoListActivity11 list = openFolder();
        // Rows 0 and 2 in title order are a and c.
        rows(list).getChildAt(0).performLongClick();
        rows(list).getChildAt(2).performLongClick();
        list.findViewById(R.id.menu_share).performClick();

        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("video/*", send.getType());
        // The streams follow row order, so a comes before c.
        assertEquals(Arrays.asList(Uri.fromFile(a), Uri.fromFile(c)), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheSelectedVideos() throws Exception {
        VideoListActivity11 list = openFolder();
        // Selects a and B, leaving c.
        rows(list).getChildAt(0).performLongClick();
        rows(list).getChildAt(1).performLongClick();
        list.findViewById(R.id.menu_delete).performClick();
        idle();
        // Presses the positive action of the delete confirmation.
        confirm();

        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        assertEquals(Collections.singletonList("c"), texts(rows(list), R.id.video_name));
        // The Movies group must drop the deleted paths too, not only the adapter.
        assertEquals(1, Constant1.groups.get(0).getPathlist().size());
        // Only c's row is left in the store.
        assertEquals(1, app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void deletingAllOfAFolderReturnsToTheFolderList() throws Exception {
        VideoListActivity11 list = openFolder();
        // Written after the list opened, so Camera only shows once the folder list scans again.
        video("Camera/d.mp4");
        // Select all covers just the three Movies rows.
        list.findViewById(R.id.menu_allselect).performClick();
        list.findViewById(R.id.menu_delete).performClick();
        idle();
        confirm();

        // Emptying the folder closes its list.
        assertTrue(list.isFinishing());
        // back on the folder list, which scans again
        returnToMain();
        RecyclerView folders = main.findViewById(R.id.album_recyclerview);
        // Movies no longer has videos, so only Camera is listed.
        assertEquals(Collections.singletonList("Camera"), texts(folders, R.id.folder_name));
    }

    @Test
    public void eachSortOrderReordersTheRows() throws Exception {
        VideoListActivity11 list = openFolder();
        // Each entry's index is the dialog position picked for it. Type sorts extensions
        // descending: webm > mp4 > 3gp. Location sorts by path case-sensitively, so ".../B.webm"
        // comes before ".../a.mp4".
        List<List<String>> orders = Arrays.asList(
                Arrays.asList("a", "B", "c"),  // title
                Arrays.asList("c", "a", "B"),  // duration, longest first
                Arrays.asList("a", "c", "B"),  // size, largest first
                Arrays.asList("B", "c", "a"),  // date, newest first
                Arrays.asList("B", "c", "a"),  // resolution, largest first
                Arrays.asList("B", "a", "c"),  // type: webm, mp4, 3gp
                Arrays.asList("B", "a", "c")); // location: path order
        List<List<String>> shown = new ArrayList<>();
        // Each pass reopens the sort dialog, picks the next position and records the names in row
        // order.
        for (int order = 0; order < orders.size(); order++) {
            shadowOf(list).clickMenuItem(R.id.action_sort);
            pick(order);
            shown.add(texts(rows(list), R.id.video_name));
        }
        // Comparing all orders at once shows every mismatch in one failure.
        assertEquals(orders, shown);
    }

    @Test
    public void viewOptionsChangeTheRows() throws Exception {
        VideoListActivity11 list = openFolder();
        // preselected: thumbnail, length and size; tick extension and location, untick size
        shadowOf(list).clickMenuItem(R.id.action_view);
        // Each pick toggles one option, so a preselected option is turned off.
        pick(2);
        pick(4);
        pick(5);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        View row = rows(list).getChildAt(0);
        // With extensions on, the name keeps ".mp4".
        assertEquals("a.mp4", texts(rows(list), R.id.video_name).get(0));
        assertEquals(View.GONE, row.findViewById(R.id.size).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.location).getVisibility());
        // The thumbnail image carries a tag only when thumbnails are on.
        assertTrue(row.findViewById(R.id.video_img).getTag() != null);

        // untick all but size: names lose the extension, the location line hides, no thumbnail
        shadowOf(list).clickMenuItem(R.id.action_view);
        // These toggles act on the state left by the first dialog.
        pick(0);
        pick(1);
        pick(2);
        pick(4);
        pick(5);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        // With extensions off again, the name is back to "a".
        assertEquals("a", texts(rows(list), R.id.video_name).get(0));
        assertEquals(View.VISIBLE, rows(list).getChildAt(0).findViewById(R.id.size).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.location).getVisibility());
    }
}
