/*
 * Stand-in for Android-PickerView's IPickerViewData (com.contrarywind.interfaces), which no
 * registry serves. An item that implements it is shown in a picker wheel by this text.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
