/*
 * Passes single-finger drags to CropImageView.handleScroll and ignores drags where either event
 * carries more than one pointer.
 */
package selviria.app.pipinpic.photoeditor.croper;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    final CropImageView view;

    ScrollGestureListener(CropImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A scroll with either event null is skipped.
        if (e1 != null && e2 != null) {
            // multi-touch gestures are left to the scale detector
            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
                return false;
            }

            view.handleScroll(e1, e2, distanceX, distanceY);
        }

        // Returns false in every case, so the detector treats the scroll as not consumed.
        return false;
    }
}
