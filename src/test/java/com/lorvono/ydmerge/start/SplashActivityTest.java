/*
 * Checks where the splash screen sends the user: the guide on a first run, and on later runs the
 * poster screen, the main screen when there is no poster, or the main screen when the server
 * cannot be reached. Later runs set the isFirst preference to false and point ApiUrls.MAIN_HOST at
 * a StubServer or an unreachable address. tearDown restores the static host and stops any server,
 * so neither carries over into other tests.
 */
package com.lorvono.ydmerge.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.lorvono.ydmerge.entity.PosterEntity;
import com.lorvono.ydmerge.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.net.ApiUrls;
import stubserver.StubServer;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Captured when the test instance is created, before a test changes the static host.
     */
    private final String mainHost = ApiUrls.MAIN_HOST;
    private StubServer server;

    @After
    public void tearDown() {
        ApiUrls.MAIN_HOST = mainHost;
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aFirstRunGoesToTheGuide() {
        // Only create() runs. The test reads the next activity straight away, with no waiting,
        // because a first run needs no server.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GuiDeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunsShowTheStartPosterTheServerGives() throws Exception {
        Intent next = launchAgainstServer(true);

        assertEquals(PosterActivity.class.getName(), next.getComponent().getClassName());
        PosterEntity poster = (PosterEntity) next.getSerializableExtra("entity");
        assertNotNull(poster);
        assertEquals("/poster/start.png", poster.getImg_url());
    }

    @Test
    public void withoutAStartPosterTheMainScreenOpens() throws Exception {
        Intent next = launchAgainstServer(false);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnreachableServerStillOpensTheMainScreen() throws Exception {
        SpUtils.put(RuntimeEnvironment.getApplication(), "isFirst", false);
        ApiUrls.MAIN_HOST = "http://127.0.0.1:1";

        Intent next = waitForNext(Robolectric.buildActivity(SplashActivity.class).create().get());

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private Intent launchAgainstServer(boolean withPoster) throws Exception {
        SpUtils.put(RuntimeEnvironment.getApplication(), "isFirst", false);
        server = new StubServer();
        if (!withPoster) {
            // Clearing the start image makes the server answer with no poster.
            server.state().startImage = null;
        }
        // Port 0 lets the server pick a free port, and start returns the base address that the app
        // then uses.
        ApiUrls.MAIN_HOST = server.start(0);
        return waitForNext(Robolectric.buildActivity(SplashActivity.class).create().get());
    }

    private Intent waitForNext(SplashActivity activity) throws InterruptedException {
        // Polls for up to 10 seconds, idling the main looper each round so posted callbacks run,
        // with 20 ms sleeps between rounds. The test fails if no screen was opened, and the splash
        // must be finishing.
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no screen was opened", next);
        assertTrue(activity.isFinishing());
        return next;
    }
}
