/*
 * Launch screen that chooses between a one-time introduction and a timed redirect. When the
 * KEY_ISFIRST preference is already set, it waits 800 ms and opens MainTabActivity or
 * LoginActivity, depending on the stored user name and save-pass flag. Otherwise it sets the flag,
 * builds a page list from an embedded JSON string, and shows a ViewPager of four drawable images
 * with a row of indicator dots. Tapping the last page makes the same login choice at once.
 */
package com.melvivia.shop.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.R;
import com.melvivia.shop.RecommentGuestApplication;
import com.melvivia.shop.data.Index;
import com.melvivia.shop.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 引导界面
 */
public class IntroducerActivity extends BaseRecommendActivity {

	private ViewPager viewPager;
	private List<View> listViews;

	private ViewGroup mCirclesContainer;

	private String userName = "";

	private String isSavePass= "";

	private String isfirst= "";

	private final String PREF_INTRODUCER_URL_LIST = "pref_introducer_url_list";
	/**
	 * Parsed from the embedded JSON; only its size is used, and it sets how many pages and dots
	 * are built.
	 */
	private List<Index> mIntroduceUrlList;
	private String mSavedUrlJsonArrayStr;
	private LinearLayout LoginReg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because window features cannot be
		// requested once content is set.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// 全屏显示
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 加载布局
		setContentView(R.layout.activity_welcome);

		mCirclesContainer = (ViewGroup) findViewById(R.id.circles_container);



		// Any exception while reading the flag is swallowed, and isfirst keeps its field default.
		try {

			isfirst = mApplication.getString(RecommentGuestApplication.KEY_ISFIRST);

		}catch(Exception e) {
		}


		// 加载视图
		if(isfirst!="" && isfirst!=null){

			// 进行登录检查
			userName = mApplication.getString(RecommentGuestApplication.KEY_USERNAME);

			isSavePass = mApplication.getString(RecommentGuestApplication.KEY_IS_SAVE_PASS);
			Log.i("guojun", "ispass:" + isSavePass);
			Log.i("guojun", "userName:" + userName);
			// Opens the main tabs only when a user name is stored and the save-pass flag is empty;
			// a missing name or a non-empty flag leads to login.
			if(userName!=null && !userName.equals("") && (isSavePass.equals(null) || isSavePass.equals(""))) {
				// 进行登录进入到 上次的tab页
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent it = new Intent();
						it.setClass(IntroducerActivity.this,MainTabActivity.class);
						startActivity(it);
						finish();
					}
				}, 800);
			} else {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent it = new Intent();
						it.setClass(IntroducerActivity.this, LoginActivity.class);
						startActivity(it);
						finish();
					}
				}, 800);
			}

		} else {
			// Only on first launch is the introduction shown instead of a redirect.
			getWelcomePages();
		}
	}

	private void getWelcomePages() {
		// The flag is written before the pages appear, so the next launch takes the redirect path
		// even if the user leaves the introduction early.
		mApplication.putString(RecommentGuestApplication.KEY_ISFIRST,"1");
		// The embedded list has four entries, which matches the four drawables and the last-page
		// tap check below.
		String jsonMessage = "{\"list\":[{\"url\":\"http://203.0.113.10/upload/BF3273C9978F6F76FF77.jpg\",\"pic\":\"aaa\"},{\"url\":\"http://203.0.113.10/upload/5EB7F2DE7F290079CD1C.jpg\",\"pic\":\"aaa\"},{\"url\":\"http://203.0.113.10/upload/5EB7F2DE7F290079CD1C.jpg\",\"pic\":\"aaa\"},{\"url\":\"ccccc\",\"pic\":\"aaa\"}]}";
		try {
			JSONObject temp = new JSONObject(jsonMessage);
			JSONArray list = temp.getJSONArray("list");
			Gson gson = new Gson();
			mIntroduceUrlList = gson.fromJson(list.toString(),
					new TypeToken<List<Index>>() {}.getType());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		initIntroduceUI();
	}

	private void initIntroduceUI() {
		// Only the first dot starts solid and the rest start hollow, which matches the ViewPager
		// opening on page 0.
		boolean isFirstOne = true;
		mCirclesContainer.removeAllViews();

		for (int i = 0; i < mIntroduceUrlList.size(); i++) {
			// Inflated with attachToRoot false, so it takes its layout params from the container
			// but is added to it explicitly below.
			ImageView circleView = (ImageView) mInflater.inflate(R.layout.layout_small_circle_view, mCirclesContainer, false);

			if(isFirstOne) {
				isFirstOne = false;
				circleView.setImageResource(R.drawable.solid2);
			} else {
				circleView.setImageResource(R.drawable.hollow2);
			}
			mCirclesContainer.addView(circleView);
		}

		// 初始化引导界面
		listViews = new ArrayList<View>();
		for(int ii = 0;ii < mIntroduceUrlList.size();ii++) {
			// Copied into a final local so that each click listener keeps its own page index.
			final int pageIndex = ii;
			ImageView imageView = (ImageView) View.inflate(this, R.layout.layout_image, null);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only index 3, the last page, reacts to taps; it repeats the startup login
					// decision, but with no delay.
					if(pageIndex == 3){
						userName = mApplication.getString(RecommentGuestApplication.KEY_USERNAME);

						isSavePass = mApplication.getString(RecommentGuestApplication.KEY_IS_SAVE_PASS);
						Log.i("guojun", "ispass:" + isSavePass);
						Log.i("guojun", "userName:" + userName);
						if(userName!=null && !userName.equals("") && (isSavePass.equals(null) || isSavePass.equals(""))) {

							// 进行登录进入到 上次的tab页

							Intent it = new Intent();
							it.setClass(IntroducerActivity.this,MainTabActivity.class);
							startActivity(it);
							finish();

						} else {
							Intent it = new Intent();
							it.setClass(IntroducerActivity.this, LoginActivity.class);
							startActivity(it);
							finish();
						}
					}
				}
			});
			// Pages 0 to 3 map to drawables p1 to p4; any later page would get no image set here.
			if (ii==0){
				imageView.setImageResource(R.drawable.p1);
			}else if (ii==1){
				imageView.setImageResource(R.drawable.p2);
			}else if (ii==2){
				imageView.setImageResource(R.drawable.p3);
			}else if (ii==3){
				imageView.setImageResource(R.drawable.p4);
			}

			listViews.add(imageView);
		}
		viewPager = (ViewPager) findViewById(R.id.v_Pager);
		viewPager.setAdapter(new MyPagerAdapter(listViews));
		viewPager.setCurrentItem(0);
		listViews.get(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Remembers the previously selected page so its dot can be reset; it starts at 0,
			// matching the solid first dot.
			private int mCurrentPos;
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// getChildAt returns null for an index out of range, which is why both lookups are
				// checked. For example, moving from page 1 to page 2 hollows dot 1 and fills dot
				// 2.
				ImageView oldCircleView = (ImageView) mCirclesContainer.getChildAt(mCurrentPos);
				if(oldCircleView != null) {
					oldCircleView.setImageResource(R.drawable.hollow2);
				}
				ImageView currentCircleView = (ImageView) mCirclesContainer.getChildAt(arg0);
				if(currentCircleView != null) {
					currentCircleView.setImageResource(R.drawable.solid2);
				}
				mCurrentPos = arg0;
			}
		});
	}

	/**
	 * 定义适配器
	 *
	 */
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Pages are prebuilt views; the adapter adds them to and removes them from the pager
		 * container by position and never recreates them.
		 */
		private List<View> mListView;

		private MyPagerAdapter(List<View> listView) {
			mListView = listView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView(mListView.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {

			return mListView.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewGroup) container).addView(mListView.get(position), 0);
			// Returns the view itself as the page key, which isViewFromObject then matches by
			// identity.
			return mListView.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {

			// Null means there is no adapter state to save, and restoreState likewise ignores what
			// it is given.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {


		}

	}


	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}

}
