/*
 * Contract for a screen that loads a course by one id and sends a section check whose result comes
 * back with a passed-back id.
 */
package app.order;

import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;

import app.base.BaseView;

public interface SectionContract {

    interface View extends BaseView {

        void showCourse(CourseEntity data);

        void showPlayVerify(PlayVerifyEntity data, String liveId);
    }

    interface Presenter {

        void verifyPlay(String userId, String type, String liveId);

        void loadCourse(String id);
    }
}
