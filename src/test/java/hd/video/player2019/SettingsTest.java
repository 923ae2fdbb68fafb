/*
 * Checks the settings screen, the last-played folder highlight and the player's rotation and
 * resume options. play() opens VideoPlayActivity1 on a one-video "folder" list, so the player
 * needs no scan. Each test changes a stored setting and starts a new player to see it take effect.
 */
package hd.video.player2019;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import hd.video.player2019.Extra1.preferences1;
import hd.video.player2019.Model1.Video_Data1;
import hd.video.player2019.Ui.Activityes1.MainActivity1;
import hd.video.player2019.Ui.Activityes1.SettingActivity11;
import hd.video.player2019.Ui.Activityes1.VideoListActivity11;
import hd.video.player2019.Ui.Activityes1.VideoPlayActivity1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    @Test
    public void settingsOpenFromTheMainMenuAndStoreTheChoices() throws Exception {
        MainActivity1 main = startMain();
        // Goes through MainActivity1.onOptionsItemSelected, which starts SettingActivity11.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingActivity11 settings = next(main, SettingActivity11.class);

        // Starting from defaults of "0", the first two taps store "1" for last_played and
        // AUTO_ROTATED1.
        settings.findViewById(R.id.last_play).performClick();
        settings.findViewById(R.id.check_folders).performClick();
        settings.findViewById(R.id.resume_layout).performClick();
        // The resume row opens a list dialog; item 1 stores SHOW_RESUME1 as "1".
        pick(1);

        assertEquals("1", preferences1.getSettings(app, "last_played"));
        assertEquals("1", preferences1.getSettings(app, "AUTO_ROTATED1"));
        assertEquals("1", preferences1.getSettings(app, "SHOW_RESUME1"));
    }

    @Test
    public void lastPlayedFolderKeepsItsHighlight() throws Exception {
        video("Movies/a.mp4");
        video("Camera/b.mp4");
        // With last_played "1" and last_bucket Movies, the Movies row should be coloured accent
        // and Camera black.
        preferences1.saveSettings(app, "last_played", "1");
        preferences1.saveSettings(app, "last_bucket", "Movies");
        int black = ContextCompat.getColor(app, R.color.black);
        int accent = ContextCompat.getColor(app, R.color.colorAccent);
        MainActivity1 main = startMain();
        RecyclerView rows = main.findViewById(R.id.album_recyclerview);
        // Rows are Movies then Camera.
        assertEquals(Arrays.asList(accent, black), nameColours(rows));

        // Row 1 is Camera; playing its video makes Camera the last bucket.
        rows.getChildAt(1).performClick();
        VideoListActivity11 list = next(main, VideoListActivity11.class);
        ((RecyclerView) list.findViewById(R.id.Image_recyclerview2)).getChildAt(0).performClick();
        next(list, VideoPlayActivity1.class);
        list.finish();
        returnToMain();
        // The same RecyclerView is read after the rescan, and the highlight has moved to Camera.
        assertEquals(Arrays.asList(black, accent), nameColours(rows));
    }

    private static List<Integer> nameColours(RecyclerView rows) {
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            colours.add(((TextView) rows.getChildAt(i).findViewById(R.id.folder_name)).getCurrentTextColor());
        }
        return colours;
    }

    private ActivityController<VideoPlayActivity1> play() {
        // Sets only path, title and bucket_name, the fields the player reads.
        Video_Data1 video = new Video_Data1();
        video.path = new File(external, "Movies/a.mp4").getAbsolutePath();
        video.title = "a.mp4";
        video.bucket_name = "Movies";
        // The list goes in as an ArrayList, which is Serializable as getSerializableExtra needs.
        Intent intent = new Intent(app, VideoPlayActivity1.class).putExtra("type", "folder")
                .putExtra("Data", new ArrayList<>(Collections.singletonList(video)));
        return Robolectric.buildActivity(VideoPlayActivity1.class, intent).setup();
    }

    @Test
    public void playerTurnsOnlyWhileAutoRotateIsOn() throws Exception {
        // The unset AUTO_ROTATED1 reads "0", so the player follows the sensor.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, play().get().getRequestedOrientation());
        preferences1.saveSettings(app, "AUTO_ROTATED1", "1");
        // Each play() builds a fresh activity, so the new setting is read in its onCreate.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, play().get().getRequestedOrientation());
    }

    @Test
    public void playerResumesWhereTheVideoWasLeftUnlessToldToStartOver() throws Exception {
        ActivityController<VideoPlayActivity1> first = play();
        ((VideoView) first.get().findViewById(R.id.video_view)).seekTo(4000);
        // Pausing saves 4000 under the video's path.
        first.pause();

        // The next player seeks back to 4000 because SHOW_RESUME1 is still the default "0".
        assertEquals(4000, ((VideoView) play().get().findViewById(R.id.video_view)).getCurrentPosition());
        preferences1.saveSettings(app, "SHOW_RESUME1", "1");
        // With "1" it skips the seek and starts at 0.
        assertEquals(0, ((VideoView) play().get().findViewById(R.id.video_view)).getCurrentPosition());
    }
}
