package selviria.sticker.view;

import java.util.ArrayList;

/**
 * The stickers placed on the editor's canvas and the text sticker waiting to be added.
 */
public class StickerState {
    public static int lastId = 0;
    public static ArrayList imageStickers = new ArrayList();
    /** The alpha of each image sticker, at the same index as imageStickers. */
    public static ArrayList imageAlphas = new ArrayList();
    public static ArrayList textStickers = new ArrayList();
    public static int currentMode = 0;
    public static String fontPath;
    public static String text;
    public static int textColor;
}
