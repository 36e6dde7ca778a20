/*
 * Draws a horizontal row of filled dots, with the dot at index activeDot in the dark colour and
 * the rest in the light one. onMeasure keeps the given width and sets the height to one diameter
 * plus vertical padding, and onDraw places the row from those sizes. The animator runnable is
 * posted on construction and on attach, and removed on detach.
 */
package selviria.app.pipeditor.pipphoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {

	private int width;
	private int height;

	private float dotRadius;

	private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	Handler handler = new Handler();
	int activeDot = 0;
	private int dotSpacing = 7;
	int dotsCount = 6;
	int dotStep = 1;
	
	Runnable animator = new DotsAnimator(this);

	public DotsProgressBar(Context context) {
		super(context);
		init(context);
	}

	public DotsProgressBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DotsProgressBar(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(final Context context) {
		dotRadius = 8;

		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(Color.parseColor("#1a1a1c"));

		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(Color.parseColor("#F0E8D0"));
		
		restartAnimation();
	}

	public void restartAnimation() {		
		// -1 matches no index, so every dot draws inactive until activeDot changes.
		activeDot = -1;
		// Removing first leaves one pending post even when init and onAttachedToWindow both
		// restart.
		handler.removeCallbacks(animator);
		handler.post(animator);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restartAnimation();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the animator from posting itself on after the screen is gone.
		handler.removeCallbacks(animator);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		// centre the row of dots horizontally
		float cx = (width - (dotRadius * 2 * dotsCount) - (dotSpacing * (dotsCount - 1))) / 2;
		float cy = height / 2;

		for (int i = 0; i < dotsCount; i++) {
			if (i == activeDot) {
				canvas.drawCircle(cx, cy, dotRadius, activePaint);
			} else {
				canvas.drawCircle(cx, cy, dotRadius, inactivePaint);
			}
			// With width 200, six dots of radius 8 and spacing 7, cx starts at (200 - 96 - 35) / 2
			// = 34.5 and steps 23 per dot.
			cx += dotRadius * 2 + dotSpacing;
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		width = MeasureSpec.getSize(widthMeasureSpec);
		height = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();

		setMeasuredDimension(width, height);
	}
	public void setDotsCount(int count){
		// Only stores the count, which the next onDraw uses.
		dotsCount = count;
	}

}
