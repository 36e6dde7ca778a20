/*
 * Shows a list of drawable resource ids as square StickerView cells. setStickers swaps in the
 * list, and getCount and getItem treat a null or empty list as holding no items. getView reuses a
 * recycled cell through the StickerView kept in its tag, sizes it to a sixth of the screen width,
 * and sets the image for the position.
 */
package selviria.app.pipinpic.photoeditor.ui.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import selviria.app.pipeditor.pipphoto.AppConfig;
import selviria.app.pipeditor.pipphoto.R;
import selviria.app.pipinpic.photoeditor.ui.edit.widget.StickerView;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends BaseAdapter {
    public static final String TAG = StickerAdapter.class.getSimpleName();
    private List stickers;
    private Context context;

    public StickerAdapter(Context context) {
        this.context = context;
        this.stickers = new ArrayList();
    }

    public void setStickers(List stickers) {
        // The list is kept by reference, and visible cells only refresh after
        // notifyDataSetChanged.
        this.stickers = stickers;
    }

    public int getCount() {
        if ((this.stickers == null) || (this.stickers.isEmpty())) {
            return 0;
        }
        return this.stickers.size();
    }

    public Object getItem(int position) {
        if ((this.stickers == null) || (this.stickers.isEmpty())) {
            return null;
        }
        // An out-of-range position throws from the list's get.
        return (Integer) this.stickers.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        StickerView stickerView;
        if (convertView == null) {
            // attachToRoot is false because the adapter view adds the cell itself.
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_list_sticker, parent, false);
            stickerView = (StickerView) convertView.findViewById(R.id.ivSticker);
            // Keeping the StickerView in the tag lets recycled cells skip findViewById.
            convertView.setTag(stickerView);
        } else {
            stickerView = (StickerView) convertView.getTag();
        }
        // Cells are a sixth of the screen width (kept in screenHeight by AppConfig.setup), the same
        // width the sticker grid gives each of its six columns.
        stickerView.getLayoutParams().width = (AppConfig.screenHeight / 6);
        // Cells are square, so a 1080 px wide screen gives 180 × 180 px.
        stickerView.getLayoutParams().height = (AppConfig.screenHeight / 6);
        // isEnabled is not overridden here, so BaseAdapter's default true applies and every cell
        // gets its image.
        if (isEnabled(position))
            stickerView.setImageResource((Integer) this.stickers.get(position));
        return convertView;
    }
}
