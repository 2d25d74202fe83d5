/*
 * Home tab that fetches a list of news entries from the server and shows them as a rotating
 * carousel of title-and-notice cards, with toolbar shortcuts to the cart, search, news list and
 * collection screens. initViews binds the widgets and click handlers, then initEvents sends the
 * request; its success callback rebuilds every card and starts timed flipping. A touch on the
 * carousel stops automatic flipping and hands the event to a GestureDetector, whose fling handler
 * steps one card forward or back and resumes flipping.
 */
package com.melvivia.shop.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivia.shop.BaseRecommendFragment;
import com.melvivia.shop.Config;
import com.melvivia.shop.R;
import com.melvivia.shop.activities.NewsActivity;
import com.melvivia.shop.activities.NewsDetailActivity;
import com.melvivia.shop.activities.SearchActivity;
import com.melvivia.shop.data.Index;
import com.melvivia.shop.persen.CollActivity;
import com.melvivia.shop.prod.ShopCarActivity;
import com.melvivia.shop.util.JRJCarouselFlipper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseRecommendFragment implements View.OnClickListener {
	
	private ViewGroup mCirclesContainer;
	private ImageView ShopCarImg;
	private ImageView  SearchImg;
	private LinearLayout NewsLinearLayout;
	private List<Index> mIntroduceUrlList;
	private String mSavedUrlJsonArrayStr;
	/**
	 * Created inside the response callback; the carousel's touch listener reads this field at
	 * touch time, so it picks up the detector assigned just after that listener is set.
	 */
	private GestureDetector mDetector;
	private final String PREF_INDEX_URL_LIST = "pref_index_url_list";
	private JRJCarouselFlipper viewFlipper;
	private TextView Title1;
	private TextView Title2;
	private TextView Title3;
	private LinearLayout NewsLL;
	private LinearLayout CollLL;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated layout is stored in the inherited mView field before the base-class call,
		// and the base class's return value is what this method hands back.
		mView = inflater.inflate(R.layout.fragment_home, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		ShopCarImg = (ImageView)findViewById(R.id.shop_car_img);
		ShopCarImg.setOnClickListener(this);
		SearchImg = (ImageView)findViewById(R.id.search_img);
		SearchImg.setOnClickListener(this);
		
		Title1 = (TextView)findViewById(R.id.title);
        Title2 = (TextView)findViewById(R.id.title2);
     	Title3 = (TextView)findViewById(R.id.title3);
		
		NewsLinearLayout = (LinearLayout)findViewById(R.id.news);
		NewsLinearLayout.setOnClickListener(this);
     	
		NewsLL = (LinearLayout)findViewById(R.id.news_ll);
		
		CollLL = (LinearLayout)findViewById(R.id.coll);
		CollLL.setOnClickListener(this);
		 
		viewFlipper = (JRJCarouselFlipper) this.findViewById(R.id.view_flipperaa);

	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void initEvents() {
		// The carousel stays empty until this request succeeds.
		getWelcomePages();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void init() {
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
	@Override
	public void onStop(){
		super.onStop();
	}
	@Override
	public void onClick(View v) {
		// One Intent is prepared up front and started only by a matching case; a click on any
		// other id does nothing.
		Intent it =new Intent();
		switch (v.getId()) {			
		case R.id.shop_car_img:
			it.setClass(mActivity, ShopCarActivity.class);
			startActivity(it);
			break;
		case R.id.search_img:
			
			it.setClass(mActivity, SearchActivity.class);
			startActivity(it);
			break;
		case R.id.news:
			
			it.setClass(mActivity, NewsActivity.class);
			startActivity(it);
			break;
		case R.id.coll:
			
			it.setClass(mActivity, CollActivity.class);
			startActivity(it);
			break;
		}
		
	}
	
	/**
	 * Reports every key as consumed, whatever the key code.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {

		return true;
	}
	
	
	private void getWelcomePages() {
	
			RequestParams params = new RequestParams();

			// Sends a GET with empty parameters; this handler overrides only onSuccess.
			HttpRequest.get(Config.API_GET_TJZX, params, new HttpRequest.HttpResponseHandler(mActivity) {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);

					JSONArray list;
					try {
					 //取得最新的数据
			       	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
			    	mSavedUrlJsonArrayStr = preferences.getString(PREF_INDEX_URL_LIST, "");
			    	Log.d("home","mSavedUrlJsonArrayStr:"+mSavedUrlJsonArrayStr);
					
						// Expects an array under "list". If it or any entry's "title", "notice" or
						// "id" is missing, the JSONException jumps to the catch, and because the
						// lists are filled before removeAllViews, the flipper keeps its previous
						// cards.
						list = response.getJSONArray("list");	
						
						// The three lists run in parallel: index i in each holds the title,
						// shortened notice and id of the same entry, so they share one length.
						List<String> mData = new ArrayList<String>();
				        for (int i = 0; i < list.length(); i++) {
						
						    String namecn=list.getJSONObject(i).getString("title");
				            mData.add(namecn);
						 }
				         List<String> mData2 = new ArrayList<String>();
				         for (int i = 0; i < list.length(); i++) {
				        	 
				        	    String namecn=list.getJSONObject(i).getString("notice");
				        	    // Notices longer than 15 characters keep their first 15 and get
				        	    // "..." appended, so a 20-character notice becomes 18 characters;
				        	    // one of exactly 15 is kept as is.
				        	    if(namecn.length()>15){
				                namecn = namecn.substring(0,15);
				        	    namecn = namecn + "...";
				                mData2.add(namecn);
				        	    }
				        	    else{
				        	    	mData2.add(namecn);
				        	    }
							 }
				         
				         List<String> mData3 = new ArrayList<String>();
				         for (int i = 0; i < list.length(); i++) {
				        	 
				        	    String namecn=list.getJSONObject(i).getString("id");
				        	    mData3.add(namecn);

							 }
				         
				           
				         // Clearing first makes a reload replace the cards instead of adding a
				         // second copy.
				         viewFlipper.removeAllViews();
				         for (int i = 0; i < mData.size(); i++) {

				            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item, null);
				            TextView ti = (TextView) v.findViewById(R.id.title);
				            ti.setText(""+ mData.get(i));
			            
				            TextView content = (TextView) v.findViewById(R.id.title3);
				            content.setText(""+ mData2.get(i));
					        // Copied into a final local so each card's click opens the detail
					        // screen for its own entry, passed as the "id" extra.
					        final   String tmpid = mData3.get(i);

					        View nell = v.findViewById(R.id.news_ll);
					        nell.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(final View v) {
									Intent it =new Intent();
									it.putExtra("id", tmpid);
									it.setClass(mActivity,NewsDetailActivity.class);
									startActivity(it);
								}	
					        	
					        });
				            viewFlipper.addView(v);
				            
				        }
				           viewFlipper.setOnTouchListener(new View.OnTouchListener() {

				                @Override
				                public boolean onTouch(View v, MotionEvent event) {
				                    // Any touch stops automatic flipping and turns off auto-start;
				                    // only a recognised fling starts flipping again.
				                    viewFlipper.stopFlipping();
				                    viewFlipper.setAutoStart(false);
				                    return mDetector.onTouchEvent(event);
				                }
				            });

				            mDetector = new GestureDetector(new simpleGestureListener());

				            viewFlipper.setAutoStart(true);
				            // Cards advance every 3000 ms; startFlipping is skipped when the
				            // flipper is already running, so a reload does not restart it.
				            viewFlipper.setFlipInterval(3000);
				            if (viewFlipper.isAutoStart()
				                    && (!(viewFlipper.isFlipping()))) {
				                viewFlipper.startFlipping();
				            }

					      } catch (JSONException e2) {
								e2.printStackTrace();
					   		}
				        
						}

			});
	}
	
	public void reload(){
		getWelcomePages();
	}
	
	/**
	 * Turns horizontal flings on the carousel into a single step. A fling counts only if the
	 * finger moved more than 100 px along X and the X velocity exceeds 200 px/s either way: from
	 * x=400 to x=250 with velocityX=-800 is a left swipe and shows the next card.
	 */
	private class simpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        final int FLING_MIN_DISTANCE = 100, FLING_MIN_VELOCITY = 200;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                float velocityX, float velocityY) {

            if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE  // 当两个点的X轴距离大于FLING_MIN_DISTANCE像素的时候
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) { // 当每秒移动的距离大于FLING_MIN_VELOCITY像素的时候

                Animation leftInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_in);
                Animation leftOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_out);
                viewFlipper.setInAnimation(leftInAnim);
                viewFlipper.setOutAnimation(leftOutAnim);
                viewFlipper.showNext();
                // Restarted because the touch listener stopped flipping on the first touch of this
                // gesture.
                viewFlipper.startFlipping();

            } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE   // 当两个点的X轴距离大于FLING_MIN_DISTANCE像素的时候
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) { // 当每秒移动的距离大于FLING_MIN_VELOCITY像素的时候

                Animation rightInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in);
                Animation rightOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out);
                viewFlipper.setInAnimation(rightInAnim);
                viewFlipper.setOutAnimation(rightOutAnim);
                viewFlipper.showPrevious();
                viewFlipper.startFlipping();
            }
            // Returns true even when neither branch matched, so short or slow swipes are consumed
            // without moving the carousel.
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e){
        	
            // GestureDetector keeps tracking a gesture only when onDown returns true; returning
            // false here would mean onFling is never called.
            return true;
        }
    }
}
