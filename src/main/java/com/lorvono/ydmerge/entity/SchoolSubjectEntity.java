/*
 * Models one node of a two-level picker list. Each entry has an id and a name, and its schools
 * list holds the next level's entries, built from this same type. The picker shows every entry by
 * its name alone, and schools stays null where no second level was filled.
 */
package com.lorvono.ydmerge.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * 院校、专业 (assets 中的 school.txt / subject.txt), schools 为第二级列表
 */
public class SchoolSubjectEntity implements Serializable, IPickerViewData {

    public String id;

    public String name;

    public List<SchoolSubjectEntity> schools;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SchoolSubjectEntity> getSchools() {
        return schools;
    }

    public void setSchools(List<SchoolSubjectEntity> schools) {
        this.schools = schools;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
