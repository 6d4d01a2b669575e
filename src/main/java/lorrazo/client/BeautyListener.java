/*
 * Receives beauty-setting changes; BeautyManager calls these with values already clamped to 0..1.
 */
package lorrazo.client;

public interface BeautyListener {
    void onEnabledChanged(boolean enabled);

    void onSmoothnessChanged(float value);

    void onWhitenessChanged(float value);
}
