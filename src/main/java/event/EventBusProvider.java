package event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 事件总线: the one EventBus.getDefault() behind every caller. BaseActivity registers every
 * activity, so register skips an object whose class has no @Subscribe method and one that is
 * already registered instead of throwing as EventBus would.
 */
public class EventBusProvider {

    private static final EventBusProvider INSTANCE = new EventBusProvider();

    private EventBusProvider() {
    }

    public static EventBusProvider getDefault() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (subscriber == null || bus.isRegistered(subscriber) || !hasSubscriberMethod(subscriber.getClass())) {
            return;
        }
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (subscriber != null && bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Whether the class or one of its own super classes declares a @Subscribe method (the
     * framework classes are not looked at, as EventBus does not look at them either).
     */
    static boolean hasSubscriberMethod(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                    || name.startsWith("androidx.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
