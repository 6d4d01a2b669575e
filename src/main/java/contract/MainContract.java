/*
 * Pairs the main screen's presenter requests with the view callbacks that answer them:
 * loadUserData with showTodayCourse, getMessageCount with onMessageLoaded, getPoster with
 * showPoster and checkVersion with onVersionChecked.
 */
package contract;

import com.lorvono.ydmerge.entity.AppVersionEntity;
import com.lorvono.ydmerge.entity.MessageEntity;
import com.lorvono.ydmerge.entity.PosterEntity;

import app.base.BaseView;

/**
 * 首页 (MainActivity): unread notice counts, the prompt poster, today's course and the version check.
 */
public interface MainContract {

    interface MainView extends BaseView {

        void onMessageLoaded(MessageEntity messageEntity);

        void showPoster(PosterEntity posterEntity);

        void showTodayCourse(boolean isShow);

        void onVersionChecked(AppVersionEntity appVersionEntity);
    }

    interface Presenter {

        void loadUserData(String userId);

        void getMessageCount(String userId);

        void getPoster();

        void checkVersion();
    }
}
