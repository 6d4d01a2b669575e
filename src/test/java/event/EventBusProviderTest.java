/*
 * Tests EventBusProvider's wrapper around greenrobot EventBus. Registering an object with no
 * @Subscribe methods is skipped rather than thrown on, and registering the same object twice still
 * delivers each post once. Subscriber methods inherited from a superclass are found. The last test
 * posts through EventBus.getDefault() directly, which shows the wrapper registers on the library's
 * default bus. Tests unregister in finally blocks so that no listener stays on the shared bus.
 */
package event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventBusProviderTest {

    /**
     * Has no subscriber methods at all.
     */
    public static class Plain {
    }

    public static class Listener {
        /**
         * Records each String delivered, in order.
         */
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            got.add(event);
        }
    }

    /**
     * Declares nothing, so its only subscriber method is inherited from Listener.
     */
    public static class ChildListener extends Listener {
    }

    // BaseActivity registers every activity: one without @Subscribe methods is skipped, not thrown on.
    @Test
    public void registeringAClassWithoutSubscribersDoesNothing() {
        Plain plain = new Plain();
        EventBusProvider.getDefault().register(plain);
        // Not registered, because there was nothing to subscribe.
        assertFalse(EventBusProvider.getDefault().isRegistered(plain));
        // Unregistering an object that was never registered must not throw either.
        EventBusProvider.getDefault().unregister(plain);
    }

    // MainActivity registers again after BaseActivity did: the second call is skipped, and one post
    // is delivered once.
    @Test
    public void doubleRegistrationDeliversOnce() {
        Listener listener = new Listener();
        EventBusProvider.getDefault().register(listener);
        // The second registration of the same object is skipped.
        EventBusProvider.getDefault().register(listener);
        try {
            EventBusProvider.getDefault().post("hello");
            assertEquals(1, listener.got.size());
            assertEquals("hello", listener.got.get(0));
        } finally {
            EventBusProvider.getDefault().unregister(listener);
        }
        EventBusProvider.getDefault().post("after");
        // After unregistering, the count stays at 1.
        assertEquals(1, listener.got.size());
    }

    @Test
    public void inheritedSubscriberMethodsCount() {
        ChildListener listener = new ChildListener();
        EventBusProvider.getDefault().register(listener);
        try {
            assertTrue(EventBusProvider.getDefault().isRegistered(listener));
            // Posting on the library's default bus reaches a listener registered through the
            // wrapper.
            org.greenrobot.eventbus.EventBus.getDefault().post("direct");
            assertEquals("direct", listener.got.get(0));
        } finally {
            EventBusProvider.getDefault().unregister(listener);
        }
    }
}
