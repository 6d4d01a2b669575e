package photo;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * PhotoView 的点击回调, with a callback for a tap outside the photo next to PhotoView's own one.
 */
public class PhotoViewHelper {

    public interface OnPhotoTapListener extends PhotoViewAttacher.OnPhotoTapListener {

        void onOutsidePhotoTap();
    }
}
