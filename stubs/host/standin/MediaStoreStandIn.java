// Stand-in for the phone's media store, a host part that Robolectric lacks: a ContentProvider for
// authority "media" on SQLite. It answers the app's queries on video, images, files and video
// thumbnails with their selection, arguments and order as given, takes the inserts of the host's
// media scanner (Host.scan), and on delete by _data or by id removes the rows and the files on disk.
// It counts the cursors it hands out that are not closed yet, so a test can tell a leak.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaStoreStandIn extends ContentProvider {

    public static final AtomicInteger openCursors = new AtomicInteger();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        openCursors.set(0);
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, title TEXT, bucket_id TEXT, bucket_display_name TEXT, mime_type TEXT,"
                + " media_type INTEGER, duration INTEGER, _size INTEGER, datetaken INTEGER, width INTEGER,"
                + " height INTEGER, resolution TEXT)");
        db.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE media_type = 3");
        db.execSQL("CREATE VIEW images AS SELECT * FROM files WHERE media_type = 1");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, video_id INTEGER, _data TEXT)");
        return true;
    }

    /**
     * content://media/external/video/media, .../images/media, .../file and .../video/thumbnails.
     */
    private static String table(Uri uri) {
        if (uri.getPathSegments().contains("thumbnails")) {
            return "thumbnails";
        }
        if (uri.getPathSegments().contains("video")) {
            return "video";
        }
        if (uri.getPathSegments().contains("images")) {
            return "images";
        }
        return "files";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        openCursors.incrementAndGet();
        return new CursorWrapper(db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)) {
            @Override
            public void close() {
                if (!isClosed()) {
                    openCursors.decrementAndGet();
                }
                super.close();
            }
        };
    }

    /**
     * Fills what the phone's scanner reads off the file itself: names, folder, size and date.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(values.getAsString("_data"));
        String name = file.getName();
        String mime = values.getAsString("mime_type");
        values.put("_display_name", name);
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("bucket_id", String.valueOf(file.getParent().toLowerCase().hashCode()));
        values.put("bucket_display_name", file.getParentFile().getName());
        values.put("_size", file.length());
        values.put("datetaken", file.lastModified());
        values.put("media_type", mime.startsWith("video/") ? 3 : mime.startsWith("image/") ? 1 : 0);
        if (values.containsKey("width")) {
            values.put("resolution", values.getAsInteger("width") + "x" + values.getAsInteger("height"));
        }
        return ContentUris.withAppendedId(uri, db.insertOrThrow("files", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String id = uri.getLastPathSegment();
        if (id.matches("\\d+")) {
            selection = "_id = ?";
            selectionArgs = new String[]{id};
        }
        try (Cursor cursor = db.query("files", new String[]{"_data"}, selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        return db.delete("files", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
