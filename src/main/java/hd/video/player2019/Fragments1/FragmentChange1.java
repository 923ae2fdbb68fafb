/*
 * Declares one callback that takes a selected index, two type strings and a video list.
 */
package hd.video.player2019.Fragments1;

import hd.video.player2019.Model1.Video_Data1;

import java.util.ArrayList;

public interface FragmentChange1 {

    void OnFragmentChange(int Selected, String Type, String VType,ArrayList<Video_Data1> videoFiles);
}
