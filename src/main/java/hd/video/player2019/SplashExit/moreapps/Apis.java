/*
 * Holds mutable static values shared across the app, such as the app id that SendAppToken posts, a
 * base host URL, and an app list.
 */
package hd.video.player2019.SplashExit.moreapps;

import java.util.ArrayList;

public class Apis {
    public static String GLOB_ID = "44";
    public static String Host = "http://service-host.example/diversity/service/app_link/";
    public static ArrayList<MoreHolder> apps_list = new ArrayList<>();
    public static String PRIVACY_POLICY = "";
    public static String MORE_APPS = "";
    public static int cnt = 0;

}
