/*
 * ImageView that clips its drawing to a rounded rectangle with 8 dp corners. The path and rect are
 * reused and rebuilt from the current size on every draw; for example the radius is 16 px at
 * density 2.
 */
package com.weldano.JujinShip00482.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角 ImageView
 */
public class Corner extends ImageView {

	private final Path corner = new Path();
	private final RectF rect = new RectF();

	public Corner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = 8 * getResources().getDisplayMetrics().density;
		rect.set(0, 0, getWidth(), getHeight());
		corner.reset();
		corner.addRoundRect(rect, radius, radius, Path.Direction.CW);
		canvas.clipPath(corner);
		super.onDraw(canvas);
	}
}
