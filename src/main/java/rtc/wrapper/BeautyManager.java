/*
 * Contract for setting a beauty level, a whiteness level and an on/off switch.
 */
package rtc.wrapper;

public interface BeautyManager {

    void setBeautyLevel(float v);

    void setWhiteness(float v);

    void setEnabled(boolean enabled);

}
