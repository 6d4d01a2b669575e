/*
 * Contract for a screen that loads a list of course practice entries from a caller-built parameter
 * map.
 */
package app.order;

import com.lorvono.ydmerge.entity.CoursePracticeEntity;

import app.base.BaseView;

import java.util.List;
import java.util.Map;

public interface PracticeContract {

    interface View extends BaseView {

        void showPracticeList(List<CoursePracticeEntity> list);
    }

    interface Presenter {

        void loadPractice(Map<String, Object> data);
    }
}
