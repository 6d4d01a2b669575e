package chat;

import android.content.Context;

import callback.RegisterTokenCallback;

/**
 * Stand-in for the Meiqia chat SDK's manager (MQManager), under the name this app calls it by. A
 * plain stand-in: there is no chat service, so a device token is kept here and reported as
 * registered.
 */
public class ChatManager {
    private static ChatManager instance;
    private String deviceToken;

    public static synchronized ChatManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public void registerDeviceToken(String token, RegisterTokenCallback callback) {
        deviceToken = token;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
