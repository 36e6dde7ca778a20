package selviria.app.pipeditor.pipphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;

import java.util.ArrayList;

public class GalleryGridAdapter extends BaseAdapter {
    Context context;
    ArrayList paths;
    LayoutInflater  inflater;
    String folder;
    public GalleryGridAdapter(Context context, ArrayList paths,String folder) {
        this.context = context;
        this.paths = paths;
        this.folder = folder;
        // Reconfigures the shared loader every time an adapter is built.
        initImageLoader( context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
public static void initImageLoader(Context context) {
	
        new f_2()
                .a(true)
                .b(true)
                .a(android.R.drawable.stat_sys_download)
                .b(android.R.drawable.ic_dialog_alert)
                .c(android.R.drawable.stat_notify_error)
                .d(true)
                .a(Bitmap.Config.RGB_565)
                .a(com.d.a.b.a.e.EXACTLY_STRETCHED)
                .a();

        com.d.a.b.h config = new com.d.a.b.j(
                context).a(3)
        .a()
        .a(new com.d.a.a.a.b.c())
        .a(com.d.a.b.a.h.LIFO)
        .a((d_2) null)
        .b();
        // Installs the config on the instance from g_2.a(), the same one getView loads through.
        g_2.a().a(config);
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
            // Views are looked up once per row; recycled rows reuse the holder in the tag.
            holder =  new GalleryGridHolder(this);
            convertView = inflater.inflate(R.layout.custom_gallery_grid_item, null);
            holder.frame = (FrameLayout) convertView.findViewById(R.id.frm);
            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_item);
            convertView.setTag(holder);
        }
        else {
            holder= (GalleryGridHolder) convertView.getTag();
        }
        // Reset on every bind, so a recycled row always shows its image.
        holder.imageView.setVisibility(View.VISIBLE);
        g_2.a().a(("assets://")+folder+"/"+paths.get(position), holder.imageView);
        return convertView;
    }
}
