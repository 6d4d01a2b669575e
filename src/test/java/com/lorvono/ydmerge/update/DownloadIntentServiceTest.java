/*
 * Tests DownloadIntentService by calling its onHandleIntent directly on a Robolectric-built
 * service, so the whole download finishes before the assertions run. One test fetches an APK from
 * a local StubServer, then checks the saved file's size and the install intent the service starts.
 * The other test points at a loopback address on port 1, where no connection is expected to
 * succeed, and checks that no activity is started.
 */
package com.lorvono.ydmerge.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

import stubserver.StubServer;
import stubserver.StubState;

@RunWith(RobolectricTestRunner.class)
public class DownloadIntentServiceTest {
    /**
     * One stub server per test instance; only the success test starts it, and tearDown stops it.
     */
    private final StubServer server = new StubServer();

    @After
    public void tearDown() {
        // Runs after every test, so the server is released even when an assertion fails.
        server.stop();
    }

    @Test
    public void downloadsTheApkAndOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, DownloadIntentService.class).putExtra("download_url", server.start(0) + "/files/app/ydmerge-2.apk");

        // create() runs the service's onCreate first; calling onHandleIntent on the caller's
        // thread keeps the download synchronous.
        Robolectric.buildService(DownloadIntentService.class, intent).create().get().onHandleIntent(intent);

        // The service is expected to save the download as update.apk in the app's external
        // downloads directory.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // A length equal to the stub's FILE_SIZE shows the whole body was written.
        assertEquals(StubState.FILE_SIZE, apk.length());
        // getNextStartedActivity hands back the install intent the service started.
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The read-URI grant lets the installer activity open the file behind the intent's data
        // URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aFailedDownloadOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, DownloadIntentService.class).putExtra("download_url", "http://127.0.0.1:1/app.apk");

        Robolectric.buildService(DownloadIntentService.class, intent).create().get().onHandleIntent(intent);

        // Null means the failed download started no activity at all.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
