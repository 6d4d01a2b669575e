/*
 * Pairs a view that shows a PaperReportEntity with a presenter that loads one for a given user and
 * paper.
 */
package app.exam;

import com.lorvono.ydmerge.entity.PaperReportEntity;

import app.base.BaseView;

public interface PaperReportContract {


    interface PaperReportView extends BaseView {

        void showPaperReport(PaperReportEntity paperReportEntity);
    }


    interface PaperReportPresenter {
        void loadPaperReport(String userId,String paperId);
    }

}
