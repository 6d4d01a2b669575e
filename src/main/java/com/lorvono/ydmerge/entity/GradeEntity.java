/*
 * Wraps a grade name so it can be shown as an option in a picker, using the name as the displayed
 * text.
 */
package com.lorvono.ydmerge.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class GradeEntity implements Serializable, IPickerViewData {
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public String getPickerViewText() {
        return name;
    }
}
