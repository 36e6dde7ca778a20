/*
 * Backs a three-column grid of image files on storage, and LoadGalleryTask uses it for the
 * creations list. The cell size is worked out once from the screen width. Each bind decodes the
 * file at full size on the calling thread and then crops it to a 128-pixel square thumbnail.
 */
package selviria.app.pipeditor.pipphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
    Context context;
    ArrayList paths =  new ArrayList();
    LayoutInflater inflater;
    int columnWidth;
    int rowHeight;
    int mode;
    final int thumbSize = 128;

    public ImageGridAdapter(Context context, ArrayList paths, int mode) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.paths = paths;
        this.mode = mode;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 1080-pixel-wide screen gives columnWidth 360 and rowHeight 433, a fixed
        // 73 pixels more than the width.
        columnWidth = dm.widthPixels / 3;
        rowHeight = columnWidth + 73;
    }

    public String getPath(int position) {
        String path = (String) paths.get(position);
        return path;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams") @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ImageGridHolder holder;
        if (convertView == null) {
           holder =  new ImageGridHolder(ImageGridAdapter.this);
            convertView = inflater.inflate(R.layout.main_row_image_listadapter, null);
            // Layout params are set only when a cell is inflated. Recycled cells keep their size,
            // which stays correct because columnWidth and rowHeight are fixed at construction.
            convertView .setLayoutParams(new AbsListView.LayoutParams(columnWidth, rowHeight));
            holder.thumb = (ImageView) convertView
                    .findViewById(R.id.ivImageThumb);
            holder.thumb.setAdjustViewBounds(true);
            // FIT_XY stretches the square thumbnail to fill the cell, which is taller than it is
            // wide.
            holder.thumb.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
        }
        else { 
        	 holder = (ImageGridHolder) convertView.getTag(); 
        }
        
        String path = (String) paths.get(position);
        // decodeFile returns null when the file cannot be decoded, and extractThumbnail returns
        // null for a null source, so such a cell shows no image.
        Bitmap srcBm = BitmapFactory.decodeFile(path);
        // Scales the image so its shorter side is 128 and crops the centre, so a 3000x2000 photo
        // loses strips from its left and right edges.
        Bitmap thumbImage = ThumbnailUtils.extractThumbnail(srcBm, thumbSize,thumbSize);
        holder.thumb.setImageBitmap(thumbImage);
        return convertView;
    }
}
