/*
 * Holds a fixed three-value int array and a named index constant for each position in it.
 */
package me.grantland.widget;

public final class f {
    public static final int[] AutofitTextView = {
            2130772214,
            2130772215,
            2130772216
    };
    /**
     * Indexes 0 to 2 must keep matching the array's element order.
     */
    public static final int AutofitTextView_minTextSize = 0;
    public static final int AutofitTextView_precision   = 1;
    public static final int AutofitTextView_sizeToFit   = 2;
}
