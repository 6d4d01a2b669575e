/*
 * Exercises TrtcEngine and TxCanvas under Robolectric. The engine is checked for entering a room
 * and reporting to its listener, for mapping render modes, for toggling the camera, for choosing
 * encoder values by SDK version and for restoring preview after screen sharing. The canvas is
 * checked for how it sizes its video surface inside a container. Tests that must see what the
 * engine passes to the cloud object put a RecordingCloud in the package-visible trtcCloud field.
 * Work posted to the main looper runs only when the shadow looper is idled before each assertion.
 */
package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import config.AudioConfig;
import config.ScreenViewOptions;
import config.VideoProfile;
import rtc.wrapper.BrtcTypes;

/**
 * the TRTC wrapper over the TRTC stand-in, and the canvas that sizes the video surface.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrtcEngineTest {

    /**
     * The Robolectric application context; every engine and canvas in these tests is built on it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void engineEntersRoomAndReportsToItsListener() {
        TrtcEngine engine = new TrtcEngine(context);
        final List<Long> entered = new ArrayList<>();
        engine.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                entered.add(result);
            }
        });
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.strRoomId = "room1";
        engine.enterRoom(params);
        // onEnterRoom reaches the listener through the main looper, so the list stays empty until
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, entered.size());
        // Only a positive result is required, not a specific value.
        assertTrue(entered.get(0) > 0);
        // SEI sending succeeds while in the room; after exitRoom the same call returns false.
        assertTrue(engine.sendSeiMessage(new byte[]{1}, 1));
        engine.setCaptureVolume(80);
        engine.setPlayoutVolume(30);
        // Both volumes read back exactly as set, so the engine keeps them itself.
        assertEquals(80, engine.getCaptureVolume());
        assertEquals(30, engine.getPlayoutVolume());
        engine.exitRoom();
        assertFalse(engine.sendSeiMessage(new byte[]{1}, 1));
        engine.destroy();
    }

    @Test
    public void fillModeMapsToFillEverythingElseToFit() {
        // Fill and Fit are the two modes checked; each maps to the TRTC render constant of the
        // same kind.
        assertEquals(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL, TrtcEngine.toFillModeValue(BrtcTypes.RenderMode.BRTCVideoRenderModeFill));
        assertEquals(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT, TrtcEngine.toFillModeValue(BrtcTypes.RenderMode.BRTCVideoRenderModeFit));
    }

    @Test
    public void switchCameraTogglesFromFront() {
        TrtcEngine engine = new TrtcEngine(context);
        // A new engine starts on the front camera, and each switchCamera call flips the
        // frontCamera field.
        assertTrue(engine.frontCamera);
        engine.switchCamera();
        assertFalse(engine.frontCamera);
        engine.switchCamera();
        assertTrue(engine.frontCamera);
        engine.destroy();
    }

    /** A TRTC stand-in that records what the engine hands it. */
    static class RecordingCloud extends TRTCCloud {
        /**
         * Holds, in call order, the audio quality int, the encoder resolution and the preview
         * camera flag; TRTCCloud methods not overridden keep their inherited behaviour.
         */
        final List<Object> calls = new ArrayList<>();

        @Override
        public void setAudioQuality(int quality) {
            calls.add(quality);
        }

        @Override
        public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
            // Only the resolution of the encoder param is recorded, so tests compare resolution
            // constants.
            calls.add(param.videoResolution);
        }

        @Override
        public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
            // Only the camera flag is kept; the view is not recorded.
            calls.add(frontCamera);
        }
    }

    @Test
    public void aTwoDigitSdkVersionIsNewerThanSevenPointFour() throws Exception {
        TrtcEngine engine = new TrtcEngine(context);
        // getField finds only public fields, so sdkVersion must be public. "10.1.0" is used
        // because, compared as text, "10" sorts before "7", while numerically 10 is newer than
        // 7.4.
        Field version = TrtcEngine.class.getField("sdkVersion");
        version.setAccessible(true);
        version.set(engine, "10.1.0");
        RecordingCloud cloud = new RecordingCloud();
        // Replacing trtcCloud after construction sends the engine's later calls to the recorder.
        engine.trtcCloud = cloud;
        engine.setAudioQuality(new AudioConfig());
        VideoProfile wide = new VideoProfile();
        wide.resolution = new VideoProfile.Resolution(1920, 1080);
        engine.setVideoEncParam(wide);
        // With the version counted as newer, a default AudioConfig yields the default quality
        // constant and 1920x1080 yields its resolution constant, in that call order.
        assertEquals(Arrays.<Object>asList(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1920_1080), cloud.calls);
        engine.destroy();
    }

    @Test
    public void previewComesBackOnTheRearCameraAfterScreenSharing() {
        TrtcEngine engine = new TrtcEngine(context);
        RecordingCloud cloud = new RecordingCloud();
        engine.trtcCloud = cloud;
        // One switch selects the rear camera before screen sharing starts.
        engine.switchCamera();
        engine.startScreenCapture(new VideoProfile(), new ScreenViewOptions());
        engine.stopScreenCapture();
        // The only recorded call is startLocalPreview(false). Stopping the capture restarts
        // preview on the camera that was selected, and the start/stop pair reaches none of the
        // other recorded methods.
        assertEquals(Arrays.<Object>asList(false), cloud.calls);
        engine.destroy();
    }

    @Test
    public void canvasLetterboxesTheVideoInFitAndFillsInFill() {
        TxCanvas canvas = new TxCanvas(context);
        assertTrue(canvas.getRenderView() instanceof TXCloudVideoView);
        FrameLayout container = new FrameLayout(context);
        // layout gives the container a 1080x1920 size, the measure the canvas fits the video
        // against.
        container.layout(0, 0, 1080, 1920);
        canvas.attachView(container);
        shadowOf(Looper.getMainLooper()).idle();
        // attachView adds the surface through the main looper; after idling, the container is its
        // parent.
        assertSame(container, canvas.surfaceView.getParent());

        // 640x480 in Fit mode: the width takes the container's 1080, and the height scales to
        // 1080*480/640 = 810, centred, leaving bars above and below.
        canvas.setSize(640, 480);
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) canvas.surfaceView.getLayoutParams();
        assertEquals(1080, p.width);
        assertEquals(810, p.height);
        assertEquals(Gravity.CENTER, p.gravity);

        // Fill drops the computed size, and the surface matches the container in both directions.
        canvas.setRenderMode(BrtcTypes.RenderMode.BRTCVideoRenderModeFill);
        shadowOf(Looper.getMainLooper()).idle();
        p = (FrameLayout.LayoutParams) canvas.surfaceView.getLayoutParams();
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, p.width);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, p.height);
    }

    @Test
    public void unknownVideoSizeFillsTheContainer() {
        TxCanvas canvas = new TxCanvas(context);
        FrameLayout container = new FrameLayout(context);
        container.layout(0, 0, 720, 1280);
        canvas.attachView(container);
        shadowOf(Looper.getMainLooper()).idle();
        // A zero width marks the video size as unknown, and the surface takes the container's full
        // 720x1280.
        canvas.setSize(0, 480);
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) canvas.surfaceView.getLayoutParams();
        assertEquals(720, p.width);
        assertEquals(1280, p.height);
    }

    @Test
    public void canvasHolderHandsTheLastSizeToACanvasSetLater() {
        CanvasHolder holder = new CanvasHolder("u1");
        // The holder's stream carries the id given to its constructor.
        assertEquals("u1", holder.getStream().streamId);
        holder.setSize(320, 240);
        TxCanvas canvas = new TxCanvas(context);
        // The 320x240 stored before any canvas existed is passed to the canvas as soon as it is
        // set.
        holder.setCanvas(canvas);
        assertEquals(320, canvas.videoWidth);
        assertEquals(240, canvas.videoHeight);
        // Once a canvas is set, later sizes reach it directly.
        holder.setSize(640, 360);
        assertEquals(640, canvas.videoWidth);
    }
}
