package hd.video.player2019;

import android.support.v7.widget.RecyclerView;

import hd.video.player2019.Ui.Activityes1.MainActivity1;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class FolderListTest extends AppTestBase {

    @Test
    public void startShowsOneRowPerFolder() throws Exception {
        video("Movies/a.mp4");
        video("Movies/b.mp4");
        video("Movies/c.mp4");
        video("Camera/d.mp4");
        video("Camera/e.mp4");
        MainActivity1 main = startMain();

        RecyclerView rows = main.findViewById(R.id.album_recyclerview);
        assertEquals(Arrays.asList("Movies", "Camera"), texts(rows, R.id.folder_name));
        assertEquals(Arrays.asList("3 Video", "2 Video"), texts(rows, R.id.no_video));
    }
}
