/*
 * Contract for saving a user's progress on a section; the view needs no callbacks.
 */
package app.order;

import app.base.BaseView;

public interface SectionProgressContract {

    interface View extends BaseView {

    }

    interface Presenter {

        void saveProgress(String userId, String sectionId);
    }
}
