// Stand-in for QuadFlask colorpicker's ColorPickerDialogBuilder (not served here): an AlertDialog
// showing the initial colour and `density` colours around the hue wheel from it; a tap on a
// swatch chooses it, with showColorEdit it can be typed in hex, and OK hands it to the listener.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView.WheelType;

/**
 * Builds the dialog from a grid of swatches, not the colour wheel that the colorpicker library
 * draws; with density 10 the grid holds 11 swatches, the initial colour and then ten
 * full-saturation hues 36 degrees apart.
 */
public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private int color;
    private int density = 10;
    private boolean showColorEdit;
    private int editTextColor = Color.BLACK;
    private CharSequence positiveText;
    private ColorPickerClickListener positiveListener;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * The wheel type is ignored in this stub, unlike the colorpicker library, which draws its
     * wheel in the chosen style.
     */
    public ColorPickerDialogBuilder wheelType(WheelType type) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        editTextColor = color;
        return this;
    }

    public AlertDialog build() {
        Context context = builder.getContext();
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(context);
        preview.setBackgroundColor(color);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, size);
        final EditText edit = new EditText(context);
        edit.setTextColor(editTextColor);
        edit.setText(String.format("#%08X", color));
        edit.setVisibility(showColorEdit ? View.VISIBLE : View.GONE);
        layout.addView(edit);
        GridLayout swatches = new GridLayout(context);
        swatches.setColumnCount(6);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        for (int k = -1; k < density; k++) {
            final int swatchColor = k < 0 ? color : Color.HSVToColor(new float[]{(hsv[0] + 360f * k / density) % 360f, 1f, 1f});
            View swatch = new View(context);
            swatch.setBackgroundColor(swatchColor);
            swatch.setOnClickListener(v -> {
                color = swatchColor;
                preview.setBackgroundColor(color);
                edit.setText(String.format("#%08X", color));
            });
            swatches.addView(swatch, size, size);
        }
        layout.addView(swatches);
        builder.setView(layout);
        builder.setPositiveButton(positiveText, (dialog, which) -> {
            try {
                color = Color.parseColor(edit.getText().toString().trim());
            } catch (IllegalArgumentException e) {
                // text that is no colour leaves the last tapped one
            }
            positiveListener.onClick(dialog, color, new Integer[]{color});
        });
        return builder.create();
    }
}
