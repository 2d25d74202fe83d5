/*
 * Walks the sign-up and password-recovery flows against the server through ShopTestBase helpers. A
 * sign-up sends and enters a code, then fills the name, password and area and lands on the
 * personal centre. The tests check that each validation step refuses bad input with its own toast,
 * and that the server issues no code, or no registration request, when a check fails. Recovery
 * replaces the password, after which only the new one yields a key.
 */
package com.melvivia.shop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvivia.shop.R;
import com.melvivia.shop.ShopTestBase;
import com.melvivia.shop.activities.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends ShopTestBase {

	@Test
	public void registerByCodeThenDetailsOpensThePersonalCentre() throws Exception {
		Reg0Activity reg0 = Robolectric.setupActivity(Reg0Activity.class);
		sendAndTypeCode(reg0, R.id.mobile_ev, "13800000002", R.id.send_yzm_btn, R.id.yzm_ev);
		click(reg0, R.id.next_btn);
		RegActivity reg = follow(reg0, RegActivity.class);
		type(reg, R.id.username, "张三");
		type(reg, R.id.password, "secret1");
		type(reg, R.id.repassword, "secret1");
		click(reg, R.id.province_btn);
		// pick(4) chooses the fifth entry of the open picker, which is 四川 here.
		pick(4);
		assertEquals("四川", ((android.widget.EditText) reg.findViewById(R.id.province)).getText().toString());
		click(reg, R.id.city);
		// pick(1) chooses the second city, 自贡市, which the server record confirms below.
		pick(1);
		click(reg, R.id.reg_btn);

		Intent toMain = started(reg);
		assertEquals(MainTabActivity.class.getName(), toMain.getComponent().getClassName());
		// The sel extra "my" opens the main tabs on the personal centre.
		assertEquals("my", toMain.getStringExtra("sel"));
		// The stored key is the one the new mobile and password yield, so the registration also
		// logged the user in.
		assertEquals(keyFor("13800000002", "secret1"), app().getString("idexxkey"));
		assertEquals("自贡市", api("Get_hy&key=" + app().getString("idexxkey")).get("area2").getAsString());
	}

	@Test
	public void registeredMobileCannotRegisterAgain() throws Exception {
		register("13800000002", "secret1");
		Reg0Activity reg0 = Robolectric.setupActivity(Reg0Activity.class);
		type(reg0, R.id.mobile_ev, "13800000002");
		click(reg0, R.id.send_yzm_btn);
		waitForToast("手机号已经存在!");
		// No code is issued for a mobile that is already registered.
		assertNull(server.codeFor("13800000002"));
	}

	@Test
	public void codeStepRefusesWhatIsMissingOrWrong() throws Exception {
		Reg0Activity reg0 = Robolectric.setupActivity(Reg0Activity.class);
		// Pressing next before any code has been sent is refused without a request.
		click(reg0, R.id.next_btn);
		assertEquals("请先发送验证码！", ShadowToast.getTextOfLatestToast());
		// Seven digits is too short for a mobile number, so sending is refused.
		type(reg0, R.id.mobile_ev, "1380000");
		click(reg0, R.id.send_yzm_btn);
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());

		sendAndTypeCode(reg0, R.id.mobile_ev, "13800000002", R.id.send_yzm_btn, R.id.yzm_ev);
		// Changing the mobile after the code was sent counts as not sent, and the toast text
		// differs from the earlier one by its "!!".
		type(reg0, R.id.mobile_ev, "13800000003");
		click(reg0, R.id.next_btn);
		assertEquals("请先发送验证码!!！", ShadowToast.getTextOfLatestToast());
		type(reg0, R.id.mobile_ev, "13800000002");
		// Prefixing "x" makes the entry wrong whatever code was sent, and the server check refuses
		// it.
		type(reg0, R.id.yzm_ev, "x" + server.codeFor("13800000002"));
		click(reg0, R.id.next_btn);
		waitForToast("验证码输入错误!");
		assertNull(shadowOf(reg0).getNextStartedActivity());
	}

	@Test
	public void codeCanBeSentAgainAfterEachCountdown() throws Exception {
		// The countdown is checked on both the sign-up screen and the recovery screen; recovery
		// needs a registered mobile first.
		sendThreeTimes(Robolectric.setupActivity(Reg0Activity.class), R.id.mobile_ev, "13800000002", R.id.send_yzm_btn);
		register("13800000001", "secret1");
		sendThreeTimes(Robolectric.setupActivity(FindPassActivity.class), R.id.mobile_ev, "13800000001", R.id.send_yzm_btn);
	}

	@Test
	public void detailsStepRefusesBadPasswordsAndAnUnpickedProvinceOrCity() throws Exception {
		// The mobile arrives as an extra, as the code step passes it on.
		RegActivity reg = Robolectric.buildActivity(RegActivity.class, new Intent().putExtra("mobile", "13800000002")).setup().get();
		// The checks run in a fixed order: name, a password of at least 6 characters (five, as in
		// "12345", is refused), matching passwords, province, then city.
		click(reg, R.id.reg_btn);
		assertEquals("请输入您的姓名！", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.username, "张三");
		type(reg, R.id.password, "12345");
		click(reg, R.id.reg_btn);
		assertEquals("密码必须大于等于6位！", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.password, "123456");
		type(reg, R.id.repassword, "123457");
		click(reg, R.id.reg_btn);
		assertEquals("两次密码必须相同！", ShadowToast.getTextOfLatestToast());
		// The city picker refuses to open until a province is chosen.
		click(reg, R.id.city_btn);
		assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.repassword, "123456");
		click(reg, R.id.reg_btn);
		assertEquals("请选择省份！", ShadowToast.getTextOfLatestToast());
		click(reg, R.id.province);
		pick(4);
		click(reg, R.id.reg_btn);
		assertEquals("请选择城市！", ShadowToast.getTextOfLatestToast());
		// Settling first makes the zero count mean that no Edit_hy request was sent after any
		// refusal.
		settle();
		assertEquals(0, server.calls("Edit_hy"));
	}

	@Test
	public void forgottenPasswordIsReplacedAfterTheCode() throws Exception {
		register("13800000001", "secret1");
		FindPassActivity find = Robolectric.setupActivity(FindPassActivity.class);
		sendAndTypeCode(find, R.id.mobile_ev, "13800000001", R.id.send_yzm_btn, R.id.yzm_ev);
		click(find, R.id.next_btn);
		FindPassStep2Activity step2 = follow(find, FindPassStep2Activity.class);
		type(step2, R.id.password_ev, "newpass1");
		type(step2, R.id.repassword_ev, "newpass2");
		click(step2, R.id.next_btn);
		assertEquals("两次密码必须相同！", ShadowToast.getTextOfLatestToast());
		type(step2, R.id.repassword_ev, "newpass1");
		click(step2, R.id.next_btn);
		waitForToast("成功修改密码!");
		assertTrue(step2.isFinishing());
		// The old password no longer yields a key; the empty string means the login failed.
		assertEquals("", keyFor("13800000001", "secret1"));
		assertTrue(keyFor("13800000001", "newpass1").length() > 0);
	}

	@Test
	public void forgottenPasswordOfAnUnknownMobileSendsNoCode() throws Exception {
		FindPassActivity find = Robolectric.setupActivity(FindPassActivity.class);
		type(find, R.id.mobile_ev, "13800000001");
		click(find, R.id.send_yzm_btn);
		waitForToast("手机不存在!");
		assertNull(server.codeFor("13800000001"));
	}
}
