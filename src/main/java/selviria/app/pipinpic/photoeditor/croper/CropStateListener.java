/*
 * Callback pair fired when a crop gesture starts and ends.
 */
package selviria.app.pipinpic.photoeditor.croper;

public interface CropStateListener {

    void onCropStart();

    void onCropEnd();
}
