package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.net.ApiUrls;
import butterknife.internal.DebouncingOnClickListener;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;
import stubserver.StubState;
import util.SpUtils;

/** Screen tests: the stand-in backend on this machine, the app's hosts pointed at it, and waiting for the app. */
public final class Backend {

    private static StubServer server;

    private Backend() {
    }

    /** A fresh server (fresh seeded state) on a free port; every ApiUrls host points at it. */
    public static StubServer start() {
        try {
            resetStatics();
            if (server != null) {
                server.stop();
            }
            server = new StubServer();
            pointAt(server.start(0));
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every host of the app, and the page URLs built from them, point at this base URL. */
    public static void pointAt(String base) {
        // the page URLs were built from the first hosts at class load: the same paths on this base
        ApiUrls.ABOUT_US_URL = base + ApiUrls.ABOUT_US_URL.substring(ApiUrls.MAIN_HOST.length());
        ApiUrls.NOTICE_CONTENT_URL = base + ApiUrls.NOTICE_CONTENT_URL.substring(ApiUrls.USER_HOST.length());
        ApiUrls.USER_AGREEMENT_URL = base + ApiUrls.USER_AGREEMENT_URL.substring(ApiUrls.USER_HOST.length());
        ApiUrls.SHARE_GOODS_URL = base + ApiUrls.SHARE_GOODS_URL.substring(ApiUrls.SHOP_HOST.length());
        ApiUrls.LOGISTICS_URL = base + ApiUrls.LOGISTICS_URL.substring(ApiUrls.SHOP_HOST.length());
        ApiUrls.PAPER_RANKING_SHARE_URL = base + ApiUrls.PAPER_RANKING_SHARE_URL.substring(ApiUrls.EXAM_HOST.length());
        ApiUrls.PAPER_RECORD_SHARE_URL = base + ApiUrls.PAPER_RECORD_SHARE_URL.substring(ApiUrls.EXAM_HOST.length());
        ApiUrls.MAIN_HOST = base;
        ApiUrls.USER_HOST = base;
        ApiUrls.SHOP_HOST = base;
        ApiUrls.EXAM_HOST = base;
        ApiUrls.MAIN_MED163_HOST = base;
        ApiUrls.OSS_HOST = base;
        ApiUrls.OSS_IMAGE_HOST = base;
        ApiUrls.IMAGE_BASE_URL = base;
        ApiUrls.OSS_VIDEO_HOST = base;
        System.setProperty("polyv.download.host", base);
        System.setProperty("bjy.download.host", base);
    }

    /**
     * Robolectric keeps a library's statics from one test to the next: the default EventBus would
     * still hold the screens of earlier tests, and butterknife's click debounce, re-armed by a
     * main-looper post that an earlier test may have dropped, would swallow clicks.
     */
    private static void resetStatics() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    public static StubState state() {
        return server.state();
    }

    /** Signs the seeded user with this mobile in, as LoginActivity leaves it (pref userId). */
    public static String signIn(String mobile) {
        String userId = server.state().user(mobile).userId;
        SpUtils.put(RuntimeEnvironment.getApplication(), "userId", userId);
        return userId;
    }

    /** Runs the main looper until the condition holds, or stops failing (network calls run on RxJava's threads), at most 5 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            AssertionError notYet;
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
                notYet = new AssertionError("condition not met in 5 s");
            } catch (AssertionError e) { // the screen is not there yet
                notYet = e;
            }
            if (System.currentTimeMillis() > end) {
                throw notYet;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
