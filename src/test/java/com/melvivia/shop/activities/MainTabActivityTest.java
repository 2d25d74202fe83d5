/*
 * Drives the tabbed main screen after a login made through ShopTestBase. It checks that each
 * bottom button shows its own fragment and hides the rest, and that the shortcuts on the
 * personal-centre and home tabs start the expected activities. It also checks that the home
 * carousel, the category grid, the introduction pager and the news list and detail show the
 * expected server data. main builds the activity with an optional sel extra, tab finds an added
 * fragment by type, and opened reads the class of the activity last asked to start. Lists that
 * fill from network replies are awaited with waitUntil before any assertion.
 */
package com.melvivia.shop.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivia.shop.R;
import com.melvivia.shop.ShopTestBase;
import com.melvivia.shop.data.HSDBHelper;
import com.melvivia.shop.fragments.HomeFragment;
import com.melvivia.shop.fragments.LinkFragment;
import com.melvivia.shop.fragments.MyFragment;
import com.melvivia.shop.fragments.NewsFragment;
import com.melvivia.shop.fragments.ProdFragment;
import com.melvivia.shop.persen.CollActivity;
import com.melvivia.shop.persen.InfoActivity;
import com.melvivia.shop.persen.IntegralActivity;
import com.melvivia.shop.persen.LinkActivity;
import com.melvivia.shop.persen.MobileActivity;
import com.melvivia.shop.persen.OrderActivity;
import com.melvivia.shop.persen.Pass2Activity;
import com.melvivia.shop.persen.TousuActivity;
import com.melvivia.shop.prod.ProdListActivity;
import com.melvivia.shop.prod.ShopCarActivity;
import com.melvivia.shop.util.JRJCarouselFlipper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main tabs and what each tab leads to. */
public class MainTabActivityTest extends ShopTestBase {

	/**
	 * The login comes before the activity is built, so the user's key is already stored when the
	 * screen starts. A null sel still puts the extra, and getStringExtra reads it as null, the
	 * same as when it is absent.
	 */
	private MainTabActivity main(String sel) throws Exception {
		logIn("13800000001", "secret1");
		return Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("sel", sel)).setup().get();
	}

	/**
	 * Returns the first added fragment of the given type, or null when none was added, as for
	 * HomeFragment on a screen started with "my".
	 */
	private static Fragment tab(MainTabActivity main, Class<? extends Fragment> type) {
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		return null;
	}

	/**
	 * Pops the latest started intent, so each call sees only the activity started since the
	 * previous call; it throws if nothing was started.
	 */
	private static String opened(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void eachButtonShowsItsTabAndTheDatabaseIsReady() throws Exception {
		MainTabActivity main = main(null);
		// The screen's startup has created the shopcar table, seen through a new helper on the
		// same context.
		assertTrue(new HSDBHelper(main).isTableExist("shopcar"));
		// Without a sel extra the screen opens on the home tab.
		assertTrue(tab(main, HomeFragment.class).isVisible());

		// The two arrays are parallel: button i should show fragment i. The order ends on home, so
		// the last round checks the return to the first tab.
		int[] buttons = { R.id.btn_prod, R.id.btn_news, R.id.btn_link, R.id.btn_my, R.id.btn_home };
		Class<?>[] shown = { ProdFragment.class, NewsFragment.class, LinkFragment.class, MyFragment.class, HomeFragment.class };
		for (int i = 0; i < buttons.length; i++) {
			click(main, buttons[i]);
			// Idling lets any fragment transaction posted by the click run before visibility is
			// read.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			for (Fragment f : main.getFragmentManager().getFragments()) {
				// Every added fragment must be visible exactly when it is the expected type, and
				// the message names the fragment that fails.
				assertEquals(f.getClass().getSimpleName(), shown[i].isInstance(f), f.isVisible());
			}
			// The selected state marks the active button.
			assertTrue(main.findViewById(buttons[i]).isSelected());
		}
	}

	@Test
	public void startedOnMyItShowsThePersonalCentreWhoseRowsOpenTenScreens() throws Exception {
		MainTabActivity main = main("my");
		Fragment my = tab(main, MyFragment.class);
		assertTrue(my.isVisible());
		// When the screen starts on "my", the home fragment is never added.
		assertEquals(null, tab(main, HomeFragment.class));

		// These are parallel arrays: row i must start screen i, and each click's intent is popped
		// before the next row is clicked.
		int[] rows = { R.id.shop_car_img, R.id.search_img, R.id.person_ll, R.id.pass_ll, R.id.mobile_ll, R.id.order_ll,
				R.id.jifen_ll, R.id.coll_ll, R.id.link_ll, R.id.tousu_ll };
		Class<?>[] screens = { ShopCarActivity.class, SearchActivity.class, InfoActivity.class, Pass2Activity.class,
				MobileActivity.class, OrderActivity.class, IntegralActivity.class, CollActivity.class, LinkActivity.class,
				TousuActivity.class };
		for (int i = 0; i < rows.length; i++) {
			// The rows are looked up within the fragment's view rather than the activity, because
			// shop_car_img and search_img also appear on the home tab.
			my.getView().findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), opened(main));
		}
	}

	@Test
	public void homeCarouselShowsRecommendedNewsAndLeadsOn() throws Exception {
		MainTabActivity main = main(null);
		View home = tab(main, HomeFragment.class).getView();
		JRJCarouselFlipper flipper = (JRJCarouselFlipper) home.findViewById(R.id.view_flipperaa);
		// The carousel fills only after the recommended-news reply arrives, with one child per
		// item.
		waitUntil(() -> flipper.getChildCount() == 2);

		View first = flipper.getChildAt(0);
		assertEquals("新品上市", ((TextView) first.findViewById(R.id.title)).getText().toString());
		assertEquals("血液分析仪全新上市，欢迎订购咨...", ((TextView) first.findViewById(R.id.title3)).getText().toString());
		assertEquals("试剂满千减百", ((TextView) flipper.getChildAt(1).findViewById(R.id.title3)).getText().toString());
		first.findViewById(R.id.news_ll).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the news id as a string extra.
		assertEquals("1", detail.getStringExtra("id"));
		// Switching away and back rebuilds the carousel, so the wait checks that its first child
		// is a new view object and that the count is still two.
		click(main, R.id.btn_prod);
		click(main, R.id.btn_home);
		waitUntil(() -> flipper.getChildAt(0) != first);
		assertEquals(2, flipper.getChildCount());

		// These are parallel arrays of home icons and the screens they start.
		int[] icons = { R.id.news, R.id.coll, R.id.shop_car_img, R.id.search_img };
		Class<?>[] screens = { NewsActivity.class, CollActivity.class, ShopCarActivity.class, SearchActivity.class };
		for (int i = 0; i < icons.length; i++) {
			home.findViewById(icons[i]).performClick();
			assertEquals(screens[i].getName(), opened(main));
		}
	}

	@Test
	public void categoriesOpenTheirProductList() throws Exception {
		MainTabActivity main = main(null);
		click(main, R.id.btn_prod);
		// Idling lets the tab switch commit before the grid is looked up in the product fragment's
		// view.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		GridView grid = (GridView) tab(main, ProdFragment.class).getView().findViewById(R.id.gridview_list);
		// The adapter is set only once the category reply arrives.
		waitUntil(() -> grid.getAdapter() != null);

		assertEquals(3, grid.getAdapter().getCount());
		// This inflates a fresh row for position 1 outside the grid's layout, so clicking it
		// exercises the adapter's listener for the second category, whose sortid is "2".
		View second = grid.getAdapter().getView(1, null, grid);
		assertEquals("生化检测", ((TextView) second.findViewById(R.id.sortcn_tv)).getText().toString());
		second.findViewById(R.id.sort_ll2).performClick();
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(ProdListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("2", list.getStringExtra("sortid"));
	}

	@Test
	public void introductionTabPagesPicturesThatSwitchItsPage() throws Exception {
		MainTabActivity main = main(null);
		click(main, R.id.btn_link);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View link = tab(main, LinkFragment.class).getView();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) link.findViewById(R.id.v_Pager);
		android.view.ViewGroup dots = (android.view.ViewGroup) link.findViewById(R.id.circles_container);
		WebView web = (WebView) link.findViewById(R.id.webView1);

		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		// The orange dot marks the current page and the gray dots mark the others, so moving to
		// page 1 swaps the two.
		assertEquals(R.drawable.orange_small_home_real_circle, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		pager.setCurrentItem(1);
		assertEquals(R.drawable.orange_small_home_real_circle, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.gray_small_home_real_circle, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// The page is found by its protype9 picture, and clicking that picture loads its page into
		// the tab's web view.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View sortimg = pager.getChildAt(i).findViewById(R.id.sortimg2);
			if (shadowOf(((ImageView) sortimg).getDrawable()).getCreatedFromResId() == R.drawable.protype9) {
				sortimg.performClick();
			}
		}
		// Robolectric records the last URL passed to loadUrl.
		assertEquals("http://www.shop.example/coagdx.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void newsListOpensTheDetailWhichLeadsToItsProduct() throws Exception {
		// The news list is started on its own, without a login.
		NewsActivity news = Robolectric.setupActivity(NewsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.result_list);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// Position 2 is the third news item, whose id "3" is checked on the detail screen.
		View third = list.getAdapter().getView(2, null, list);
		assertEquals("培训通知", ((TextView) third.findViewById(R.id.news_title)).getText().toString());
		third.findViewById(R.id.news_btn).performClick();
		NewsDetailActivity detail = follow(news, NewsDetailActivity.class);
		assertEquals("3", detail.getIntent().getStringExtra("id"));
		// The product row turns visible only after a detail reply naming a product has been
		// applied, so the wait also covers the title and content.
		waitUntil(() -> detail.findViewById(R.id.to_prod_ll).getVisibility() == View.VISIBLE);
		assertEquals("培训通知", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		assertEquals("每周三下午。", ((TextView) detail.findViewById(R.id.content)).getText().toString().trim());
		click(detail, R.id.to_prod_ll);
		Intent toProd = shadowOf(detail).getNextStartedActivity();
		assertEquals(com.melvivia.shop.prod.ProdDetailActivity.class.getName(), toProd.getComponent().getClassName());
		assertEquals("201", toProd.getStringExtra("id"));
	}

	@Test
	public void newsWithoutAProductHidesTheWayToIt() throws Exception {
		// News "2" names no product. Waiting for the title makes the GONE check run after the
		// reply is shown, not only on the layout's starting state.
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("id", "2")).setup().get();
		TextView title = (TextView) detail.findViewById(R.id.title);
		waitUntil(() -> title.length() > 0);
		assertEquals(View.GONE, detail.findViewById(R.id.to_prod_ll).getVisibility());
	}
}
