package vb;

/**
 * 网络变化监听: netType is 1 for Wi-Fi, 0 for mobile data, -1 when disconnected.
 */
public interface NetChangeListener {
    void onNetChanged(int netType);
}
