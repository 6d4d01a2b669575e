/*
 * Contract for a screen that loads course info and checks a section. An isFree flag is given to
 * both calls and returns to the view with the check result.
 */
package app.order;

import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;

import app.base.BaseView;

import java.util.Map;

public interface SectionVerifyContract {

    interface View extends BaseView {

        void showCourse(CourseEntity data);

        void showPlayVerify(PlayVerifyEntity data, boolean isFree);
    }

    interface Presenter {

        void loadCourse(Map<String, Object> data, boolean isFree);

        void verifyPlay(String userId, String sectionId, boolean isFree);
    }
}
