/*
 * Turns its child views into a swipeable carousel: a horizontal fling moves one page forward or
 * back, slides the pages in or out, and reports the change to a CarouselChanged callback. Every
 * touch event goes through dispatchTouchEvent to a GestureDetector, whose onFling picks the
 * direction, sets the slide animations and calls showNext or showPrevious. A fling flag shared
 * with onInterceptTouchEvent lets the flipper take the ACTION_UP that ends a fling, so child pages
 * never see it. Pages are set with setViews, which keeps a list in step with the children so the
 * callback can hand back the page now shown.
 */
package com.melvivia.shop.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.melvivia.shop.R;

import java.util.ArrayList;
import java.util.List;

public class JRJCarouselFlipper extends ViewFlipper {

	/**
	 * Length in milliseconds of the four slide animations made in init; the push animations loaded
	 * in init set their own 500 directly.
	 */
	private int duration = 500;
	
	/**
	 * 为true时在初始化中设置默认的进出动画
	 */
	private boolean isSetAnimDuration = true;
	
	/**
	 * Built in init as TranslateAnimation with offsets in parent widths, so a page slides by
	 * exactly one carousel width whatever its size.
	 */
	private Animation rightInAnim;
	private Animation leftOutAnim;
	private Animation rightOutAnim;
	private Animation leftInAnim;
	
	private GestureDetector gestureDetector;
	private GestureDetector.OnGestureListener gestureListener;
	private CarouselChanged carouselChanged;
	
	/**
	 * Copy of the pages given to setViews, indexed like the children, so triggerChanged can map a
	 * displayed-child index to its page.
	 */
	private List<View> views;
	
	/**
	 * True from the moment a fling is seen until the next ACTION_DOWN; onInterceptTouchEvent reads
	 * it to take the closing ACTION_UP.
	 */
	private boolean fling = false;
	
	public JRJCarouselFlipper(Context ctx) {
		super(ctx);
		init(ctx);
	}
	
	public JRJCarouselFlipper(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		init(ctx);
	}
	
	/**
	 * 触发回调
	 */
	private void triggerChanged(int oldIndex, int newIndex) {
		
		// Nothing is reported before setViews has supplied pages or while no callback is set;
		// newIndex must be valid in views, so the children must come only from setViews.
		if(views.size() > 0 && null != carouselChanged) {
			carouselChanged.onChanged(oldIndex, newIndex, views.get(newIndex));
		}
	}
	
	/**
	 * 初始化
	 */
	private void init(Context ctx) {

		// Field initializers run before the constructor body, so this is true on every
		// construction and the push animations are the initial pair until the first fling replaces
		// them.
		if(isSetAnimDuration){
			Animation i = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
			i.setDuration(500);
			this.setInAnimation(i);

			Animation o = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
			o.setDuration(500);
			this.setOutAnimation(o);
		}
		gestureListener = new GestureDetector.OnGestureListener() {
			
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}
			
			@Override
			public void onShowPress(MotionEvent e) {
			}
			
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
					float distanceY) {
				return false;
			}
			
			@Override
			public void onLongPress(MotionEvent e) {
			}
			
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					float velocityY) {

				int old;
				int newindex;

				// Set before the distance check, so even a fling too short to change page makes
				// onInterceptTouchEvent take the following ACTION_UP.
				fling = true;
				isSetAnimDuration = false;
				//从右向左滑动
				if(e1.getX() - e2.getX() > 100) {
					// Finger moved left by more than 100 pixels, e.g. from x 300 to x 150
					// (difference 150): the new page enters from the right and the old one leaves
					// to the left; fling velocity is not used.
					setInAnimation(rightInAnim);
					setOutAnimation(leftOutAnim);

					old = getDisplayedChild();
					// ViewAnimator wraps the index, so a fling from the last page shows page 0 and
					// reports onChanged(last, 0).
					showNext();
					newindex = getDisplayedChild();

					triggerChanged(old, newindex);
					return true;
				//从左向右滑动
				} else if(e1.getX() - e2.getX() < -100) {
					// Finger moved right by more than 100 pixels; showPrevious wraps from page 0
					// to the last page.
					setInAnimation(leftInAnim);
					setOutAnimation(rightOutAnim);
					
					old = getDisplayedChild();
					showPrevious();
					newindex = getDisplayedChild();
					
					triggerChanged(old, newindex);
					return true;
				}
				return false;
			}
			
			@Override
			public boolean onDown(MotionEvent e) {
				fling = false;
				isSetAnimDuration = false;
				return false;
			}
		};
		

		// Fed only from dispatchTouchEvent, so it sees every event even when a child page consumes
		// the touch.
		gestureDetector = new GestureDetector(gestureListener);
		views = new ArrayList<View>();
		
		rightInAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		rightInAnim.setDuration(duration);
		
		leftOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		leftOutAnim.setDuration(duration);
		
		rightOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f); 
		rightOutAnim.setDuration(duration);
		
		leftInAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		leftInAnim.setDuration(duration);
	}

	public CarouselChanged getCarouselChanged() {
		return carouselChanged;
	}

	public void setCarouselChanged(CarouselChanged carouselChanged) {
		this.carouselChanged = carouselChanged;
	}

	/**
	 * 添加页面
	 */
	public void setViews(List<View> views) {
		
		// Both the list and the children are cleared before the new pages are added, so indices in
		// views and among the children start at 0 together.
		this.views.clear();
		
		removeAllViews();
		
		this.views.addAll(views);

		for(View v: views) {
			addView(v);
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Each new touch starts with the fling flag cleared, so a fling taken from an earlier
		// gesture does not affect this one.
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
			fling = false;
			isSetAnimDuration = false;
		} else if(fling && ev.getAction() == MotionEvent.ACTION_UP) {
			// Intercepting the ACTION_UP of a fling keeps the child under the finger from treating
			// the swipe's end as a click.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		// Every event goes to the detector before normal dispatch, whatever the children or
		// onInterceptTouchEvent do with it.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * 页面切换回调
	 */
	public static interface CarouselChanged {
		
		/**
		 * Called after each page-changing fling; view is the entry of the setViews list at
		 * newIndex.
		 */
		void onChanged(int oldIndex, int newIndex, View view);
	}
}
