/*
 * Parcelable description of one file or folder entry: name, paths, size text, modified time,
 * extension, parent folder, and fields for list header rows. The service's FileDetails builds one
 * per video file before grouping them by day. writeToParcel and the Parcel constructor move the
 * same eleven fields in the same order, and each boolean travels as a byte, 1 for true and 0 for
 * false. Equality and hashing use only fileName and filePath.
 */
package hd.video.player2019.Model1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

public class MediaFileListModel1 implements Parcelable {
    private boolean isDirectory;
    private int fileListCount;
    private String fileName;
    private String filePath;
    private String fileSize;
    private String fileCreatedTime;
    /**
     * Not written to the parcel, so a copy rebuilt from one has this field null.
     */
    private java.util.Date fileCreatedTimeDate;
    private String fileType;
    private String parentDirectory;
    private String parentDirectoryPath;
    private boolean headerItem;
    private String headerTitle;
    /**
     * Also left out of the parcel, so a rebuilt copy has innerFiles null.
     */
    private ArrayList<String> innerFiles;

    public static final Creator<MediaFileListModel1> CREATOR = new MediaFileListModelParcelCreator();

    /**
     * A Parcel has no field names, so these reads must follow writeToParcel exactly. Moving one
     * read shifts every later value into the wrong field.
     */
    public MediaFileListModel1(Parcel in) {
        // Any nonzero byte reads back as true.
        isDirectory = in.readByte() != 0;
        fileListCount = in.readInt();
        fileName = in.readString();
        filePath = in.readString();
        fileSize = in.readString();
        fileCreatedTime = in.readString();
        fileType = in.readString();
        parentDirectory = in.readString();
        parentDirectoryPath = in.readString();
        headerItem = in.readByte() != 0;
        headerTitle = in.readString();
    }

    /**
     * Used when an entry is filled field by field, as FileDetails does. Every field starts as
     * null, false or 0.
     */
    public MediaFileListModel1() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isDirectory ? 1 : 0));
        dest.writeInt(fileListCount);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(fileSize);
        dest.writeString(fileCreatedTime);
        dest.writeString(fileType);
        dest.writeString(parentDirectory);
        dest.writeString(parentDirectoryPath);
        dest.writeByte((byte) (headerItem ? 1 : 0));
        dest.writeString(headerTitle);
    }

    static class MediaFileListModelParcelCreator implements Creator<MediaFileListModel1> {
        @Override
        public MediaFileListModel1 createFromParcel(Parcel in) {
            return new MediaFileListModel1(in);
        }

        @Override
        public MediaFileListModel1[]
        newArray(int size) {
            return new MediaFileListModel1[size];
        }
    }


    public boolean isDirectory() {
        return isDirectory;
    }

    public void setDirectory(boolean directory) {
        isDirectory = directory;
    }

    public int getFileListCount() {
        return fileListCount;
    }

    public void setFileListCount(int fileListCount) {
        this.fileListCount = fileListCount;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileCreatedTime() {
        return fileCreatedTime;
    }

    public void setFileCreatedTime(String fileCreatedTime) {
        this.fileCreatedTime = fileCreatedTime;
    }
    public Date getFileCreatedTimeDate() {
        return fileCreatedTimeDate;
    }

    public void setFileCreatedTimeDate(Date fileCreatedTimeDate) {
        this.fileCreatedTimeDate = fileCreatedTimeDate;
    }



    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getParentDirectory() {
        return parentDirectory;
    }

    public void setParentDirectory(String parentDirectory) {
        this.parentDirectory = parentDirectory;
    }

    public boolean isHeaderItem() {
        return headerItem;
    }

    public void setHeaderItem(boolean headerItem) {
        this.headerItem = headerItem;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getParentDirectoryPath() {
        return parentDirectoryPath;
    }

    public void setParentDirectoryPath(String parentDirectoryPath) {
        this.parentDirectoryPath = parentDirectoryPath;
    }

    public ArrayList<String> getInnerFiles() {
        return innerFiles;
    }

    public void setInnerFiles(ArrayList<String> innerFiles) {
        this.innerFiles = innerFiles;
    }

    @Override
    public boolean equals(Object mediaobje) {
        // Starts true so that the same-instance case falls straight through. Anything that is not
        // a MediaFileListModel1, including null, gives false. Another instance is equal only when
        // both fileName and filePath match exactly, case included.
        boolean isMediaListEqual = true;

        if (!(mediaobje instanceof MediaFileListModel1)) {
            isMediaListEqual = false;
        } else if (this != mediaobje) {
            MediaFileListModel1 medialist = (MediaFileListModel1) mediaobje;
            if (!this.fileName.equals(medialist.fileName) || !this.filePath.equals(medialist.filePath)) {
                isMediaListEqual = false;
            }
        }
        return isMediaListEqual;
    }

    /**
     * From the same two fields as equals, so equal entries meet in hash-based sets and maps.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(fileName, filePath);
    }
}
