/*
 * Opens the system share chooser for the image at AppData.selectedPath, with the app name as the
 * subject.
 */
package selviria.app.pipeditor.pipphoto;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
    final PIPOneimageactivity activity;
    ShareClickListener(PIPOneimageactivity activity) {
        this.activity = activity;
      }
	@Override
	public void onClick(View v) {
		String textToSend = activity.getResources().getString(R.string.app_name);
		Intent sharingIntent = new Intent(Intent.ACTION_SEND); 
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, textToSend);
		File file = new  File(AppData.selectedPath);
		// The Uri is a file URI pointing directly at the path on storage.
		Uri uri = Uri.fromFile(file);
		// The image/jpg type decides which apps the chooser offers.
		sharingIntent.setType("image/jpg");  
		sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
		activity.startActivity(Intent.createChooser(sharingIntent, "Share Image"));
		
	}

}
