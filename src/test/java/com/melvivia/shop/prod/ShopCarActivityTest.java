/*
 * Robolectric tests that seed the logged-in user's server cart through the API, then open the
 * cart, either as ShopCarActivity or as a tab of MainTabActivity. They check rows, selection
 * counts, totals, deleting, and order submission. fill must run first: it logs in and stores key,
 * which serverCart and the order queries reuse. Each fill entry "id:number" becomes one
 * AddShoppingCart call named "n" + id, so row can find it by that name. open waits for a given
 * count of list_ll children, which can exceed the count of cart lines: three lines give four
 * children in the first test.
 */
package com.melvivia.shop.prod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvivia.shop.R;
import com.melvivia.shop.ShopTestBase;
import com.melvivia.shop.activities.MainTabActivity;
import com.melvivia.shop.data.HSDBHelper;
import com.melvivia.shop.persen.OrderActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The cart, as a screen and as the main screen's tab. */
public class ShopCarActivityTest extends ShopTestBase {

	/**
	 * Session key set by fill, and null until it runs.
	 */
	private String key;

	/**
	 * f[0] is the product or kit id and f[1] the quantity; name2 and image are sent empty.
	 */
	private void fill(String... lines) throws Exception {
		key = logIn("13800000001", "secret1");
		for (String line : lines) {
			String[] f = line.split(":");
			api("AddShoppingCart&key=" + key + "&id=" + f[0] + "&name1=n" + f[0] + "&name2=&image=&number=" + f[1]);
		}
	}

	/**
	 * rows counts children of list_ll, not cart lines; waiting on it covers the load from the
	 * server.
	 */
	private ShopCarActivity open(int rows) throws Exception {
		ShopCarActivity car = Robolectric.setupActivity(ShopCarActivity.class);
		ViewGroup list = (ViewGroup) car.findViewById(R.id.list_ll);
		waitUntil(() -> list.getChildCount() == rows);
		return car;
	}

	/** The row of the product, among the rows of list_ll. */
	private static View row(android.app.Activity car, String name) {
		ViewGroup list = (ViewGroup) car.findViewById(R.id.list_ll);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Children without a prodname view are skipped; null is returned when no row matches,
			// which tests use to prove a row is gone.
			TextView prodname = (TextView) list.getChildAt(i).findViewById(R.id.prodname);
			if (prodname != null && name.equals(prodname.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * The label reads 提交订单(n), where n is the total quantity of the selected rows.
	 */
	private static String submitLabel(android.app.Activity car) {
		return ((TextView) car.findViewById(R.id.next_btn)).getText().toString();
	}

	private JsonArray serverCart() throws Exception {
		return api("ShoppingCart&key=" + key).getAsJsonArray("list");
	}

	@Test
	public void cartIsMirroredSelectedAndSubmittedAsOneOrder() throws Exception {
		// Every line starts selected, so the count is 2 + 3 + 1 = 6.
		fill("101:2", "301:3", "902:1");
		ShopCarActivity car = open(4);
		assertEquals("提交订单(6)", submitLabel(car));
		assertEquals(View.GONE, car.findViewById(R.id.car_tv).getVisibility());
		// The kit row for 902 hides the single-product part prod and lists the kit's three items
		// in prod_tz, which load on their own.
		View kit = row(car, "n902");
		assertEquals(View.GONE, kit.findViewById(R.id.prod).getVisibility());
		ViewGroup kitItems = (ViewGroup) kit.findViewById(R.id.prod_tz);
		waitUntil(() -> kitItems.getChildCount() == 3);

		// Deselecting 301 removes its 3, leaving 6 − 3 = 3.
		row(car, "n301").findViewById(R.id.issel_ck).performClick();
		assertEquals("提交订单(3)", submitLabel(car));
		((TextView) row(car, "n101").findViewById(R.id.note)).setText("加急");
		click(car, R.id.next_btn);
		// Submitting asks for confirmation first; only the positive button sends the order.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("提交订单成功");

		// Only the deselected 301 row stays, both on screen and in the local shopcar table.
		assertEquals(1, ((ViewGroup) car.findViewById(R.id.list_ll)).getChildCount());
		Cursor left = new HSDBHelper(car).query("shopcar");
		assertEquals(1, left.getCount());
		// The new order holds the two selected lines, kit 902 first and then 101, with the typed
		// note as remark and count 2.
		JsonObject order = api("Get_order&pageno=0&key=" + key).getAsJsonArray("list").get(0).getAsJsonObject();
		JsonArray lines = order.getAsJsonArray("mxlist");
		assertEquals(2, lines.size());
		assertEquals("902", lines.get(0).getAsJsonObject().get("id").getAsString());
		assertEquals("101", lines.get(1).getAsJsonObject().get("id").getAsString());
		assertEquals("加急", lines.get(1).getAsJsonObject().get("remark").getAsString());
		assertEquals("2", lines.get(1).getAsJsonObject().get("count").getAsString());
		// A freshly opened cart shows one row and none for 101, so the ordered line left the
		// server cart too.
		assertNull(row(open(1), "n101"));

		// The order screen starts only after main-looper time passes, so 2.5 s is run first.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(car).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void afterTheDetailSelectAllClearsThenSelectsEveryRow() throws Exception {
		fill("101:2", "301:3");
		ShopCarActivity car = open(2);
		// Tapping the name opens the detail, whose cart badge shows 2 + 3 = 5.
		row(car, "n101").findViewById(R.id.prodname).performClick();
		ProdDetailActivity detail = follow(car, ProdDetailActivity.class);
		waitUntil(() -> "5".equals(((TextView) detail.findViewById(R.id.carnum_tv)).getText().toString()));
		detail.finish();
		// Back on the cart, the first select-all leaves all five selected, the second clears every
		// row so count and total drop to 0, and the third selects them again.
		click(car, R.id.selall);
		assertEquals("提交订单(5)", submitLabel(car));
		click(car, R.id.selall);
		assertFalse(((CheckBox) row(car, "n101").findViewById(R.id.issel_ck)).isChecked());
		assertEquals("提交订单(0)", submitLabel(car));
		assertEquals("合计：¥0", ((TextView) car.findViewById(R.id.totalprice)).getText().toString());
		click(car, R.id.selall);
		assertTrue(((CheckBox) row(car, "n301").findViewById(R.id.issel_ck)).isChecked());
	}

	@Test
	public void quantityGoesThroughTheServerAndNeverBelowOne() throws Exception {
		fill("101:1");
		ShopCarActivity car = open(1);
		// Minus at 1 only toasts; plus goes through the server, and the row shows 2 only after it
		// answers, as the server's own number does.
		row(car, "n101").findViewById(R.id.jian_iv).performClick();
		waitForToast("购买数量最少为：1");
		row(car, "n101").findViewById(R.id.jia_iv).performClick();
		waitUntil(() -> "2".equals(((TextView) row(car, "n101").findViewById(R.id.prodnum_ev)).getText().toString()));
		assertEquals("2", serverCart().get(0).getAsJsonObject().get("number").getAsString());
		row(car, "n101").findViewById(R.id.jian_iv).performClick();
		waitUntil(() -> "1".equals(((TextView) row(car, "n101").findViewById(R.id.prodnum_ev)).getText().toString()));
	}

	@Test
	public void deleteRemovesTheRowOnTheServer() throws Exception {
		fill("101:1", "301:1");
		ShopCarActivity car = open(2);
		row(car, "n301").findViewById(R.id.del).performClick();
		// The row vanishes once the server has deleted the line, while the other line stays.
		waitUntil(() -> row(car, "n301") == null);
		assertEquals(1, serverCart().size());
		assertEquals("101", serverCart().get(0).getAsJsonObject().get("productid").getAsString());
	}

	@Test
	public void countOver99ShowsAs99Plus() throws Exception {
		// 60 + 50 = 110, which is above 99, so the label caps at 99+.
		fill("301:60", "302:50");
		ShopCarActivity car = open(2);
		assertEquals("提交订单(99+)", submitLabel(car));
	}

	@Test
	public void emptySelectionIsRefusedByTheServer() throws Exception {
		fill("301:1");
		ShopCarActivity car = open(1);
		// The first click selects every row and the second clears them, so nothing is selected
		// when submitting.
		click(car, R.id.selall);
		click(car, R.id.selall);
		click(car, R.id.next_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The empty order fails, the cart keeps its line and no order is created.
		waitForToast("提交订单失败");
		assertEquals(1, serverCart().size());
		assertEquals(0, api("Get_order&pageno=0&key=" + key).get("listcount").getAsInt());
	}

	@Test
	public void cartTabShowsTheServerCartAndSubmitsFromTheMainScreen() throws Exception {
		fill("101:2", "302:1");
		MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
		// btn_news switches to the cart tab; idling the looper lets the tab's content attach
		// before list_ll is looked up.
		click(main, R.id.btn_news);
		ShadowLooper.idleMainLooper();
		ViewGroup list = (ViewGroup) main.findViewById(R.id.list_ll);
		waitUntil(() -> list.getChildCount() == 2);
		// car_tv is hidden here, just as on the standalone screen, while the cart has lines.
		assertEquals(View.GONE, main.findViewById(R.id.car_tv).getVisibility());
		// 2 + 1 = 3 with both lines selected.
		assertEquals("提交订单(3)", submitLabel(main));

		row(main, "n302").findViewById(R.id.issel_ck).performClick();
		((TextView) row(main, "n101").findViewById(R.id.note)).setText("加急,上午|下午");
		click(main, R.id.next_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("提交订单成功");
		assertEquals(1, list.getChildCount());
		JsonObject line = api("Get_order&pageno=0&key=" + key).getAsJsonArray("list").get(0).getAsJsonObject()
				.getAsJsonArray("mxlist").get(0).getAsJsonObject();
		assertEquals("101", line.get("id").getAsString());
		// The ASCII comma and bar in the note come back as fullwidth ， and ｜; these are the
		// characters that the test server's order list uses as separators.
		assertEquals("加急，上午｜下午", line.get("remark").getAsString());
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertEquals(OrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Exactly one activity is started, the order screen after the delay, and nothing after it.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
