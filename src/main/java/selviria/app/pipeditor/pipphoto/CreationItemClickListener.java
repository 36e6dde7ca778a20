/*
 * Opens the tapped creation in the single-image screen. The path is handed over through the static
 * AppData.selectedPath rather than through the intent.
 */
package selviria.app.pipeditor.pipphoto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CreationItemClickListener implements AdapterView.OnItemClickListener {
    final PIPCreation activity;
    CreationItemClickListener(PIPCreation activity) {
        this.activity = activity;

      }
	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		AppData.selectedPath = (String) activity.filePaths.get(index) ;
		Intent  intent = new Intent(activity.getApplicationContext(), PIPOneimageactivity.class);
		activity.filePaths.get(index);
		activity.startActivity(intent);
		// Finishing the list screen means leaving the single-image screen does not come back to
		// this instance.
		activity.finish();
	}
}
