package cn.falcon.photogallery;

import android.view.View;

/**
 * Stand-in for the photo gallery library's zoom attacher: only its tap callback type is used.
 */
public class PhotoAttacher {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
