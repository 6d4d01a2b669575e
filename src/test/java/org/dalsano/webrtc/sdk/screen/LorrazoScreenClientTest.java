package org.dalsano.webrtc.sdk.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * screen sharing: without the native engine no client is made and destroy does nothing; a
 * client refuses a null renderer before reaching native code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LorrazoScreenClientTest {

    @Test
    public void noNativeEngineMeansNoClient() {
        assertNull(LorrazoScreenClient.create(RuntimeEnvironment.getApplication()));
        LorrazoScreenClient.destroy(null);
    }

    @Test
    public void nullRendererIsRefused() {
        LorrazoScreenClientImp client = new LorrazoScreenClientImp(5L);
        try {
            client.addRender2(null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("The VideoSink is not allowed to be null", expected.getMessage());
        }
        // Removing a renderer that was never added touches nothing.
        client.removeRender2(null);
        assertEquals(5L, client.getNativeHandle());
    }

    @Test
    public void connectionStateComesFromTheNativeIndex() {
        assertEquals(LorrazoScreenClientImp.ConnectionState.Inited, LorrazoScreenClientImp.ConnectionState.fromNativeIndex(0));
        assertEquals(LorrazoScreenClientImp.ConnectionState.Connected, LorrazoScreenClientImp.ConnectionState.fromNativeIndex(4));
    }
}
