package selviria.shared.state;

/**
 * The bokeh thumb file (in the "thumb/" assets) last picked on the filter screen.
 */
public class ScaleEffectState {
    public static String thumbFileName;
}
