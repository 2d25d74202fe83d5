/*
 * Checks the order list and the collection against orders and favourites created directly through
 * api. OrderActivity's state tabs filter the list and highlight the chosen tab, and only confirmed
 * orders show prices. A remark or a cancel reloads the tab with fresh rows, and kit lines load
 * their items separately. In the collection, selected rows or all rows are deleted after
 * confirming a dialog. The key field is set by each test's logIn before order uses it.
 */
package com.melvivia.shop.persen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvivia.shop.R;
import com.melvivia.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Orders by state, cancel and remark; and the collection. */
public class OrderActivityTest extends ShopTestBase {

	/**
	 * Set at the start of each test, and read by order when it builds the request.
	 */
	private String key;

	/**
	 * Places an order through the api and returns the server's orderid.
	 */
	private String order(String list) throws Exception {
		return api("Post_order&key=" + key + "&list=" + list).get("orderid").getAsString();
	}

	/**
	 * The rows are direct children of the container, not adapter positions, so child counts show
	 * what is laid out.
	 */
	private static ViewGroup orders(android.app.Activity activity) {
		return (ViewGroup) activity.findViewById(R.id.result_list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the resource id that a view's background was created from, as recorded by
	 * Robolectric.
	 */
	private static int background(android.app.Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void tabsShowOrdersByStateAndConfirmedOnesShowPrices() throws Exception {
		key = logIn("13800000001", "secret1");
		// This sets up three orders in three different states: confirmed, pending and cancelled.
		String confirmed = order("301,2,");
		order("101,1,");
		String cancelled = order("302,1,");
		server.confirmOrder(confirmed);
		api("CancelOrder&key=" + key + "&orderid=" + cancelled);
		OrderActivity activity = Robolectric.setupActivity(OrderActivity.class);
		// The "all" tab shows all three orders.
		waitUntil(() -> orders(activity).getChildCount() == 3);

		click(activity, R.id.confirm_btn);
		// The chosen tab gets the zhuxiao background and the others gray_btn.
		assertEquals(R.drawable.zhuxiao, background(activity, R.id.confirm_btn));
		assertEquals(R.drawable.gray_btn, background(activity, R.id.all_btn));
		waitUntil(() -> orders(activity).getChildCount() == 1);
		View row = orders(activity).getChildAt(0);
		assertEquals("订单号:" + confirmed, text(row, R.id.orderid));
		assertEquals("已确认", text(row, R.id.state));
		assertEquals(View.VISIBLE, row.findViewById(R.id.tprice_ll).getVisibility());
		// The confirmed order's total is ¥90.00, the same 90 that counts as points for this order.
		assertEquals("¥90.00", text(row, R.id.totalprice));
		assertEquals(View.VISIBLE, row.findViewById(R.id.showprice).getVisibility());

		click(activity, R.id.cancel_btn);
		// The wait checks the state as well as the count, since the previous tab's single row may
		// still be shown.
		waitUntil(() -> orders(activity).getChildCount() == 1 && text(orders(activity).getChildAt(0), R.id.state).equals("已取消"));
		click(activity, R.id.process_btn);
		waitUntil(() -> orders(activity).getChildCount() == 1 && text(orders(activity).getChildAt(0), R.id.state).equals("待处理"));
		View pending = orders(activity).getChildAt(0);
		// Pending orders hide both price areas.
		assertEquals(View.GONE, pending.findViewById(R.id.tprice_ll).getVisibility());
		assertEquals(View.GONE, pending.findViewById(R.id.showprice).getVisibility());
	}

	@Test
	public void cancelAndRemarkReloadTheTab() throws Exception {
		key = logIn("13800000001", "secret1");
		String id = order("101,1,");
		OrderActivity activity = Robolectric.setupActivity(OrderActivity.class);
		waitUntil(() -> orders(activity).getChildCount() == 1);

		View row = orders(activity).getChildAt(0);
		row.findViewById(R.id.next_btn).performClick();
		// An empty remark is refused with a toast and no request.
		assertEquals("请输入备注内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((TextView) row.findViewById(R.id.content_ev)).setText("周五送到");
		row.findViewById(R.id.next_btn).performClick();
		waitForToast("添加备注成功");
		// The reload inflates new rows, so the wait is for a different view object in place of the
		// old one.
		waitUntil(() -> orders(activity).getChildCount() == 1 && orders(activity).getChildAt(0) != row);
		View remarked = orders(activity).getChildAt(0);
		assertEquals("备注：周五送到", text(remarked, R.id.beizhu_tv));
		// After reloading, the remark shows in its text line and the input area is hidden.
		assertEquals(View.GONE, remarked.findViewById(R.id.beizhu_ll).getVisibility());

		remarked.findViewById(R.id.cancel).performClick();
		waitForToast("取消订单成功");
		waitUntil(() -> orders(activity).getChildCount() == 1 && orders(activity).getChildAt(0) != remarked);
		assertEquals("已取消", text(orders(activity).getChildAt(0), R.id.state));
		// The server's record keeps the same order id with the remark, now cancelled.
		JsonObject saved = api("Get_order&pageno=0&key=" + key).getAsJsonArray("list").get(0).getAsJsonObject();
		assertEquals(id, saved.get("orderid").getAsString());
		assertEquals("周五送到", saved.get("remark").getAsString());
	}

	@Test
	public void kitLineListsTheKitsItems() throws Exception {
		key = logIn("13800000001", "secret1");
		order("901,1,");
		OrderActivity activity = Robolectric.setupActivity(OrderActivity.class);
		waitUntil(() -> orders(activity).getChildCount() == 1);
		View line = ((ViewGroup) orders(activity).getChildAt(0).findViewById(R.id.prod_ll)).getChildAt(0);
		assertEquals("血液分析入门套组", text(line, R.id.tzname));
		// A kit line hides the single-product area and lists its items below.
		assertEquals(View.GONE, line.findViewById(R.id.order_1).getVisibility());
		ViewGroup items = (ViewGroup) line.findViewById(R.id.order_ll);
		// The kit's items arrive in a separate reply, so the wait is for both rows.
		waitUntil(() -> items.getChildCount() == 2);
		assertEquals("血液稀释液", text(items.getChildAt(1), R.id.name1));
		assertEquals(View.GONE, items.getChildAt(1).findViewById(R.id.name2_ll).getVisibility());
	}

	@Test
	public void collectionSelectsAndDeletesTheSelected() throws Exception {
		key = logIn("13800000001", "secret1");
		api("AddCollection&key=" + key + "&id=101");
		api("AddCollection&key=" + key + "&id=201");
		CollActivity coll = Robolectric.setupActivity(CollActivity.class);
		ViewGroup list = (ViewGroup) coll.findViewById(R.id.list_ll);
		waitUntil(() -> list.getChildCount() == 2);
		// The later-added 201 is listed first, since deleting this row leaves 101.
		assertEquals("CA-300", text(list.getChildAt(0), R.id.prodname));

		list.getChildAt(0).findViewById(R.id.issel_ck).performClick();
		click(coll, R.id.next_btn);
		// Deleting asks for confirmation, and only the positive button sends the request.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("删除成功");
		waitUntil(() -> list.getChildCount() == 1);
		assertEquals("101", api("collectionlist&pageno=0&key=" + key).getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString());

		// Select-all followed by delete empties the list, the empty-state image appears, and the
		// server count drops to 0.
		click(coll, R.id.selall);
		click(coll, R.id.next_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> coll.findViewById(R.id.noimg).getVisibility() == View.VISIBLE);
		assertEquals(0, api("collectionlist&pageno=0&key=" + key).get("listcount").getAsInt());
	}
}
