// Stand-in for QuadFlask colorpicker's WheelType (not served here): the wheel shape the app names.
package com.colorpicker.view;

public enum WheelType {
    CIRCLE
}
