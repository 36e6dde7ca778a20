/*
 * Keeps the label view of one font row so a recycled row does not need findViewById.
 */
package selviria.app.pipeditor.pipphoto;

import android.widget.TextView;

class FontViewHolder{
    final FontListAdapter adapter;
    FontViewHolder(FontListAdapter adapter){
        this.adapter= adapter;
    };
    TextView label ;
}
