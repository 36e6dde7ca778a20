// Stand-in for MaterialDesign's (navasmdc) Slider value listener, under the name the app calls.
package com.gc.materialdesign.views;

public interface g {
    void a(int value);
}
