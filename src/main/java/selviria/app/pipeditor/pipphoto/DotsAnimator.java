/*
 * Moves the active dot of a DotsProgressBar back and forth, redraws the bar and reposts itself
 * every 300 ms through the bar's handler.
 */
package selviria.app.pipeditor.pipphoto;

class DotsAnimator implements Runnable {
    final DotsProgressBar bar;
    DotsAnimator(DotsProgressBar bar) {
        this.bar = bar;
      }
	@Override
	public void run() {

        // update data here
        bar.activeDot+=bar. dotStep;
        // Bounces at both ends. With 4 dots, stepping past index 3 turns to index 2 with step -1,
        // and going below 0 turns to index 1 with step +1. With a single dot it stays at 0.
        if (bar.activeDot<0) {
            bar.activeDot=1;
            bar.dotStep=1;
        } else if (bar.activeDot>(bar.dotsCount-1)) {
            if ((bar.dotsCount-2)>=0) {
                bar.activeDot=bar.dotsCount-2;
                bar.dotStep=-1;
            } else {
                bar.activeDot=0;
                bar.dotStep=1;
            }
        }

        // update view only
        bar.invalidate();

        // repeat this after some delay
        bar.handler.postDelayed(bar.animator, 300);
	}
}
