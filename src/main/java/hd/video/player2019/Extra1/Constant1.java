package hd.video.player2019.Extra1;

import hd.video.player2019.Model1.AlbumDetail1;

import java.util.ArrayList;

public class Constant1 {
    /**
     * The scanned video folders, shared by the folder list, the video list and the player.
     */
    public static ArrayList<AlbumDetail1> groups = new ArrayList<>();
}
