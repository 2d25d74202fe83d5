/*
 * Robolectric tests that drive the product detail screen against the shop test server. Every test
 * calls open first, which logs in, builds ProdDetailActivity with a product id extra and waits
 * until the product name has loaded. The login key that open stores is reused by cart() and by the
 * collection queries, so these only work after open. The tests cover the display of price and
 * picture counter, quantity limits, the ball that flies to the cart, collecting, and the kit
 * dialog.
 */
package com.melvivia.shop.prod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvivia.shop.R;
import com.melvivia.shop.ShopTestBase;
import com.melvivia.shop.util.FakeAddImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ProdDetailActivityTest extends ShopTestBase {

	/**
	 * Session key of the logged-in test user; it stays null until open runs.
	 */
	private String key;

	/**
	 * The login comes before the activity is built, so the screen's own server requests run under
	 * that session; the name loads after setup, so asserting earlier would see empty views.
	 */
	private ProdDetailActivity open(String id) throws Exception {
		key = logIn("13800000001", "secret1");
		ProdDetailActivity detail = Robolectric.buildActivity(ProdDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
		waitUntil(() -> text(detail, R.id.prodname).length() > 0);
		return detail;
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The server's cart lines for the logged-in user, read straight from the API rather than from
	 * the screen.
	 */
	private JsonArray cart() throws Exception {
		return api("ShoppingCart&key=" + key).getAsJsonArray("list");
	}

	/**
	 * Index 1 of getCompoundDrawables is the top drawable; its shadow reports the resource it was
	 * made from, which tells the collected and uncollected icons apart.
	 */
	private static int collectIcon(ProdDetailActivity detail) {
		return shadowOf(((TextView) detail.findViewById(R.id.shoucang)).getCompoundDrawables()[1]).getCreatedFromResId();
	}

	@Test
	public void showsTheProductAndAddsItToTheCartWithTheBall() throws Exception {
		// Product 101 costs 3200 and has two pictures, so the counter reads 1 of 2; its kit entry
		// tz_ll is visible.
		ProdDetailActivity detail = open("101");
		assertEquals("Hematology Analyzer", text(detail, R.id.prodnameen));
		assertEquals("¥3200", text(detail, R.id.prodprice));
		assertEquals("1", text(detail, R.id.nowimg));
		assertEquals("2", text(detail, R.id.totalimg));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tz_ll).getVisibility());

		// One press of plus takes the quantity from 1 to 2, so the total becomes 2 × 3200 = 6400.
		click(detail, R.id.jia_iv);
		assertEquals("¥6400", text(detail, R.id.prodpricejs));
		ViewGroup flight = (ViewGroup) detail.findViewById(R.id.llt_info);
		List<View> flown = new ArrayList<>();
		List<View> landed = new ArrayList<>();
		// Records every view added to or removed from llt_info, which catches the flying ball that
		// is added for the animation and removed when it lands.
		flight.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				flown.add(child);
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
				landed.add(child);
			}
		});
		click(detail, R.id.addcar_ll);
		// The badge shows the quantity just added, 2, once the add request has been answered.
		waitUntil(() -> "2".equals(text(detail, R.id.carnum_tv)));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.carnum_tv).getVisibility());
		assertEquals(1, server.calls("AddShoppingCart"));
		// One second of main-looper time lets the animation finish; flown equal to landed proves
		// the single ball view was added and then removed.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, flown.size());
		assertEquals(flown, landed);
		FakeAddImageView ball = (FakeAddImageView) flown.get(0);
		assertEquals("2", ball.getText().toString());
		int[] cartAt = new int[2];
		View cart = detail.findViewById(R.id.car_ll);
		cart.getLocationInWindow(cartAt);
		// The ball's last position must lie inside the cart button's bounds in window coordinates.
		assertTrue("the ball ends on the cart", ball.getX() >= cartAt[0] && ball.getX() < cartAt[0] + cart.getWidth());
		assertTrue("the ball ends on the cart", ball.getY() >= cartAt[1] && ball.getY() < cartAt[1] + cart.getHeight());

		// The server keeps the line with productid and number as strings.
		JsonObject line = cart().get(0).getAsJsonObject();
		assertEquals("101", line.get("productid").getAsString());
		assertEquals("2", line.get("number").getAsString());
	}

	@Test
	public void quantityNeverGoesBelowOne() throws Exception {
		ProdDetailActivity detail = open("201");
		click(detail, R.id.jian_iv);
		// Minus at quantity 1 only shows the minimum toast and leaves 1.
		assertEquals("购买数量最少为：1", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(detail, R.id.prodnum_ev));
		click(detail, R.id.jia_iv);
		click(detail, R.id.jia_iv);
		// 1 + 1 + 1 − 1 = 2, and 2 × 4500 = 9000 for product 201.
		click(detail, R.id.jian_iv);
		assertEquals("2", text(detail, R.id.prodnum_ev));
		assertEquals("¥9000", text(detail, R.id.prodpricejs));
		type(detail, R.id.prodnum_ev, "1");
		click(detail, R.id.jian_iv);
		assertEquals("1", text(detail, R.id.prodnum_ev));
		// After the field is cleared, plus gives 1 rather than counting from a stale value.
		type(detail, R.id.prodnum_ev, "");
		click(detail, R.id.jia_iv);
		assertEquals("1", text(detail, R.id.prodnum_ev));
		// A typed value is what minus works from: 5 − 1 = 4, and 4 × 4500 = 18000.
		type(detail, R.id.prodnum_ev, "5");
		click(detail, R.id.jian_iv);
		assertEquals("4", text(detail, R.id.prodnum_ev));
		assertEquals("¥18000", text(detail, R.id.prodpricejs));
		// Product 201 shows no kit entry, unlike 101.
		assertEquals(View.GONE, detail.findViewById(R.id.tz_ll).getVisibility());
	}

	@Test
	public void collectAndUncollectFlipTheIcon() throws Exception {
		ProdDetailActivity detail = open("201");
		assertEquals(R.drawable.shoucang, collectIcon(detail));
		detail.findViewById(R.id.shoucang).performClick();
		// The icon changes only after the server answers, so the test waits for it instead of
		// asserting at once.
		waitUntil(() -> collectIcon(detail) == R.drawable.coll_ok);
		assertEquals("201", api("collectionlist&pageno=0&key=" + key).getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString());

		detail.findViewById(R.id.shoucang).performClick();
		waitUntil(() -> collectIcon(detail) == R.drawable.shoucang);
		// A second click uncollects, leaving the collection list empty.
		assertEquals(0, api("collectionlist&pageno=0&key=" + key).get("listcount").getAsInt());
	}

	@Test
	public void kitsDialogListsEachKitsItemsAndAddsAKit() throws Exception {
		ProdDetailActivity detail = open("101");
		click(detail, R.id.tz_ll);
		// The dialog appears only after the kit list has loaded.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup kits = (ViewGroup) dialog.getWindow().findViewById(R.id.tz_list);
		// Product 101 has two kits; the one at index 1 is the full set.
		assertEquals(2, kits.getChildCount());
		View full = kits.getChildAt(1);
		assertEquals("血液分析全套", ((TextView) full.findViewById(R.id.tzname2)).getText().toString());
		ViewGroup items = (ViewGroup) full.findViewById(R.id.prod_ll);
		// The kit's item rows load separately from the kit list, so the test waits until three
		// rows appear.
		waitUntil(() -> items.getChildCount() == 3);
		assertEquals("适用机型：SS-20", ((TextView) items.getChildAt(1).findViewById(R.id.name2)).getText().toString());

		// Plus raises this kit's quantity to 2 before the add, and the add closes the dialog at
		// once.
		full.findViewById(R.id.jia_iv).performClick();
		full.findViewById(R.id.addcar_btn).performClick();
		assertTrue(!dialog.isShowing());
		// The wait ends when the cart has been fetched more than once, that is after the add.
		waitUntil(() -> server.calls("ShoppingCart") > 1);
		JsonObject line = cart().get(0).getAsJsonObject();
		// The cart line carries the kit id 902, tz "1", the chosen quantity 2 and a kit name.
		assertEquals("902", line.get("productid").getAsString());
		assertEquals("1", line.get("tz").getAsString());
		assertEquals("2", line.get("number").getAsString());
		assertNotNull(line.get("tzname"));
	}
}
