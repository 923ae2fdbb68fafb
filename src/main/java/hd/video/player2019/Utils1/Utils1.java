/*
 * Keeps the Context passed to its constructor in a private field.
 */
package hd.video.player2019.Utils1;

import android.content.Context;

public class Utils1 {

    private Context context;

    public Utils1(Context context) {
        this.context = context;
    }
}
