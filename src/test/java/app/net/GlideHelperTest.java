package app.net;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;


import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A library part: a plain Application host is enough.
@Config(application = Application.class)
public class GlideHelperTest {

    @After
    public void tearDown() {
        GlideHelper.tearDownGlide();
    }

    // the generated module makes Glide.with return GlideRequests, so the facade's casts hold.
    @Test
    public void withContextGivesTheGeneratedRequests() {
        Application application = RuntimeEnvironment.getApplication();
        GlideRequests requests = GlideHelper.withContext(application);
        assertNotNull(requests.load("http://127.0.0.1:1/a.png"));
        assertSame(GlideHelper.getGlide(application), GlideHelper.getGlide(application));
    }
}
