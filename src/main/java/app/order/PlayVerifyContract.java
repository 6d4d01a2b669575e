/*
 * Contract for a screen that sends a section check and loads a course calendar keyed by string.
 */
package app.order;

import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;

import app.base.BaseView;

import java.util.Map;

public interface PlayVerifyContract {

    interface View extends BaseView {

        void showPlayVerify(PlayVerifyEntity data, String liveId);

        void showCourses(Map<String, CourseEntity> data);
    }

    interface Presenter {

        /**
         * The shown implementation sends the third argument as sectionId and hands the second back
         * with the result.
         */
        void verifyPlay(String userId, String type, String liveId);

        void loadCourses(Map<String, Object> data);
    }
}
