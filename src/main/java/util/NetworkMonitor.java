/*
 * Watches connectivity broadcasts for the player and hands each change, reduced to one of
 * NetworkUtils' three state codes, to the current listener. The mobile-data choice is a static
 * flag, so every monitor instance shares it and it outlives destroy. The receiver is registered by
 * the first setOnNetworkChangedListener call and unregistered by destroy, so the owner must call
 * destroy once it is done.
 */
package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 播放器的网络监听: tells Wi-Fi from mobile data, keeps the user's "play on mobile data" choice and
 * reports each network change to one listener until destroy.
 */
public class NetworkMonitor {

    public interface OnNetworkChangedListener {
        /** networkState: NetworkUtils.NETWORK_WIFI, NETWORK_MOBILE or NETWORK_NONE */
        void onChanged(int networkState);
    }

    /**
     * Static, so a choice made through one monitor or through setAllowMobile holds for all
     * monitors until changed.
     */
    private static boolean allowMobile;

    private final Context context;
    private OnNetworkChangedListener listener;
    private BroadcastReceiver receiver;

    public NetworkMonitor(Context context) {
        // Keeps the application context, so the registered receiver does not hold on to the
        // calling activity.
        this.context = context.getApplicationContext();
    }

    public static void setAllowMobile(boolean allow) {
        allowMobile = allow;
    }

    /**
     * 允许使用移动网络播放
     */
    public void allowMobile() {
        allowMobile = true;
    }

    public boolean isAllowMobile() {
        return allowMobile;
    }

    public boolean isMobile() {
        return NetworkUtils.getNetworkType(context) == NetworkUtils.NETWORK_MOBILE;
    }

    public boolean isWifi() {
        return NetworkUtils.getNetworkType(context) == NetworkUtils.NETWORK_WIFI;
    }

    public void setOnNetworkChangedListener(OnNetworkChangedListener listener) {
        this.listener = listener;
        // The receiver is created and registered only once; later calls just swap the listener it
        // reads.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The listener field is read at delivery time, so a swapped listener takes
                    // effect at once and a delivery after destroy cleared it is dropped.
                    if (NetworkMonitor.this.listener != null) {
                        NetworkMonitor.this.listener.onChanged(NetworkUtils.getNetworkType(context));
                    }
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void destroy() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field lets a later setOnNetworkChangedListener register a new receiver
            // instead of assuming one is still there.
            receiver = null;
        }
        listener = null;
    }
}
