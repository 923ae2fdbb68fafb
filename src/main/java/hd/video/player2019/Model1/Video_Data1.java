/*
 * Serializable record of one video from the media store: path, names, duration, bucket, thumbnail
 * path, row id, size text, dates, dimensions and MIME type. getVideoData in the file-list service
 * fills most of these fields. In that method, title receives the file's display name, and
 * No_of_Video, folderpath and frameatTime are not set. Two entries are equal when their paths are
 * equal.
 */
package hd.video.player2019.Model1;

import java.io.Serializable;

public class Video_Data1 implements Serializable {
    public    String path;
    public    String title;
    public    int duration;
    public    String bucket_name;
    public    String bucket_id;
    public    int No_of_Video;
    public   String video_thumnail;
    public   String video_id;
    public   String size;
    public   String date;
    /**
     * Holds DATE_TAKEN in milliseconds, while date holds the same moment as month-and-day text.
     */
    public   long date1;
    public   int height;
    public   int width;
    /**
     * Every new entry starts with view type 1 rather than 0.
     */
    public   int viewType = 1;
    public   String mime_type;
    public   String folderpath;
    public String frameatTime;

    public int getViewType()
    {
        return viewType;
    }

    public void setViewType(int viewType)
    {
        this.viewType = viewType;
    }

      @Override
    public boolean equals(Object obje) {
         // Null or another type is never equal. Otherwise only path is compared, so two entries
         // for one file with different titles or sizes count as equal.
         if ((obje == null) || !(obje instanceof Video_Data1)) {

             return false;
         }
         Video_Data1 video_data = (Video_Data1) obje;
        return path.equals(video_data.path);
    }

    @Override
    public String toString() {
        return "Video_Data1{" +
                "path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", duration=" + duration +
                ", bucket_name='" + bucket_name + '\'' +
                ", bucket_id='" + bucket_id + '\'' +
                ", No_of_Video=" + No_of_Video +
                ", video_thumnail='" + video_thumnail + '\'' +
                ", video_id='" + video_id + '\'' +
                ", size='" + size + '\'' +
                ", date='" + date + '\'' +
                ", date1=" + date1 +
                ", height=" + height +
                ", width=" + width +
                ", mime_type='" + mime_type + '\'' +
                ", folderpath='" + folderpath + '\'' +
                ", frameatTime='" + frameatTime + '\'' +
                '}';
    }
}
