package com.melvivia.shop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melvivia.shop.R;
import com.melvivia.shop.ShopTestBase;
import com.melvivia.shop.activities.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ShopTestBase {

	private LoginActivity logInWith(String mobile, String pwd) {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
		((EditText) activity.findViewById(R.id.password)).setText(pwd);
		activity.findViewById(R.id.login_btn).performClick();
		return activity;
	}

	@Test
	public void registeredMobileWithItsPasswordOpensTheMainTabs() throws Exception {
		String key = register("13800000001", "secret1");
		LoginActivity activity = logInWith("13800000001", "secret1");

		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(key, app().getString("idexxkey"));
		assertEquals("13800000001", app().getString("username"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPasswordIsRefusedAndStays() throws Exception {
		register("13800000001", "secret1");
		LoginActivity activity = logInWith("13800000001", "secret2");

		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("登录失败！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("", app().getString("idexxkey"));
	}

	@Test
	public void shortMobileIsRefusedWithoutARequest() {
		LoginActivity activity = logInWith("1380000000", "secret1");

		assertEquals("请正确输入手机号码！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
