package com.melvivia.shop.util;

import android.content.Context;
import android.graphics.PointF;
import android.widget.TextView;

/**
 * The ball that flies to the cart; ObjectAnimator moves it through setMPointF.
 */
public class FakeAddImageView extends TextView {

	public FakeAddImageView(Context context) {
		super(context);
	}

	public void setMPointF(PointF pointF) {
		setX(pointF.x);
		setY(pointF.y);
	}
}
