package hd.video.player2019;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import hd.video.player2019.Extra1.Constant1;
import hd.video.player2019.Ui.Activityes1.MainActivity1;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone as the tests see it: storage, the media store stand-in, and helpers to drive screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTestBase {

    protected Application app;
    protected File external;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        external = Host.setUp(app);
        // AsyncTasks finish where they are started, so their results can be checked at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The app's statics outlive a test in the sandbox.
        Constant1.groups = new ArrayList<>();
    }

    /**
     * A video file on disk and its row in the media store, as the phone's scanner makes it.
     */
    protected File video(String path, int bytes, long modified, int width, int height, int duration) throws IOException {
        File file = new File(external, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        file.setLastModified(modified);
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("mime_type", "video/" + path.substring(path.lastIndexOf('.') + 1));
        values.put("width", width);
        values.put("height", height);
        values.put("duration", duration);
        app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        return file;
    }

    protected File video(String path) throws IOException {
        return video(path, 1000, 1_600_000_000_000L, 640, 480, 1000);
    }

    private ActivityController<MainActivity1> main;

    protected MainActivity1 startMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity1.class).setup();
        Host.runStartedServices(app);
        idle();
        return main.get();
    }

    /**
     * The main screen comes back to the front, as after a screen above it closes.
     */
    protected void returnToMain() throws Exception {
        main.pause().stop().start().resume();
        Host.runStartedServices(app);
        idle();
    }

    /**
     * Picks an item of the latest MaterialDialog's list, as a tap does.
     */
    protected static void pick(int item) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        idle();
        dialog.getRecyclerView().getChildAt(item).performClick();
        idle();
    }

    /**
     * Checks the latest dialog asks "Are you sure?" and answers yes.
     */
    protected static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Runs the main looper, frames included.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Starts the activity that from asked for last, checking its class.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The texts of the rows that a list shows, the view id's text in each.
     */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
