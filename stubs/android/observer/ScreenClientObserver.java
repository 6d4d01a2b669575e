/*
 * Stand-in for the BoomRTC ("Vloud") screen-share client's observer that
 * observer.ScreenClientObserver names; the project only passes it to the native client.
 */
package observer;

public interface ScreenClientObserver {
}
