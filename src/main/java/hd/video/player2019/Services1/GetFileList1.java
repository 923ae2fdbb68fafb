/*
 * Started service that reads the device media store in a background task and picks its scan from
 * the intent's "action" extra. "photo" gathers image paths, while "album" and "tools" build lists
 * of AlbumDetail1, one per image or video bucket. Each album scan keeps the first row seen for a
 * bucket id, then fills that album's video list through getVideoData. getVideoData runs its own
 * filtered query, looks up a thumbnail path for each video and sorts the result by display name.
 * The video album scan sends its list to VideoListActivity11.VideoFragment_Handler as a message
 * with what 21. GetParentPath, FileDetails and the cover queries are standalone path and metadata
 * steps.
 */
package hd.video.player2019.Services1;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.util.Log;

import hd.video.player2019.Model1.AlbumDetail1;
import hd.video.player2019.Model1.MediaFileListModel1;
import hd.video.player2019.Model1.Video_Data1;
import hd.video.player2019.Ui.Activityes1.VideoListActivity11;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TreeMap;

public class GetFileList1 extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns the base class's start mode immediately after starting the task; the scan finishes
     * later on its own thread.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // The scans query the media store and make thumbnails, so they run off the main thread;
        // their results reach the screens through a Handler on the main looper.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // A failure while reading the extra is swallowed and leaves extra null.
                String extra = null;
                try {
                    extra = intent.getStringExtra("action");
                } catch (Exception e) {
                }
                // With no action extra, extra is null and the first call below throws, so the
                // empty catch ends the task with no scan. Matching ignores case, so "Tools" also
                // starts the video album scan.
                try {
                    if (extra.equalsIgnoreCase("photo")) {
                        GetAllPhotos();
                    } else if (extra.equalsIgnoreCase("tools")) {
                        GetVideoAlbumLis();
                    }

                    else if (extra.equalsIgnoreCase("album")) {
                        GetPhotoAlbumLis();
                    }
                }catch (Exception e){}
                return null;
            }
        }.execute();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Collects the path of every external image, newest DATE_TAKEN first and in cursor order, and
     * wraps the list in a message with what 21. Any exception, including one from a null cursor,
     * is logged under this method's name and ends the scan.
     */
    public void GetAllPhotos() {
        try {
            Cursor cur1 = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media.DATE_TAKEN,
                            MediaStore.Images.Media.DATA, // Absolute path of each images,

                    },
                    null, // no where condition
                    null, // no selection args
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");


            // Columns present in a resultset

            ArrayList<String> photos = new ArrayList<>();
           // An empty result skips both the loop and the message, and the cursor is still closed.
           if (cur1.moveToFirst()) {
                int index1 = cur1.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int date_ind = cur1.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                int image_url_index = cur1.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                do {
                    String bucketName = cur1.getString(index1);
                    photos.add(cur1.getString(image_url_index));
                }
                while (cur1.moveToNext());

               Message message = new Message();
               message.what = 21;
               message.obj = photos;
            }
            cur1.close();
        }catch (Exception e){
            Log.e("GetAllPhotos", e.toString());
        }
    }


    /**
     * Groups every external video by the calendar day its file was last modified, not by
     * DATE_TAKEN. The reversed comparator keeps the newest day first in the map, which is wrapped
     * in a message with what 2. Within one day the list keeps cursor order, newest DATE_TAKEN
     * first.
     */
    public void GetAllVideos() {
        try {
        TreeMap<Date, ArrayList<MediaFileListModel1>> sortedvideos = new TreeMap<>(Collections.reverseOrder());
        ArrayList<MediaFileListModel1> allPath = new ArrayList<MediaFileListModel1>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Cursor cur1 = getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media.DATE_TAKEN,
                        MediaStore.Video.Media.DATA, // Absolute path of each video,
                        },
                null, // no where condition
                null, // no selection args
                MediaStore.Video.Media.DATE_TAKEN + " DESC");


        // Columns present in a resultset
        if (cur1.moveToFirst()) {
            int index1 = cur1.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int date_ind = cur1.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
            int video_path_index = cur1.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

            do {
                String bucketName = cur1.getString(index1);
                String videoPath = cur1.getString(video_path_index);
                // Formatting to dd/MM/yyyy and parsing back drops the time of day, so every key is
                // local midnight. Files modified at 10:15 and 22:40 on the same day give one
                // string, one Date key and one list. A missing file has lastModified 0, so it
                // lands on the epoch day.
                String dateTime = new SimpleDateFormat("dd/MM/yyyy").format(new Date(new File(videoPath).lastModified()));
                ArrayList<MediaFileListModel1> dayFiles = new ArrayList<MediaFileListModel1>();
                try {
                  // get returns the list object stored in the map, so the add already updates the
                  // entry, and the put stores it again under an equal key.
                  if (sortedvideos.containsKey(simpleDateFormat.parse(dateTime))) {
                    dayFiles = sortedvideos.get(simpleDateFormat.parse(dateTime));
                    dayFiles.add(FileDetails(new File(videoPath)));
                    sortedvideos.put(simpleDateFormat.parse(dateTime), dayFiles);
                }else {
                    dayFiles.add(FileDetails(new File(videoPath)));
                       sortedvideos.put(simpleDateFormat.parse(dateTime), dayFiles);
                }
                } catch (ParseException e) {
                e.printStackTrace();
                }
            }
            while (cur1.moveToNext());

            Message message = new Message();
            message.what = 2;
            message.obj = sortedvideos;
           }
        cur1.close();
        } catch (Exception e) {}
    }


    /**
     * Builds one AlbumDetail1 per image bucket, taking its name, parent folder and row id from the
     * first row seen for that bucket. No sort order is given, so "first" follows the provider's
     * default order. pathlist comes from getVideoData with the same bucket id, so it lists the
     * videos in that bucket, not the images. The finished list goes into a message with what 21.
     */
    public void GetPhotoAlbumLis() {
        try {
        ArrayList<AlbumDetail1> folderlist = new ArrayList<>();
        Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA},
                null, null, null);
        // Bucket ids already turned into albums. contains is a linear search, so the loop costs
        // rows times buckets.
        ArrayList<String> path_array = new ArrayList<>();
        Log.e("array size", "" + path_array.size() + "===" + cur.getCount());
        if (cur != null) {
            while (cur.moveToNext()) {
                AlbumDetail1 albumObj = new AlbumDetail1();
                albumObj.bucket_id = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                if (!path_array.contains(albumObj.bucket_id)) {
                    albumObj.foldername1 = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    // The image and video DATA constants name the same _data column, so this reads
                    // the image's path.
                    String imgurl = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    albumObj.FolderPath1 = GetParentPath(imgurl);
                    albumObj.id = cur.getString(cur.getColumnIndex(MediaStore.Video.Media._ID));
                    albumObj.pathlist = getVideoData(getApplicationContext(), "" + albumObj.bucket_id);
                    folderlist.add(albumObj);
                    path_array.add(albumObj.bucket_id);
                }
            }
            cur.close();

            Message message = new Message();
            message.what = 21;
            message.obj = folderlist;
           }

        Log.e("array size folder", "" + folderlist.size());
        }catch (Exception e){}
    }

    /**
     * Returns the folder that holds a file: "/sdcard/Movies/clip.mp4" gives "/sdcard/Movies". A
     * relative path is first resolved against the working directory, and a path with no parent,
     * such as "/", gives null.
     */
    public String GetParentPath(String fileCompletePath) {
        File file = new File(fileCompletePath).getAbsoluteFile();
        return file.getParent();
    }

    /**
     * Same first-row-per-bucket grouping as GetPhotoAlbumLis, but over videos. Each new bucket
     * triggers a getVideoData query plus one thumbnail lookup per video, so run time grows with
     * the number of videos, not just the number of buckets.
     */
    public void GetVideoAlbumLis() {
        try {
        ArrayList<AlbumDetail1> folderlist = new ArrayList<>();
        Cursor cur = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA},
                null, null, null);
        ArrayList<String> path_array = new ArrayList<>();
        Log.e("array size", "" + path_array.size() + "===" + cur.getCount());
        if (cur != null) {
            while (cur.moveToNext()) {
                AlbumDetail1 albumObj = new AlbumDetail1();
                albumObj.bucket_id = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                if (!path_array.contains(albumObj.bucket_id)) {
                    albumObj.foldername1 = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    String videoPath = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    albumObj.FolderPath1 = GetParentPath(videoPath);
                    albumObj.id = cur.getString(cur.getColumnIndex(MediaStore.Video.Media._ID));
                    albumObj.pathlist = getVideoData(getApplicationContext(), "" + albumObj.bucket_id);
                    folderlist.add(albumObj);
                    path_array.add(albumObj.bucket_id);
                }
            }
            cur.close();
            Message message = new Message();
            message.what = 21;
            message.obj = folderlist;
            // The receiver gets obj as this ArrayList of AlbumDetail1. If the handler is null, the
            // exception is caught and logged below and nothing is delivered.
            VideoListActivity11.VideoFragment_Handler.sendMessage(message);
        }

    }catch (Exception e){
        Log.e("GetVideoAlbumLis", e.toString());
    }
}

    /**
     * Returns the paths of all videos in the bucket, in the provider's default order, or an empty
     * list for an empty bucket. The bucket id is passed as a bound ? argument, so it needs no
     * quoting.
     */
    public ArrayList<String> getCameraVideoCover(String bucket_id) {
        ArrayList<String> fullpaths=new ArrayList<>();
        Cursor cur = this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME}, MediaStore.Video.Media.BUCKET_ID + " = ?", new String[]{bucket_id}, null);
        if (cur.moveToFirst()) {
            int colpath = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int colFolders = cur.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            do {
                String fullpath = cur.getString(colpath);
                fullpaths.add(fullpath);
            } while (cur.moveToNext());
        }

        cur.close();


        return fullpaths;
    }

    /**
     * Loads every video in one bucket as Video_Data1. Each entry gets path, display name (stored
     * in title), duration, size text, MIME type, width, height, DATE_TAKEN both raw and as text,
     * and a thumbnail path. Rows arrive oldest DATE_TAKEN first, but the closing sort by
     * stringTitle reorders them by name, so the query's order does not survive.
     */
    public static ArrayList<Video_Data1> getVideoData(Context mContext, String id) {
        ArrayList<Video_Data1> video_datalist = new ArrayList<>();
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{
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
                        MediaStore.Video.Media.DISPLAY_NAME,
                },
                MediaStore.Video.Media.BUCKET_ID + " = ?", new String[]{id}, MediaStore.Video.Media.DATE_TAKEN + " ASC");


        if (cursor.moveToFirst()) {
            do {
                Video_Data1 video_data = new Video_Data1();
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                String bucketid = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                String bucketname = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                String mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                String displayname = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                String id1 = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

                // One thumbnail lookup per row is the slow part of this loop. The stored value is
                // a path, null when no thumbnail row is found, or "0" when the lookup throws.
                String video_thum = getThumbnailPathForLocalFile(mContext, Long.parseLong(id1));
                long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                String res = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                Log.e("TAG", "getVideoData:>>> " + id);
                Log.e("size", size);

                video_data.path = path;
                video_data.title = displayname;
                video_data.duration = duration;
                // This is the requested bucket id, which always equals the row's own BUCKET_ID
                // because the query filters on it.
                video_data.bucket_id = id;
                video_data.video_thumnail = video_thum;
                video_data.video_id = id1;
                video_data.size = size;
                video_data.mime_type = mime_type;
                video_data.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                video_data.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                video_data.date1 = dateTaken;

                video_data.bucket_name = bucketname;
                // Android's DateFormat gives a month abbreviation and a two-digit day with no
                // year, so videos taken a year apart show the same text.
                String date1 = DateFormat.format("MMM dd", new Date(dateTaken)).toString();
                video_data.date = date1;
                video_datalist.add(video_data);

            } while (cursor.moveToNext());

        }
        cursor.close();
        Collections.sort(video_datalist, stringTitle);

        return video_datalist;
    }

    /**
     * Image counterpart of getCameraVideoCover. It returns the paths of the images in the bucket
     * and logs each path with its folder name.
     */
    public ArrayList<String> getCameraCover(String bucket_id) {
        ArrayList<String> fullpaths=new ArrayList<>();
        Cursor cur = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{bucket_id}, null);
        if (cur.moveToFirst()) {
            int colpath = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int colFolders = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            do {
                String fullpath = cur.getString(colpath);
                String cameraFolder = cur.getString(colFolders);
                Log.e("data", fullpath + "==" + cameraFolder);


                fullpaths.add(fullpath);
            } while (cur.moveToNext());
        }

        cur.close();

        return fullpaths;
    }


    /**
     * Asks for a micro thumbnail first and discards the Bitmap, because that call blocks until the
     * thumbnail exists and is recorded. The following query of the thumbnails table can then find
     * its file path by VIDEO_ID. Callers receive one of three kinds of value: the path, null when
     * no row matches, or "0" when anything throws.
     */
    public static String getThumbnailPathForLocalFile(Context context, long fileId) {

        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = null;

        MediaStore.Video.Thumbnails.getThumbnail(
                context.getContentResolver(),
                fileId,
                MediaStore.Video.Thumbnails.MICRO_KIND,
                null);
        try {

            cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    projection, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId
                    , null, null);
            String thumbnailPath = null;
            if (cursor.moveToFirst()) {
                thumbnailPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            } else {

                cursor.close();
            }

            cursor.close();
            return thumbnailPath;
        } catch (Throwable e) {
            cursor.close();
        }
        return "0";
    }



    /**
     * Orders by title character by character, ignoring case; getVideoData fills title with display
     * names. Numbers are not compared by value: "clip10.mp4" sorts before "clip2.mp4" because '1'
     * comes before '2'.
     */
    public static Comparator<Video_Data1> stringTitle = new Comparator<Video_Data1>() {
        @Override
        public int compare(Video_Data1 td1, Video_Data1 td2) {
            return td1.title.compareToIgnoreCase(td2.title);
        }
    };

    /**
     * Fills a MediaFileListModel1 from the file system alone: name, absolute path, parent folder
     * name and path, size text, last-modified time and extension.
     */
    private MediaFileListModel1 FileDetails(File file) {
        MediaFileListModel1 fileList = new MediaFileListModel1();
        fileList.setFileName(file.getName());
        fileList.setFilePath(file.getAbsolutePath());

        File parentDirectory = new File(file.getParent());
        fileList.setParentDirectory(parentDirectory.getName());
        fileList.setParentDirectoryPath(parentDirectory.getPath());

        try {
            // Whole kilobytes by integer division, then whole megabytes from 1024 KB up, both
            // truncated. 1,572,864 bytes is 1536 KB, shown as "1 MB", and 500,000 bytes is 488 KB.
            // A missing file has length 0 and shows "0 KB".
            long size = file.length() / 1024;
            if ((size) >= 1024) {
                long filesize = size / 1024;
                fileList.setFileSize(filesize + " MB");
            } else {
                fileList.setFileSize(size + " KB");
            }
            Date lastModDate = new Date(file.lastModified());
            fileList.setFileCreatedTime(lastModDate.toString());
            fileList.setFileCreatedTimeDate(lastModDate);
        } catch (Exception e) {
            fileList.setFileSize("unknown");
        }
        String sourceName = file.toString();
        // The extension is the text after the last dot anywhere in the path, so
        // "/movies/clip.final.mp4" gives "mp4". With no dot, lastIndexOf returns -1 and the result
        // is the whole path.
        String subString = sourceName.substring(sourceName.lastIndexOf(".") + 1);
        fileList.setFileType(subString);
        return fileList;
    }
}
