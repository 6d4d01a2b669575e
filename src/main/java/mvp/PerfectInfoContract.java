package mvp;

import com.lorvono.ydmerge.entity.UserInfoEntity;

import java.util.List;
import java.util.Map;

import app.base.BaseView;

/**
 * 我的资料 (PersonalCenterActivity) and 完善资料 (PerfectInformationActivity): the user's profile is
 * loaded with getUserInfo, the avatars with getHeadImages; one field is saved with updateUserInfo,
 * the whole form with submitUserInfo.
 */
public interface PerfectInfoContract {

    interface PerfectInfoView extends BaseView {

        void showUserInfo(UserInfoEntity entity);

        /**
         * The avatars to choose from. 完善资料 shows them in showHeadPicker.
         */
        default void showHeadDialog(List<String> imagePaths) {
            showHeadPicker(imagePaths);
        }

        default void showHeadPicker(List<String> imagePaths) {
        }

        /**
         * One field was saved; data is the value that was sent.
         */
        default void onFieldUpdated(String key, String data) {
        }

        /**
         * The whole form was saved.
         */
        default void submitInfo() {
        }

        /**
         * The server refused the form: its message and code.
         */
        default void showMessage(String message, String code) {
        }
    }

    interface Presenter {

        void getUserInfo(String userId);

        void getHeadImages();

        void updateUserInfo(String userId, String key, String value);

        void submitUserInfo(Map<String, Object> params);
    }
}
