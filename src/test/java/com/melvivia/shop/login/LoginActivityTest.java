/*
 * Covers the login screen. A registered mobile with its own password opens the main tabs and
 * stores the key and user name, while a wrong password or a ten-digit mobile is refused. The
 * save-password image switches the is_save_pass flag between "" and "0". logInWith fills both
 * fields on a fresh activity and taps login; it returns before any reply is handled, so callers
 * wait for the outcome themselves.
 */
package com.melvivia.shop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.melvivia.shop.R;
import com.melvivia.shop.ShopTestBase;
import com.melvivia.shop.activities.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ShopTestBase {

	private LoginActivity logInWith(String mobile, String pwd) {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		type(activity, R.id.mobile, mobile);
		type(activity, R.id.password, pwd);
		click(activity, R.id.login_btn);
		return activity;
	}

	@Test
	public void registeredMobileWithItsPasswordOpensTheMainTabs() throws Exception {
		String key = register("13800000001", "secret1");
		LoginActivity activity = logInWith("13800000001", "secret1");

		Intent next = started(activity);
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		// The key returned by register is the one the login stores as idexxkey.
		assertEquals(key, app().getString("idexxkey"));
		assertEquals("13800000001", app().getString("username"));
		// The login screen finishes itself after starting the main tabs.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPasswordIsRefusedAndStays() throws Exception {
		register("13800000001", "secret1");
		LoginActivity activity = logInWith("13800000001", "secret2");

		waitForToast("登录失败！");
		assertNull(shadowOf(activity).getNextStartedActivity());
		// After a failed login the key stays "", the value an unset entry reads as.
		assertEquals("", app().getString("idexxkey"));
	}

	@Test
	public void shortMobileIsRefusedWithoutARequest() throws Exception {
		// A ten-digit mobile is one digit short of eleven and is refused before any request.
		LoginActivity activity = logInWith("1380000000", "secret1");

		// The toast appears synchronously on the click, so no wait is needed.
		assertEquals("请正确输入手机号码！", ShadowToast.getTextOfLatestToast());
		// Settling lets any pending work finish, so a request made in error would be counted
		// before the zero check.
		settle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(0, server.calls("Check_login"));
	}

	@Test
	public void savePasswordToggleFlipsTheAutoLoginFlag() {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		// Before any tap the flag reads "", which means auto-login is on.
		assertEquals("", app().getString("is_save_pass"));

		click(activity, R.id.save_pass_img);
		assertEquals("0", app().getString("is_save_pass"));
		assertEquals(R.drawable.login_save_pass_no, shadowOf(((ImageView) activity.findViewById(R.id.save_pass_img)).getDrawable()).getCreatedFromResId());
		click(activity, R.id.save_pass_img);
		assertEquals("", app().getString("is_save_pass"));
	}
}
