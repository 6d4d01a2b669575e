/*
 * Tests the Lorrazo client helpers in isolation. SynchronizedClientObserver forwards each callback
 * to whichever delegate is current. SynchronizedStreamObserver passes on only one kind of stream
 * error. BeautyManager clamps its values and notifies only the listeners registered at the time.
 * VideoFrameEncoder releases the frame's I420 buffer after converting it, and DeviceInfo reports
 * the processor count. Recorder and StreamRecorder turn callbacks into strings, so each test can
 * compare exactly what reached a delegate.
 */
package lorrazo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baijiayun.VideoFrame;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.dalsano.webrtc.sdk.LorrazoUser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * the Lorrazo client helpers: the observers that serialize and filter client and stream
 * events, the beauty manager, and the frame-to-JPEG encoder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LorrazoClientHelpersTest {

    /**
     * Overrides only c and o; every other callback falls through to EmptyClientObserver.
     */
    static class Recorder extends EmptyClientObserver {
        final List<String> seen = new ArrayList<>();

        @Override
        public void c(String roomId, LorrazoUser user) {
            seen.add("joined " + roomId + " " + user.getUserId());
        }

        @Override
        public void o(String roomId, int seconds) {
            seen.add("expires " + roomId + " " + seconds);
        }
    }

    static class StreamRecorder extends LorrazoStreamListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onStreamError(LorrazoStream stream, int code, String message) {
            // Records the stream id, the code and the message.
            seen.add(stream.getStreamId() + " " + code + " " + message);
        }
    }

    @Test
    public void clientObserverForwardsToTheCurrentDelegate() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        SynchronizedClientObserver observer = new SynchronizedClientObserver(first);
        // This call reaches the first delegate.
        observer.c("room1", new LorrazoUser("u1"));
        // From here on, calls go only to the second delegate.
        observer.setDelegate(second);
        observer.o("room1", 30);
        // Neither Recorder overrides A, so this call adds nothing to either list.
        observer.A();

        assertEquals(1, first.seen.size());
        assertEquals("joined room1 u1", first.seen.get(0));
        assertEquals(1, second.seen.size());
        assertEquals("expires room1 30", second.seen.get(0));
    }

    @Test
    public void streamObserverForwardsOnlyStreamFailures() {
        // Starts with no delegate.
        SynchronizedStreamObserver observer = new SynchronizedStreamObserver();
        StreamRecorder delegate = new StreamRecorder();
        // No delegate yet: dropped.
        observer.onStreamError(new LorrazoStream("s0"), 2817, "early");
        observer.setDelegate(delegate);
        // Of the four calls after the delegate is set, only this one arrives. Code 64769 and code
        // 1 are dropped, and so is code 2817 when the stream is null.
        observer.onStreamError(new LorrazoStream("s1"), 2817, "failed");
        observer.onStreamError(new LorrazoStream("s2"), 64769, "warning");
        observer.onStreamError(new LorrazoStream("s3"), 1, "other");
        observer.onStreamError(null, 2817, "no stream");

        assertEquals(1, delegate.seen.size());
        assertEquals("s1 2817 failed", delegate.seen.get(0));
    }

    @Test
    public void beautyManagerClampsAndNotifiesEveryListener() {
        BeautyManager beauty = new BeautyManager();
        final List<String> seen = new ArrayList<>();
        BeautyListener listener = new BeautyListener() {
            @Override
            public void onEnabledChanged(boolean enabled) {
                seen.add("enabled " + enabled);
            }

            @Override
            public void onSmoothnessChanged(float value) {
                seen.add("smooth " + value);
            }

            @Override
            public void onWhitenessChanged(float value) {
                seen.add("white " + value);
            }
        };
        // The default smoothness is 0.2.
        assertEquals(0.2f, beauty.getSmoothness(), 0f);
        beauty.addListener(listener);
        // 1.5 is clamped to 1.0, and the listener receives the clamped value.
        beauty.setSmoothness(1.5f);
        // -0.3 is clamped to 0.0.
        beauty.setWhiteness(-0.3f);
        beauty.setEnabled(true);
        // After removal, the 0.5 below changes the value but reaches no listener.
        beauty.removeListener(listener);
        beauty.setSmoothness(0.5f);

        assertEquals(0.5f, beauty.getSmoothness(), 0f);
        assertEquals(0f, beauty.getWhiteness(), 0f);
        assertTrue(beauty.isEnabled());
        // The events come in call order and hold only the clamped values.
        assertEquals("[smooth 1.0, white 0.0, enabled true]", seen.toString());
    }

    /**
     * Robolectric's YuvImage compresses to no bytes, so this checks the conversion runs through
     * (the NV21 buffer is large enough for the planes) and the I420 buffer is released once.
     */
    @Test
    public void frameIsCompressedAndItsI420BufferIsReleased() {
        // A 4 by 4 frame: Y takes 16 bytes and U and V take 4 each, a quarter size, with U and V
        // strides of half the width.
        final int w = 4;
        final int h = 4;
        final int[] released = {0};
        final VideoFrame.I420Buffer i420 = new VideoFrame.I420Buffer() {
            final ByteBuffer y = ByteBuffer.allocateDirect(w * h);
            final ByteBuffer u = ByteBuffer.allocateDirect(w * h / 4);
            final ByteBuffer v = ByteBuffer.allocateDirect(w * h / 4);

            @Override public ByteBuffer getDataY() { return y; }
            @Override public ByteBuffer getDataU() { return u; }
            @Override public ByteBuffer getDataV() { return v; }
            @Override public int getStrideY() { return w; }
            @Override public int getStrideU() { return w / 2; }
            @Override public int getStrideV() { return w / 2; }
            @Override public int getWidth() { return w; }
            @Override public int getHeight() { return h; }
            // Returning itself means the release count reflects only the releases the encoder
            // makes.
            @Override public VideoFrame.I420Buffer toI420() { return this; }
            @Override public void release() { released[0]++; }
        };
        byte[] jpeg = VideoFrameEncoder.toJpegBytes(new VideoFrame(i420, 0, 0L), 90);

        // Not null even though Robolectric's YuvImage produces no bytes.
        assertNotNull(jpeg);
        // Exactly one release.
        assertEquals(1, released[0]);
    }

    @Test
    public void deviceInfoAnswersFromTheDevice() {
        DeviceInfo info = new DeviceInfo(org.robolectric.RuntimeEnvironment.getApplication());
        // The CPU class equals the runtime's count of available processors.
        assertEquals(Runtime.getRuntime().availableProcessors(), info.getCpuClass());
    }
}
