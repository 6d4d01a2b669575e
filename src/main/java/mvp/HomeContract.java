package mvp;

import com.lorvono.ydmerge.entity.ClassifyEntity;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.ArrayList;
import java.util.Map;

import app.base.BaseView;

/**
 * 首页: the category tabs (HomeFragment) and the goods list of one category (HomeChildFragment),
 * served by one presenter.
 */
public interface HomeContract {

    interface HomeView extends BaseView {

        void showClassifies(ArrayList<ClassifyEntity> classifies);
    }

    interface View extends BaseView {

        void showCourse(CourseEntity courseEntity);

        /**
         * Called when a load has finished, whatever its result.
         */
        void enableRefresh();
    }

    interface Presenter {

        void fetchClassifies(String userId);

        void loadCourses(Map<String, Object> params);
    }
}
