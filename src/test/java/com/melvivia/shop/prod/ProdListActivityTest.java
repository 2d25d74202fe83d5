/*
 * Robolectric tests for the search screen and for ProdListActivity. The search test checks the
 * intent that search starts instead of launching the list. listFor builds the list from an intent
 * that carries either sortid or keyword and waits for its adapter, since results come from the
 * server. Rows are checked by asking the adapter to build the view for a position.
 */
package com.melvivia.shop.prod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivia.shop.R;
import com.melvivia.shop.ShopTestBase;
import com.melvivia.shop.activities.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Search and the product list it opens. */
public class ProdListActivityTest extends ShopTestBase {

	/**
	 * The adapter is set only once the server's answer arrives, so count checks made earlier would
	 * meet null.
	 */
	private ListView listFor(Intent intent) throws Exception {
		ProdListActivity activity = Robolectric.buildActivity(ProdListActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.result_list);
		waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	/**
	 * Passes a null convertView, so each call builds a fresh row view to read name1 from.
	 */
	private static String name(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name1)).getText().toString();
	}

	@Test
	public void searchRefusesAnEmptyKeywordAndOpensTheListForOne() {
		SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
		// An empty keyword shows a toast and starts nothing.
		click(search, R.id.next);
		assertEquals("请输入要搜索的关键字！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());

		type(search, R.id.keyword, "分析仪");
		click(search, R.id.next);
		Intent list = shadowOf(search).getNextStartedActivity();
		assertEquals(ProdListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("分析仪", list.getStringExtra("keyword"));
	}

	@Test
	public void categoryListsItsProductsAndATapOpensTheDetail() throws Exception {
		// Category 1 holds two products, and prices are shown with two decimals.
		ListView list = listFor(new Intent().putExtra("sortid", "1"));
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("血液分析仪", ((TextView) first.findViewById(R.id.name1)).getText().toString());
		assertEquals("¥3200.00", ((TextView) first.findViewById(R.id.prodprice)).getText().toString());

		// The click listener lives on the row's prod_ll; the row's context is the list activity,
		// whose started intent carries id and tz.
		first.findViewById(R.id.prod_ll).performClick();
		Intent detail = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
		assertEquals(ProdDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("id"));
		assertEquals("1", detail.getStringExtra("tz"));
	}

	@Test
	public void keywordListsTheProductsNamedByIt() throws Exception {
		ListView list = listFor(new Intent().putExtra("keyword", "analyzer"));
		// "analyzer" matches three products; a keyword that matches none still sets an adapter,
		// with zero rows.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("电解质分析仪", name(list, 2));
		assertEquals(0, listFor(new Intent().putExtra("keyword", "不存在")).getAdapter().getCount());
	}
}
