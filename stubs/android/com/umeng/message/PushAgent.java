/*
 * Stand-in for com.umeng.message.PushAgent (Umeng SDK): a plain push stand-in. register() answers
 * with a device token made here (kept in the app's preferences); aliases are kept and reported
 * set/deleted. There is no push server: deliver(UMessage) hands a message to the registered message
 * handler, as an arriving push does, and click(UMessage) to the notification click handler, as a
 * tapped notification does (both on the main thread). Maven Central serves com.umeng.umsdk:common
 * 9.8.9 and push 6.0.1, but their classes fail verification in this JVM under Robolectric
 * ("VerifyError: Expecting a stackmap frame"), so they can't be used here.
 */
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> aliases = new HashMap<>();
    private UHandler messageHandler = new UmengMessageHandler();
    private UHandler notificationClickHandler = new UmengNotificationClickHandler();
    private int notificationPlaySound;
    private String registrationId;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One agent per application (a new application, e.g. in a new test, gets a new one). */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setNotificationPlaySound(int mode) {
        this.notificationPlaySound = mode;
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("deviceToken", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceToken", token).apply();
        }
        registrationId = token;
        final String deviceToken = token;
        main.post(() -> {
            if (callback != null) {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void onAppStart() {
    }

    public void setMessageHandler(UHandler handler) {
        this.messageHandler = handler;
    }

    public UHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        aliases.put(type, alias);
        main.post(() -> {
            if (callback != null) {
                callback.onMessage(true, "alias set");
            }
        });
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        aliases.remove(type);
        main.post(() -> {
            if (callback != null) {
                callback.onMessage(true, "alias deleted");
            }
        });
    }

    public String getAlias(String type) {
        return aliases.get(type);
    }

    /** A push message arrives: the message handler gets it. */
    public void deliver(UMessage msg) {
        main.post(() -> {
            if (messageHandler != null) {
                messageHandler.handleMessage(context, msg);
            }
        });
    }

    /** The user taps the message's notification: the click handler gets it. */
    public void click(UMessage msg) {
        main.post(() -> {
            if (notificationClickHandler != null) {
                notificationClickHandler.handleMessage(context, msg);
            }
        });
    }

    /** Where a shown notification's tap arrives (declare it in the manifest). */
    public static class ClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                getInstance(context).click(new UMessage(new JSONObject(intent.getStringExtra(UmengMessageHandler.EXTRA_MESSAGE))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
