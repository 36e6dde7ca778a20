/*
 * Checks the splash screen's timing and cleanup. It opens `PIPMainActivity` and finishes after a
 * four-second delay on the main looper. Pressing back during that wait prevents the start.
 * Destroying the screen must remove the dots bar's pending animation callback.
 */
package selviria.app.pipeditor.pipphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PIPSplashActivityTest {

    @Test
    public void opensHomeAfterFourSecondsAndFinishes() {
        PIPSplashActivity splash = Robolectric.buildActivity(PIPSplashActivity.class).setup().get();
        // At 3900 ms nothing may have started; the next 100 ms reaches exactly 4000 ms, which pins
        // the delay to that 100 ms window.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PIPMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringSplashCancelsTheStart() {
        PIPSplashActivity splash = Robolectric.buildActivity(PIPSplashActivity.class).setup().get();
        splash.onBackPressed();
        // Idling five seconds runs past the four-second delay, so a start that back had not
        // removed would show up here.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theDotsStopPostingOnceTheSplashIsGone() {
        ActivityController<PIPSplashActivity> controller = Robolectric.buildActivity(PIPSplashActivity.class).setup();
        ViewGroup root = (ViewGroup) controller.get().findViewById(R.id.txt_title).getParent();
        // The bar is found as the second child of the title's parent, so this depends on the
        // layout's child order.
        DotsProgressBar bar = (DotsProgressBar) root.getChildAt(1);
        // While the splash is up, the bar keeps its `animator` runnable posted on its `handler`;
        // after destroy, none may remain.
        assertTrue(bar.handler.hasCallbacks(bar.animator));
        controller.pause().stop().destroy();
        assertFalse(bar.handler.hasCallbacks(bar.animator));
    }
}
