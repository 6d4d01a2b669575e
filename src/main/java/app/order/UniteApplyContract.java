/*
 * Pairs a view that receives a UniteApplyEntity with a presenter that submits a caller-built
 * parameter map to get one.
 */
package app.order;

import com.lorvono.ydmerge.entity.UniteApplyEntity;

import app.base.BaseView;

import java.util.Map;

public interface UniteApplyContract {


    interface UniteApplyView extends BaseView {

        void onUniteApplySuccess(UniteApplyEntity uniteApplyEntity);
    }


    interface UniteApplyPresenter {

        void submitUniteApply(Map<String, Object> map);
    }

}
