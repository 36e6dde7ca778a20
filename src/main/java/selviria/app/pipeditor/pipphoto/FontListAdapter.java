/*
 * Backs a list of font choices. Each row shows the word TEXT drawn in one font file from the
 * fontfile asset folder, so the user sees the typeface rather than its file name. Rows are
 * recycled, each keeping a FontViewHolder in its tag.
 */
package selviria.app.pipeditor.pipphoto;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class FontListAdapter extends BaseAdapter {
    Context context;
    ArrayList fonts;
    Typeface  typeface;
    LayoutInflater  inflater;

    /**
     * fonts holds file names relative to the fontfile asset folder. The adapter keeps a reference
     * to the caller's list rather than its own copy.
     */
    public FontListAdapter(Context context,ArrayList fonts) {
        this.context = context;
        this.fonts = fonts;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the stored file name, not a full asset path, and getItem delegates here.
     */
    public String getFont(int position) {
        String path = (String) fonts.get(position);
        return path;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return getFont(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final FontViewHolder holder;
        // Only a newly inflated row gets a new holder; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            holder =  new FontViewHolder(FontListAdapter.this);
            convertView = inflater.inflate(R.layout.font_item, null);
            holder.label = (TextView )convertView.findViewById(R.id.text_font);
            convertView.setTag(holder);
        }
        else { 
        	 holder = (FontViewHolder) convertView.getTag(); 
        }
        
        // A Typeface is built from the asset on every bind, recycled rows included, and the most
        // recent one stays in the typeface field.
        typeface = Typeface.createFromAsset(context.getAssets(), ("fontfile/")+fonts.get(position));
        holder.label.setText("TEXT");
        holder.label.setTypeface(typeface);
        return convertView;
    }
}
