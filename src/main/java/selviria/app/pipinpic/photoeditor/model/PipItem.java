package selviria.app.pipinpic.photoeditor.model;

/**
 * A PIP style: its thumbnail and where the photo box sits (1 left, 2 centred, 3 right).
 */
public class PipItem {
    private final int resourceId;
    private final int position;

    public PipItem(int resourceId, int position) {
        this.resourceId = resourceId;
        this.position = position;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getPosition() {
        return position;
    }
}
