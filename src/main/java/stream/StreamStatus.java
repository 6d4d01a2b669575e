package stream;

/**
 * A stream and the user who publishes it.
 */
public class StreamStatus {
    public String streamId;
    public String userId;

    public StreamStatus(String streamId, String userId) {
        this.streamId = streamId;
        this.userId = userId;
    }
}
