/*
 * Pages through comments and posts new ones for the attached view. The firstLoad flag is shared by
 * all loadComments calls and stays true until a page loads successfully. While it is true, a
 * first-page request shows the full loading view and a first-page failure shows the error view.
 * Failures on later pages call loadMoreFailed instead. Posting uses a loading dialog, not these
 * page states.
 */
package app.order;

import com.lorvono.ydmerge.entity.CommentEntity;

import app.base.BasePresenter;
import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;
import utils.AssetUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentPresenter extends BasePresenter<CommentContract.View> implements CommentContract.Presenter {

    /**
     * Cleared on the first successful load and never set back, so it marks whether comments have
     * been shown yet.
     */
    private boolean firstLoad = true;

    @Override
    public void loadComments(Map<String, Object> data) {
        ApiClient.addCommonParams(data);
        ApiClient.getService().listComments(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<CommentEntity>() {

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                // Example: currentPage 1 with firstLoad true shows the loading view. currentPage 1
                // after a success, or currentPage 2, shows nothing here.
                if ((Integer) data.get("page.currentPage") == 1 &&
                        firstLoad) {
                    mView.showLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showToast(msg);
                // Like onError: a failed first page before any success shows the error view, a
                // failed later page marks load-more as failed.
                if ((Integer) data.get("page.currentPage") == 1) {
                    if (firstLoad) {
                        mView.showErrorView();
                    }
                } else {
                    mView.loadMoreFailed();
                }
            }

            @Override
            public void onSuccess(CommentEntity data, String msg) {
                try {
                    if (firstLoad) {
                        firstLoad = false;
                        mView.showContentView();
                    }
                    mView.showComment(data);
                } catch (Exception e) {
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Both finish calls run on every completion, whether a refresh or a load-more
                // started the request.
                mView.finishLoadMore();
                mView.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if ((Integer) data.get("page.currentPage") == 1) {
                    if (firstLoad) {
                        mView.showErrorView();
                    }
                } else {
                    mView.loadMoreFailed();
                }
            }
        });
    }

    @Override
    public void postComment(String userId, final String otherId, final String type, final String parentId, final String content, final CommentEntity replyUser,
                            final boolean isShowSuccess) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        data.put("userId", userId);
        data.put("type", type);
        data.put("otherId", otherId);
        data.put("content", AssetUtils.formatAnswer(content));
        ApiClient.getService().addComment(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<CommentEntity>() {

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                mView.showLoadingDialog();
            }

            @Override
            public void onFailure(String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onSuccess(CommentEntity data, String msg) {
                try {
                    // When requested, the server's message is shown as the success toast.
                    if (isShowSuccess) {
                        mView.showToast(msg);
                    }
                    mView.onCommentPosted(parentId, data);
                } catch (Exception e) {
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showToast("出错了");
            }
        });

    }
}
