/*
 * Backs a RecyclerView list of video folders built from AlbumDetail1 items, showing each folder's
 * name and video count and highlighting the folder last played according to stored settings. A tap
 * opens VideoListActivity11 with that folder's path list and then shows an AdMob interstitial if
 * one has loaded. A long tap, or any tap once selection mode is on, toggles the row in a
 * SparseBooleanArray keyed by position. Every selection change redraws the whole list and calls
 * MainActivity1.BottomMenuHandlar so the host can update its bottom menu.
 */
package hd.video.player2019.Ui.Adapters1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import hd.video.player2019.Extra1.preferences1;
import hd.video.player2019.Model1.AlbumDetail1;
import hd.video.player2019.R;
import hd.video.player2019.Ui.Activityes1.MainActivity1;
import hd.video.player2019.Ui.Activityes1.VideoListActivity11;
import hd.video.player2019.Utils1.Utils1;
import hd.video.player2019.widgets1.CustomTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Rows are keyed by adapter position in both data1 and the selection map, and AddAll resets the
 * selection whenever the rows are replaced so the two stay aligned.
 */
public class AlbumAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<AlbumDetail1> data1 = new ArrayList<>();
    Context mContext;
    MainActivity1 activity1;
    InterstitialAd mInterstitialAdMob;
    private Utils1 utils1;
    /**
     * Holds only selected positions mapped to true, because deselecting deletes the key, so size()
     * is the number of selected folders.
     */
    private SparseBooleanArray mSelectedItemsIds1;
    /**
     * True while the list is in selection mode, where plain taps toggle selection instead of
     * opening the folder.
     */
    public boolean multi_select_flag1 = false;
    /**
     * Index whose isLastOpen flag is cleared on each tap that opens a folder; nothing in this
     * class changes it from 0.
     */
    int oldLastOpen = 0;

    /**
     * Sets only the context, so data1 stays an empty list and the adapter reports no rows until
     * AddAll is called.
     */
    public AlbumAdapter1(Activity mContext) {
        this.mContext = mContext;
    }
    /**
     * Keeps the caller's list reference as data1 and starts with no selection; activity1 receives
     * every BottomMenuHandlar callback.
     */
    public AlbumAdapter1(MainActivity1 activity, Context base, ArrayList<AlbumDetail1> data1) {
        this.data1 = data1;
        this.mContext = base;
        this.activity1 = activity;
        utils1 = new Utils1(base);
        mSelectedItemsIds1 = new SparseBooleanArray();
    }

    /**
     * Replaces the rows with a new list filled from the argument and drops any selection, since
     * stored positions would no longer match the new rows.
     */
    public void AddAll(ArrayList<AlbumDetail1> data1) {
        this.data1.clear();
        this.data1 = new ArrayList<>();
        mSelectedItemsIds1 = new SparseBooleanArray();
        this.data1.addAll(data1);
        Log.e("TAG", "AddAll: " + data1.size() + " >>> " + this.data1.size());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each new view holder creates and starts loading a fresh interstitial; the field keeps
        // only the most recent one, which ShowGoogleInterstitial later uses.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_album_items, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ViewHolder holder1 = (ViewHolder) holder;
        try {
            // A folder name of "0" is shown as "Internal Memory"; other names are shown as stored.
            if (data1.get(position).getFoldername1().equalsIgnoreCase("0")) {
                holder1.folder_name.setText("Internal Memory");
            } else {
                holder1.folder_name.setText(data1.get(position).getFoldername1());
            }
            holder1.No_of_video.setText(data1.get(position).getPathlist().size() + " Video");
            // The accent colour marks the folder whose name equals the saved last_bucket, but only
            // when last_played is "1"; otherwise black and gray are set explicitly so recycled
            // views lose an earlier highlight.
            if (preferences1.getSettings(mContext, "last_played").equals("1")) {
                if (preferences1.getSettings(mContext, "last_bucket").equals(data1.get(position).getFoldername1())) {
                    holder1.folder_name.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    holder1.No_of_video.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                } else {
                    holder1.folder_name.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    holder1.No_of_video.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                }

            } else {
                holder1.folder_name.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                holder1.No_of_video.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            }
        } catch (Exception e) {
        }

        // SparseBooleanArray.get returns false for absent keys, so unselected rows get the white
        // background and selected ones the selected drawable.
        Boolean selected = mSelectedItemsIds1.get(position);
        if (selected != null) {
            if (selected) {
                holder1.selection_bg.setBackgroundResource(R.drawable.bg_video_selected);
            } else {
                holder1.selection_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));

            }
        }

        holder1.rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap only toggles; otherwise the folder's paths, its position
                // as a string and its bucket id go to VideoListActivity11 in a Bundle.
                if (multi_select_flag1) {
                    toggleSelection(position);
                } else {
                    multi_select_flag1 = false;
                    Log.e("TAG", "onClick:-- " + position + " >>> " + oldLastOpen);
                    data1.get(position).setIsLastOpen(1);
                    data1.get(oldLastOpen).setIsLastOpen(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FilesList", data1.get(position).getPathlist());
                    bundle.putString("group_pos", String.valueOf(position));
                    bundle.putString("bucket_id", data1.get(position).getBucket_id());
                    Intent intent = new Intent(mContext, VideoListActivity11.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    // The interstitial is shown after the activity starts, and only if the most
                    // recently created ad has finished loading.
                    ShowGoogleInterstitial();

                }
            }
        });

        // A long tap toggles selection and returns true, which consumes the event so the click
        // listener does not also fire.
        holder1.rootview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toggleSelection(position);
                return true;
            }
        });

    }
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_full_screen));
        // Reloading on close keeps a fresh ad ready for the next folder tap.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                loadAdmobAd();
            }

            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());

    }
    private void ShowGoogleInterstitial() {

        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }


    }
    /**
     * Leaves selection mode, discards all selected positions, redraws every row and lets the host
     * update its menu.
     */
    public void removeSelection() {
        multi_select_flag1 = false;
        mSelectedItemsIds1 = new SparseBooleanArray();
        notifyDataSetChanged();
        activity1.BottomMenuHandlar(mContext);
    }

    public boolean isMultiSelected() {
        return multi_select_flag1;
    }

    /**
     * Stores true or removes the key, then turns selection mode on unless the count is now zero;
     * for example, toggling off the only selected row leaves size 0 and turns the mode off.
     */
    public void selectView(int position, boolean value) {
        if (value) mSelectedItemsIds1.put(position, value);
        else mSelectedItemsIds1.delete(position);
        notifyDataSetChanged();
        if (!multi_select_flag1) {
            multi_select_flag1 = true;
        }

        if (getSelectedCount() <= 0) {
            multi_select_flag1 = false;
        }
        activity1.BottomMenuHandlar(mContext);
    }

    /**
     * Flips the stored state; an absent position reads as false, so the first toggle selects it.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds1.get(position));
    }

    public int getSelectedCount() {
        return mSelectedItemsIds1.size();
    }

    /**
     * Returns the live map rather than a copy, so later selection changes are visible to the
     * caller.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds1;
    }


    @Override
    public int getItemCount() {
        return data1.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout rootview;
        RelativeLayout selection_bg;
        CustomTextView folder_name, No_of_video;
        public ViewHolder(View itemView) {
            super(itemView);
            rootview=itemView.findViewById(R.id.rootview);
            selection_bg=itemView.findViewById(R.id.selection_bg);
            folder_name = itemView.findViewById(R.id.folder_name);
            No_of_video = itemView.findViewById(R.id.no_video);
        }
    }
    /**
     * Convert bytes into human readable values
     * @return human readable format/text/value
     */
    public String humanReadableByteCount(long bytes){
        // Each unit uses a strict greater-than test, so 1536 bytes gives kb 1.5 and "1.5 KB",
        // while exactly 1024 bytes gives kb 1.0 and falls through to "1024.0 B"; the "0.0" pattern
        // keeps one decimal and uses the default locale's separator.
        double kb = bytes / 1024d;
        double mb = kb / 1024;
        double gb = mb / 1024;
        double tb = gb / 1024;

        DecimalFormat dec = new DecimalFormat("0.0");
        if(tb > 1){
            return dec.format(tb).concat(" TB");
        }else if(gb > 1){
            return dec.format(gb).concat(" GB");
        }else if(mb > 1){
            return dec.format(mb).concat(" MB");
        }else if(kb > 1){
            return dec.format(kb).concat(" KB");
        }else{
            return dec.format((double) bytes).concat(" B");
        }
    }
}
