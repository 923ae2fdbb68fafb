// Stand-in for the phone around the app under Robolectric: external storage under a folder named
// storage, the media store stand-in filled as the phone's media scanner would, and the services
// that the app asked to start run, as the phone runs them.
package standin;

import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;

import com.google.gson.Gson;

import hd.video.player2019.Extra1.preferences1;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.FutureTask;

import static org.robolectric.Shadows.shadowOf;

public class Host {

    /**
     * Makes a clean storage root, puts external storage at storage/emulated/0 under it, registers
     * the media store stand-in and points the app's paths setting at the storage root. Returns the
     * external storage folder.
     */
    public static File setUp(Context context) {
        File storage = new File(System.getProperty("storage.root", "target/host"), "storage").getAbsoluteFile();
        delete(storage);
        File external = new File(storage, "emulated/0");
        external.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        preferences1.setPaths(context, new Gson().toJson(Collections.singletonList(storage.getPath())));
        return external;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * The media scanner: one row for each video file under dir, its type told by its extension.
     */
    public static void scan(Context context, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
            if (file.isDirectory()) {
                scan(context, file);
            } else if (extension.matches("mp4|mkv|3gp|webm|avi|mov")) {
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("mime_type", "video/" + extension);
                context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
            }
        }
    }

    /**
     * Runs each service the app asked to start, waits for the AsyncTasks they started, then runs
     * the main looper, where their results land.
     */
    public static void runStartedServices(Application app) throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
        // AsyncTask.execute runs its tasks one at a time, so this one ends after theirs.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
