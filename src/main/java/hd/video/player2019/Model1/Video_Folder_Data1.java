/*
 * Serializable record of a video folder: title, path, size text, a last-open marker and the
 * folder's Video_Data1 list. Equality looks at title alone. Two folders with the same title in
 * different paths are therefore equal, and contains or indexOf on a list of these matches by name.
 */
package hd.video.player2019.Model1;

import java.io.Serializable;
import java.util.ArrayList;

public class Video_Folder_Data1 implements Serializable {
     public    String title;
    public   String path;
     public   String size;
    public   int isLastOpen=0;

    public int getIsLastOpen() {
        return isLastOpen;
    }

    public void setIsLastOpen(int isLastOpen) {
        this.isLastOpen = isLastOpen;
    }



      /**
       * Package-private, unlike the other fields, so code outside the package must use the getter
       * and setter.
       */
      ArrayList<Video_Data1> video_data1s;

    public ArrayList<Video_Data1> getVideo_data1s() {
        return video_data1s;
    }

    public void setVideo_data1s(ArrayList<Video_Data1> video_data1s) {
        this.video_data1s = video_data1s;
    }

    @Override
    public String toString() {
        // Also prints every contained video, so the output grows with the list.
        return "Video_Folder_Data1{" +
                "title='" + title + '\'' +
                ", path='" + path + '\'' +
                ", size='" + size + '\'' +
                ", video_data1s=" + video_data1s +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public void setSize(String s) {
        this.size = s;
    }
    public String getSize() {
        return this.size;
    }

     @Override
    public boolean equals(Object obje) {
        if ((obje == null) || !(obje instanceof Video_Folder_Data1)) {
            return false;
        }
        Video_Folder_Data1 vd = (Video_Folder_Data1) obje;
        // A null title on this side throws instead of returning false.
        return this.getTitle().equals(vd.getTitle());
    }
}
