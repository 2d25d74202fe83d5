/*
 * Checks the launch screen's two paths. On a first launch it shows a four-page guide with a dot
 * indicator, and the picture on the last page leads to login. On later launches it waits 800 ms
 * and then chooses login or the main tabs from the stored user name and save-password flag. The
 * later-launch tests mark the app as launched before by putting KEY_ISFIRST as "1" ahead of
 * setupActivity; the first test stores nothing.
 */
package com.melvivia.shop.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvivia.shop.R;
import com.melvivia.shop.RecommentGuestApplication;
import com.melvivia.shop.login.LoginActivity;


import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IntroducerActivityTest {

	/**
	 * Returns the resource id that the ImageView's current drawable was created from, as recorded
	 * by Robolectric, or 0 for a drawable not made from a resource. Any view that is not an
	 * ImageView makes the cast throw.
	 */
	private static int drawableOf(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstLaunchShowsFourGuidePagesAndTheLastOneLeadsToLogin() {
		IntroducerActivity activity = Robolectric.setupActivity(IntroducerActivity.class);

		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.circles_container);
		// There is one dot per guide page, so this count matches the adapter count checked below.
		assertEquals(4, dots.getChildCount());
		// At the start only the first dot is solid and the others are hollow.
		assertEquals(R.drawable.solid2, drawableOf(dots.getChildAt(0)));
		assertEquals(R.drawable.hollow2, drawableOf(dots.getChildAt(3)));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.v_Pager);
		assertEquals(4, pager.getAdapter().getCount());

		// The dot checks that follow run without idling the looper, so they rely on the
		// page-selected update happening inside this call.
		pager.setCurrentItem(3);
		assertEquals(R.drawable.solid2, drawableOf(dots.getChildAt(3)));
		assertEquals(R.drawable.hollow2, drawableOf(dots.getChildAt(0)));
		// The last page's view is found by its p4 picture, because child order in the pager need
		// not match page order.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (drawableOf(pager.getChildAt(i)) == R.drawable.p4) {
				pager.getChildAt(i).performClick();
			}
		}
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void laterLaunchWithoutAStoredUserGoesToLoginAfter800ms() {
		RecommentGuestApplication app = (RecommentGuestApplication) RuntimeEnvironment.getApplication();
		app.putString(RecommentGuestApplication.KEY_ISFIRST, "1");
		// The launch time is read before setup, and the start time after it, so the delay is
		// bounded from both sides however long setup takes on the clock.
		long launched = SystemClock.uptimeMillis();
		IntroducerActivity activity = Robolectric.setupActivity(IntroducerActivity.class);
		long started = SystemClock.uptimeMillis();

		// This advances the clock to 799 ms after the pre-setup time, which is before the delay
		// can have elapsed. For example, with launched = started = 1000 the looper idles 799 ms,
		// up to 1799, and nothing is started yet.
		ShadowLooper.idleMainLooper(launched + 799 - started, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// This advances the clock to 800 ms after setup ended, which is at least 800 ms after the
		// post. In the example above it idles 1 ms more, up to 1800, and login is started.
		ShadowLooper.idleMainLooper(started + 800 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	/**
	 * Marks the app as launched before, stores the given name and flag, runs the 800 ms delay, and
	 * returns the class started next. A launch that starts nothing throws a NullPointerException
	 * on the returned intent.
	 */
	private String nextAfterALaterLaunch(String username, String isSavePass) {
		RecommentGuestApplication app = (RecommentGuestApplication) RuntimeEnvironment.getApplication();
		app.putString(RecommentGuestApplication.KEY_ISFIRST, "1");
		app.putString(RecommentGuestApplication.KEY_USERNAME, username);
		app.putString(RecommentGuestApplication.KEY_IS_SAVE_PASS, isSavePass);
		IntroducerActivity activity = Robolectric.setupActivity(IntroducerActivity.class);
		// The delay is posted during setup, so idling 800 ms after setup always covers it.
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void storedUserGoesToTheMainTabsOnlyWithAutoLoginOn() {
		// Together with the next test, this shows that an empty flag counts as auto-login on,
		// while "0" sends the user to login.
		assertEquals(MainTabActivity.class.getName(), nextAfterALaterLaunch("13800000001", ""));
	}

	@Test
	public void storedUserWithAutoLoginOffGoesToLogin() {
		assertEquals(LoginActivity.class.getName(), nextAfterALaterLaunch("13800000001", "0"));
	}
}
