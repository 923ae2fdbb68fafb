/*
 * Serializable holder for one media folder: its bucket id, display name, parent folder path, a row
 * id and the Video_Data1 entries in that bucket. The album scans in the file-list service fill it.
 * They write the public fields directly, and the getters and setters reach the same state.
 */
package hd.video.player2019.Model1;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumDetail1 implements Serializable {
   public  String id;
   public String bucket_id;
   public  String size;
   public String foldername1;
   public   String FolderPath1;
    public ArrayList<Video_Data1> pathlist;
    public Bitmap bitmap1;
    /**
     * Starts at 0 for every new album.
     */
    public int isLastOpen=0;
     public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
    public int getIsLastOpen() {
        return isLastOpen;
    }

    public void setIsLastOpen(int isLastOpen) {
        this.isLastOpen = isLastOpen;
    }

      /**
       * Package-private, unlike the other fields, and 0 until setType is called.
       */
      int type;
     public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getid() {
        return id;
    }

    /**
     * Despite the parameter name, this writes id, the media row id, and leaves bucket_id
     * untouched.
     */
    public void setid(String bucket_id) {
        this.id = bucket_id;
    }
    public ArrayList<Video_Data1> getPathlist() {
        return pathlist;
    }

    public void setPathlist(ArrayList<Video_Data1> pathlist) {
        this.pathlist = pathlist;
    }


    public Bitmap getBitmap1() {
        return bitmap1;
    }

    public void setBitmap1(Bitmap bitmap1) {
        this.bitmap1 = bitmap1;
    }

    public String getFoldername1() {
        return foldername1;
    }

    public void setFoldername1(String foldername1) {
        this.foldername1 = foldername1;
    }

    public String getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(String bucket_id1) {
        this.bucket_id = bucket_id1;
    }


   public String getFolderPath1() {
        return FolderPath1;
    }

    public void setFolderPath1(String folderPath) {
        this.FolderPath1 = folderPath;
    }
}
