/*
 * Contract for a comment screen: paged loading of comments from a caller-built parameter map, and
 * posting a comment whose result comes back to the view together with a parent id.
 */
package app.order;

import com.lorvono.ydmerge.entity.CommentEntity;

import app.base.BaseView;

import java.util.Map;

public interface CommentContract {

    interface View extends BaseView {

        void showComment(CommentEntity data);

        void onCommentPosted(String parentId, CommentEntity data);
    }

    interface Presenter {

        void loadComments(Map<String, Object> data);

        void postComment(String userId, String otherId, String type, String parentId, String content, CommentEntity replyUser, boolean isShowSuccess);
    }
}
