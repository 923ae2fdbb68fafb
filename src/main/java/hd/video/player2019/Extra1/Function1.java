/*
 * Builds lists of Video_Data1 records from the Android MediaStore video table and orders them with
 * the comparators declared at the bottom: one entry per folder, every video, the videos of one
 * bucket, or the videos of the Video_Cutter folder. The folder and full-list-by-setting methods
 * first call getGsonData, which loads a JSON list of scan paths from preferences1 and seeds it
 * with "/storage". They then query once per path whose get_dialog_path flag is "0". getAllVideo
 * and getSpcificAllVideo instead call getpaths and keep only rows whose file path starts with such
 * a path. The stored "selected_index" value picks the comparator, and the per-video listings look
 * up a thumbnail path for each row.
 */
package hd.video.player2019.Extra1;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hd.video.player2019.Model1.Video_Data1;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class Function1 {
    /**
     * Absolute folder path, computed once when the class loads from the external storage root plus
     * "/Video_Cutter".
     */
    public static final String VideoAlbum_BUCKET_NAME = (Environment.getExternalStorageDirectory().toString() + "/Video_Cutter");
    /**
     * Must stay below VideoAlbum_BUCKET_NAME, because static fields initialise in textual order
     * and moving it up would hash a still-null name. getSpcificAllVideo matches this value against
     * the provider's BUCKET_ID column.
     */
    public static final String VideoAlbum_BUCKET_ID = getBucketId(VideoAlbum_BUCKET_NAME);
    /**
     * Shared comparator instances hold no state, so one instance of each serves every sort. The
     * "selected_index" preference chooses among them in getVideoFolder and getAllVideoBysize.
     */
    public static Comparator<Video_Data1> StringAscComparator = new BucketNameComparator();
    public static Comparator<Video_Data1> stringDuration = new DurationComparator();
    public static Comparator<Video_Data1> stringSize = new SizeComparator();
    public static Comparator<Video_Data1> stringTitle = new TitleComparator();
    public static Comparator<Video_Data1> stringType = new TypeComparator();
    public static Comparator<Video_Data1> stringdate = new DateComparator();
    public static Comparator<Video_Data1> stringresolution = new ResolutionComparator();
    public static Comparator<Video_Data1> strigLocation = new LocationComparator();
    ConnectionDetector1 cd;

    Context context;
    Boolean isInternetPresent = false;
    /**
     * Scan paths loaded by getpaths. It is only replaced when the preference holds a non-empty
     * string, so it otherwise keeps its earlier contents, which start as an empty list.
     */
    ArrayList<String> no_of_path = new ArrayList<>();
    /**
     * Scan paths filled by getGsonData. Both folder listings iterate over it, issuing one query
     * per path.
     */
    ArrayList<String> pathStringArrayList = new ArrayList<>();
    /**
     * Runtime type of List<String> captured through StringListToken, so Gson can rebuild the
     * stored JSON array as a list of strings.
     */
    Type type = new StringListToken().getType();
    Gson gson = new Gson();

    /**
     * Scratch record reused by getAllVideo and getSpcificAllVideo. Each row assigns a fresh object
     * before filling it, so entries already added to a list are not overwritten.
     */
    Video_Data1 video_data1;

    /**
     * The context supplies the ContentResolver for every query and the preferences1 lookups, so
     * all instance methods depend on it.
     */
    public Function1(Context context) {
        this.context = context;
    }

    /**
     * Leaves pathStringArrayList holding either the stored path list or the single default
     * "/storage". It then writes that list back, so after the first call the preference is never
     * the empty string.
     */
    public void getGsonData() {
        pathStringArrayList = new ArrayList<>();
        pathStringArrayList.add(0, "/storage");
        // An empty stored string means no list was saved yet, so the default list is kept.
        // Otherwise the stored JSON replaces it entirely, and "/storage" is not re-added.
        if (!preferences1.getPaths(context).equals("")) {
            pathStringArrayList = gson.fromJson(preferences1.getPaths(context), type);
        }
        preferences1.setPaths(context, gson.toJson(pathStringArrayList));
    }

    /**
     * Returns one Video_Data1 per bucket. Each entry carries the bucket's video count, its summed
     * byte size and the last-modified time of its first file seen. Entries are gathered over every
     * enabled scan path, so the list grows across paths.
     */
    public ArrayList<Video_Data1> getVideoFolder() {
        ArrayList<Video_Data1> all_video = new ArrayList<>();
        // Bucket ids already emitted. A bucket found again through a later scan path, or a later
        // row of the same query, is skipped.
        ArrayList<String> bucketId = new ArrayList<>();

        String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,


        };

        // Must run before the loop, because the loop reads pathStringArrayList, which getGsonData
        // rebuilds.
        getGsonData();

        for (int i = 0; i < pathStringArrayList.size(); i++) {
            Cursor cursor = null;
            // Only paths whose flag is "0" are queried. For others the cursor stays null and the
            // whole path is skipped.
            if (preferences1.get_dialog_path(context, pathStringArrayList.get(i)).equals("0")) {

                // Keeps only the last path segment. For "/storage" the split gives ["",
                // "storage"], so the segment is "storage". For "/storage/emulated/0/Movies" it is
                // "Movies".
                String[] arr = pathStringArrayList.get(i).split("/");
                String lastonestring = arr[arr.length - 1];
                Log.e("lastonestring", String.valueOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
                // The bare "storage" segment means the whole external video table, so no selection
                // is applied.
                if (lastonestring.equalsIgnoreCase("storage")) {
                    cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null, null, null);

                } else {
                    // The segment is matched anywhere in DATA, not as a path prefix. With "Movies"
                    // the pattern "%Movies%" also matches "/x/OldMovies/a.mp4".
                    cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, MediaStore.Video.Media.DATA + " like?", new String[]{"%" + lastonestring + "%"}, null);

                }
            }
            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    do {

                        String pathofvideo = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));

                        int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        String bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                        String bucket_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        String mimetype = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));

                        Video_Data1 item = new Video_Data1();
                        item.path = pathofvideo;
                        item.title = title;
                        item.duration = duration;
                        item.bucket_id = bucket_id;
                        // A BUCKET_DISPLAY_NAME of exactly "0" is shown as "Internal Memory". The
                        // check uses equals, so the name must not be null here.
                        if (bucket_name.equals("0")) {
                            item.bucket_name = "Internal Memory";
                        } else {
                            item.bucket_name = bucket_name;
                        }
                        // Runs two more queries per row, one here and one in get_bucket_size, even
                        // for rows whose bucket is later skipped as already listed.
                        item.No_of_Video = get_noof_video(bucket_id);
                        // Stored as a decimal string because SizeComparator parses size back with
                        // Long.parseLong.
                        item.size = String.valueOf(get_bucket_size(bucket_id));
                        File file = new File(pathofvideo);
                        // date1 holds the file's last-modified time in milliseconds, which
                        // DateComparator sorts on. It is 0 when the file does not exist.
                        item.date1 = (file.lastModified());
                        // one entry per folder
                        if (!bucketId.contains(bucket_id)) {
                            Log.e("videoname", pathofvideo + "  >>>> " + title);
                            all_video.add(item);
                            bucketId.add(bucket_id);
                        }
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
                // The sort runs after each path's query, so later paths re-sort the whole
                // accumulated list. Index 0 sorts by bucket name, 2 by size and 3 by date. Any
                // other index leaves insertion order.
                if (preferences1.getSelectedIndex(context, "selected_index") == 0) {
                    Collections.sort(all_video, StringAscComparator);
                } else if (preferences1.getSelectedIndex(context, "selected_index") == 2) {
                    Collections.sort(all_video, stringSize);

                } else if (preferences1.getSelectedIndex(context, "selected_index") == 3) {
                    Collections.sort(all_video, stringdate);

                }


            }
        }
        return all_video;
    }

    /**
     * Counts rows in the video table whose BUCKET_ID equals the argument. It steps through the
     * cursor rather than reading getCount, and the sort order does not change the count.
     */
    public int get_noof_video(String bucket_id) {
        int count = 0;
        String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION
        };

        String FOLDER_VIDEOS = MediaStore.Video.Media.BUCKET_ID + " = ?";
        String sortOrder1 = MediaStore.Video.Media.DATE_TAKEN + " DESC";
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, FOLDER_VIDEOS, new String[]{bucket_id}, sortOrder1);

        // Zero matching rows leave moveToFirst false, so the method returns 0.
        if (cursor.moveToFirst()) {
            do {
                count++;


            }
            while (cursor.moveToNext());


        }
        cursor.close();
        return count;
    }

    /**
     * Sums the SIZE column over every video in the bucket. For example, files of 1000 and 2500
     * bytes give 3500, and an empty bucket gives 0.
     */
    public long get_bucket_size(String bucket_id) {
        long bucket_size = 0;
        String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE
        };

        String FOLDER_VIDEOS = MediaStore.Video.Media.BUCKET_ID + " = ?";
        String sortOrder1 = MediaStore.Video.Media.DATE_TAKEN + " DESC";
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, FOLDER_VIDEOS, new String[]{bucket_id}, sortOrder1);

        if (cursor.moveToFirst()) {
            do {

                // Sums into a long, so totals above the int range stay correct.
                bucket_size += cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
            }
            while (cursor.moveToNext());

        }
        cursor.close();
        return bucket_size;
    }

    /**
     * Fills no_of_path from the stored JSON. It must run before the path filter in getAllVideo and
     * getSpcificAllVideo, which read no_of_path.
     */
    public void getpaths() {
        if (!preferences1.getPaths(context).equals("")) {
            no_of_path = gson.fromJson(preferences1.getPaths(context), type);
        }
    }

    /**
     * Lists videos in the Video_Cutter bucket that lie under an enabled scan path. Each record
     * gets its display name, thumbnail, size, dimensions, MIME type and a "MMM dd" date. The
     * result is sorted by title.
     */
    public ArrayList<Video_Data1> getSpcificAllVideo() {
        ArrayList<Video_Data1> all_video = new ArrayList<>();
        String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME

        };

        String FOLDER_VIDEOS = MediaStore.Video.Media.BUCKET_ID + " = ?";


        // Selects rows by the bucket id hashed from the Video_Cutter path, so only files directly
        // in that folder match.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, FOLDER_VIDEOS, new String[]{VideoAlbum_BUCKET_ID}, null);
        getpaths();
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                do {
                    // Any exception while reading a row drops only that row, and the loop
                    // continues with the next one.
                    try {
                        String pathofvideo = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                        int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        String bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                        String bucket_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        String mimetype1 = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                        String filename = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        String videoid = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                        // Runs a thumbnail generation and a lookup for every row before the path
                        // filter decides whether the row is kept.
                        String thumnail = getThumbnailPathForLocalFile(Long.parseLong(videoid));
                        long date_taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                        int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                        int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                        video_data1 = new Video_Data1();

                        Log.d("TAG", "getAllVideo: " + pathofvideo);
                        video_data1.path = pathofvideo;
                        // title is set from DISPLAY_NAME, the file name, not from the TITLE
                        // column, and TitleComparator later sorts on it.
                        video_data1.title = filename;
                        video_data1.duration = duration;
                        video_data1.bucket_id = bucket_id;
                        video_data1.video_thumnail = thumnail;
                        video_data1.size = size;

                        video_data1.mime_type = mimetype1;
                        video_data1.height = height;
                        video_data1.width = width;
                        if (bucket_name.equalsIgnoreCase("0")) {
                            video_data1.bucket_name = "Internal Memory";
                        } else {
                            video_data1.bucket_name = bucket_name;
                        }
                        File file = new File(pathofvideo);
                        final Date modified = new Date(file.lastModified());
                        // Formats the file's last-modified time as month and day, so "Mar 07"
                        // style text carries no year.
                        String time = DateFormat.format("MMM dd", modified).toString();
                        Log.e("File last modified : ", DateFormat.format("MMM dd", new Date(file.lastModified())).toString());
                        video_data1.date = time;
                        // viewType is always 1 for rows produced here.
                        video_data1.viewType = 1;
                        // keep only videos under an enabled path
                        for (int i = 0; i < no_of_path.size(); i++) {
                            // A row is added at most once: the first enabled path that is a prefix
                            // of its DATA adds it and the loop breaks. With no stored paths
                            // nothing is added.
                            if (preferences1.get_dialog_path(context, no_of_path.get(i)).equalsIgnoreCase("0")) {
                                if (pathofvideo.startsWith(no_of_path.get(i))) {
                                    all_video.add(video_data1);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                }
                while (cursor.moveToNext());
                Log.d("TAG", "getAllVideo: " + all_video.size());

            }
            cursor.close();


        }
        // Sorts by display name, case-insensitively, for the final result.
        Collections.sort(all_video, stringTitle);
        return all_video;
    }

    /**
     * Lowercases the path before hashing, so "/A/B" and "/a/b" give the same id. The int hash is
     * returned as its decimal string, which may be negative.
     */
    public static String getBucketId(String path) {
        return String.valueOf(path.toLowerCase().hashCode());
    }

    /**
     * Lists every video in the external table that lies under an enabled scan path, built the same
     * way as getSpcificAllVideo but without a bucket filter. Connectivity is checked first and
     * stored in isInternetPresent.
     */
    public ArrayList<Video_Data1> getAllVideo() {


        cd = new ConnectionDetector1(context);
        isInternetPresent = cd.isConnectingToInternet();

        ArrayList<Video_Data1> all_video = new ArrayList<>();
        String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME

        };

        String sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " ASC";
        // The provider orders by DISPLAY_NAME, but the list is sorted again by title at the end,
        // so this order only decides which equal-titled rows come first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null, null, sortOrder);
        // Called after the query but before the rows are read, which is all the filter below
        // needs.
        getpaths();
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                do {
                    // An exception in any step, such as a null bucket name or a non-numeric id,
                    // silently skips that row.
                    try {
                        String pathofvideo = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                        int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        String bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                        String bucket_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        String mimetype1 = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                        String filename = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        String videoid = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                        // Long.parseLong on the row id throws for a null or non-numeric value,
                        // which the catch below turns into a skipped row.
                        String thumnail = getThumbnailPathForLocalFile(Long.parseLong(videoid));
                        long date_taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                        int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                        int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));


                        video_data1 = new Video_Data1();

                        Log.d("TAG", "getAllVideo: " + pathofvideo);
                        video_data1.path = pathofvideo;
                        video_data1.title = filename;
                        video_data1.duration = duration;
                        video_data1.bucket_id = bucket_id;
                        video_data1.video_thumnail = thumnail;
                        video_data1.size = size;

                        video_data1.mime_type = mimetype1;
                        video_data1.height = height;
                        video_data1.width = width;
                        if (bucket_name.equalsIgnoreCase("0")) {
                            video_data1.bucket_name = "Internal Memory";
                        } else {
                            video_data1.bucket_name = bucket_name;
                        }
                        File file = new File(pathofvideo);
                        final Date modified = new Date(file.lastModified());
                        String time = DateFormat.format("MMM dd", modified).toString();
                        Log.e("File last modified : ", DateFormat.format("MMM dd", new Date(file.lastModified())).toString());
                        video_data1.date = time;
                        video_data1.viewType = 1;
                        // keep only videos under an enabled path
                        for (int i = 0; i < no_of_path.size(); i++) {
                            // Same prefix rule as getSpcificAllVideo: the path must literally
                            // start with an enabled scan path. "/storage" therefore admits every
                            // file under /storage.
                            if (preferences1.get_dialog_path(context, no_of_path.get(i)).equalsIgnoreCase("0")) {
                                if (pathofvideo.startsWith(no_of_path.get(i))) {
                                    all_video.add(video_data1);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                }
                while (cursor.moveToNext());
                Log.d("TAG", "getAllVideo: " + all_video.size());

            }
            cursor.close();


        }

        // Collections.sort is stable, so rows with equal case-insensitive names keep the
        // provider's DISPLAY_NAME order.
        Collections.sort(all_video, stringTitle);

        return all_video;
    }

    /**
     * Scales so the longer side becomes maxImageSize while keeping the aspect ratio. A 1920x1080
     * bitmap with 480 gives a ratio of min(0.25, 0.444) = 0.25, so 480x270. A 320x240 bitmap gives
     * 1.5, so it is enlarged to 480x360.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width, height, filter);
    }

    /**
     * Returns every video in the given bucket, with no scan-path filter, sorted by title. Here the
     * date text comes from DATE_TAKEN rather than the file's modification time, and date1, width
     * and height are not set.
     */
    public ArrayList<Video_Data1> getVideoData(String BUCKET_ID) {
        ArrayList<Video_Data1> all_video = new ArrayList<>();
        String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME
        };

        String FOLDER_VIDEOS = MediaStore.Video.Media.BUCKET_ID + " = ?";

        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " ASC";
        final Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, FOLDER_VIDEOS, new String[]{BUCKET_ID}, sortOrder);
        // The cursor is used without a null check, so the query must return a cursor.
        if (cursor.moveToFirst()) {
            do {
                String pathofvideo = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                String bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                String bucket_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                String mimetype1 = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                String filename = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                String videoid = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                // Generates and looks up a thumbnail for each row, which makes large buckets slow
                // to list.
                String thumnail = getThumbnailPathForLocalFile(Long.parseLong(videoid));
                long date_taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                String resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                // Log.e needs a non-null message, so a null SIZE value would throw here.
                Log.e("size", size);

                Video_Data1 item = new Video_Data1();

                item.path = pathofvideo;
                item.title = filename;
                item.duration = duration;
                // bucket_id comes from the argument, not from the row, so every record carries
                // exactly the id that was asked for.
                item.bucket_id = BUCKET_ID;
                item.video_thumnail = thumnail;
                item.video_id = videoid;
                item.size = size;
                item.mime_type = mimetype1;
                item.bucket_name = bucket_name;

                // DATE_TAKEN is read as milliseconds since the epoch. A missing value reads as 0
                // and formats as the epoch date.
                Date date = new Date(date_taken);
                String sampleText = DateFormat.format("MMM dd", date).toString();
                item.date = sampleText;

                all_video.add(item);


            }
            while (cursor.moveToNext());

        }
        cursor.close();


        // The DATE_TAKEN ASC order from the query is replaced by this title sort, and only
        // survives among equal titles.
        Collections.sort(all_video, stringTitle);
        return all_video;
    }

    /**
     * Returns the file path of the micro thumbnail for a video id, or null when no thumbnail row
     * exists or any step throws.
     */
    public String getThumbnailPathForLocalFile(long fileId) {
        String[] projection = {MediaStore.Video.Media.DATA};
        ContentResolver contentResolver = context.getContentResolver();
        String filePath = null;
        Cursor cursor = null;
        // make MediaStore create the micro thumbnail before its path is looked up
        MediaStore.Video.Thumbnails.getThumbnail(contentResolver, fileId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
        try {

            // The id is concatenated into the selection rather than passed as an argument, which
            // works because it is a long.
            cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId, null, null);

            // Only the first matching thumbnail row is read.
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            } else {
                cursor.close();
            }
            cursor.close();
            return filePath;
        } catch (Throwable e) {
            // The cursor may still be null if the query itself threw, hence the check before
            // closing.
            if (cursor != null) {
                cursor.close();
            }
            return filePath;
        }
    }

    /**
     * Builds the full video list over every enabled scan path, filling width, height and date1 so
     * every comparator can run, and sorts it by the "selected_index" preference. Results from each
     * path are appended to the same list.
     */
    public ArrayList<Video_Data1> getAllVideoBysize() {
        ArrayList<Video_Data1> all_video = new ArrayList<>();
        String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME

        };
        String sortOrder = "";

        // Rebuilds pathStringArrayList from preferences before it is iterated.
        getGsonData();

        for (int j = 0; j < pathStringArrayList.size(); j++) {
            Cursor cursor = null;
            // Disabled paths leave the cursor null, and the null checks below then skip reading
            // and closing.
            if (preferences1.get_dialog_path(context, pathStringArrayList.get(j)).equals("0")) {

                String[] arr = pathStringArrayList.get(j).split("/");
                String lastonestring = arr[arr.length - 1];
                Log.e("lastonestring", lastonestring);
                if (lastonestring.equalsIgnoreCase("storage")) {

                    // Index 3 asks the provider for DATE_TAKEN ASC. The later Java sort for index
                    // 3 then reorders by file modification time, newest first.
                    if (preferences1.getSelectedIndex(context, "selected_index") == 3) {
                        sortOrder = MediaStore.Video.Media.DATE_TAKEN + " ASC";
                        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null, null, sortOrder);

                    } else if (preferences1.getSelectedIndex(context, "selected_index") == 6) {
                        // Index 6 orders by DATA, ascending path, in the query. No Java comparator
                        // runs for 6, so this provider order is what the caller sees within each
                        // path.
                        sortOrder = MediaStore.Video.Media.DATA + " ASC";
                        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null, null, sortOrder);

                    } else {

                        // Other indices query unordered, relying on the Java sort after the loop.
                        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null, null, null);

                    }

                } else {
                    if (preferences1.getSelectedIndex(context, "selected_index") == 3) {
                        sortOrder = MediaStore.Video.Media.DATE_TAKEN + " ASC";
                        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, MediaStore.Video.Media.DATA + " like?", new String[]{"%" + lastonestring + "%"}, sortOrder);

                    } else if (preferences1.getSelectedIndex(context, "selected_index") == 6) {
                        sortOrder = MediaStore.Video.Media.DATA + " ASC";
                        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, MediaStore.Video.Media.DATA + " like?", new String[]{"%" + lastonestring + "%"}, sortOrder);

                    } else {

                        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, MediaStore.Video.Media.DATA + " like?", new String[]{"%" + lastonestring + "%"}, null);

                    }

                }
            }

            // Reading starts only when a cursor exists and has at least one row.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String pathofvideo = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    String bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    String bucket_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    String mimetype1 = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                    String filename = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    String videoid = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    // Height and width go through String and back to int, so a missing value reads
                    // as 0 and gives 0 pixels in ResolutionComparator.
                    String height = String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)));
                    String width = String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)));
                    String mimetype = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                    long date_taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));

                    // A failure to parse the id or fetch the thumbnail is not caught here, so it
                    // propagates out of the whole method.
                    String thumnail = getThumbnailPathForLocalFile(Long.parseLong(videoid));

                    Video_Data1 item = new Video_Data1();

                    item.path = pathofvideo;
                    item.title = filename;
                    item.duration = duration;
                    item.bucket_id = bucket_id;
                    item.video_thumnail = thumnail;
                    item.size = size;
                    item.width = Integer.parseInt(width);
                    item.height = Integer.parseInt(height);
                    item.mime_type = mimetype1;
                    item.bucket_name = bucket_name;
                    File file = new File(pathofvideo);
                    final Date modified = new Date(file.lastModified());
                    String time = DateFormat.format("MMM dd", modified).toString();
                    Log.e("File last modified : ", DateFormat.format("MMM dd", new Date(file.lastModified())).toString());
                    item.date = time;
                    // date1 is the raw millisecond time that DateComparator compares, while date
                    // is only the display text.
                    item.date1 = (file.lastModified());


                    all_video.add(item);


                }
                while (cursor.moveToNext());

            }
            if (cursor != null) {
                cursor.close();
            }
            // The sort sits inside the path loop, so it runs after each path and the last pass
            // decides the final order. Indices: 0 title, 1 duration, 2 size, 3 date, 4 resolution,
            // 5 MIME type.
            if (preferences1.getSelectedIndex(context, "selected_index") == 0) {
                Collections.sort(all_video, stringTitle);

            } else if (preferences1.getSelectedIndex(context, "selected_index") == 1) {
                Collections.sort(all_video, stringDuration);

            } else if (preferences1.getSelectedIndex(context, "selected_index") == 2) {
                Collections.sort(all_video, stringSize);

            } else if (preferences1.getSelectedIndex(context, "selected_index") == 3) {
                Collections.sort(all_video, stringdate);

            } else if (preferences1.getSelectedIndex(context, "selected_index") == 4) {
                Collections.sort(all_video, stringresolution);

            } else if (preferences1.getSelectedIndex(context, "selected_index") == 5) {
                Collections.sort(all_video, stringType);

            }

        }

        return all_video;
    }

    /**
     * Anonymous-style subclass that makes the generic argument List<String> recoverable at runtime
     * through getType, which Gson needs to deserialize into a list.
     */
    class StringListToken extends TypeToken<List<String>> {
    }

    /**
     * Formats milliseconds as h:mm:ss when there is at least one hour, otherwise as mm:ss. 3725000
     * gives 1:02:05 and 65000 gives 01:05.
     */
    public String getDuration(int milliseconds) {
        // Integer division drops the leftover milliseconds, so 1999 ms shows as 00:01.
        int sec = (milliseconds / 1000) % 60;
        int min = (milliseconds / (1000 * 60)) % 60;
        int hrs = milliseconds / (1000 * 60 * 60);

        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);

        // Hours are not capped at 24, so 90000000 ms prints as 25:00:00.
        if (hrs > 0) {
            return mFormatter.format("%d:%02d:%02d", hrs, min, sec).toString();
        } else {
            return mFormatter.format("%02d:%02d", min, sec).toString();
        }
    }

    /**
     * Picks the largest unit whose value is strictly above 1 and prints one decimal place. 1536
     * gives "1.5 KB". Exactly 1024 leaves kb at 1, which is not above 1, so it prints "1024.0 B".
     */
    public String humanReadableByteCount(long bytes) {
        double tb, gb, mb, kb;

        double value = bytes;
        kb = value / 1024;
        mb = kb / 1024;
        gb = mb / 1024;
        tb = gb / 1024;
        DecimalFormat num = new DecimalFormat("0.0");

        // Because each test is strict, 1048576 bytes gives "1024.0 KB" rather than "1.0 MB".
        if (tb > 1) {
            return num.format(tb).concat(" TB");
        } else if (gb > 1) {
            return num.format(gb).concat(" GB");
        } else if (mb > 1) {
            return num.format(mb).concat(" MB");
        } else if (kb > 1) {
            return num.format(kb).concat(" KB");
        } else {
            // Formats the original byte count, so a byte count of 0 prints "0.0 B".
            return num.format(bytes).concat(" B");
        }
    }

    /**
     * Orders by pixel count, largest first: 1920x1080 (2073600) sorts ahead of 1280x720 (921600).
     */
    static class ResolutionComparator  implements java.util.Comparator<Video_Data1> {

        @Override
        public int compare(Video_Data1 item1, Video_Data1 item2) {
            Log.e("sortingresolution", String.valueOf((item2.width * item2.height) - (item1.width * item1.height)));

            // The sign of the difference carries the order, so a positive result places item1
            // after item2.
            return (item2.width * item2.height) - (item1.width * item1.height);
        }
    }

    /**
     * Orders by date1, newest first. Equal times return 0 and keep their earlier relative order,
     * because Collections.sort is stable.
     */
    static class DateComparator implements java.util.Comparator<Video_Data1> {

        @Override
        public int compare(Video_Data1 item1, Video_Data1 item2) {
            if (item1.date1 > item2.date1) {
                return -1;
            } else if (item1.date1 < item2.date1) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Orders MIME types in reverse case-insensitive order, so "video/webm" comes before
     * "video/mp4". A null mime_type on either item throws.
     */
    static class TypeComparator implements java.util.Comparator<Video_Data1> {

        @Override
        public int compare(Video_Data1 item1, Video_Data1 item2) {
            return (item2.mime_type).compareToIgnoreCase(item1.mime_type);
        }
    }

    /**
     * Case-insensitive ascending order on title, which the listing methods fill from the file's
     * display name.
     */
    static class TitleComparator implements java.util.Comparator<Video_Data1> {

        @Override
        public int compare(Video_Data1 item1, Video_Data1 item2) {
            return (item1.title).compareToIgnoreCase(item2.title);
        }
    }


    /**
     * Largest size first. Both sizes must be decimal strings, since parseLong throws on null or
     * non-numeric text.
     */
    static class SizeComparator implements java.util.Comparator<Video_Data1> {

        @Override
        public int compare(Video_Data1 item1, Video_Data1 item2) {
            return Long.compare(Long.parseLong(item2.size), Long.parseLong(item1.size));
        }
    }

    /**
     * Longest duration first, using the difference of the millisecond values.
     */
    static class DurationComparator implements java.util.Comparator<Video_Data1> {

        @Override
        public int compare(Video_Data1 item1, Video_Data1 item2) {
            return (item2.duration - item1.duration);
        }
    }


    /**
     * Path A to Z, as the provider's DATA ASC order.
     */
    static class LocationComparator implements java.util.Comparator<Video_Data1> {

        @Override
        public int compare(Video_Data1 item1, Video_Data1 item2) {
            // String.compareTo is case-sensitive, so "/Z/a.mp4" sorts before "/a/a.mp4".
            return (item1.path).compareTo(item2.path);
        }
    }

    /**
     * Case-insensitive ascending order on bucket_name. getVideoFolder uses it for index 0 and sets
     * "Internal Memory" for buckets named "0".
     */
    static class BucketNameComparator implements java.util.Comparator<Video_Data1> {

        @Override
        public int compare(Video_Data1 item1, Video_Data1 item2) {

            return item1.bucket_name.compareToIgnoreCase(item2.bucket_name);
        }
    }

    /**
     * Deletes the row with this id from the external audio table. Any exception from the provider
     * is printed and swallowed, so callers cannot tell whether a row was removed.
     */
    public static void deleteSongFromMediaStore
            (Context context, long songId) {
        try {
            context.getContentResolver().delete(
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
