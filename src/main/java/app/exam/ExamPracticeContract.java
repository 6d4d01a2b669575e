/*
 * Pairs the view and presenter for practising an exam paper: the presenter fetches a paper and
 * submits answers, and the view receives the practice list, a success string, or a submit-finished
 * signal.
 */
package app.exam;

import com.lorvono.ydmerge.entity.PracticeEntity;
import com.lorvono.ydmerge.entity.QuestionEntity;

import app.base.BaseView;

import java.util.List;
import java.util.Map;

public interface ExamPracticeContract {


    interface ExamPracticeView extends BaseView {

        void onSubmitFinished();

        void showPractice(List<PracticeEntity> practiceEntities);

        void onSubmitSuccess(String s);
    }


    interface ExamPracticePresenter {

        void loadPractice(String params);

        void submitPractice(String userId, String paperId, int useTime, Map<Long, Float> practiceSpecialSum, List<QuestionEntity> data);
    }

}
