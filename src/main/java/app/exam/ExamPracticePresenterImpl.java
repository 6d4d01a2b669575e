/*
 * Drives the practice screen over the network. loadPractice fetches a paper's practice list, and
 * submitPractice posts every question as a group of indexed record fields. Both requests go
 * through ApiClient with RxSchedulers and are bound to the view's lifecycle by bindAutoDispose.
 * Each request shows progress in onRequestStart and hides it in onComplete. Failures reach the
 * view as toasts, and a failed submit also calls onSubmitFinished.
 */
package app.exam;

import android.text.TextUtils;

import com.lorvono.ydmerge.entity.PracticeEntity;
import com.lorvono.ydmerge.entity.QuestionEntity;

import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;
import app.base.BasePresenter;
import util.AppLogger;
import utils.AssetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamPracticePresenterImpl extends BasePresenter<ExamPracticeContract.ExamPracticeView> implements ExamPracticeContract.ExamPracticePresenter {


    @Override
    public void loadPractice(String paperId) {

        Map<String, Object> params = new HashMap<>();
        ApiClient.addCommonParams(params);
        // Put after addCommonParams, so this value wins if the common parameters use the same key.
        params.put("paperId", paperId);
        ApiClient.getService().fetchPaperData(params)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(new ResponseObserver<List<PracticeEntity>>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        view.showProgress();
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showToast(message);

                    }

                    @Override
                    public void onSuccess(List<PracticeEntity> practiceEntities, String message) {

                        try {
                            // Any exception thrown while the view renders the list is caught and
                            // dropped, so it never reaches the observer's error path.
                            view.showPractice(practiceEntities);
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are only logged and passed to the superclass here; unlike
                        // onFailure, no toast is shown.
                        AppLogger.log("错误了..." + e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.hideProgress();
                    }


                });

    }

    @Override
    public void submitPractice(String userId, String paperId, int useTime, Map<Long, Float> writingScoreMap, List<QuestionEntity> submitItems) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.addCommonParams(params);
        params.put("userId", userId);
        params.put("paperId", paperId);
        params.put("useTime", useTime);

        // Each question i becomes a group of keys sharing the prefix record[i]. With two questions
        // the map gets record[0].score, record[0].questionId and record[0].userAnswer, and the
        // same three keys under record[1].
        for (int i = 0; i < submitItems.size(); i++) {
            QuestionEntity questionEntity = submitItems.get(i);
            int type = questionEntity.getType();
            // The score is looked up by question id; a question with no entry in writingScoreMap
            // is sent with a null score.
            params.put("record[" + i + "]" + ".score", writingScoreMap.get(questionEntity.getId()));
            params.put("record[" + i + "]" + ".questionId", questionEntity.getId());
            // The raw user answer passes through AssetUtils.formatAnswer before it is sent.
            String userAnswer = AssetUtils.formatAnswer(questionEntity.getUserAnswer());
            params.put("record[" + i + "]" + ".userAnswer", userAnswer);
            // Type 3 questions may carry a video and an image
            if (type == 3) {
                String videoUrl = questionEntity.getVideoUrl();
                // TextUtils.isEmpty treats null and the empty string alike, so either one leaves
                // the key out.
                if (!TextUtils.isEmpty(videoUrl)) {
                    params.put("record[" + i + "]" + ".videoUrl", videoUrl);
                }

                String imgUrl = questionEntity.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    params.put("record[" + i + "]" + ".imgUrl", imgUrl);
                }
            }

        }
        ApiClient.getService().modifyPaperRecord(params)
                .compose(RxSchedulers.applySchedulers()).as(view.bindAutoDispose())
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        view.showProgress();

                    }

                    @Override
                    public void onFailure(String message) {
                        view.showToast(message);
                        // The view gets onSubmitFinished on both failure paths, while success is
                        // reported through onSubmitSuccess instead.
                        view.onSubmitFinished();
                    }

                    @Override
                    public void onSuccess(String s, String message) {
                        // The server's string result is forwarded as it is; the message argument
                        // is not used.
                        view.onSubmitSuccess(s);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.hideProgress();
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast("提交失败");
                        view.onSubmitFinished();
                    }
                });
    }
}
