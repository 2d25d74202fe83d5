/*
 * Exercises the personal-centre screens after a login through ShopTestBase. The profile loads,
 * picks an area and job, and saves to the server; empty fields are refused without a request; the
 * password change needs the old password; and the mobile change needs a code for the old number
 * and for the new one. It also covers points from confirmed orders, feedback, the contact page and
 * the message screen. Server state is read back with api and keyFor.
 */
package com.melvivia.shop.persen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvivia.shop.R;
import com.melvivia.shop.ShopTestBase;
import com.melvivia.shop.activities.MessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ShopTestBase {

	/**
	 * Reads a TextView's current text by id, throwing if the view is not a TextView.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void profileLoadsPicksAndSaves() throws Exception {
		String key = logIn("13800000001", "secret1");
		InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
		// The name shows "Tester" only after the profile reply has been applied, so the later
		// picks start from loaded data.
		waitUntil(() -> text(info, R.id.name_ev).equals("Tester"));

		click(info, R.id.province_btn);
		pick(4);
		click(info, R.id.city_ev);
		// pick(0) is the first city of 四川, 成都市 as the saved record shows.
		pick(0);
		click(info, R.id.zhiwei_ev);
		// pick(1) is the second job entry, 医生.
		pick(1);
		type(info, R.id.email_ev, "t@example.com");
		type(info, R.id.address_ev, "人民路1号");
		type(info, R.id.yiyuan_ev, "第一医院");
		type(info, R.id.telphone_ev, "02888888888");
		click(info, R.id.save_btn);
		waitForToast("修改信息成功!");

		JsonObject saved = api("Get_hy&key=" + key);
		assertEquals("四川", saved.get("area1").getAsString());
		assertEquals("成都市", saved.get("area2").getAsString());
		assertEquals("医生", saved.get("job").getAsString());
		assertEquals("第一医院", saved.get("hospital").getAsString());
	}

	@Test
	public void profileRefusesEmptyFieldsWithoutSending() throws Exception {
		logIn("13800000001", "secret1");
		InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
		waitUntil(() -> text(info, R.id.name_ev).equals("Tester"));
		// The count is kept as a baseline rather than zero, because earlier steps may already have
		// made Edit_hy calls.
		int registrations = server.calls("Edit_hy");

		// A single space counts as an empty name, so the check ignores blanks.
		type(info, R.id.name_ev, " ");
		click(info, R.id.save_btn);
		assertEquals("请输入您的姓名！", ShadowToast.getTextOfLatestToast());
		type(info, R.id.name_ev, "Tester");
		type(info, R.id.email_ev, "t@example.com");
		click(info, R.id.province_btn);
		// A province is picked but no city, so the save stops at the city check.
		pick(0);
		click(info, R.id.save_btn);
		assertEquals("请选择城市！", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(registrations, server.calls("Edit_hy"));
	}

	@Test
	public void passwordChangeNeedsTheOldPassword() throws Exception {
		logIn("13800000001", "secret1");
		PassActivity pass = Robolectric.setupActivity(PassActivity.class);
		// A seven-digit mobile is refused at send, yet next still moves on to the second step.
		type(pass, R.id.mobile_ev, "1380000");
		click(pass, R.id.send_yzm_btn);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		click(pass, R.id.next_btn);
		Pass2Activity pass2 = follow(pass, Pass2Activity.class);
		type(pass2, R.id.oldpassword, "wrong11");
		type(pass2, R.id.password, "secret2");
		type(pass2, R.id.repassword, "secret2");
		click(pass2, R.id.next_btn);
		// A wrong old password is refused; the same screen then succeeds with the right one.
		waitForToast("修改密码错误！");
		type(pass2, R.id.oldpassword, "secret1");
		click(pass2, R.id.next_btn);
		waitForToast("成功修改密码！");
		assertTrue(pass2.isFinishing());
		assertEquals("", keyFor("13800000001", "secret1"));
		assertTrue(keyFor("13800000001", "secret2").length() > 0);
	}

	@Test
	public void mobileChangesAfterBothCodes() throws Exception {
		logIn("13800000001", "secret1");
		MobileActivity mobile = Robolectric.setupActivity(MobileActivity.class);
		// The first step checks a code for the current number; the second step refuses a number
		// that is already registered, including the user's own.
		sendAndTypeCode(mobile, R.id.mobile, "13800000001", R.id.sendcode, R.id.checkcode);
		click(mobile, R.id.next_btn);
		Mobile2Activity mobile2 = follow(mobile, Mobile2Activity.class);
		type(mobile2, R.id.mobile, "13800000001");
		click(mobile2, R.id.sendcode);
		waitForToast("手机号已经存在!");
		sendAndTypeCode(mobile2, R.id.mobile, "13900000009", R.id.sendcode, R.id.checkcode);
		click(mobile2, R.id.next_btn);
		waitForToast("修改手机号成功!");
		assertEquals("", keyFor("13800000001", "secret1"));
		// After the change the stored key is the one for the new mobile with the unchanged
		// password.
		assertEquals(app().getString("idexxkey"), keyFor("13900000009", "secret1"));
		// The countdown works again for the new number on a fresh change screen.
		sendThreeTimes(Robolectric.setupActivity(MobileActivity.class), R.id.mobile, "13900000009", R.id.sendcode);
	}

	@Test
	public void pointsListConfirmedOrdersAndTheirTotal() throws Exception {
		String key = logIn("13800000001", "secret1");
		// Two orders are placed and only the first is confirmed, so the points list shows a single
		// row.
		String first = api("Post_order&key=" + key + "&list=301,2,").get("orderid").getAsString();
		api("Post_order&key=" + key + "&list=302,2,");
		server.confirmOrder(first);
		IntegralActivity integral = Robolectric.setupActivity(IntegralActivity.class);
		ListView list = (ListView) integral.findViewById(R.id.result_list);
		waitUntil(() -> list.getAdapter() != null);

		assertEquals(1, list.getAdapter().getCount());
		// The header total equals the one confirmed order's points.
		assertEquals("90", text(integral, R.id.totalprice));
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.totalprice);
		assertEquals("90", row.getText().toString());
	}

	@Test
	public void feedbackIsSentAndEmptyContentRefused() throws Exception {
		logIn("13800000001", "secret1");
		TousuActivity tousu = Robolectric.setupActivity(TousuActivity.class);
		click(tousu, R.id.next_btn);
		assertEquals("请输入投诉与建议内容", ShadowToast.getTextOfLatestToast());
		type(tousu, R.id.content_ev, "送货很快");
		click(tousu, R.id.next_btn);
		waitForToast("提交成功!");
		// The server holds exactly one feedback entry, with its text under Content.
		assertEquals(1, server.feedback().size());
		assertEquals("送货很快", server.feedback().get(0).get("Content").getAsString());
	}

	@Test
	public void contactPageLoadsIntoItsWebView() {
		LinkActivity link = Robolectric.setupActivity(LinkActivity.class);
		WebView web = (WebView) link.findViewById(R.id.webView1);
		assertEquals("http://www.shop.example/mcontactus.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void messageShowsTheContentItIsStartedWith() {
		// The screen shows the content extra it was started with.
		MessageActivity message = Robolectric.buildActivity(MessageActivity.class,
				new Intent().putExtra("content", "订单已确认")).setup().get();
		assertEquals("订单已确认", text(message, R.id.msg));
	}
}
