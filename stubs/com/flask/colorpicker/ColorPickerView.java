// Stand-in for QuadFlask colorpicker's ColorPickerView (not served here), holding only the wheel
// shape the app names.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WheelType {
        CIRCLE
    }
}
