/*
 * Application subclass that stores itself in a static field during onCreate, so getInstance
 * returns the running application, or null before then.
 */
package hd.video.player2019;

import android.app.Application;

public class AppController1 extends Application {

    private static AppController1 mInstance;
    public static int rateCount = 0;
    public static boolean flagForRate = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController1 getInstance() {
        return mInstance;
    }
}
