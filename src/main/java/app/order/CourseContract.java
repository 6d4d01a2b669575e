/*
 * Contract for a screen that loads course data from a caller-built parameter map and displays it.
 */
package app.order;

import com.lorvono.ydmerge.entity.CourseEntity;

import app.base.BaseView;

import java.util.Map;

public interface CourseContract {

    interface View extends BaseView {

        void showCourse(CourseEntity data);
    }

    interface Presenter {

        void loadCourse(Map<String, Object> data);
    }
}
