/*
 * Product introduction tab: a WebView shows a product page, and above it a two-page ViewPager of
 * category icons chooses which page the WebView loads, with two dots marking the current pager
 * page. initViews binds the toolbar and configures and loads the WebView; initEvents then builds
 * the pager pages, their icon click handlers and the dot row through initIntroduceUI. Every icon
 * loads into the same WebView, so picking a category never leaves this screen. The cart and search
 * icons open their own activities through onClick.
 */
package com.melvivia.shop.fragments;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Parcelable;
import android.pattern.util.HttpRequest;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivia.shop.BaseRecommendFragment;
import com.melvivia.shop.Config;
import com.melvivia.shop.R;
import com.melvivia.shop.activities.SearchActivity;
import com.melvivia.shop.data.HSDBHelper;
import com.melvivia.shop.data.Index;
import com.melvivia.shop.prod.ShopCarActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkFragment extends BaseRecommendFragment implements View.OnClickListener {

	private ViewPager viewPager;
	private ViewGroup mCirclesContainer;
	private List<Index> mIntroduceUrlList;
	private String mSavedUrlJsonArrayStr;
	private final String PREF_INDEX_URL_LIST = "pref_index_url_list";
	private ListView mListView;
	private WebView webview;
	private ImageView ShopCarImg;
	private ImageView  SearchImg;
	private List<View> listViews;
	private TextView TopTitleText;
	Cursor c;
	
	private String typeid="";
	private String keyword="";
	
	HSDBHelper myDB = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated layout goes into the inherited mView before the base-class call, whose
		// result becomes this method's return value.
		mView = inflater.inflate(R.layout.fragment_link, container, false);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		myDB = new HSDBHelper(mActivity);
		mCirclesContainer = (ViewGroup) findViewById(R.id.circles_container);
		
		TopTitleText = (TextView)findViewById(R.id.top_title_tv);
		// The top bar title is set in code, not taken from the layout.
		TopTitleText.setText("产品介绍");
		
		ShopCarImg = (ImageView)findViewById(R.id.shop_car_img);
		ShopCarImg.setOnClickListener(this);
		SearchImg = (ImageView)findViewById(R.id.search_img);
		SearchImg.setOnClickListener(this);
		
        webview = (WebView) this.findViewById(R.id.webView1);
         
        WebSettings wSet = webview.getSettings();
         
        // With these settings loaded pages may run scripts, use DOM storage and open windows from
        // script, while built-in zoom controls, zoom support and a wide viewport allow pinch
        // scaling and let pages set their own layout width.
        wSet.setJavaScriptEnabled(true);//支持javaScript脚本

        wSet.setBuiltInZoomControls(true);//设置放大缩小
        
        // Text typed into page forms is not saved by the WebView.
        wSet.setSaveFormData(false);
        
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);//自动打开窗口
         
        wSet.setDomStorageEnabled(true);

        wSet.setAllowFileAccess(true);
        
        wSet.setSupportZoom(true);//网页能否缩放
        
        wSet.setUseWideViewPort(true);//使得webview更加的适合移动端
        
        // The first page shown is the same one the first icon of pager page one loads.
        webview.loadUrl("http://www.shop.example/catone.html");
	}

	@Override
	protected void initEvents() {
		// The pager is built once at startup from fixed drawables and fixed page targets.
		initIntroduceUI();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void init() {
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onClick(View v) {
		// Only the cart and search icons are handled; any other id leaves the prepared Intent
		// unused.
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
		}
		
	}

	/**
	 * 获取服务器产品种类数据
	 */
	private void getWelcomePages() {
	
			RequestParams params = new RequestParams();

			HttpRequest.get(Config.API_GET_CPLB, params, new HttpRequest.HttpResponseHandler(mActivity) {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);

					JSONArray list;
					try {
						list = response.getJSONArray("list");	
						for (int i = 0; i < list.length(); i++) {

							JSONObject prac = list.getJSONObject(i);
							
							String namecn = prac.getString("namecn");
				    		String vpic = prac.getString("vpic");
				    		String nameen = prac.getString("nameen");
					
							//先查询数据库是否存在 如果存在就更新 如果不存在就插入
							c = myDB.query("sort", "sid=" + DatabaseUtils.sqlEscapeString(prac.getString("id")));
							if (c.getCount() == 0) {
								
								ContentValues newRow = new ContentValues();
								newRow.put("sid", prac.getString("id"));
								newRow.put("sortname", prac.getString("namecn"));
								newRow.put("sortpic", prac.getString("vpic"));
								newRow.put("sorten", prac.getString("nameen"));
								
								myDB.insert("sort", newRow);
							} else {
								ContentValues upRow = new ContentValues();
								upRow.put("sortpic", prac.getString("vpic"));
								
								myDB.update("sort", upRow, "sid=" + DatabaseUtils.sqlEscapeString(prac.getString("id")));
							}
					}
					initIntroduceUI();
					
				} catch (JSONException e2) {
					e2.printStackTrace();
		    		}
		        
				}			
		});
	}

	/**
	 * 初始化界面显示轮播图中的界面信息
	 */
	@SuppressWarnings("deprecation")
	private void initIntroduceUI() {

		// Cleared first so a repeated call does not add a second row of dots.
		mCirclesContainer.removeAllViews();
		boolean isFirstOne = true;
		// Exactly two dots are made, matching the two pages built below; the first starts orange
		// and the other gray, in line with setCurrentItem(0).
		for (int i = 0; i < 2; i++) {
			ImageView circleView = (ImageView) mInflater.inflate(R.layout.layout_small_circle_view, mCirclesContainer,
					false);
			if (isFirstOne) {
				isFirstOne = false;
				circleView.setImageResource(R.drawable.orange_small_home_real_circle);
			} else {
				circleView.setImageResource(R.drawable.gray_small_home_real_circle);
			}

			mCirclesContainer.addView(circleView);
		}
		
		// A fresh list on each call; the adapter holds this same list and serves its views as the
		// pages.
		listViews = new ArrayList<View>(); 

        // Each pass inflates one layout_sort page with five icon slots; k picks the drawables and
        // target pages the slots get.
        for(int k = 0;k < 2; k++){  
        	View view2 = LayoutInflater.from(mActivity).inflate(R.layout.layout_sort, null);
        	ImageView sortImg1 = (ImageView) view2.findViewById(R.id.sortimg1);
        	ImageView sortImg2 = (ImageView) view2.findViewById(R.id.sortimg2);
        	ImageView sortImg3 = (ImageView) view2.findViewById(R.id.sortimg3);
        	ImageView sortImg4 = (ImageView) view2.findViewById(R.id.sortimg4);
        	ImageView sortImg5 = (ImageView) view2.findViewById(R.id.sortimg5);
		
            if(k==0){
            	sortImg1.setImageResource(R.drawable.protype1);
            	// Each icon listener only replaces the WebView content; the pager position and
            	// dots stay unchanged.
            	sortImg1.setOnClickListener(new View.OnClickListener(){
    				public void onClick(final View v) {
    					
    					webview.loadUrl("http://www.shop.example/catone.html");
    				}			
    			});
            	
            	sortImg2.setImageResource(R.drawable.protype2);
            	sortImg2.setOnClickListener(new View.OnClickListener(){
    				public void onClick(final View v) {
    					
    					webview.loadUrl("http://www.shop.example/vetest.html");
    				}			
    			});
            	
            	sortImg3.setImageResource(R.drawable.protype4);
            	sortImg3.setOnClickListener(new View.OnClickListener(){
    				public void onClick(final View v) {
    					
    					webview.loadUrl("http://www.shop.example/vetstat.html");
    				}			
    			});
            	
            	sortImg4.setImageResource(R.drawable.protype5);
            	sortImg4.setOnClickListener(new View.OnClickListener(){
    				public void onClick(final View v) {
    					
    					webview.loadUrl("http://www.shop.example/snapshot.html");
    				}			
    			});
            	
            	sortImg5.setImageResource(R.drawable.protype6);
            	sortImg5.setOnClickListener(new View.OnClickListener(){
    				public void onClick(final View v) {
    					
    					webview.loadUrl("http://www.shop.example/procyte.html");
    				}			
    			});

            }

            if(k==1){
            	sortImg1.setImageResource(R.drawable.protype7);
            	sortImg1.setOnClickListener(new View.OnClickListener(){
    				public void onClick(final View v) {
    					
    					webview.loadUrl("http://www.shop.example/vetautoread.html");
    				}			
    			});
            	
            	sortImg2.setImageResource(R.drawable.protype9);
            	sortImg2.setOnClickListener(new View.OnClickListener(){
    				public void onClick(final View v) {
    					
    					webview.loadUrl("http://www.shop.example/coagdx.html");
    				}			
    			});
            	
            	sortImg3.setImageResource(R.drawable.protype10);
            	sortImg3.setOnClickListener(new View.OnClickListener(){
    				public void onClick(final View v) {
    					
    					webview.loadUrl("http://www.shop.example/vetlab.html");
    				}			
    			});
            	
            	sortImg4.setImageResource(R.drawable.protype11);
            	sortImg4.setOnClickListener(new View.OnClickListener(){
    				public void onClick(final View v) {
    					
    					webview.loadUrl("http://shop.example/vetlabstation.html");
    				}			
    			});
            	
            	// Page two has four categories, so its fifth slot is INVISIBLE, which unlike GONE
            	// keeps the space it takes up and leaves the other four in their places.
            	sortImg5.setVisibility(View.INVISIBLE);
            	
            }

            listViews.add(view2);

        }
        		
		viewPager = (ViewPager)findViewById(R.id.v_Pager);  
        MyPagerAdapter adapter = new MyPagerAdapter(listViews);  
        viewPager.setAdapter(adapter);  
        // Page 0 matches the orange first dot and the starting mCurrentPos of 0 in the listener
        // below.
        viewPager.setCurrentItem(0);  
        listViews.get(0);
		// setOnPageChangeListener is the deprecated form covered by this method's annotation; only
		// onPageSelected does work.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Index of the dot that is currently orange; starts at 0 because the first dot is
			// created orange.
			private int mCurrentPos;
			public void onPageScrollStateChanged(int arg0) {
			}			
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}	
			
			
			public void onPageSelected(int position) {
                // Swaps dot colours: moving from page 0 to page 1 turns dot 0 gray and dot 1
                // orange, then records 1. The null checks cover a position with no matching dot,
                // which would happen if page and dot counts differed.
                ImageView circleView = (ImageView) mCirclesContainer.getChildAt(mCurrentPos);
                if (circleView != null) {
                    circleView.setImageResource(R.drawable.gray_small_home_real_circle);
                }

                circleView = (ImageView) mCirclesContainer.getChildAt(position);
                if (circleView != null) {
                    circleView.setImageResource(R.drawable.orange_small_home_real_circle);
                }
                mCurrentPos = position;				
			}			
		});	
		

	}

	/**
	 * Adapter over a fixed list of already built page views, using each view itself as its page
	 * key.
	 */
	private class MyPagerAdapter extends PagerAdapter {   
	    private List<View> mListView;   
	    private MyPagerAdapter(List<View> list){   
	        this.mListView= list;   
	    }   
	    /**
	     * Removes the view that instantiateItem added for this position, found by the same list
	     * index.
	     */
	    public void destroyItem(View container, int position, Object object) {   
	        ((ViewGroup)container).removeView(mListView.get(position));   
	    }   
	    public void finishUpdate(View container) {  
	    }   
	    public int getCount() {  
	        // The count comes from the list, so it is 2 here, while the dot loop is fixed at 2 on
	        // its own.
	        return mListView.size();   
	    }   

	    public Object instantiateItem(View container, int position) {   
	         ((ViewGroup)container).addView(mListView.get(position), 0);//添加view   
	         return mListView.get(position);   
	    }   

	    public boolean isViewFromObject(View arg0, Object arg1) {   
	        // An identity check suffices because instantiateItem returns the page view itself as
	        // the key.
	        return arg0==arg1;   
	    }   


	    public void restoreState(Parcelable arg0, ClassLoader arg1) {   

	    }   

	    public Parcelable saveState() {   
	        // No pager state is saved, so restoreState has nothing to restore and does nothing.
	        return null;   
	    }   

	    public void startUpdate(View arg0) {   

	    }  
	}
}
