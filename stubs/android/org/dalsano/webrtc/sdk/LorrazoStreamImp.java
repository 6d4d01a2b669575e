/*
 * Stand-in for the BoomRTC ("Vloud") client's stream implementation that
 * org.dalsano.webrtc.sdk.LorrazoStreamImp names: only its two state enums, which the stream
 * observer callbacks carry (a: connection state, d_2: stream state).
 */
package org.dalsano.webrtc.sdk;

public class LorrazoStreamImp {

    public enum a {
        NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED
    }

    public enum d_2 {
        IDLE, PUBLISHING, PUBLISHED, SUBSCRIBING, SUBSCRIBED, FAILED
    }
}
