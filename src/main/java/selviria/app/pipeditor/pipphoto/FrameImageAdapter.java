package selviria.app.pipeditor.pipphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class FrameImageAdapter extends BaseAdapter {
    Context context;
    ArrayList paths;
    LayoutInflater  inflater;
    String folder;
    /**
     * paths holds file names inside folder, and getView joins the two as folder/name under the
     * asset root.
     */
    public FrameImageAdapter(Context context, ArrayList paths,String folder) {
        this.context = context;
        this.paths = paths;
        this.folder = folder;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    final int thumbSize = 110;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameImageHolder holder = null;
        if (convertView == null) {
            holder =  new FrameImageHolder(FrameImageAdapter.this);
            convertView = inflater.inflate(R.layout.frame_image_item_mikey, null);
            holder.image = (ImageView)convertView.findViewById(R.id.grid_item);
            convertView.setTag(holder);
        }
        else { 
        	 holder = (FrameImageHolder) convertView.getTag(); 
        }
    	// The final copy lets the callback capture the holder. The listener animates holder.image,
    	// which is the same view the request loads into.
    	final FrameImageHolder oldHolder = holder;
    	com.koushikdutta.ion.builder.Builders.Any.B builder = com.koushikdutta.ion.Ion.with(context).load("file:///android_asset/"+folder+"/"+paths.get(position));
        // A recycled row issues a new request for the same ImageView. The completion callback
        // scales the image in from its centre whether the load succeeded or failed.
        builder.intoImageView(oldHolder.image).setCallback( new FrameImageLoadListener(FrameImageAdapter.this,oldHolder));     
        return convertView;
    }
}
