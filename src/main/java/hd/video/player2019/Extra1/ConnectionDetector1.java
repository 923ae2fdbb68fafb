/*
 * Reports whether the device has a connected active network, reaching ConnectivityManager through
 * the Context given at construction; a null active network counts as not connected.
 */
package hd.video.player2019.Extra1;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector1 {

    private Context _context;

    public ConnectionDetector1(Context context) {
        this._context = context;
    }

    /**
     * True while the active network is connected; needs ACCESS_NETWORK_STATE.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
