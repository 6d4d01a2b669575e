/*
 * Contract for a section playing screen: a section check whose result returns with an id, and a
 * course load from a caller-built parameter map.
 */
package app.order;

import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;

import app.base.BaseView;

import java.util.Map;

public interface SectionPlayContract {

    interface View extends BaseView {

        void showPlayVerify(PlayVerifyEntity data, String liveId);

        void showCourse(CourseEntity data);
    }

    interface Presenter {

        void verifyPlay(String userId, String type, String liveId);

        void loadCourse(Map<String, Object> data);
    }
}
