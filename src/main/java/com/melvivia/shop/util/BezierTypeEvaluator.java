package com.melvivia.shop.util;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * The point at fraction t along the quadratic Bezier curve from start to end around the control
 * point.
 */
public class BezierTypeEvaluator implements TypeEvaluator<PointF> {

	private final PointF control;

	public BezierTypeEvaluator(PointF control) {
		this.control = control;
	}

	@Override
	public PointF evaluate(float t, PointF start, PointF end) {
		float u = 1 - t;
		return new PointF(u * u * start.x + 2 * t * u * control.x + t * t * end.x,
				u * u * start.y + 2 * t * u * control.y + t * t * end.y);
	}
}
