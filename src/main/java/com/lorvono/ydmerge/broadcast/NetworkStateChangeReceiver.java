/*
 * Reacts to connectivity-change broadcasts by resuming or stopping Polyv downloads and then
 * notifying registered listeners. onReceive first drops a broadcast that arrives in a second
 * already recorded in one of the three static last-time fields. It then classifies the network
 * through NetworkUtils and acts on that type. Finally it calls every listener in listeners.
 * Listeners join through addOnNetChangeListener and leave through removeOnNetChangeListener.
 */
package com.lorvono.ydmerge.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.easefun.polyvsdk.PolyvDownloaderManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.NetworkUtils;
import util.SpUtils;

import vb.NetChangeListener;

@SuppressWarnings("deprecation")
public class NetworkStateChangeReceiver extends BroadcastReceiver {
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_DISCONNECTED = -1;
    public static long lastWifiTime = 0;
    public static long lastMobileTime = 0;
    public static long lastDisconnectTime = 0;
    public List<NetChangeListener> listeners = new ArrayList<>();
    /**
     * Formats the current time as yyyyMMddHHmmss and parses it to a long, so the value only
     * changes once per second and two calls in the same second return equal numbers.
     */
    public long getCurrentTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return Long.valueOf((formatter.format(new Date())));
    }


    /**
     * Null and already-registered listeners are ignored, so each listener is called at most once
     * per broadcast.
     */
    public void addOnNetChangeListener(NetChangeListener listener){
        if(listeners==null)return;
        if(listener==null)return;
        if(listeners.contains(listener))return;
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            //同一秒内重复收到的广播只处理一次
            long now = getCurrentTime();
            // The time is compared with all three last-time fields, so a broadcast is skipped even
            // when the network type changed within the same second as an earlier handled
            // broadcast.
            if(now==lastWifiTime||now==lastMobileTime||now==lastDisconnectTime)return;

            int netType = NetworkUtils.getNetworkType(context);
            switch (netType){
                case TYPE_WIFI:
                    lastWifiTime = now;
                    //恢复所有下载任务
                    PolyvDownloaderManager.startAll(context);
                    break;
                case TYPE_MOBILE:
                    lastMobileTime = now;
                    //未开启移动网络下载时停止所有下载任务
                    Boolean netWorkDown = (Boolean) SpUtils.get(context,"netWorkDown",true);
                    // Downloads continue on mobile only when the "netWorkDown" preference is true;
                    // it defaults to true, as in 设置 and the download screens.
                    if(!netWorkDown)PolyvDownloaderManager.stopAll();
                    break;
                case TYPE_DISCONNECTED:
                    lastDisconnectTime = now;
                    Toast.makeText(context,"网络已断开",Toast.LENGTH_SHORT).show();
                    break;
            }
            if(listeners!=null&&listeners.size()>0){
                for (NetChangeListener listener:listeners) {
                    // The network type is read again for each listener instead of reusing netType,
                    // so listeners get whatever NetworkUtils reports at that moment.
                    listener.onNetChanged(NetworkUtils.getNetworkType(context));
                }
            }
        }
    }

    public void removeOnNetChangeListener(NetChangeListener listener){
        if(listeners!=null&&listeners.size()>0){
            if(listener!=null&&listeners.contains(listener)){
                listeners.remove(listener);
            }
        }
    }
}
