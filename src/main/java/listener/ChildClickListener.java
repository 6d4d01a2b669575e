package listener;

import com.lorvono.ydmerge.course.adapter.UniteApplyChildAdapter;
import com.lorvono.ydmerge.entity.CourseEntity;

/**
 * 联报列表的子列表回调: a subject's course adapter was bound; a course was picked or dropped.
 */
public interface ChildClickListener {

    void onChildAdapterBound(String subjectId, UniteApplyChildAdapter childAdapter);

    void onCourseToggled(CourseEntity course);
}
