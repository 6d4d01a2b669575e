/*
 * Stand-in for the BoomRTC ("Vloud") client's stream type that lorrazo.client.LorrazoStream names:
 * a published or subscribed stream, known by id.
 */
package lorrazo.client;

public class LorrazoStream {
    private final String streamId;

    public LorrazoStream(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }
}
