/*
 * Shows the videos of one folder, passed in the launching intent, as a vertical list where the
 * user can play, multi-select, share, delete, sort and choose display options. onCreate sets up
 * the toolbar, then initView reads the FilesList, group_pos and bucket_id extras and wires the
 * adapter, the bottom menu and the last-play bar. Selection state lives in the static adapter, and
 * BottomMenuHandlar and the select-all listener switch the bottom toolbar and title from its
 * selected count. Deletions shrink getArgument and write it back into Constant1.groups. Sort and
 * view choices are kept in preferences1, where the Song_Data task expands the stored view-index
 * string into one preference per option.
 */
package hd.video.player2019.Ui.Activityes1;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import hd.video.player2019.AppController1;
import hd.video.player2019.Extra1.ConnectionDetector1;
import hd.video.player2019.Extra1.Constant1;
import hd.video.player2019.Extra1.Function1;
import hd.video.player2019.Extra1.preferences1;
import hd.video.player2019.Model1.Video_Data1;
import hd.video.player2019.R;
import hd.video.player2019.Ui.Adapters1.FilesGridAdapter1;
import hd.video.player2019.Ui.Adapters1.Search_Adapter1;
import hd.video.player2019.Ui.BaseActivity1;
import hd.video.player2019.Utils1.Utils1;
import hd.video.player2019.widgets1.ClearableAutoCompleteTextView;
import hd.video.player2019.widgets1.CustomTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class VideoListActivity11 extends BaseActivity1 {

    public static int num = 1;
    /**
     * Static, so each new instance of this activity shares the same field with every other class
     * that reads it.
     */
    public static Handler VideoFragment_Handler;

    LinearLayout lin_last_play1;
    boolean length;
    boolean file_extention;
    public ImageView iv_SearchView1;
    public CustomTextView tvTital, tvLocation1;
    public ClearableAutoCompleteTextView searchBox;
    private Toolbar toolbar;
    Context mContext;

    /**
     * Stays empty when the intent carries no bucket_id extra or reading the extras throws.
     */
    String bucket_id = "";
    private ArrayList<Video_Data1> tempPhotoList;
    /**
     * The folder's videos in display order. Sorting, deletion and selection positions all index
     * into this list, so it must stay in step with the adapter's rows.
     */
    ArrayList<Video_Data1> getArgument = new ArrayList<>();

    /**
     * Flags set while Song_Data walks the chosen view options. Each false flag makes the task
     * store that option's default value instead.
     */
    boolean size, thumbnail, resolution, location;
    private Utils1 utils1;
    private LinearLayout noMediaLayout;
    private ProgressBar images_loader;
    private RecyclerView Image_recyclerview;
    /**
     * Parsed as an int both for the adapter and for the index into Constant1.groups, so it must
     * hold a number.
     */
    String group_pos = "0";
    ImageView menu_allselect, menu_delete, menu_share;
    /**
     * Static, so creating a new instance replaces the adapter that other classes and earlier
     * instances see.
     */
    public static FilesGridAdapter1 imagesListAdapter;

    Boolean isInternetPresent = false;
    ConnectionDetector1 cd;
    RelativeLayout toolbar_bottom1;
    Search_Adapter1 search_adapter1;
    private boolean readyToPurchase = false;

    public VideoListActivity11() {

    }

    /**
     * Opens the player for one row with request code 200. The group is sent as a String and type
     * is "folder", and any extras in the caller's bundle are merged on top.
     */
    public void startAct(int pos, int grouppos, Bundle bundle) {
        Intent i = new Intent(VideoListActivity11.this, VideoPlayActivity1.class);
        i.putExtra("position", pos);
        i.putExtra("group", String.valueOf(grouppos));
        i.putExtra("type", "folder");
        i.putExtras(bundle);
        startActivityForResult(i, 200);
    }


    /**
     * The search icon and box are always hidden here. The flag only decides whether the home/up
     * arrow is shown and enabled.
     */
    public void setToolbarData1(boolean backbutton) {
        toolbar = findViewById(R.id.toolbar);
        tvTital = toolbar.findViewById(R.id.tv_tital);
        setSupportActionBar(toolbar);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_overflow));

        iv_SearchView1 = toolbar.findViewById(R.id.search_icon);
        searchBox = toolbar.findViewById(R.id.search_box);
        iv_SearchView1.setVisibility(View.GONE);
        searchBox.setVisibility(View.GONE);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.rsz_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (backbutton) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_list);
        // The application context outlives this activity, so it is the one used for preferences
        // and the adapter.
        mContext = getApplicationContext();
        setToolbarData1(true);
        // Must run after setToolbarData1, because BottomMenuHandlar, called at the end of
        // initView, writes into tvTital.
        initView();
    }

    private void initView() {
        tvLocation1 = findViewById(R.id.location);

        lin_last_play1 = findViewById(R.id.lin_last_play);
        images_loader = findViewById(R.id.images_loader);
        noMediaLayout = findViewById(R.id.noMediaLayout);
        Image_recyclerview = findViewById(R.id.Image_recyclerview2);
        Image_recyclerview.setVisibility(View.GONE);
        toolbar_bottom1 = findViewById(R.id.toolbar_bottom);
        toolbar_bottom1.setVisibility(View.GONE);

        menu_allselect = findViewById(R.id.menu_allselect);
        menu_delete = findViewById(R.id.menu_delete);
        menu_share = findViewById(R.id.menu_share);

        cd = new ConnectionDetector1(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        // A missing or malformed extra is swallowed, which leaves the defaults of an empty list,
        // "0" and "".
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                getArgument = (ArrayList<Video_Data1>) extras.getSerializable("FilesList");
                group_pos = extras.getString("group_pos");
                bucket_id = extras.getString("bucket_id");
            }
        } catch (Exception e) {

        }
        Log.e("TAG", "lin_video_cutter: " + getArgument.size() + " ?? " + group_pos);
        LinearLayoutManager llm1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        Image_recyclerview.setLayoutManager(llm1);
        // The adapter gets the same list object and the folder index, so later in-place sorts and
        // removals on getArgument are what notifyDataSetChanged redraws.
        imagesListAdapter = new FilesGridAdapter1(VideoListActivity11.this, mContext, getArgument, Integer.valueOf(group_pos));
        Image_recyclerview.setAdapter(imagesListAdapter);
        Image_recyclerview.setVisibility(View.VISIBLE);
        // Shows the folder of the first video; for example, "/sdcard/Movies/a.mp4" gives
        // "/sdcard/Movies". This needs getArgument to hold at least one entry.
        tvLocation1.setText(new File(getArgument.get(0).path).getParent().toString());

        // Song_Data saves 4 for location when that view option is ticked and 50 when it is not, so
        // only a ticked option shows the label.
        if (preferences1.getLocation(mContext, "location") == 4) {
            tvLocation1.setVisibility(View.VISIBLE);
        } else {
            tvLocation1.setVisibility(View.GONE);
        }

        lin_last_play1.setOnClickListener(new LastPlayClickListener());
        onBottomMenuClickEvent();
        BottomMenuHandlar(getApplicationContext());
        Random random = new Random();
        Log.e("TAG", "run: "+random.nextInt(3) );
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_video_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The single-choice dialog opens with the stored sort index ticked, and SortOrderCallback
        // applies a new choice straight away.
        if (item.getItemId() == R.id.action_sort) {
            new MaterialDialog.Builder(this)
                    .title("Sort by")
                    .items(R.array.sort_by)
                    .itemsCallbackSingleChoice(preferences1.getSelectedIndex(mContext, "selected_index"), new SortOrderCallback())
                    .show();
            return true;
        }
        if (item.getItemId() == R.id.action_view) {
            // The stored value looks like "0:1:5" or "0:1:". split drops the trailing empty piece,
            // so "0:1:" becomes [0,1], and these indexes are pre-ticked in the dialog.
            String[] selected = preferences1.getMultiSelectedIndex(mContext, "multiselected_index").split(":");
            Integer[] which = new Integer[selected.length];
            for (int i = 0; i < selected.length; i++) {
                which[i] = Integer.parseInt(selected[i]);
            }
            // The choice is stored on every tick, so Apply reads it back complete.
            new MaterialDialog.Builder(this)
                    .title("View")
                    .items(R.array.view_options)
                    .itemsCallbackMultiChoice(which, new MultiChoiceCallback())
                    .alwaysCallMultiChoiceCallback()
                    .positiveText("Apply")
                    .onPositive(new ApplySettingsCallback())
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Null or empty input returns false before URLUtil is consulted.
     */
    public static boolean isValidURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return URLUtil.isValidUrl(url);
    }

    @Override
    public void onBackPressed() {
        // While rows are selected, Back only clears the selection and stays on this screen.
        // Otherwise the activity closes, and flagForRate is raised the first time rateCount is
        // still 0.
        if (!imagesListAdapter.isMultiSelected()) {
            if (AppController1.rateCount == 0) {
                AppController1.flagForRate = true;
                AppController1.rateCount = 1;
            }
            super.onBackPressed();
        } else {
            if (getArgument.size() > 0) {
                imagesListAdapter.removeSelection();
            }
        }
    }

    public void onBottomMenuClickEvent() {
        menu_allselect.setOnClickListener(new SelectAllClickListener());
        menu_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is deleted until the user confirms with Yes.
                AlertDialog.Builder chooseDialog = new AlertDialog.Builder(
                        VideoListActivity11.this);
                chooseDialog
                        .setTitle(" Delete ");
                chooseDialog
                        .setMessage("Are you sure?")
                        .setPositiveButton("Yes",
                                new ConfirmDeleteListener())
                        .setNegativeButton("No",
                                new CancelDeleteListener())
                        .create().show();
            }

            class ConfirmDeleteListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Positions come from the adapter's selection map, whose keys are row indexes
                    // into getArgument.
                    SparseBooleanArray selectedIds = imagesListAdapter.getSelectedIds();
                    int[] selectedPositions = new int[selectedIds.size()];
                    // SparseBooleanArray keeps its keys sorted, so selectedPositions[] collects list
                    // positions in ascending order.
                    for (int i = 0; i < selectedIds.size(); i++) {
                        if (selectedIds.valueAt(i)) {
                            selectedPositions[i] = selectedIds.keyAt(i);
                            Log.e("selecteditem", String.valueOf(getArgument.get(selectedPositions[i]).path));
                        }
                    }
                    // The copy keeps the original positions valid. Removals from getArgument go by
                    // object, so shifting indices there do not change which entry
                    // selectedPositions[k] refers to.
                    ArrayList<Video_Data1> getArgument_temp = new ArrayList<>();
                    getArgument_temp.addAll(getArgument);
                    for (int k = 0; k < selectedPositions.length; k++) {
                        Video_Data1 objItem = getArgument_temp.get(selectedPositions[k]);
                        try {
                            // Only an existing regular file has its MediaStore row removed.
                            // Failures are ignored, and the entry is still dropped from the list.
                            File file = new File(getArgument_temp.get(selectedPositions[k]).path);
                            if (file.exists() && file.isFile()) {
                                deleteVideoFromMediaStore(getArgument_temp.get(selectedPositions[k]).path);
                            }
                        } catch (Exception e) {
                        }
                        getArgument.remove(objItem);
                    }
                    // Pushes the shortened list back to the shared group before the adapter
                    // redraws.
                    RefreshData();
                    toolbar_bottom1.setVisibility(View.GONE);
                    if (getArgument.size() > 0) {
                        imagesListAdapter.removeSelection();
                    } else {
                        // Nothing is left in this folder: back to the folder list.
                        finish();
                    }
                }
            }

            class CancelDeleteListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            }
        });
        menu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same position collection as in delete, so the shared paths follow ascending list
                // order.
                SparseBooleanArray selectedIds = imagesListAdapter.getSelectedIds();
                int[] selectedPositions = new int[selectedIds.size()];
                for (int i = 0; i < selectedIds.size(); i++) {
                    if (selectedIds.valueAt(i)) {
                        selectedPositions[i] = selectedIds.keyAt(i);
                    }
                }
                Intent i = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                i.setType("video/*");
                ArrayList<Uri> files = new ArrayList<Uri>();
                for (int i1 = 0; i1 < selectedPositions.length; i1++) {
                    final String path = getArgument.get(selectedPositions[i1]).path;
                    Log.e("path", path);
                    File file = new File(path);
                    Uri uri = Uri.fromFile(file);
                    files.add(uri);
                    Log.e("usi path", String.valueOf(uri));
                    // Each pass stores the same growing list, so the intent ends up holding every
                    // URI.
                    i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                }
                startActivity(Intent.createChooser(i, "share Video!"));
                // The selection is cleared as soon as the chooser is launched, and
                // BottomMenuHandlar then hides the bottom toolbar and restores the folder title.
                imagesListAdapter.removeSelection();
                BottomMenuHandlar(getApplicationContext());
            }
        });
    }

    /**
     * Works on a plain File of the given path and passes it to deleteFiles.
     */
    public void deleteVideoFromMediaStore(String path) {
        File f = new File(path);

        deleteFiles(f);
    }

    /**
     * Removes the MediaStore rows whose _data column equals this path. The canonical form is
     * tried first because it resolves links and "..".
     */
    public void deleteFiles(File file) {

        // Uses the application-wide context, so the delete does not depend on this activity still
        // being alive.
        ContentResolver resolver = AppController1.getInstance().getApplicationContext().getContentResolver();

        String path;

        try {
            path = file.getCanonicalPath();

        } catch (Exception e) {
            path = file.getAbsolutePath();

        }

        // The "external" Files table covers every media type on the external volume, so a single
        // delete reaches the video row whatever table it is listed under.
        Uri uri = MediaStore.Files.getContentUri("external");

        int count = resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{ path });

        // Fall back to the absolute path when the canonical one matched nothing
        if (count == 0 && !file.getAbsolutePath().equals(path))

            resolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{
                    file.getAbsolutePath()
            });

    }

    /**
     * Constant1.groups is shared with the folder list, so replacing this group's path list keeps
     * that screen consistent after deletions.
     */
    private void RefreshData() {
        Constant1.groups.get(Integer.parseInt(group_pos)).setPathlist(getArgument);
        imagesListAdapter.notifyDataSetChanged();
    }

    /**
     * A selected count above zero swaps the last-play bar for the bottom toolbar and puts "N
     * selected" in the title. With none selected, the title falls back to the first video's bucket
     * name, which needs getArgument to be non-empty.
     */
    public void BottomMenuHandlar(Context context) {
        if (imagesListAdapter.getSelectedCount() > 0) {
            toolbar_bottom1.setVisibility(View.VISIBLE);
            lin_last_play1.setVisibility(View.GONE);
        } else {
            toolbar_bottom1.setVisibility(View.GONE);
            lin_last_play1.setVisibility(View.VISIBLE);
        }
        if (toolbar_bottom1.getVisibility() == View.VISIBLE) {
            tvTital.setText(String.valueOf(imagesListAdapter.getSelectedCount()) + " selected");
        } else {
            tvTital.setText(getArgument.get(0).bucket_name);
        }
    }

    /**
     * Opens the player at position 0 with type "lastplay" and the group index, and does nothing
     * for an empty list. Both outcomes of the saved-title comparison start the player the same
     * way; it only changes what is logged.
     */
    class LastPlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.e("TAG", "onBindViewHolder: " + getArgument.size());

            if (getArgument.size() > 0) {
                if (preferences1.getSettings(mContext, getArgument.get(0).bucket_name).equals(getArgument.get(0).title)) {
                    Intent ii = new Intent(mContext, VideoPlayActivity1.class);
                    ii.putExtra("position", 0);
                    ii.putExtra("group", group_pos);
                    ii.putExtra("type", "lastplay");
                    startActivityForResult(ii, 200);
                } else {
                    Log.e("TAG", "onClick:------ 0000000000");
                    Intent ii = new Intent(mContext, VideoPlayActivity1.class);
                    ii.putExtra("position", 0);
                    ii.putExtra("group", group_pos);
                    ii.putExtra("type", "lastplay");
                    startActivityForResult(ii, 200);
                }
            }
        }
    }

    class DoNothingCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {

        }
    }

    /**
     * Acts as a toggle: when every row is already selected it clears them all, and otherwise it
     * selects each row of VIEW_TYPE_ITEM.
     */
    class SelectAllClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (imagesListAdapter.getSelectedCount() == getArgument.size()) {
                imagesListAdapter.removeSelection();
            } else {
                for (int i = 0; i < getArgument.size(); i++) {
                    if (getArgument.get(i).getViewType() == imagesListAdapter.VIEW_TYPE_ITEM) {
                        imagesListAdapter.selectView(i, true);
                    }
                    // The toolbar and title are refreshed after each row is selected. For example,
                    // with three items the title ends at "3 selected".
                    boolean showMenuBtn = false;
                    if (imagesListAdapter.getSelectedCount() > 0) {
                        showMenuBtn = true;
                    }
                    if (showMenuBtn && toolbar_bottom1.getVisibility() == View.GONE) {
                        toolbar_bottom1.setVisibility(View.VISIBLE);
                    } else if (!showMenuBtn && toolbar_bottom1.getVisibility() == View.VISIBLE) {
                        toolbar_bottom1.setVisibility(View.GONE);
                    }
                    if (toolbar_bottom1.getVisibility() == View.VISIBLE) {
                        tvTital.setText(String.valueOf(imagesListAdapter.getSelectedCount()) + " selected");
                    }
                }
            }
        }
    }

    /**
     * Saves the chosen index first, because shorArraylist reads the comparator choice back from
     * preferences.
     */
    class SortOrderCallback implements MaterialDialog.ListCallbackSingleChoice {
        @Override
        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
            preferences1.saveSelectedIndex(mContext, "selected_index", which);
            shorArraylist(getArgument);
            // Re-attaching the adapter before notifying redraws the list from the top in the new
            // order.
            Image_recyclerview.setAdapter(imagesListAdapter);
            imagesListAdapter.notifyDataSetChanged();
            // Returning true lets the dialog accept the new tick.
            return true;
        }
    }

    /**
     * Turns the stored index string into per-option preferences off the main thread. The dialog is
     * dismissed right after the task is queued, not after it finishes.
     */
    class ApplySettingsCallback implements MaterialDialog.SingleButtonCallback {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


            new Song_Data().execute();
            dialog.dismiss();
        }
    }

    class MultiChoiceCallback implements MaterialDialog.ListCallbackMultiChoice {
        @Override
        public boolean onSelection(MaterialDialog dialog, Integer[] which,
                                   CharSequence[] text) {
            // Builds a string such as "0:3:" from the ticked indexes, with a trailing colon after
            // each one.
            StringBuilder multi_selected_index = new StringBuilder();
            if (which.length > 0) {
                for (Integer anIndexSelected : which) {
                    multi_selected_index.append(anIndexSelected).append(":");
                    preferences1.saveMultiSelectedIndex(getApplicationContext(), "multiselected_index", multi_selected_index.toString());
                }
            } else {
                // With nothing ticked, "0:1:5" is stored, so the options at indexes 0, 1 and 5
                // become the fallback.
                preferences1.saveMultiSelectedIndex(getApplicationContext(), "multiselected_index", "0:1:5");
            }
            return true;
        }
    }

    /**
     * Sorts the list in place by the stored index, mapping 0 to 6 onto the Function1 comparators.
     * Any other index leaves the order unchanged.
     */
    public void shorArraylist(ArrayList<Video_Data1> pathlist) {
        if (preferences1.getSelectedIndex(mContext, "selected_index") == 0) {
            Collections.sort(pathlist, Function1.stringTitle);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 1) {
            Collections.sort(pathlist, Function1.stringDuration);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 2) {
            Collections.sort(pathlist, Function1.stringSize);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 3) {
            Collections.sort(pathlist, Function1.stringdate);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 4) {
            Collections.sort(pathlist, Function1.stringresolution);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 5) {
            Collections.sort(pathlist, Function1.stringType);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 6) {
            Collections.sort(pathlist, Function1.strigLocation);
        }
    }

    /**
     * A task with no input or result. It writes the view preferences in the background, then
     * refreshes the location label and the list on the main thread.
     */
    public class Song_Data extends AsyncTask<Void, Void, Void> {

        public Song_Data() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Save the chosen display options, and defaults for the ones not chosen
            thumbnail = length = file_extention = resolution = location = size = false;
            String multi_selected = preferences1.getMultiSelectedIndex(mContext, "multiselected_index");
            String[] separated = multi_selected.split(":");
            Integer[] pos = new Integer[separated.length];
            // Each ticked index N is saved as the value of its own option. For example, "0:4:"
            // saves thumbnail as 0 and location as 4, so those flags become true.
            for (int i = 0; i < separated.length; i++) {
                if (separated[i] != null) {
                    pos[i] = Integer.parseInt(separated[i]);
                    if (pos[i] == 0) {
                        preferences1.saveThumbnail(mContext, "thumbnail", pos[i]);
                        thumbnail = true;
                    } else if (pos[i] == 1) {
                        length = true;
                        preferences1.saveLength(mContext, "length", pos[i]);
                    } else if (pos[i] == 2) {
                        file_extention = true;
                        preferences1.saveFileExtention(mContext, "file_extention", pos[i]);
                    } else if (pos[i] == 3) {
                        resolution = true;
                        preferences1.saveResolution(mContext, "resolution", pos[i]);
                    } else if (pos[i] == 4) {
                        location = true;
                        preferences1.saveLocation(mContext, "location", pos[i]);
                    } else if (pos[i] == 5) {
                        size = true;
                        preferences1.saveSize(mContext, "size", pos[i]);
                    }
                }
            }
            // Options left unticked get their own value instead: 10, 20, 30, 40, 50 or 60 for
            // thumbnail through size. This keeps a stale ticked value from surviving.
            if (!thumbnail) {
                preferences1.saveThumbnail(mContext, "thumbnail", 10);
            }
            if (!length) {
                preferences1.saveLength(mContext, "length", 20);
            }
            if (!file_extention) {
                preferences1.saveFileExtention(mContext, "file_extention", 30);
            }
            if (!resolution) {
                preferences1.saveResolution(mContext, "resolution", 40);
            }
            if (!location) {
                preferences1.saveLocation(mContext, "location", 50);
            }
            if (!size) {
                preferences1.saveSize(mContext, "size", 60);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(getApplicationContext(), "Data Change", Toast.LENGTH_SHORT).show();
            // Reads location back after the task, so ticking option 4 shows the folder path label
            // and unticking it (stored as 50) hides it.
            if (preferences1.getLocation(mContext, "location") == 4) {
                tvLocation1.setVisibility(View.VISIBLE);
            } else {
                tvLocation1.setVisibility(View.GONE);
            }
            // The adapter is redrawn so rows pick up the new display preferences.
            imagesListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
