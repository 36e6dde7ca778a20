// Stand-in for QuadFlask colorpicker's ColorPickerClickListener (not served here), under the name
// the app calls: told the chosen colour when the picker's OK is pressed.
package com.color.picker.builder;

import android.content.DialogInterface;

public interface ColorListener {
    void onColorSelected(DialogInterface dialog, int color, Integer[] colors);
}
