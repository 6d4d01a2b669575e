/*
 * Stand-in for the BoomRTC ("Vloud") client's network sniffer that
 * org.dalsano.webrtc.sdk.LorrazoSniffer names: a() starts probing the API host, b() stops. This one
 * probes nothing.
 */
package org.dalsano.webrtc.sdk;

public class LorrazoSniffer {

    public LorrazoSniffer(String apiHost) {
    }

    public void a() {
    }

    public void b() {
    }
}
