/*
 * Stand-in for the BoomRTC ("Vloud") client's user type that org.dalsano.webrtc.sdk.LorrazoUser
 * names: a user of a room, known by id.
 */
package org.dalsano.webrtc.sdk;

public class LorrazoUser {
    private final String userId;

    public LorrazoUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
