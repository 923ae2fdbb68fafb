/*
 * Parcelable record of a folder's name, its path and the paths of the files inside it, for passing
 * between Android components. writeToParcel writes the two strings and then the string list. The
 * Parcel constructor reads them back in that same order, so a new field must go at the same
 * position in both.
 */
package hd.video.player2019.Model1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AlbumListModel1 implements Parcelable{
    public String foldername;
    public String folderpath;
    public ArrayList<String> innerfilePath;

    /**
     * The platform finds this public static field by its exact name when it rebuilds instances
     * from a parcel, so it must keep the name CREATOR.
     */
    public static final Creator<AlbumListModel1> CREATOR = new AlbumListModelParcelCreator();

    protected AlbumListModel1(Parcel in) {
        foldername = in.readString();
        folderpath = in.readString();
        innerfilePath = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    static class AlbumListModelParcelCreator implements Creator<AlbumListModel1> {
        @Override
        public AlbumListModel1 createFromParcel(Parcel in) {
            return new AlbumListModel1(in);
        }

        @Override
        public AlbumListModel1[] newArray(int size) {
            return new AlbumListModel1[size];
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(foldername);
        dest.writeString(folderpath);
        dest.writeStringList(innerfilePath);
    }
    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }


    public String getFolderpath() {
        return folderpath;
    }

    public void setFolderpath(String folderpath) {
        this.folderpath = folderpath;
    }

    public ArrayList<String> getInnerfilePath() {
        return innerfilePath;
    }

    public void setInnerfilePath(ArrayList<String> innerfilePath) {
        this.innerfilePath = innerfilePath;
    }
}
