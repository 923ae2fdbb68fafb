/*
 * Shows a one-column list of videos passed in through the fragment arguments and lets the user
 * select, share or delete entries from a bottom toolbar. The list adapter sits in a static field
 * shared with other screens, and initView attaches whatever adapter is stored there when the view
 * is built. Deleting first removes the matching MediaStore rows, then drops the entries from the
 * list, re-sorts by the saved sort index and asks the GetFileList1 service to reload albums. The
 * service's answer comes back through GetFilesResultReceiver. Song_Data runs in the background to
 * expand the stored multi-selection of display options into separate preference values, then
 * refreshes both static adapters.
 */
package hd.video.player2019.Fragments1;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import hd.video.player2019.AppController1;
import hd.video.player2019.Extra1.ConnectionDetector1;
import hd.video.player2019.Extra1.Function1;
import hd.video.player2019.Extra1.preferences1;
import hd.video.player2019.Model1.Video_Data1;
import hd.video.player2019.R;
import hd.video.player2019.Services1.GetFileList1;
import hd.video.player2019.Ui.Activityes1.MainActivity1;
import hd.video.player2019.Ui.Adapters1.FilesGridAdapter1;
import hd.video.player2019.Utils1.Utils1;
import hd.video.player2019.widgets1.CustomTextView;
import hd.video.player2019.widgets1.DividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class VideoListFragmnet21 extends Fragment {
    /**
     * Static, so the listener and origin written by newInstance are shared by every instance and
     * replaced on each call.
     */
    private static FragmentChange1 fragmentChange1Listener;
    private static String FromNavigate = "";
    /**
     * Attached by initView and notified by onResume and Song_Data; this class reads it but never
     * assigns it, so it must be set before the view is created.
     */
    public static FilesGridAdapter1 imagesListAdapter;

    Context mContext;
    /**
     * Set by Song_Data when option index 5 is in the stored multi-selection, and reset at the
     * start of each run.
     */
    boolean size = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    ImageView menu_allselect, menu_delete, menu_share;
    /**
     * Set by Song_Data for option index 2; the flags below map to indexes 1, 4, 3 and 0 the same
     * way.
     */
    boolean file_extention;
    boolean length;
    boolean location;
    boolean resolution;
    boolean thumbnail;
    RelativeLayout toolbar_bottom;
    private Utils1 utils1;
    public CustomTextView tvLocation;
    LinearLayout lin_last_play;
    private RecyclerView Image_recyclerview;

    private MenuItem menu_removeads;
    private VideoListFragmnet21 context;
    private GetFilesResultReceiver resultReceiever;
    private ArrayList<Video_Data1> tempPhotoList;
    public MainActivity1 MAIN_ACTIVITY;

    private boolean mUseBackKey;

    /**
     * Adapter positions are used directly as indexes into this list for sharing and deleting, so
     * its order must match what the adapter shows.
     */
    public ArrayList<Video_Data1> getArgument = new ArrayList<>();
    /**
     * Replaced from the "group_pos" argument. ConfirmDeleteListener sets it to an empty string
     * when the whole list was selected, and GetFilesResultReceiver checks for that.
     */
    public String group_pos = "0";
    ConnectionDetector1 cd;
    Button btn1;
    Boolean isInternetPresent = false;

    /**
     * Stores groups under the "path" argument key; initView reads the "FilesList" and "group_pos"
     * keys.
     */
    public static VideoListFragmnet21 newInstance(String groups, FragmentChange1 listener, String from) {
        FromNavigate = from;
        fragmentChange1Listener = listener;
        VideoListFragmnet21 videoListFragment = new VideoListFragmnet21();
        Bundle bundle = new Bundle();
        bundle.putString("path", groups);
        videoListFragment.setArguments(bundle);
        return videoListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test2, container, false);
        // Any exception thrown during setup, including from initView, is swallowed here, and the
        // inflated view is still returned even if it was only partly set up.
        try {
            setHasOptionsMenu(true);
            mContext = getActivity();
            mUseBackKey = true;
            Log.e("TAGG", "onCreate view:-------------- ");
            context = this;
            mContext = getActivity();
            utils1 = new Utils1(getActivity());
            // MAIN_ACTIVITY stays null when the fragment is hosted by any other activity.
            if (mContext instanceof MainActivity1)
                MAIN_ACTIVITY = (MainActivity1) mContext;
            setHasOptionsMenu(true);
            initView(view);
        } catch (Exception e) {
        }
        return view;
    }


    private void initView(View view) {
        tvLocation = view.findViewById(R.id.location);
        lin_last_play = view.findViewById(R.id.lin_last_play_song_list);
        Image_recyclerview = view.findViewById(R.id.Image_recyclerview_new);
        // A fixed size lets the RecyclerView skip re-measuring itself when items change; 20 item
        // views are kept cached off screen.
        Image_recyclerview.setHasFixedSize(true);
        int cacheSize = 20;
        Image_recyclerview.setItemViewCacheSize(cacheSize);
        Image_recyclerview.setDrawingCacheEnabled(true);
        Image_recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Image_recyclerview.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.devider)));
        Image_recyclerview.setItemAnimator(new DefaultItemAnimator());
        toolbar_bottom = view.findViewById(R.id.toolbar_bottom);
        // Hidden until the select-all button selects something.
        toolbar_bottom.setVisibility(View.GONE);
        menu_allselect = view.findViewById(R.id.menu_allselect);
        menu_delete = view.findViewById(R.id.menu_delete);
        menu_share = view.findViewById(R.id.menu_share);
        cd = new ConnectionDetector1(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        mContext = getActivity();

        if (getArguments() != null) {
            // If "FilesList" is missing, this is null and the log line below throws; the catch in
            // onCreateView absorbs that.
            getArgument = (ArrayList) getArguments().getSerializable("FilesList");
            Log.e("TAG", "onCreate: " + getArgument.size() + " >>  " + getArgument.toArray());
            group_pos = getArguments().getString("group_pos");
        }

        Image_recyclerview.setAdapter(imagesListAdapter);
        Image_recyclerview.setVisibility(View.VISIBLE);
        // A grid with a span count of 1 lays the items out as a single column.
        Image_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 1));

        // The label shows the first entry's parent folder, so /storage/Movies/a.mp4 gives
        // /storage/Movies. An empty list throws here, and the click listeners set below are then
        // never attached.
        tvLocation.setText(new File(getArgument.get(0).path).getParent().toString());
        Log.e("TAGG", " set Adapter :-------------- " + new File(getArgument.get(0).path).getParent().toString());
        tvLocation.setVisibility(View.VISIBLE);
        btn1 = view.findViewById(R.id.button2);
        btn1.setOnClickListener(new Button1ClickListener());
        lin_last_play.setOnClickListener(new LastPlayClickListener());
        onBottomMenuClickEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both adapters are static and either may be unset, hence the null checks before
        // notifying.
        if (VideoListFragmnet21.imagesListAdapter != null)
            VideoListFragmnet21.imagesListAdapter.notifyDataSetChanged();
        if (AlbumListFragment1.albumListAdapter != null)
            AlbumListFragment1.albumListAdapter.notifyDataSetChanged();

    }

    public void onBottomMenuClickEvent() {
        menu_allselect.setOnClickListener(new SelectAllClickListener());
        menu_delete.setOnClickListener(new DeleteClickListener());
        menu_share.setOnClickListener(new ShareClickListener());

    }

    /**
     * Receives the GetFileList1 reply; RefreshData builds it with a Handler created on the calling
     * thread, so results are delivered on that thread.
     */
    public class GetFilesResultReceiver extends ResultReceiver {
        public GetFilesResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Only result code 11 is handled; any other code goes straight to the superclass.
            if (resultCode == 11) {
                ArrayList<Video_Data1> result_tempPhotoList = (ArrayList) resultData.getSerializable("FilesList");

                // The toast appears only when the returned list has entries and group_pos is
                // empty; in every other case the adapter selection is cleared.
                if (result_tempPhotoList != null && result_tempPhotoList.size() > 0 && group_pos.isEmpty()) {
                    Toast.makeText(getActivity(), "This folder is empty", Toast.LENGTH_SHORT).show();
                } else {
                    imagesListAdapter.removeSelection();
                }
            }

            super.onReceiveResult(resultCode, resultData);
        }
    }

    public void deleteVideoFromMediaStore(String path) {
        File f1 = new File(path);
        deleteFiles(f1);
    }

    /**
     * Removes rows from the external MediaStore Files table whose DATA column equals the path; the
     * file on disk is not touched here.
     */
    public void deleteFiles(File file) {
        ContentResolver resolver = AppController1.getInstance().getApplicationContext().getContentResolver();
        String path;
        try {
            // If canonicalisation throws, the absolute path is used instead; the two then match
            // and no second delete is attempted.
            path = file.getCanonicalPath();
        } catch (Exception e) {
            path = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        int count = resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        // When nothing matched and the canonical and absolute forms differ (for example through a
        // symbolic link), the delete is retried with the absolute path.
        if (count == 0 && !file.getAbsolutePath().equals(path)) {
            resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        }
    }

    public void BottomMenuHandlar(Context context) {
    }

    public void shortFolderList() {
    }

    class SelectAllClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            boolean showMenuBtn;
            // A press while every entry is selected clears the selection and hides the toolbar.
            // Otherwise every entry whose view type is VIEW_TYPE_ITEM gets selected.
            if (imagesListAdapter.getSelectedCount() == getArgument.size()) {
                imagesListAdapter.removeSelection();
                toolbar_bottom.setVisibility(View.GONE);
            } else {

                for (int i = 0; i < getArgument.size(); i++) {
                    if (getArgument.get(i).getViewType() == imagesListAdapter.VIEW_TYPE_ITEM) {
                        imagesListAdapter.selectView(i, true);
                    }
                    // Toolbar visibility is re-evaluated after each selection step, so it appears
                    // as soon as one item is selected.
                    if (imagesListAdapter.getSelectedCount() > 0) {
                        showMenuBtn = true;
                    } else {
                        showMenuBtn = false;
                    }
                    if (showMenuBtn && toolbar_bottom.getVisibility() == View.GONE) {
                        toolbar_bottom.setVisibility(View.VISIBLE);
                    } else if (!showMenuBtn && toolbar_bottom.getVisibility() == View.VISIBLE) {
                        toolbar_bottom.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // Selected adapter positions are copied from the sparse array in its ascending key
            // order and then used as indexes into getArgument.
            SparseBooleanArray selected = imagesListAdapter.getSelectedIds();
            int[] selectedPositions = new int[selected.size()];

            for (int i = 0; i < selected.size(); i++) {
                if (selected.valueAt(i)) {
                    selectedPositions[i] = selected.keyAt(i);

                }
            }
            Intent intentShareFile = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intentShareFile.setType("video/*");
            ArrayList<Uri> imageUris = new ArrayList<Uri>();

            for (int i = 0; i < selectedPositions.length; i++) {
                String filelocation = getArgument.get(selectedPositions[i]).path;
                Log.e("path", filelocation);
                File fileIn = new File(filelocation);
                Uri u = Uri.fromFile(fileIn);
                imageUris.add(u);
                Log.e("usi path", String.valueOf(u));
                // The same list is put back on each pass, so after the loop the extra holds every
                // collected URI.
                intentShareFile.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

            }
            // After the chooser opens, the selection is cleared; BottomMenuHandlar has an empty
            // body.
            getActivity().startActivity(Intent.createChooser(intentShareFile, "share Video!"));
            imagesListAdapter.removeSelection();
            BottomMenuHandlar(getActivity());

        }
    }

    class LastPlayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Shows a fixed toast and nothing else.
            Toast.makeText(getActivity(), " >>>Toast ", Toast.LENGTH_LONG).show();

        }
    }

    class Button1ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Shows a fixed toast and nothing else.
            Toast.makeText(getActivity(), " >>>Toast ", Toast.LENGTH_LONG).show();
        }
    }

    class ConfirmDeleteListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface arg0, int arg1) {
            // Selected items are gathered before anything is removed, because the positions index
            // getArgument and would shift once removeAll runs.
            SparseBooleanArray selected = imagesListAdapter.getSelectedIds();
            int[] selectedPositions = new int[selected.size()];
            ArrayList<Video_Data1> selectedItems = new ArrayList<Video_Data1>();
            for (int i = 0; i < selected.size(); i++) {
                if (selected.valueAt(i)) {
                    selectedPositions[i] = selected.keyAt(i);
                    selectedItems.add(getArgument.get(selectedPositions[i]));
                    Log.e("selecteditem", String.valueOf(getArgument.get(selectedPositions[i]).path));
                }
            }
            // Compares the number of selection entries with the list size; when they are equal,
            // group_pos is cleared for the receiver to see.
            if (selected.size() == getArgument.size()) {
                group_pos = "";
            }
            // Only paths that still exist as regular files get their MediaStore rows removed.
            // Exceptions are swallowed per item, so one failure does not stop the rest.
            for (int i = 0; i < selectedPositions.length; i++) {
                try {
                    File f = new File(getArgument.get(selectedPositions[i]).path);
                    if (f.exists()) {
                        if (f.isFile()) {
                            deleteVideoFromMediaStore(getArgument.get(selectedPositions[i]).path);
                        }
                    }
                } catch (Exception e) {
                }
            }
            // The list entries go either way, and the rest keeps the saved sort order.
            getArgument.removeAll(selectedItems);
            shorArraylist(getArgument);
            toolbar_bottom.setVisibility(View.GONE);
            // With entries left, the selection is cleared; with none left, this screen is popped
            // off the back stack.
            if (getArgument.size() > 0) {
                imagesListAdapter.removeSelection();
            } else {
                getFragmentManager().popBackStack();
            }
            // Runs after the local list is updated, so the service reload reflects the deletion.
            RefreshData();


        }
    }

    private void RefreshData() {

        // A new receiver is made for each refresh. If startService throws, for example because the
        // fragment is detached and getActivity is null, the failure is ignored.
        resultReceiever = new GetFilesResultReceiver(new Handler());
        try {
            Intent intent = new Intent(getActivity(), GetFileList1.class);
            intent.putExtra("receiver", resultReceiever);
            intent.putExtra("action", "Album");
            getActivity().startService(intent);
        } catch (Exception e) {

        }
    }

    class CancelDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // if this button is clicked, just close
            // the dialog box and do nothing
            dialog.cancel();
        }
    }

    class DeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Nothing is deleted here; deletion happens only when the dialog's "Yes" button runs
            // ConfirmDeleteListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(" Delete ");
            builder.setMessage("Are you sure?");
            builder.setPositiveButton("Yes", new ConfirmDeleteListener());
            builder.setNegativeButton("No", new CancelDialogListener());
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    /**
     * Indices 0 to 6 pick a comparator from Function1; any other stored value leaves the
     * order unchanged.
     */
    public void shorArraylist(ArrayList<Video_Data1> getArgument) {
        // Sorts the passed list in place and reads the preference again for each branch. A stored
        // 2, for example, falls through to the third branch and sorts by Function1.stringSize.
        if (preferences1.getSelectedIndex(mContext, "selected_index") == 0) {
            Collections.sort(getArgument, Function1.stringTitle);

        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 1) {
            Collections.sort(getArgument, Function1.stringDuration);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 2) {
            Collections.sort(getArgument, Function1.stringSize);

        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 3) {
            Collections.sort(getArgument, Function1.stringdate);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 4) {
            Collections.sort(getArgument, Function1.stringresolution);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 5) {
            Collections.sort(getArgument, Function1.stringType);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 6) {
            Collections.sort(getArgument, Function1.strigLocation);

        }
    }


    /**
     * Runs off the main thread to rewrite the display-option preferences, then updates the
     * location label and the adapters in onPostExecute.
     */
    public class Song_Data extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Clears every flag so that only the options in the current stored selection count as
            // chosen.
            thumbnail = length = file_extention = resolution = location = size = false;
            String index_folder = preferences1.getMultiSelectedIndex(mContext, "multiselected_index");
            // The stored value is a colon-separated list of option indexes. A piece that is not a
            // number makes parseInt throw, and nothing here catches it.
            String[] mStrArray = index_folder.split(":");
            Integer[] mArray = new Integer[mStrArray.length];
            // Convert String array to Int array

            for (int i = 0; i < mStrArray.length; i++) {
                if (mStrArray[i] != null) {
                    mArray[i] = Integer.parseInt(mStrArray[i]);

                    // Each chosen option saves its own index. For "0:4", thumbnail saves 0 and
                    // location saves 4, and the block below gives the rest 20, 30, 40 and 60.
                    if (mArray[i] == 0) {
                        preferences1.saveThumbnail(mContext, "thumbnail", mArray[i]);
                        thumbnail = true;
                    } else if (mArray[i] == 1) {
                        length = true;
                        preferences1.saveLength(mContext, "length", mArray[i]);
                    } else if (mArray[i] == 2) {
                        file_extention = true;
                        preferences1.saveFileExtention(mContext, "file_extention", mArray[i]);
                    } else if (mArray[i] == 3) {
                        resolution = true;
                        preferences1.saveResolution(mContext, "resolution", mArray[i]);
                    } else if (mArray[i] == 4) {
                        location = true;
                        preferences1.saveLocation(mContext, "location", mArray[i]);
                    } else if (mArray[i] == 5) {
                        size = true;
                        preferences1.saveSize(mContext, "size", mArray[i]);
                    }
                }
            }
            // Defaults for the options that were not selected
            if (thumbnail == false) {
                preferences1.saveThumbnail(mContext, "thumbnail", 10);
            }
            if (length == false) {
                preferences1.saveLength(mContext, "length", 20);
            }
            if (file_extention == false) {
                preferences1.saveFileExtention(mContext, "file_extention", 30);
            }
            if (resolution == false) {
                preferences1.saveResolution(mContext, "resolution", 40);
            }
            if (location == false) {
                preferences1.saveLocation(mContext, "location", 50);
            }
            if (size == false) {
                preferences1.saveSize(mContext, "size", 60);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(getActivity(), "Data Change", Toast.LENGTH_SHORT).show();
            // The location label shows only when option 4 was chosen; the unselected default of 50
            // hides it.
            if (preferences1.getLocation(mContext, "location") == 4) {
                tvLocation.setVisibility(View.VISIBLE);
            } else {
                tvLocation.setVisibility(View.GONE);
            }

            // Unlike the album adapter below, this static adapter is notified without a null
            // check.
            VideoListFragmnet21.imagesListAdapter.notifyDataSetChanged();
            if (AlbumListFragment1.albumListAdapter != null)
                AlbumListFragment1.albumListAdapter.notifyDataSetChanged();
        }
    }
}
