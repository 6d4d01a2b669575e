package service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.UUID;

import callback.InitCallback;
import lifecycle.ChatActivityCallback;

/**
 * Stand-in for the Meiqia chat SDK's configuration (MQConfig), under the name this app calls it
 * by. A plain stand-in: init answers with a made-up client id on the main thread; the
 * conversation screen's lifecycle is handed to the callback set with setActivityCallback, as the
 * SDK does.
 */
public class ChatConfig {

    /**
     * The look of the chat screens (MQConfig.ui).
     */
    public static class Appearance {
        public int backIconResId;
    }

    public static final Appearance appearance = new Appearance();
    private static ChatActivityCallback activityCallback;
    /** the application the forwarder is registered on (a test run makes a new one per test) */
    private static Application lifecycleRegistered;
    private static String clientId;

    public static void setActivityCallback(ChatActivityCallback callback) {
        activityCallback = callback;
    }

    public static void init(Context context, String appKey, InitCallback callback) {
        Application application = (Application) context.getApplicationContext();
        if (lifecycleRegistered != application) {
            lifecycleRegistered = application;
            application.registerActivityLifecycleCallbacks(new Forwarder());
        }
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(clientId));
        }
    }

    private static class Forwarder implements Application.ActivityLifecycleCallbacks {
        private ChatActivityCallback target(Activity activity) {
            return activity instanceof MQConversationActivity ? activityCallback : null;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ChatActivityCallback callback = target(activity);
            if (callback != null) callback.onActivityCreated((MQConversationActivity) activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ChatActivityCallback callback = target(activity);
            if (callback != null) callback.onActivityStarted((MQConversationActivity) activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ChatActivityCallback callback = target(activity);
            if (callback != null) callback.onActivityResumed((MQConversationActivity) activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ChatActivityCallback callback = target(activity);
            if (callback != null) callback.onActivityPaused((MQConversationActivity) activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ChatActivityCallback callback = target(activity);
            if (callback != null) callback.onActivityStopped((MQConversationActivity) activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            ChatActivityCallback callback = target(activity);
            if (callback != null) callback.onActivitySaveInstanceState((MQConversationActivity) activity, outState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ChatActivityCallback callback = target(activity);
            if (callback != null) callback.onActivityDestroyed((MQConversationActivity) activity);
        }
    }
}
