/*
 * Checks the RTC wrapper against two engines. One part covers the holder's lifecycle: getInstance,
 * calls made before joining a room, and destroy. The other checks that the beauty and device
 * managers change their behaviour with the engine type bound last. Several tests reach into
 * package-visible fields to see what reached the engine: holder.engine, its pendingTasks and inner
 * engine, beautyLevel and boom.audioRoute.
 */
package rtc.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import boomrtc.BoomRtcEngine;
import brtc.adapter.BaseRtcEngine;
import brtc.adapter.EngineParams;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import txrtc.TxRtcEngine;

/**
 * rtc/wrapper: the holder keeps one adapter until destroy; the beauty and device managers act
 * on whichever engine they were bound to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RtcWrapperTest {

    /**
     * Robolectric's application context; every holder and engine in these tests is built on it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Dropping the shared holder after each test makes the next getInstance build a new one,
        // so queued tasks and a swapped-in engine never carry into another test.
        RtcEngineHolder.destroy();
    }

    @Test
    public void holderKeepsOneEngineUntilDestroy() {
        RtcEngineHolder holder = RtcEngineHolder.getInstance(context);
        assertSame(holder, RtcEngineHolder.getInstance(context));
        // "0.3.3" is the version the holder reports while it still holds an adapter.
        assertEquals("0.3.3", holder.getSdkVersion());
        // Before any join the adapter stores the value; the holder reads it back.
        holder.setVideoProfile(12);
        assertEquals(12, holder.getVideoEncodeProfile());
        // getStatistics hands back the adapter's own stats manager object, not a copy.
        assertSame(holder.engine.getStatsManager(), holder.getStatistics());

        RtcEngineHolder.destroy();
        assertNull(holder.engine);
        assertNull(holder.getSdkVersion());
        // Once destroyed, the getters fall back to null for the version and -1 for the profile
        // instead of failing.
        assertEquals(-1, holder.getVideoEncodeProfile());
        // After destroy, getInstance builds a new holder rather than reviving the old one.
        assertNotSame(holder, RtcEngineHolder.getInstance(context));
    }

    @Test
    public void holderCallsBeforeJoinAreQueuedNotLost() {
        RtcEngineHolder holder = RtcEngineHolder.getInstance(context);
        holder.setMirror(true);
        holder.stopPreview();
        holder.setRemoteRenderMode(3, BrtcTypes.RenderMode.BRTCVideoRenderModeFill);
        // Each of the three calls made before joining becomes one pending task on the adapter,
        // hence exactly 3.
        assertEquals(3, holder.engine.pendingTasks.size());
        // sendCustomData is not deferred like the calls above; before a join it just reports
        // false.
        assertFalse(holder.sendCustomData(new byte[]{1}, 1));
    }

    @Test
    public void localMirrorReachesTheEnginesMirrorNotItsCamera() {
        RtcEngineHolder holder = RtcEngineHolder.getInstance(context);
        StringBuilder calls = new StringBuilder();
        // Swaps the adapter's inner engine for one that records each mirror and mute call, so the
        // assertion sees exactly which engine methods the holder reached.
        holder.engine.engine = new BaseRtcEngine() {
            @Override public void enterRoom(EngineParams params) { }
            @Override public void setLocalVideoMirror(int mirrorType) { calls.append("mirror ").append(mirrorType); }
            @Override public void muteLocalVideo(boolean mute) { calls.append("mute ").append(mute); }
        };
        holder.setLocalVideoMirror(true);
        // true arrives as mirror type 1, and muteLocalVideo is never called, so the string holds
        // only the mirror call.
        assertEquals("mirror 1", calls.toString());
    }

    @Test
    public void beautyOnTxrtcIsCappedAtPointNine() {
        BeautyManagerImpl beauty = new BeautyManagerImpl();
        beauty.bindEngine(new TxRtcEngine(context));
        beauty.setBeautyLevel(1.0f);
        beauty.setWhiteness(-2f);
        // On TXRTC, 1.0 is capped to 0.9 and the negative whiteness is raised to 0.
        assertEquals(0.9f, beauty.beautyLevel, 0f);
        assertEquals(0f, beauty.whitenessLevel, 0f);
    }

    @Test
    public void beautyOnBoomRtcClampsAndAppliesOnEnable() {
        BoomRtcEngine boom = new BoomRtcEngine(context);
        BeautyManagerImpl beauty = new BeautyManagerImpl();
        beauty.bindEngine(boom);
        beauty.setBeautyLevel(1.0f);
        beauty.setWhiteness(0.4f);
        // On BoomRTC the values reach the engine's beauty manager as given (1.0 and 0.4), but it
        // stays disabled until setEnabled.
        assertEquals(1.0f, boom.getBeautyManager().getSmoothness(), 0f);
        assertEquals(0.4f, boom.getBeautyManager().getWhiteness(), 0f);
        assertFalse(boom.getBeautyManager().isEnabled());

        beauty.setEnabled(true);
        assertTrue(boom.getBeautyManager().isEnabled());
        // Enabling keeps the stored smoothness; it does not reset it.
        assertEquals(1.0f, boom.getBeautyManager().getSmoothness(), 0f);
    }

    @Test
    public void deviceManagerForwardsOnlyToBoomRtc() {
        DeviceManagerImpl devices = new DeviceManagerImpl();
        BoomRtcEngine boom = new BoomRtcEngine(context);
        devices.bindEngine(boom);
        // BoomRTC starts on the front camera; switchCamera(false) returns 0 and moves it to the
        // back one.
        assertTrue(devices.isFrontCamera());
        assertEquals(0, devices.switchCamera(false));
        assertFalse(devices.isFrontCamera());
        devices.setAudioListener(BrtcTypes.AudioRoute.BRTCAudioRouteEarpiece);
        assertEquals(BrtcTypes.AudioRoute.BRTCAudioRouteEarpiece, boom.audioRoute);

        devices.bindEngine(new TxRtcEngine(context));
        // Still holding the BoomRTC engine, but TXRTC is the bound type now: fixed answers.
        assertFalse(devices.isFrontCamera());
        assertEquals(0, devices.switchCamera(true));
        // After rebinding to TXRTC, switchCamera(true) still returns 0 but never reaches the
        // BoomRTC engine, which stays on the back camera.
        assertFalse(boom.isFrontCamera());
    }
}
