/*
 * Backs the video list in VideoListActivity11 from a shared list of Video_Data1. It binds each
 * item's thumbnail, duration, name, resolution, date, optional size and full path according to
 * display preferences, and reads the duration on every bind by creating and releasing a
 * MediaPlayer for the item's path. A tap sends the whole list with the tapped position and the
 * folder's group position to the activity's startAct. A long tap, or any tap in selection mode,
 * toggles a position in a SparseBooleanArray and calls the activity's BottomMenuHandlar.
 */
package hd.video.player2019.Ui.Adapters1;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import hd.video.player2019.Extra1.preferences1;
import hd.video.player2019.Model1.Video_Data1;
import hd.video.player2019.R;
import hd.video.player2019.Ui.Activityes1.MainActivity1;
import hd.video.player2019.Ui.Activityes1.VideoListActivity11;
import hd.video.player2019.Utils1.Utils1;
import hd.video.player2019.widgets1.CustomTextView;
import hd.video.player2019.widgets1.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FilesGridAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final ArrayList<Video_Data1> filesData;
    private final Utils1 utils1;
    VideoListActivity11 activity;
    /**
     * HEADER and ADVERTIZE share the value 2, and onCreateViewHolder and onBindViewHolder handle
     * only VIEW_TYPE_ITEM (1).
     */
    public final int VIEW_TYPE_HEADER = 2;
    public final int VIEW_TYPE_ITEM = 1;
    public final int VIEW_TYPE_ADVERTIZE = 2;
    /**
     * Index of the folder in the previous screen's list, passed unchanged to startAct on every
     * tap.
     */
    int group_pos = 0;
    private MainActivity1 mainActivity1;
    /**
     * Holds only selected positions mapped to true; deselecting deletes the key, so size() counts
     * the selected videos.
     */
    private SparseBooleanArray mSelectedItemsIds;
    public boolean multi_select_flag = false;

    /**
     * Keeps the caller's list without copying, so changes the caller makes to it appear after
     * addAll triggers a redraw.
     */
    public FilesGridAdapter1(VideoListActivity11 videoListActivity, Context context, ArrayList<Video_Data1> data, int group_pos) {
        this.mContext = context;
        this.filesData = data;
        this.group_pos = group_pos;
        activity = videoListActivity;
        Log.e("TAG", "FilesGridAdapter1: " + data.size());

        // mainActivity1 is set only when the context is a MainActivity1; otherwise it stays null.
        if (context instanceof MainActivity1)
            this.mainActivity1 = (MainActivity1) context;

        utils1 = new Utils1(mContext);
        mSelectedItemsIds = new SparseBooleanArray();

        // Stable ids come from getItemId, which returns the position itself.
        setHasStableIds(true);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        Log.d("TAG", "onCreateViewHolder: " + viewType);
        RecyclerView.ViewHolder vh;
        // The view type comes from each item's getViewType; any value other than 1 produces a null
        // holder.
        switch (viewType) {
            case VIEW_TYPE_ITEM: {
                vh = new DataViewHolder(layoutInflater.inflate(R.layout.row_video_item, viewGroup, false));
                break;
            }
            default: {
                vh = null;
                break;
            }
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                Video_Data1 data = filesData.get(position);
                DataViewHolder holder1 = (DataViewHolder) holder;

                // Thumbnails load through Glide only when the thumbnail preference is 0; otherwise
                // the image view keeps whatever the layout or an earlier bind left in it.
                int thumbnail = preferences1.getThumbnail(mContext, "thumbnail");
                if (thumbnail == 0) {
                    try {
                        Glide.with(mContext)
                                .load(data.path)
                                .into(holder1.thumbnail);
                    } catch (Exception e) {
                    }
                }
                holder1.duratio.setVisibility(View.VISIBLE);
                try {
                    // MediaPlayer.create returns null when the file can't be opened, and the
                    // exception that follows is caught so "00:00" is shown; the player is released
                    // right after the duration is read, so no player stays held per row.
                    MediaPlayer mp = MediaPlayer.create(mContext, Uri.parse(filesData.get(position).path));
                    int duration = mp.getDuration();
                    mp.release();
                    holder1.duratio.setText(getDuration(duration));

                } catch (Exception e) {
                    holder1.duratio.setText("00:00");

                }
                int file_extention = preferences1.getFileExtention(mContext, "file_extention");
                // Preference value 2 keeps the extension and strips only a leading dot from hidden
                // names; replaceFirst takes a regex, and "." matches the first character, which
                // here is that dot.
                if (file_extention == 2) {
                    String fileName = filesData.get(position).title;
                    if (fileName.startsWith(".")) {
                        fileName = fileName.replaceFirst(".", "");
                    }
                    holder1.video_name.setText(fileName);
                } else {
                    // Otherwise everything from the last dot on is cut, but only when a dot
                    // appears after index 0: "clip.final.mp4" becomes "clip.final", while
                    // ".hidden" stays whole.
                    String fileName = filesData.get(position).title;
                    int pos = fileName.indexOf(".");
                    if (pos > 0) {
                        fileName = fileName.substring(0, fileName.lastIndexOf("."));
                    }
                    holder1.video_name.setText(fileName);
                }
                holder1.resolution.setVisibility(View.VISIBLE);
                holder1.resolution.setText(filesData.get(position).width + "x" + filesData.get(position).height);
                holder1.date.setText(filesData.get(position).date);
                // The size appears only when the size preference is 5; it is parsed from the
                // item's size string and formatted by humanReadableByteCount.
                if (preferences1.getSize(mContext, "size") == 5) {
                    holder1.size.setVisibility(View.VISIBLE);
                    holder1.size.setText(humanReadableByteCount(Long.parseLong(filesData.get(position).size)));
                } else {
                    holder1.size.setVisibility(View.GONE);
                }
                holder1.date.setText(filesData.get(position).date);
                if (preferences1.getSize(mContext, "size") == 5) {
                    holder1.size.setVisibility(View.VISIBLE);
                    holder1.size.setText(humanReadableByteCount(Long.parseLong(filesData.get(position).size)));
                } else {
                    holder1.size.setVisibility(View.GONE);
                }

                // Compares the value stored under the item's bucket name with this item's title.
                if (preferences1.getSettings(mContext, filesData.get(position).bucket_name).equals(filesData.get(position).title)) {

                    holder1.duratio.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    holder1.video_name.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    holder1.size.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    holder1.date.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    holder1.location.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    holder1.resolution.setTextColor(ContextCompat.getColor(mContext, R.color.gray));

                } else {
                    holder1.duratio.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    holder1.video_name.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    holder1.size.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    holder1.date.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    holder1.location.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    holder1.resolution.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                }

                Log.i("jj", "onBindViewHolder: " + filesData.get(position).folderpath);
                // The location row shows the full file path rather than the folder.
                holder1.location.setText(filesData.get(position).path);

                holder1.mainlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("TAG", "onClick: " + position + " >> " + filesData.get(position).getViewType());

                        // In selection mode a tap only toggles; otherwise the full list, not just
                        // the tapped item, is bundled under "Data" and handed to startAct with the
                        // position.
                        if (multi_select_flag) {
                            toggleSelection(position);
                        } else {
                            multi_select_flag = false;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Data", filesData);
                            activity.startAct(position, group_pos, bundle);
                        }
                    }
                });

                // Absent keys read as false, so only explicitly selected positions get the
                // selected drawable.
                Boolean selected = mSelectedItemsIds.get(position);
                if (selected != null) {
                    if (selected) {
                        holder1.selection_bg.setBackgroundResource(R.drawable.bg_video_selected);
                    } else {
                        holder1.selection_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                    }
                }

                // Returning true consumes the long tap so the click listener does not also run.
                holder1.mainlayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        toggleSelection(position);
                        return true;
                    }
                });


                break;
        }

    }

    /**
     * Clears all selected positions, redraws, leaves selection mode and notifies the activity so
     * its menu can update.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
        multi_select_flag = false;
        activity.BottomMenuHandlar(mContext);

    }

    /**
     * Keeps only true entries so size() counts selected items; selection mode turns on with any
     * change and goes back off when the count reaches 0.
     */
    public void selectView(int position, boolean value) {
        if (value) mSelectedItemsIds.put(position, value);
        else mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
        if (!multi_select_flag) {
            multi_select_flag = true;
        }

        if (getSelectedCount() <= 0) {
            multi_select_flag = false;
        }
        activity.BottomMenuHandlar(mContext);
    }

    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds: 3725000 gives secs 3725 and "1:02:05",
     * while 65000 gives "01:05". A duration from -1999 to -1000 ms makes secs -1 and seconds -1,
     * so the result is an empty string. MediaPlayer's -1 for an unknown length makes secs 0 and
     * gives "00:00". Digits follow the default locale.
     */
    public static String getDuration(int duration) {
        final int NO_OF_SEC = 1000;
        int secs = duration / NO_OF_SEC;
        String seconds = "" + secs % 60;
        String minutes = "" + (secs / 60) % 60;
        String hour = "" + ((secs / 60) / 60);
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        formatBuilder.setLength(0);
        if (hour != null && Integer.parseInt(hour) > 0)
            return formatter.format("%d:%02d:%02d", Integer.parseInt(hour), Integer.parseInt(minutes), Integer.parseInt(seconds)).toString();
        else if (Integer.parseInt(seconds) == -1) return formatter.format("").toString();
        else return formatter.format("%02d:%02d", Integer.parseInt(minutes), Integer.parseInt(seconds)).toString();
    }

    /**
     * Minutes stay unpadded while DigitPad pads the seconds, and a trailing space is kept: 125000
     * ms gives "2:05 ". A failed open returns "0:00".
     */
    private String getVideoLength(String path1) {
        try {
            MediaPlayer mp = MediaPlayer.create(mContext, Uri.parse(path1));
            final int time = mp.getDuration();
            mp.release();
            return String.format("%s:%s ", TimeUnit.MILLISECONDS.toMinutes(time), DigitPad(TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))));

        } catch (Exception ex) {
            return "0:00";
        }
    }

    /**
     * Left-pads to two characters: 5 becomes "05", while 42 stays "42".
     */
    public String DigitPad(long time) {
        String mTime = String.valueOf(time);
        if (mTime.length() < 2) {
            mTime = "0" + mTime;
        }
        return mTime;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return filesData == null ? 0 : filesData.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return filesData.get(position).getViewType();
    }

    public boolean isMultiSelected() {
        return multi_select_flag;
    }

    /**
     * Only redraws; because the adapter shares the caller's list, the caller must change that list
     * before calling this.
     */
    public void addAll() {
        notifyDataSetChanged();
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {
        CustomTextView size,date,location,resolution,video_name, duratio;
        RoundedImageView thumbnail;
        ImageView default_image;
        private final FrameLayout mainlayout;
        private final RelativeLayout selection_bg;

        public DataViewHolder(View itemView) {
            super(itemView);
            duratio = itemView.findViewById(R.id._time);
            selection_bg = itemView.findViewById(R.id.selection_bg);
            mainlayout = itemView.findViewById(R.id.mainlayout);
            thumbnail = itemView.findViewById(R.id.video_img);
            default_image = itemView.findViewById(R.id.default_img);
            video_name = itemView.findViewById(R.id.video_name);
            size = itemView.findViewById(R.id.size);
            date = itemView.findViewById(R.id.date);
            location = itemView.findViewById(R.id.location);
            resolution = itemView.findViewById(R.id.resolution);
        }
    }

    /**
     * Convert bytes into human readable values
     *
     * @return human readable format/text/value
     */
    public String humanReadableByteCount(long bytes) {
        // Each unit uses a strict greater-than test, so 5242880 bytes gives mb 5.0 and "5.0 MB",
        // while exactly 1048576 bytes gives mb 1.0 and drops to "1024.0 KB"; the "0.0" pattern
        // keeps one decimal.
        double kb = bytes / 1024d;
        double mb = kb / 1024;
        double gb = mb / 1024;
        double tb = gb / 1024;

        DecimalFormat dec = new DecimalFormat("0.0");
        if (tb > 1) {
            return dec.format(tb).concat(" TB");
        } else if (gb > 1) {
            return dec.format(gb).concat(" GB");
        } else if (mb > 1) {
            return dec.format(mb).concat(" MB");
        } else if (kb > 1) {
            return dec.format(kb).concat(" KB");
        } else {
            return dec.format((double) bytes).concat(" B");
        }
    }

    /**
     * Returns "item" for every position.
     */
    private String getViewType(int position) {
        return "item";
    }


    /**
     * Ids equal positions, so an item's id changes whenever its position does.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
