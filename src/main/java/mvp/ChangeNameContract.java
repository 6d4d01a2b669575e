package mvp;

import com.lorvono.ydmerge.entity.ClassifyEntity;

import app.base.BaseView;

/**
 * 修改昵称 and 修改备考意向: one user field is saved with updateUserInfo; the study targets are
 * loaded with loadIntention.
 */
public interface ChangeNameContract {

    interface NameView extends BaseView {

        /**
         * All targets (allList) and the user's own (userList).
         */
        void onClassifyLoaded(ClassifyEntity classifyEntity);

        /**
         * The field was saved; value is the value that was sent.
         */
        void onNameSaved(String value);
    }

    interface Presenter {

        void loadIntention(String userId);

        void updateUserInfo(String userId, String key, String value);
    }
}
