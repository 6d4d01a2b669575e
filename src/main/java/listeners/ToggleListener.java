/*
 * Callback reporting a toggle's new activated state and whether to animate it.
 */
package listeners;

public interface ToggleListener {
    void onToggle(boolean toggleIsActivated, boolean shouldAnimate);
}
