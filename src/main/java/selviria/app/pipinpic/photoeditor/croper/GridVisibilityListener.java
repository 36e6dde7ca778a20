/*
 * Reacts to crop start and crop end on the given CropperView by setting its cropView's grid to
 * hidden in both cases.
 */
package selviria.app.pipinpic.photoeditor.croper;

class GridVisibilityListener implements CropStateListener {

    final CropperView cropper;

    GridVisibilityListener(CropperView cropper) {
        this.cropper = cropper;
    }

    @Override
    public void onCropStart() {
        cropper.cropView.setShowGrid(false);
    }

    @Override
    public void onCropEnd() {
        cropper.cropView.setShowGrid(false);
    }
}
