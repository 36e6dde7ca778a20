package selviria.app.pipeditor.pipphoto;

/**
 * Paths handed from one screen to the next: the image picked in My creations and the sticker's
 * asset path picked on the sticker screen.
 */
public class AppData {
    public static String selectedPath;
    public static String stickerPath;
}
