/*
 * Handles the color picker's confirm click by passing its int argument to the activity's
 * applyColorOverlay. It then builds a "Color List:" text with one line per non-null entry of the
 * colors array, written as # plus uppercase hex.
 */
package selviria.app.pipeditor.pipphoto;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

class ColorListCallback implements ColorPickerClickListener  {
    final PIPFilterActivity activity;
    ColorListCallback(PIPFilterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which, Integer[] colors) {
        try {
            activity.applyColorOverlay(which);
            StringBuilder sb = null;
            if (colors != null) {
                int length = colors.length;
                for (int index = 0; index < length; ++index) {
                    Integer color = colors[index];
                    if (color != null) {
                        if (sb == null) {
                            sb = new StringBuilder("Color List:");
                        }
                        // toHexString drops leading zeros and treats negatives as unsigned, so
                        // 0x0000FF gives #FF and 0xFFFF0000 gives #FFFF0000.
                        sb.append("\r\n" + "#" + Integer.toHexString(
                                color.intValue()).toUpperCase());
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
