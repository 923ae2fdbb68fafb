/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package hd.video.player2019.SplashExit.moreapps;

public class MoreHolder {
}
