package selviria.app.pipinpic.photoeditor.model;

import java.util.List;

/**
 * A tab of the sticker panel: its icon, its name (the asset file prefix) and its sticker images.
 */
public class StickerCategory {
    private final int iconResId;
    private final String name;
    private final List stickers;

    public StickerCategory(int iconResId, String name, List stickers) {
        this.iconResId = iconResId;
        this.name = name;
        this.stickers = stickers;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public List getStickers() {
        return stickers;
    }
}
