package config;

import android.content.Context;

/**
 * What BRTCAdapter.joinRoom needs: the app id, the room and user, and the sign that the token
 * server exchanges for a user token.
 */
public class RoomEntryParams {
    public Context context;
    public String appId;
    public String roomId;
    public String userId;
    public String sign;
}
