// Stand-in for QuadFlask colorpicker's ColorPickerClickListener (not served here): told the chosen
// colour when the picker's OK is pressed.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int color, Integer[] colors);
}
