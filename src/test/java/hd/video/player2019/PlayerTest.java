/*
 * Follows playback from the folder list to VideoPlayActivity1 and back: which file plays, which
 * keys the player saves, and the last-play buttons on the main screen and the folder list.
 * openMovies sets up Movies with a and b plus Camera with c, opens Movies and keeps both screens.
 */
package hd.video.player2019;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import hd.video.player2019.Extra1.preferences1;
import hd.video.player2019.Ui.Activityes1.MainActivity1;
import hd.video.player2019.Ui.Activityes1.VideoListActivity11;
import hd.video.player2019.Ui.Activityes1.VideoPlayActivity1;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTestBase {

    private MainActivity1 main;
    private VideoListActivity11 list;
    private File second;

    private void openMovies() throws Exception {
        video("Movies/a.mp4");
        second = video("Movies/b.mp4");
        video("Camera/c.mp4");
        main = startMain();
        ((RecyclerView) main.findViewById(R.id.album_recyclerview)).getChildAt(0).performClick();
        // The tap above opens row 0, which is Movies, as last_bucket later confirms.
        list = next(main, VideoListActivity11.class);
    }

    private static String playing(VideoPlayActivity1 player) {
        VideoView view = player.findViewById(R.id.video_view);
        // Fails unless the view is playing; returns the path the shadow was given.
        assertTrue(view.isPlaying());
        return shadowOf(view).getVideoPath();
    }

    @Test
    public void tappedVideoPlaysAndIsRemembered() throws Exception {
        openMovies();
        ((RecyclerView) list.findViewById(R.id.Image_recyclerview2)).getChildAt(1).performClick();
        // The tap above opens row 1, b.mp4, the second Movies file.
        VideoPlayActivity1 player = next(list, VideoPlayActivity1.class);

        assertEquals(second.getAbsolutePath(), playing(player));
        assertEquals("1", preferences1.getSettings(app, "LAST_POSITON1"));
        // Movies is group 0, the first folder in Constant1.groups.
        assertEquals("0", preferences1.getSettings(app, "LAST_GROUP_POSITON1"));
        // The player keys the last title by folder name.
        assertEquals("b.mp4", preferences1.getSettings(app, "Movies"));
        assertEquals("Movies", preferences1.getSettings(app, "last_bucket"));
    }

    @Test
    public void lastPlayOnTheMainScreenReplaysIt() throws Exception {
        openMovies();
        // nothing to replay while no position is saved
        preferences1.saveSettings(app, "LAST_POSITON1", "");
        main.findViewById(R.id.lin_last_play).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        ((RecyclerView) list.findViewById(R.id.Image_recyclerview2)).getChildAt(1).performClick();
        next(list, VideoPlayActivity1.class);
        // Closing the list and returning to main reruns the scan before the replay.
        list.finish();
        returnToMain();

        main.findViewById(R.id.lin_last_play).performClick();
        // Replays b.mp4, the last video the player saved.
        assertEquals(second.getAbsolutePath(), playing(next(main, VideoPlayActivity1.class)));
    }

    @Test
    public void lastPlayInTheVideoListPlaysItsFolder() throws Exception {
        openMovies();
        list.findViewById(R.id.lin_last_play).performClick();
        // With nothing played yet, the folder list's last-play starts a.mp4, the first Movies
        // file.
        assertEquals(new File(external, "Movies/a.mp4").getAbsolutePath(), playing(next(list, VideoPlayActivity1.class)));
    }

    @Test
    public void nothingToPlayCloses() {
        // Constant1.groups is empty here, so group "3" fails the lookup and the player finishes
        // itself.
        Intent intent = new Intent(app, VideoPlayActivity1.class).putExtra("type", "lastplay").putExtra("group", "3");
        assertTrue(Robolectric.buildActivity(VideoPlayActivity1.class, intent).setup().get().isFinishing());
    }
}
