/*
 * Checks the listings and formatters of Function1 and the scan in GetFileList1 against three media
 * store videos in Movies and Camera, each with its own size, date, pixel size and duration. Orders
 * follow the saved "selected_index", storage paths the saved "paths" list and its per-path flags.
 * The last test holds the scan's background task to show the folders reach the handler only after
 * it runs.
 */
package hd.video.player2019;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.google.gson.Gson;

import hd.video.player2019.Extra1.Function1;
import hd.video.player2019.Extra1.preferences1;
import hd.video.player2019.Model1.AlbumDetail1;
import hd.video.player2019.Model1.Video_Data1;
import hd.video.player2019.Services1.GetFileList1;
import hd.video.player2019.Ui.Activityes1.VideoListActivity11;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.MediaStoreStandIn;

import static org.junit.Assert.assertEquals;

public class LibraryTest extends AppTestBase {

    private Function1 function1;
    private File movies;

    @Before
    public void videos() throws Exception {
        // movies is the Movies directory, not a file; b has the newest date, while A is larger and
        // longer.
        movies = video("Movies/b.mp4", 1000, 1_700_000_000_000L, 1280, 720, 2000).getParentFile();
        video("Movies/A.mp4", 3000, 1_500_000_000_000L, 640, 480, 9000);
        video("Camera/c.mp4", 2000, 1_600_000_000_000L, 1920, 1080, 10000);
        function1 = new Function1(app);
    }

    private static List<String> titles(List<Video_Data1> videos) {
        List<String> titles = new ArrayList<>();
        for (Video_Data1 video : videos) {
            titles.add(video.title);
        }
        return titles;
    }

    @Test
    public void videoFolderGivesEachBucketWithCountAndSizeInTheSavedOrder() {
        List<Video_Data1> folders = function1.getVideoFolder();
        assertEquals(2, folders.size());
        assertEquals("Camera", folders.get(0).bucket_name);
        // With the default index 0, Camera comes first, then Movies with two videos.
        assertEquals(1, folders.get(0).No_of_Video);
        assertEquals("Movies", folders.get(1).bucket_name);
        assertEquals(2, folders.get(1).No_of_Video);
        // Folder size is the byte sum as a string: 1000 + 3000 = "4000".
        assertEquals("4000", folders.get(1).size);

        // Index 2 puts Movies first; Movies holds 4000 bytes against Camera's 2000.
        preferences1.saveSelectedIndex(app, "selected_index", 2);
        assertEquals("Movies", function1.getVideoFolder().get(0).bucket_name);
    }

    @Test
    public void listingsKeepToTheEnabledPathsAndCloseTheirCursors() {
        String camera = new File(external, "Camera").getPath();
        // Both folders stored as the JSON path list.
        preferences1.setPaths(app, new Gson().toJson(Arrays.asList(movies.getPath(), camera)));
        // Writes "1" to Camera's dialog_path flag directly, switching that path off; commit()
        // writes it at once.
        app.getSharedPreferences("preferences1", Context.MODE_PRIVATE).edit().putString("dialog_path" + camera, "1").commit();

        List<Video_Data1> folders = function1.getVideoFolder();
        assertEquals(1, folders.size());
        assertEquals("Movies", folders.get(0).bucket_name);
        // Only the two Movies files remain once Camera is off.
        assertEquals(Arrays.asList("A.mp4", "b.mp4"), titles(function1.getAllVideoBysize()));
        function1.getAllVideo();
        function1.getSpcificAllVideo();
        function1.getVideoData(Function1.getBucketId(movies.getPath()));
        // Every listing above must have closed its cursor, or MediaStoreStandIn's count stays
        // above zero.
        assertEquals(0, MediaStoreStandIn.openCursors.get());
    }

    @Test
    public void allVideoKeepsThoseUnderAnEnabledPathByFileName() {
        ContentValues outside = new ContentValues();
        // Three levels above the external directory, so outside it.
        outside.put("_data", new File(external.getParentFile().getParentFile().getParentFile(), "other/d.mp4").getAbsolutePath());
        outside.put("mime_type", "video/mp4");
        app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), outside);

        // Titles are file names with extension, and the outside row is left out even with no paths
        // saved.
        assertEquals(Arrays.asList("A.mp4", "b.mp4", "c.mp4"), titles(function1.getAllVideo()));
    }

    @Test
    public void allVideoBySizeFollowsTheSavedOrder() {
        preferences1.saveSelectedIndex(app, "selected_index", 2);
        // Expected order A, c, b is 3000, 2000 then 1000 bytes.
        assertEquals(Arrays.asList("A.mp4", "c.mp4", "b.mp4"), titles(function1.getAllVideoBysize()));
        preferences1.saveSelectedIndex(app, "selected_index", 1);
        // c, A, b is durations of 10000, 9000 then 2000 ms.
        assertEquals(Arrays.asList("c.mp4", "A.mp4", "b.mp4"), titles(function1.getAllVideoBysize()));
        preferences1.saveSelectedIndex(app, "selected_index", 4);
        assertEquals(Arrays.asList("c.mp4", "b.mp4", "A.mp4"), titles(function1.getAllVideoBysize()));
    }

    @Test
    public void videoDataListsOneBucket() {
        String bucket = Function1.getBucketId(movies.getPath());
        List<Video_Data1> videos = function1.getVideoData(bucket);
        assertEquals(2, videos.size());
        assertEquals(bucket, videos.get(0).bucket_id);
        // Both entries belong to the Movies bucket, whose id getBucketId derives from the
        // directory path.
        assertEquals("Movies", videos.get(1).bucket_name);
    }

    @Test
    public void durationAndByteCountAreFormatted() {
        // 65000 ms is 1 min 5 s, padded to two digits each.
        assertEquals("01:05", function1.getDuration(65_000));
        // 3725000 ms is 1 h 2 min 5 s; hours show without padding.
        assertEquals("1:02:05", function1.getDuration(3_725_000));
        // 1536 / 1024 = 1.5, so one decimal and the KB unit.
        assertEquals("1.5 KB", function1.humanReadableByteCount(1536));
        assertEquals("3.0 MB", function1.humanReadableByteCount(3 * 1024 * 1024));
        // Under 1024 the count stays in B, still with one decimal.
        assertEquals("512.0 B", function1.humanReadableByteCount(512));
    }

    @Test
    public void serviceVideoDataGivesTheBucketByTitleWithSizeAndDate() {
        List<Video_Data1> videos = GetFileList1.getVideoData(app, Function1.getBucketId(movies.getPath()));
        // A comes before b, and date1 is the file's last-modified time in milliseconds.
        assertEquals(Arrays.asList("A.mp4", "b.mp4"), titles(videos));
        assertEquals(640, videos.get(0).width);
        assertEquals(480, videos.get(0).height);
        assertEquals(1_500_000_000_000L, videos.get(0).date1);
        assertEquals("3000", videos.get(0).size);
    }

    @Test
    public void videoAlbumScanHandsOnTheFoldersFromABackgroundTask() {
        List<Message> messages = new ArrayList<>();
        // Copies each message, since the looper recycles the original once the handler returns.
        VideoListActivity11.VideoFragment_Handler = new Handler(Looper.getMainLooper(), message -> messages.add(Message.obtain(message)));
        List<Runnable> tasks = new ArrayList<>();
        // Queues the AsyncTask work instead of the run-at-once executor set in AppTestBase.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Robolectric.buildService(GetFileList1.class, new Intent().putExtra("action", "tools")).create().startCommand(0, 1);
        idle();
        // nothing is scanned on the main thread: the scan waits for its task
        assertEquals(0, messages.size());
        // Runs the scan; its result is posted to the handler as message 21.
        tasks.get(0).run();
        idle();

        assertEquals(1, messages.size());
        assertEquals(21, messages.get(0).what);
        List<AlbumDetail1> folders = (List<AlbumDetail1>) messages.get(0).obj;
        assertEquals("Movies", folders.get(0).foldername1);
        // FolderPath1 is the folder's directory and pathlist its two videos.
        assertEquals(movies.getPath(), folders.get(0).FolderPath1);
        assertEquals(2, folders.get(0).pathlist.size());
        assertEquals("Camera", folders.get(1).foldername1);
    }
}
