/*
 * Applies pinch zoom to a CropImageView. Each scale event post-multiplies the view's image matrix
 * by the detector's factor about the gesture focus, stores that focus on the view, and redraws.
 */
package selviria.app.pipinpic.photoeditor.croper;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    protected boolean scaleInProgress = false;
    final CropImageView view;

    ScaleGestureListener(CropImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        Matrix imageMatrix = view.getImageMatrix();
        // The view's focusX and focusY hold the pivot of the latest scale step.
        view.focusX = detector.getFocusX();
        view.focusY = detector.getFocusY();
        // postScale applies after the current transform, so the pivot is in view coordinates. For
        // example, factor 1.1 at focus (100, 50) keeps that screen point fixed while the image
        // grows by 10%.
        imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        view.setImageMatrix(imageMatrix);
        view.invalidate();
        // Returning true marks the step as handled, so the detector's next factor is measured from
        // this step.
        return true;
    }

}
