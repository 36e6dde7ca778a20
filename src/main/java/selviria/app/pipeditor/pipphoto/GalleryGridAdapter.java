package selviria.app.pipeditor.pipphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class GalleryGridAdapter extends BaseAdapter {
    Context context;
    ArrayList paths;
    LayoutInflater  inflater;
    String folder;
    /**
     * folder names the asset subdirectory that holds every entry of paths.
     */
    public GalleryGridAdapter(Context context, ArrayList paths,String folder) {
        this.context = context;
        this.paths = paths;
        this.folder = folder;
        // Configures the shared loader; once it is set up, later calls leave it as it is.
        initImageLoader( context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
/**
 * Builds display options and a loader configuration, then initialises the shared ImageLoader.
 * Because it is static, it can be called before any adapter exists.
 */
public static void initImageLoader(Context context) {
	
        // Platform icons are shown while loading, for an empty URI and on failure.
        // considerExifParams applies the EXIF orientation. RGB_565 uses 2 bytes per pixel instead
        // of ARGB_8888's 4, halving bitmap memory but dropping alpha. EXACTLY_STRETCHED scales the
        // decoded image to the target size, enlarging it when needed.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(android.R.drawable.stat_sys_download)
                .showImageForEmptyUri(android.R.drawable.ic_dialog_alert)
                .showImageOnFail(android.R.drawable.stat_notify_error)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                .build();

        // Loader threads run at priority 3, below Thread.NORM_PRIORITY of 5. LIFO ordering loads
        // the cells that scrolled into view most recently before older requests. Only one size of
        // each image is kept in memory, and disk cache files are named by the MD5 of the URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(3)
        .denyCacheImageMultipleSizesInMemory()
        .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
        .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
        .defaultDisplayImageOptions(options)
        .build();
        // Installs the config on ImageLoader.getInstance(), the same one getView loads through.
        ImageLoader.getInstance().init(config);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GalleryGridHolder holder;
        if (convertView == null) {			          
            holder =  new GalleryGridHolder(this);
            convertView = inflater.inflate(R.layout.custom_gallery_grid_item, null);
            holder.frame = (FrameLayout) convertView.findViewById(R.id.frm);
            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_item);
            convertView.setTag(holder);
        }
        else {
            holder= (GalleryGridHolder) convertView.getTag();
        }
        // The image view is forced visible on every bind, recycled cells included.
        holder.imageView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(("assets://")+folder+"/"+paths.get(position), holder.imageView);
        return convertView;
    }
}
