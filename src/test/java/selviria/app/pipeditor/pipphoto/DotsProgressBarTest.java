/*
 * Checks that DotsProgressBar's active dot walks to the last dot and back, one step per 300 ms of
 * main-looper time, and that a single dot never moves.
 */
package selviria.app.pipeditor.pipphoto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DotsProgressBarTest {

    private static List<Integer> steps(DotsProgressBar bar, int count) {
        List<Integer> seen = new ArrayList<>();
        // Runs what setDotsCount queued before the first reading; each later reading follows 300
        // ms of simulated time.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < count; i++) {
            seen.add(bar.activeDot);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        return seen;
    }

    @Test
    public void activeDotBouncesEndToEnd() {
        DotsProgressBar bar = new DotsProgressBar(RuntimeEnvironment.getApplication());
        bar.setDotsCount(3);
        // With three dots the index bounces 0, 1, 2, 1, 0 without repeating an end dot.
        assertEquals(Arrays.asList(0, 1, 2, 1, 0, 1, 2), steps(bar, 7));
    }

    @Test
    public void singleDotStaysOnTheFirst() {
        DotsProgressBar bar = new DotsProgressBar(RuntimeEnvironment.getApplication());
        bar.setDotsCount(1);
        assertEquals(Arrays.asList(0, 0, 0), steps(bar, 3));
    }
}
