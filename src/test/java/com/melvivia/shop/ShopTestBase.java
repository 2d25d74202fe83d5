package com.melvivia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.pattern.util.HttpRequest;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Runs each test against a fresh stand-in shop server on 127.0.0.1, with the app pointed at it
 * through its own settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

	protected ShopServer server;
	protected String base;

	@Before
	public void startServer() throws Exception {
		server = new ShopServer(Paths.get("stubs", "server"));
		base = "http://127.0.0.1:" + server.start(0) + "/";
		HttpRequest.BASE_URL = base + "api/";
		RecommentGuestApplication.Domain = base;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected RecommentGuestApplication app() {
		return (RecommentGuestApplication) RuntimeEnvironment.getApplication();
	}

	/** Idles the main looper until the condition holds, for ten seconds at most. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("the screen did not change in time");
			}
			Thread.sleep(10);
		}
	}

	/** Idles the main looper for a while, for checks that nothing follows. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	public static void waitForToast(String text) throws InterruptedException {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for the activity to start another one, and returns its intent. */
	public static Intent started(Activity activity) throws InterruptedException {
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits for the activity to start the screen of the given type, and starts it. */
	public static <T extends Activity> T follow(Activity activity, Class<T> type) throws InterruptedException {
		Intent intent = started(activity);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Picks an entry of the dialog last shown. */
	public static void pick(int which) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	/** Sends a code to the mobile on the screen and types it in. */
	protected void sendAndTypeCode(Activity activity, int mobileId, String mobile, int sendId, int codeId) throws Exception {
		type(activity, mobileId, mobile);
		click(activity, sendId);
		waitForToast("短信发送成功，请注意查收!");
		type(activity, codeId, server.codeFor(mobile));
	}

	/**
	 * Sends a code three times, each once the countdown before it has ended; the countdowns are
	 * cut to a second through the screen's recLen and recLen2.
	 */
	protected void sendThreeTimes(Activity activity, int mobileId, String mobile, int sendId) throws Exception {
		type(activity, mobileId, mobile);
		View send = activity.findViewById(sendId);
		for (int i = 0; i < 3; i++) {
			int sent = server.calls("Post_yzm") + 1;
			click(activity, sendId);
			waitUntil(() -> server.calls("Post_yzm") == sent && shadowOf(send).getOnClickListener() == null);
			Field countdown = activity.getClass().getDeclaredField(i == 0 ? "recLen" : "recLen2");
			countdown.setAccessible(true);
			countdown.setInt(activity, 1);
			waitUntil(() -> shadowOf(send).getOnClickListener() != null);
		}
	}

	/** Calls the stand-in directly, as another client of the shop would: "Op&name=value...". */
	protected JsonObject api(String query) throws Exception {
		try (Reader reader = new InputStreamReader(new URL(HttpRequest.BASE_URL + "?op=" + query).openStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	/** The key that logging in with the mobile and password gets, "" when refused. */
	protected String keyFor(String mobile, String pwd) throws Exception {
		return api("Check_login&mobile=" + mobile + "&pwd=" + pwd).get("key").getAsString();
	}

	/** Registers a member on the stand-in and returns its key. */
	protected String register(String mobile, String pwd) throws Exception {
		return api("Edit_hy&add=true&mobile=" + mobile + "&pwd=" + pwd + "&name=Tester&area1=a&area2=b").get("key").getAsString();
	}

	/** Registers a member and stores it as the app's logged-in user. */
	protected String logIn(String mobile, String pwd) throws Exception {
		String key = register(mobile, pwd);
		app().putString("username", mobile);
		app().putString("idexxkey", key);
		return key;
	}
}
