/*
 * Exercises helpers that screens call directly, each test running against the fresh local server
 * and settings that ShopTestBase prepares. The database tests build selected cart rows with row
 * and read cursors back through nums. The image test counts requests by wrapping a Volley queue
 * and waits for background replies with runUntil.
 */
package com.melvivia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.melvivia.shop.data.HSDBHelper;
import com.melvivia.shop.util.JRJCarouselFlipper;
import com.melvivia.shop.util.RecommendUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import f.ImageLoader;

/** The classes that callers use directly. */
public class PublicCallsTest extends ShopTestBase {

	private static ContentValues row(String pid, String prodnum) {
		ContentValues values = new ContentValues();
		values.put("pid", pid);
		values.put("prodnum", prodnum);
		// Every row is stored as selected, and the update and count steps below rely on that.
		values.put("issel", "1");
		return values;
	}

	/** The prodnum of each row, in the cursor's order. */
	private static List<String> nums(Cursor c) {
		List<String> nums = new ArrayList<>();
		while (c.moveToNext()) {
			nums.add(c.getString(c.getColumnIndex("prodnum")));
		}
		c.close();
		return nums;
	}

	@Test
	public void databaseUpgradeCreatesTheTables() {
		HSDBHelper.ChkAndUpgradeMyDB(app());
		HSDBHelper db = new HSDBHelper(app());
		assertTrue(db.isTableExist("shopcar"));
		// A table name padded with spaces still matches.
		assertTrue(db.isTableExist(" coll "));
		assertTrue(db.isTableExist("sort"));
		assertFalse(db.isTableExist("orders"));
		assertFalse(db.isTableExist(null));
	}

	@Test
	public void databaseQueriesCountsUpdatesAndDeletes() {
		HSDBHelper db = new HSDBHelper(app());
		// In this test's database the rows get _id 1, 2 and 3 in insert order: pid 7 with 2, pid 9
		// with 1, then pid 7 with 5.
		assertTrue(db.insert("shopcar", row("7", "2")));
		assertTrue(db.insert("shopcar", row("9", "1")));
		assertTrue(db.insert("shopcar", row("7", "5")));
		assertFalse(db.insert("nosuchtable", row("1", "1")));

		// query lists the newest _id first and queryAsc the oldest first; the condition _id<3
		// keeps rows 1 and 2.
		assertEquals(Arrays.asList("5", "1", "2"), nums(db.query("shopcar")));
		assertEquals(Arrays.asList("2", "1", "5"), nums(db.queryAsc("shopcar")));
		assertEquals(Arrays.asList("2", "1"), nums(db.queryAsc("shopcar", "_id<3")));
		assertEquals(Arrays.asList("1"), nums(db.query("shopcar", "pid='9'")));
		assertEquals(Arrays.asList("5", "2"), nums(db.query("shopcar", "pid='7'", "prodnum desc")));
		// Ordered by _id and limited to one, only the first pid 7 row, with prodnum 2, remains.
		assertEquals(Arrays.asList("2"), nums(db.query("shopcar", "pid='7'", "_id asc", " limit 1")));
		// A limit of "1,1" skips one row and takes one, so ordered by _id it yields the second
		// row, pid 9 with 1.
		assertEquals(Arrays.asList("1"), nums(db.queryLimit("shopcar", null, null, null, null, null, "_id asc", "1,1")));
		assertEquals(Arrays.asList("2", "5"), nums(db.query("shopcar", null, "pid=?", new String[] { "7" }, "_id asc")));
		// Grouped by pid, only pid 7 has more than one row, so the having clause leaves one group.
		Cursor perPid = db.query("shopcar", new String[] { "pid", "count(*) as n" }, null, null, "pid", "count(*) > 1", null);
		assertEquals(1, perPid.getCount());
		perPid.close();
		assertNull(db.query("nosuchtable"));
		Cursor grouped = db.queryGroupBy("shopcar", new String[] { "pid", "count(*) as n" }, null, "pid");
		assertEquals(2, grouped.getCount());
		grouped.close();
		// Only the requested column comes back, and _id desc puts row 3, with prodnum 5, first.
		Cursor columns = db.querycolum("shopcar", new String[] { "prodnum" }, "pid='7'", "_id desc");
		columns.moveToFirst();
		assertEquals(1, columns.getColumnCount());
		assertEquals("5", columns.getString(0));
		columns.close();

		assertEquals(2, db.queryCount("shopcar", "pid='7'"));
		assertEquals(0, db.queryCount("shopcar", "pid='8'"));
		ContentValues none = new ContentValues();
		none.put("issel", "");
		// update returns the number of rows changed: both pid 7 rows lose issel, which leaves only
		// pid 9 selected.
		assertEquals(2, db.update("shopcar", none, "pid='7'"));
		assertEquals(1, db.queryCount("shopcar", "issel='1'"));
		db.delete("shopcar", 2);
		assertEquals(0, db.queryCount("shopcar", "pid='9'"));
		db.delete("shopcar", "issel=''");
		// A null condition counts every row, so a count of 0 shows the table is empty.
		assertEquals(0, db.queryCount("shopcar", null));
		db.mExecSQL("insert into sort(sid, sortname) values('1', 'a')");
		assertEquals(1, db.queryCount("sort", "sid='1'"));
	}

	@Test
	public void featuresBecomeTagsUpToMaxReplacingEarlierOnes() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		LinearLayout container = new LinearLayout(activity);
		RecommendUtil.initBuildingFeatures(activity, container, "a,b,c", 5);
		assertEquals(3, container.getChildCount());
		// A second call removes the earlier tags first, so three features under a limit of two
		// leave two tags, not five.
		RecommendUtil.initBuildingFeatures(activity, container, "x,y,z", 2);
		assertEquals(2, container.getChildCount());
		TextView tag = (TextView) container.getChildAt(1);
		assertEquals("y", tag.getText().toString());
		assertEquals(activity.getResources().getColor(R.color.purple_home), tag.getCurrentTextColor());
		assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.dp_50), tag.getMinWidth());
		RecommendUtil.initBuildingFeatures(activity, container, "x,y", 0);
		assertEquals(1, container.getChildCount());
	}

	@Test
	public void remoteServiceReloadsItsOwnUrlAndOpensNetworkSettings() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		WebView web = new WebView(activity);
		RemoteInvokeService service = new RemoteInvokeService(activity, web, base + "page.html");
		web.loadUrl(base + "other.html");
		// reload loads the address given to the constructor, not the page the view has moved to
		// since then.
		service.reload();
		assertEquals(base + "page.html", shadowOf(web).getLastLoadedUrl());

		service.goNetSetting();
		ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
		assertEquals(0, settings.requestCode);
	}

	private static void fling(View view, float fromX, float toX) {
		// A down, a move halfway and an up, 10 ms apart at height 50, make one horizontal swipe
		// from fromX to toX.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	@Test
	public void carouselFlingsBetweenPagesAndReportsTheChange() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		JRJCarouselFlipper flipper = new JRJCarouselFlipper(activity);
		flipper.setViews(Arrays.asList(new View(activity), new View(activity)));
		List<View> pages = Arrays.asList(new View(activity), new View(activity), new View(activity));
		flipper.setViews(pages);
		assertEquals(3, flipper.getChildCount());
		List<String> changes = new ArrayList<>();
		// Each change is logged as old>new, followed by whether the view passed in is the page at
		// the new index.
		flipper.setCarouselChanged((oldIndex, newIndex, view) -> changes.add(oldIndex + ">" + newIndex + (view == pages.get(newIndex))));

		// A leftward swipe moves to the next page, from 0 to 1.
		fling(flipper, 300, 100);
		assertEquals(1, flipper.getDisplayedChild());
		fling(flipper, 100, 300);
		// Two rightward swipes go back from 1 to 0 and then wrap from 0 to the last page, 2.
		fling(flipper, 100, 300);
		assertEquals(2, flipper.getDisplayedChild());
		// A 50 pixel swipe is too short to change page and reports nothing, so only three changes
		// are logged.
		fling(flipper, 300, 250);
		assertEquals(2, flipper.getDisplayedChild());
		assertEquals(Arrays.asList("0>1true", "1>0true", "0>2true"), changes);
	}

	@Test
	public void userNameReadsEmptyWhenUnsetOrCleared() {
		RecommentGuestApplication application = app();
		assertEquals("", application.getUserName(null));
		application.setUserName("13800000001");
		assertEquals("13800000001", application.getUserName(null));
		application.clearUserInfo();
		assertEquals("", application.getUserName(null));
	}

	/** Advances the main looper's clock until the condition holds, for ten seconds at most. */
	private static void runUntil(BooleanSupplier condition) throws InterruptedException {
		// Each round moves the looper clock 10 ms and also sleeps 10 ms of real time, so network
		// threads can post their replies.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static class Listener implements ImageLoader.ImageListener {
		final List<Bitmap> bitmaps = new ArrayList<>();
		VolleyError error;

		@Override
		public void onResponse(ImageLoader.ImageContainer response) {
			// A load can answer more than once, first with a null bitmap while the fetch is
			// pending, so every answer is kept in order.
			bitmaps.add(response.getBitmap());
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			this.error = error;
		}
	}

	@Test
	public void imageLoaderFetchesWithinSizeMergesCachesAndReportsErrors() throws Exception {
		final int[] requests = new int[1];
		// Each request that reaches the queue increments requests[0], which shows when loads are
		// merged or served from cache.
		RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack())) {
			@Override
			public <T> Request<T> add(Request<T> request) {
				requests[0]++;
				return super.add(request);
			}
		};
		queue.start();
		Map<String, Bitmap> cache = new HashMap<>();
		ImageLoader loader = new ImageLoader(queue, new ImageLoader.BitmapCache() {
			@Override
			public Bitmap getBitmap(String key) {
				return cache.get(key);
			}

			@Override
			public void putBitmap(String key, Bitmap bitmap) {
				cache.put(key, bitmap);
			}
		});
		String url = base + "files/prod101.png";
		Listener first = new Listener();
		Listener second = new Listener();
		loader.load(url, first, 60, 60);
		loader.load(url, second, 60, 60);
		// The first load answers at once with a null bitmap, and the second load of the same
		// address and size joins it without a new request.
		assertEquals(Arrays.asList((Bitmap) null), first.bitmaps);
		assertEquals(1, requests[0]);

		runUntil(() -> first.bitmaps.size() == 2 && second.bitmaps.size() == 2);
		Bitmap bitmap = first.bitmaps.get(1);
		// Fitted within 60 by 60, the image comes back 60 wide and 40 high, and both listeners
		// receive the same Bitmap object.
		assertEquals(60, bitmap.getWidth());
		assertEquals(40, bitmap.getHeight());
		assertTrue(bitmap == second.bitmaps.get(1));

		Listener cached = new Listener();
		// The same address and size now answer straight from the cache, with only the bitmap and
		// no null first.
		loader.load(url, cached, 60, 60);
		assertEquals(Arrays.asList(bitmap), cached.bitmaps);
		// A different size is a separate cache entry, so it sends a second request.
		loader.load(url, new Listener(), 120, 120);
		assertEquals(2, requests[0]);

		Listener missing = new Listener();
		Listener alsoMissing = new Listener();
		loader.load(base + "files/none.png", missing, 60, 60);
		loader.load(base + "files/none.png", alsoMissing, 60, 60);
		// Both loads of a missing file receive an error, and that error carries a cause.
		runUntil(() -> missing.error != null && alsoMissing.error != null);
		assertNotNull(missing.error.getCause());
		queue.stop();
	}
}
