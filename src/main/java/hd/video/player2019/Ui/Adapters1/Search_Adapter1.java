/*
 * An empty public class: no fields, constructors or methods are declared.
 */
package hd.video.player2019.Ui.Adapters1;

public class Search_Adapter1 {
}
