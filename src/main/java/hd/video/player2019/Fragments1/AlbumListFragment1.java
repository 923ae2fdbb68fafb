/*
 * Shows the video folders held in the shared Constant1.groups list as a one-column RecyclerView
 * through the static albumListAdapter. The user can resume the last played video, open the
 * Video_Cutter folder, or act on a multi-selection. Adapter positions are used directly as indexes
 * into Constant1.groups, so the two must stay in the same order. BottomMenuHandlar shows the
 * bottom menu in place of the fab buttons while anything is selected, and the select-all, delete
 * and properties listeners work from the adapter's selected ids. Delete removes the MediaStore
 * rows for every video in each chosen folder and then starts the GetFileList1 service; properties
 * totals their count and size in a dialog.
 */
package hd.video.player2019.Fragments1;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import hd.video.player2019.AppController1;
import hd.video.player2019.Extra1.ConnectionDetector1;
import hd.video.player2019.Extra1.Constant1;
import hd.video.player2019.Extra1.Function1;
import hd.video.player2019.Extra1.preferences1;
import hd.video.player2019.Model1.MediaFileListModel1;
import hd.video.player2019.Model1.Video_Data1;
import hd.video.player2019.Model1.Video_Folder_Data1;
import hd.video.player2019.R;
import hd.video.player2019.Services1.GetFileList1;
import hd.video.player2019.Ui.Activityes1.VideoListActivity11;
import hd.video.player2019.Ui.Activityes1.VideoPlayActivity1;
import hd.video.player2019.Ui.Adapters1.AlbumAdapter1;
import hd.video.player2019.Utils1.Utils1;
import hd.video.player2019.widgets1.DividerItemDecoration;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AlbumListFragment1 extends Fragment {

    /**
     * Static, so every instance shares it; each initView call reloads it from
     * R.anim.refresh_animation.
     */
    public static Animation startRotateAnimation;
    private ArrayList<Video_Folder_Data1> album_filesList;
    private ProgressBar images_loader;
    private LinearLayout noMediaLayout;
    /**
     * Set to the fragment itself in onCreateView.
     */
    private AlbumListFragment1 context;

    private ArrayList<MediaFileListModel1> testAlbumList;
    private Context mContext;

    private boolean mUseBackKey;
    ConnectionDetector1 cd;
    /**
     * Read only once in onCreateView, so it keeps the connectivity found when the view was
     * created.
     */
    Boolean isInternetPresent = false;

    private Utils1 utils1;

    /**
     * Puts text into the arguments bundle under the key "fragment"; arguments are kept when the
     * framework recreates the fragment.
     */
    public static AlbumListFragment1 newInstance(String text) {
        AlbumListFragment1 f = new AlbumListFragment1();
        Bundle b = new Bundle();
        b.putString("fragment", text);
        f.setArguments(b);
        return f;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        mUseBackKey = true;
        // mContext is the host activity, and the listeners use it for intents, preferences, toasts
        // and dialogs; getActivity returns null while the fragment is detached.
        mContext = getActivity();
        cd = new ConnectionDetector1(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        context = this;
        utils1 = new Utils1(getActivity());
        // initView needs mContext already set, because it builds the layout manager and the
        // animation from it.
        initView(view);
        setHasOptionsMenu(true);

        return view;
    }

    LinearLayout lin_last_play, lin_video_cutter;

    private RecyclerView album_recyclerview;
    /**
     * Static and never assigned in this class; initView attaches it to the recycler and
     * BottomMenuHandlar reads its selection count, so it must be set before the view is created.
     */
    public static AlbumAdapter1 albumListAdapter;

    private void initView(View view) {
        lin_bottom_menu = view.findViewById(R.id.lin_bottom_menu);

        images_loader = view.findViewById(R.id.images_loader);
        noMediaLayout = view.findViewById(R.id.noMediaLayout);
        lin_fab_button = view.findViewById(R.id.lin_fab_button);

        lin_last_play = view.findViewById(R.id.lin_last_play);
        lin_video_cutter = view.findViewById(R.id.lin_video_cutter);

             // All three must be found before onBottomMenuClickEvent runs, because that method
             // attaches listeners to them.
             menu_allselect= view.findViewById(R.id.menu_allselect);
             menu_delete= view.findViewById(R.id.menu_delete);
             menu_share= view.findViewById(R.id.menu_share);

        onBottomMenuClickEvent();

        album_recyclerview = view.findViewById(R.id.album_recyclerview);
        album_recyclerview.setHasFixedSize(true);
        album_recyclerview.setItemViewCacheSize(20);
        album_recyclerview.setDrawingCacheEnabled(true);
        album_recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        album_recyclerview.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.devider)));
        album_recyclerview.setItemAnimator(new DefaultItemAnimator());

        album_filesList = new ArrayList<>();

        album_recyclerview.setAdapter(albumListAdapter);

        // A grid with a span count of 1 places the folders in a single column.
        album_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 1));
        lin_last_play.setOnClickListener(new LastPlayClickListener());
        lin_video_cutter.setOnClickListener(new VideoCutterClickListener());

        startRotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.refresh_animation);
        // Sets whether the bottom menu or the fab buttons show at first, based on the current
        // selection.
        BottomMenuHandlar(getActivity());
    }
  ImageView menu_allselect,menu_delete,menu_share;
    public void onBottomMenuClickEvent() {
        menu_allselect.setOnClickListener(new SelectAllClickListener());
        menu_delete.setOnClickListener(new DeleteClickListener());
        menu_share.setOnClickListener(new PropertiesClickListener());
    }

    /**
     * Takes the floor of log base 1024 as the unit index and divides by 1024 to that power. For
     * example, 1536 gives a log of about 1.06, so index 1, and 1536 / 1024 prints "1.5 KB". Zero
     * or negative input gives "0" with no unit.
     */
    public static String getFileSize(long fileSize) {
        if (fileSize <= 0L) {
            return "0";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unitIndex = (int) (Math.log10(fileSize) / Math.log10(1024.0D));
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        double pow = Math.pow(1024.0D, unitIndex);
        return decimalFormat.format(fileSize / pow) + " " + units[unitIndex];
    }

    public void deleteVideoFromMediaStore(String path) {
        deleteFiles(new File(path));
    }

    // Removes the file's MediaStore entry, retrying with the absolute path if the canonical one matched nothing
    public void deleteFiles(File file) {
        ContentResolver contentResolver = AppController1.getInstance().getApplicationContext().getContentResolver();
        String path = null;
        try {
            // The canonical path resolves symbolic links and relative segments; getCanonicalPath
            // can throw an IOException, and in that case the absolute path is used instead.
            path = file.getCanonicalPath();
        } catch (Exception e) {
            path = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        // delete returns the number of rows removed. A zero triggers the retry with the absolute
        // path, which is skipped when it equals the path already tried.
        if (contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path}) == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(path)) {
                contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{absolutePath});
                Log.e("TAG", "deleteFiles:--------- " + absolutePath);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Starts the GetFileList1 service with action "tools"; it is called after a delete.
     */
    private void RefreshData() {
        mContext.startService(new Intent(mContext, GetFileList1.class).putExtra("action", "tools"));
    }

    class LastPlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Resumes from the position and group saved in preferences; nothing happens unless both
            // keys hold a value.
            if (!preferences1.getSettings(mContext, "LAST_POSITON1").isEmpty() && !preferences1.getSettings(mContext, "LAST_GROUP_POSITON1").isEmpty()) {
                Intent intent = new Intent(mContext, VideoPlayActivity1.class);
                // Integer.valueOf throws NumberFormatException if the stored position is not a
                // decimal integer; the group is passed on as a raw string.
                intent.putExtra("position", Integer.valueOf(preferences1.getSettings(mContext, "LAST_POSITON1")));
                intent.putExtra("group", preferences1.getSettings(mContext, "LAST_GROUP_POSITON1"));
                intent.putExtra("type", "lastplay");

                // Launched with request code 200.
                startActivityForResult(intent, 200);
            }
        }
    }

    class VideoCutterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Function1 function1 = new Function1(mContext);
            // Stores the default storage path when none is set yet.
            function1.getGsonData();
            ArrayList<Video_Data1> videos = function1.getSpcificAllVideo();
            if (videos.isEmpty()) {
                Toast.makeText(mContext, "No video in Video_Cutter", Toast.LENGTH_SHORT).show();
                return;
            }
            // Keeps the last index whose bucket id matches, or stays at 0 when none does. If
            // indexes 2 and 5 both match, group_pos ends up as 5.
            int group_pos = 0;
            for (int i = 0; i < Constant1.groups.size(); i++) {
                if (Function1.VideoAlbum_BUCKET_ID.equals(Constant1.groups.get(i).getBucket_id())) {
                    group_pos = i;
                }
            }
            Intent intent = new Intent(mContext, VideoListActivity11.class);
            intent.putExtra("FilesList", videos);
            // Sent as a String, not an int.
            intent.putExtra("group_pos", String.valueOf(group_pos));
            intent.putExtra("bucket_id", Function1.VideoAlbum_BUCKET_ID);
            startActivity(intent);
        }
    }

    LinearLayout lin_bottom_menu, lin_fab_button;

    // Shows the bottom menu while items are selected, the fab buttons otherwise
    public void BottomMenuHandlar(Context ctx) {
        // Called once during setup and again after the properties dialog; it reads the static
        // adapter's selection count.
        if (albumListAdapter.getSelectedCount() > 0) {
            lin_bottom_menu.setVisibility(View.VISIBLE);
            lin_fab_button.setVisibility(View.GONE);
        } else {
            lin_bottom_menu.setVisibility(View.GONE);
            lin_fab_button.setVisibility(View.VISIBLE);
        }

    }

    // CLICK EVENT - SELECT ALL
    class SelectAllClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Acts as a toggle: when every group is already selected it clears them all, otherwise
            // it selects positions 0 through size - 1.
            if (albumListAdapter.getSelectedCount() == Constant1.groups.size()) {
                albumListAdapter.removeSelection();
            } else {
                for (int j = 0; j < Constant1.groups.size(); j++) {
                    albumListAdapter.selectView(j, true);

                    // BOTTOM BUTTON SELECTED
                    boolean hasSelectedItems = albumListAdapter.getSelectedCount() > 0;

                    if (hasSelectedItems && lin_bottom_menu.getVisibility() == View.GONE) {
                        lin_bottom_menu.setVisibility(View.VISIBLE);
                    } else if (!hasSelectedItems && lin_bottom_menu.getVisibility() == View.VISIBLE) {
                        lin_bottom_menu.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    // CLICK EVENT - DELETE
    class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
            alertDialogBuilder.setTitle(" Delete ");
            alertDialogBuilder.setMessage("Are you sure?");
            alertDialogBuilder.setPositiveButton("Yes", new ConfirmDeleteListener());
            alertDialogBuilder.setNegativeButton("No", new CancelDeleteListener());
            alertDialogBuilder.create().show();
        }

        class ConfirmDeleteListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Only entries whose value is true record a position; any other slot keeps the
                // array default of 0.
                SparseBooleanArray selected = albumListAdapter.getSelectedIds();
                int[] selectedPositions = new int[selected.size()];
                for (int i = 0; i < selected.size(); i++) {
                    if (selected.valueAt(i)) {
                        selectedPositions[i] = selected.keyAt(i);
                    }
                }

                // Each selected position indexes Constant1.groups, and every video path in that
                // group has its MediaStore row removed.
                for (int i = 0; i < selectedPositions.length; i++) {
                    for (Video_Data1 video : Constant1.groups.get(selectedPositions[i]).getPathlist()) {
                        deleteVideoFromMediaStore(video.path);
                    }
                }

                lin_bottom_menu.setVisibility(View.GONE);

                // Selection is cleared only when groups are left; the bottom menu has already been
                // hidden above.
                if (Constant1.groups.size() > 0)
                    albumListAdapter.removeSelection();

                // Runs after all the deletes so the service starts once the rows are gone.
                RefreshData();
            }
        }

        class CancelDeleteListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }
    }

    // CLICK EVENT - PROPRTIES
    class PropertiesClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            SparseBooleanArray selected = albumListAdapter.getSelectedIds();
            // As in the delete path, unselected entries leave zero slots in selectedPositions.
            int[] selectedPositions = new int[selected.size()];
            for (int i = 0; i < selected.size(); i++) {
                if (selected.valueAt(i)) {
                    selectedPositions[i] = selected.keyAt(i);
                }
            }
            long selectedSize = 0;
            int selectedVideos = 0;
            for (int i = 0; i < selectedPositions.length; i++) {
                for (Video_Data1 video : Constant1.groups.get(selectedPositions[i]).getPathlist()) {
                    selectedVideos++;
                    // Each size string must be a decimal number of bytes, or Long.parseLong
                    // throws; the total goes through getFileSize for display.
                    selectedSize += Long.parseLong(video.size);
                }
            }

            MaterialDialog.Builder multDialogBuilder = new MaterialDialog.Builder(mContext)
                    .title("Properties")
                    .customView(R.layout.multiselectitem_detail_dialog, true)
                    .positiveText("Ok")
                    .onPositive(new PropertiesOkCallback());
            // Built before it is shown so the custom view's text fields can be filled in before
            // the dialog appears.
            MaterialDialog dialog = multDialogBuilder.build();
            View positive = dialog.getActionButton(DialogAction.POSITIVE);
            TextView totalNum = (TextView) dialog.findViewById(R.id.contain_name);
            TextView totalsize_name = (TextView) dialog.findViewById(R.id.totalsize_name);

            totalNum.setText(String.valueOf(selectedVideos) + " videos");

            totalsize_name.setText(getFileSize(selectedSize));
            dialog.show();

            // The selection is cleared right after show while the dialog stays open, and
            // BottomMenuHandlar then brings back the fab buttons.
            albumListAdapter.removeSelection();
            BottomMenuHandlar(getActivity());
        }

        class PropertiesOkCallback implements MaterialDialog.SingleButtonCallback {
            /**
             * The Ok press does nothing beyond what the dialog does by default.
             */
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            }
        }
    }
}
