/*
 * Plays a chosen video and remembers it. onCreate picks the list from the intent, saves which
 * video was chosen, then seeks to the position onPause stored under the video's path before
 * starting playback. Any failure while finding the video finishes the screen before those saves
 * run.
 */
package hd.video.player2019.Ui.Activityes1;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import hd.video.player2019.Extra1.Constant1;
import hd.video.player2019.Extra1.preferences1;
import hd.video.player2019.Model1.Video_Data1;
import hd.video.player2019.R;

import java.util.ArrayList;

/**
 * Plays one video full screen. "type" "folder" takes the list from the "Data" extra; "lastplay"
 * takes it from Constant1.groups at index "group". "position" picks the video.
 */
public class VideoPlayActivity1 extends AppCompatActivity {

    VideoView videoView;
    Video_Data1 video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play);
        // "0" (the box checked) lets the player turn with the device.
        if (preferences1.getSettings(this, "AUTO_ROTATED1").equals("0")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        int position = getIntent().getIntExtra("position", 0);
        // May be null for "folder"; saving it below then removes LAST_GROUP_POSITON1, since
        // putString with null acts as remove.
        String group = getIntent().getStringExtra("group");
        ArrayList<Video_Data1> list;
        try {
            if ("folder".equals(getIntent().getStringExtra("type"))) {
                list = (ArrayList<Video_Data1>) getIntent().getSerializableExtra("Data");
            } else {
                // A null or non-numeric group throws NumberFormatException and an index past the
                // end throws IndexOutOfBoundsException, both caught below; group "3" with an empty
                // Constant1.groups finishes the screen, as PlayerTest checks.
                list = Constant1.groups.get(Integer.parseInt(group)).getPathlist();
            }
            video = list.get(position);
        } catch (Exception e) {
            // no such folder or video
            finish();
            // Without this return the code below would run with video null.
            return;
        }

        preferences1.saveSettings(this, "LAST_POSITON1", String.valueOf(position));
        preferences1.saveSettings(this, "LAST_GROUP_POSITON1", group);
        // Keyed by folder name, so each folder keeps the title last played in it, e.g. "Movies" to
        // "b.mp4".
        preferences1.saveSettings(this, video.bucket_name, video.title);
        preferences1.saveSettings(this, "last_bucket", video.bucket_name);

        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(video.path);
        // "SHOW_RESUME1" 0 resumes where the video was left, 1 starts from the beginning.
        if (preferences1.getSettings(this, "SHOW_RESUME1").equals("0")) {
            // Reads the position onPause saved under the same path; a never-played path reads the
            // default "0" and seeks to the start.
            videoView.seekTo(Integer.parseInt(preferences1.getSettings(this, video.path)));
        }
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // video stays null when onCreate finished early.
        if (video != null) {
            preferences1.saveSettings(this, video.path, String.valueOf(videoView.getCurrentPosition()));
        }
    }
}
