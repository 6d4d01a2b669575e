/*
 * Stand-in for Android-PickerView's IPickerViewData (com.contrarywind.interfaces), here under the
 * name the app's code uses (a5.PickerTextProvider); the library is not on any registry. An item
 * that implements it is shown in a picker wheel by this text.
 */
package a5;

public interface PickerTextProvider {
    String getPickerViewText();
}
