/*
 * Returns the tapped sticker to the calling screen by storing prefix/name in AppData.stickerPath,
 * setting the result and finishing.
 */
package selviria.app.pipeditor.pipphoto;

import android.view.View;
import android.widget.AdapterView;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
	final PIPStickerGridActivity activity;
	private final String prefix;
    StickerItemClickListener(PIPStickerGridActivity activity,String prefix) {
        this.activity = activity;
        this.prefix = prefix;
      }
	@Override
	public void onItemClick(AdapterView parent, View view, int index,
			long id) {
		AppData.stickerPath = prefix+"/"+activity.tattooFiles[index];
		// -1 is Activity.RESULT_OK. The path travels through AppData rather than through a result
		// intent.
		activity.setResult(-1);
		activity.finish();
		
	}
}
