/*
 * Pairs a view that receives an OSSEntity with a presenter that requests one.
 */
package app.exam;

import com.lorvono.ydmerge.entity.OSSEntity;

import app.base.BaseView;

public interface OssUploadContract {

    interface OssUploadView extends BaseView {

        void onOssReady(OSSEntity entity);
    }

    interface OssUploadPresenter {

        void uploadOss();
    }
}
