/*
 * Holds the beauty filter's on/off flag and two strengths, smoothness and whiteness, each starting
 * at 0.2. Each setter stores the new value first and then pushes it to every registered listener
 * in registration order, so a listener that reads the getters during its callback sees the new
 * value. Duplicate listeners are allowed: a listener added twice is notified twice, and one
 * removeListener call drops only one copy.
 */
package lorrazo.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BeautyManager {
    public static final float DEFAULT_SMOOTHNESS = 0.2f;
    public static final float DEFAULT_WHITENESS = 0.2f;
    public static final String TAG = "LorrazoBeautyManager";
    public boolean enabled;
    public List<BeautyListener> listeners = new ArrayList<>();
    public float smoothness = DEFAULT_SMOOTHNESS;
    public float whiteness = DEFAULT_WHITENESS;

    public void addListener(BeautyListener beautyListener) {
        this.listeners.add(beautyListener);
    }

    public float getSmoothness() {
        return this.smoothness;
    }

    public float getWhiteness() {
        return this.whiteness;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void removeListener(BeautyListener beautyListener) {
        this.listeners.remove(beautyListener);
    }

    public void setSmoothness(float value) {
        // Clamped to 0..1 before storing, so 1.4 becomes 1.0 and -0.3 becomes 0.0. NaN passes
        // through, because Math.max and Math.min return NaN.
        float clamped = Math.min(1.0f, Math.max(0.0f, value));
        this.smoothness = clamped;
        Iterator<BeautyListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onSmoothnessChanged(clamped);
        }
    }

    public void setWhiteness(float value) {
        float clamped = Math.min(1.0f, Math.max(0.0f, value));
        this.whiteness = clamped;
        Iterator<BeautyListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onWhitenessChanged(clamped);
        }
    }

    public void setEnabled(boolean enabled) {
        // There is no change check, so setting the same flag again still notifies every listener.
        this.enabled = enabled;
        Iterator<BeautyListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onEnabledChanged(enabled);
        }
    }
}
