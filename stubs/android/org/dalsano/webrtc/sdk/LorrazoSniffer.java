/*
 * Stand-in for the BoomRTC ("Vloud") client's network sniffer that
 * org.dalsano.webrtc.sdk.LorrazoSniffer names: a() starts probing the API host, b() stops. This one
 * probes nothing; it only keeps whether it runs.
 */
package org.dalsano.webrtc.sdk;

public class LorrazoSniffer {
    private final String apiHost;
    private boolean running;

    public LorrazoSniffer(String apiHost) {
        this.apiHost = apiHost;
    }

    public void a() {
        running = true;
    }

    public void b() {
        running = false;
    }
}
