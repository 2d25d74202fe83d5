/*
 * Shows product categories in a grid and opens the cart, the search screen or a category's product
 * list when tapped. Base-class setup calls initViews to bind the grid, the two header icons and
 * the title, and initEvents to start getList. getList fetches the categories with an HTTP GET and
 * turns the response's "list" array into ProdSort objects with Gson. It then installs an adapter
 * whose rows pass each category's id to ProdListActivity. The grid is filled only inside the
 * response callback, so it stays empty until the server answers.
 */
package com.melvivia.shop.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseArrayListAdapter;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.shop.BaseRecommendFragment;
import com.melvivia.shop.Config;
import com.melvivia.shop.R;
import com.melvivia.shop.RecommentGuestApplication;
import com.melvivia.shop.activities.SearchActivity;
import com.melvivia.shop.data.ProdSort;
import com.melvivia.shop.persen.InfoActivity;
import com.melvivia.shop.persen.MobileActivity;
import com.melvivia.shop.persen.OrderActivity;
import com.melvivia.shop.persen.PassActivity;
import com.melvivia.shop.prod.ProdListActivity;
import com.melvivia.shop.prod.ShopCarActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProdFragment extends BaseRecommendFragment implements View.OnClickListener{	
	private GridView mListView;	
	private ImageView ShopCarImg;
	private ImageView SearchImg;
	private TextView TopTitleText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mView is set before super.onCreateView runs, and the view the base class returns becomes
		// the fragment's view.
		mView = inflater.inflate(R.layout.fragment_prod, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);	
	}
	
	@Override
	protected void initViews() {		
		mListView = (GridView) findViewById(R.id.gridview_list);
		// Both spacings are in pixels, so cells are 15 px apart in each direction.
		mListView.setVerticalSpacing(15);
		mListView.setHorizontalSpacing(15);
		
		ShopCarImg = (ImageView) findViewById(R.id.shop_car_img);
		ShopCarImg.setOnClickListener(this);
		
		SearchImg = (ImageView) findViewById(R.id.search_img);
		SearchImg.setOnClickListener(this);
		
		TopTitleText = (TextView) findViewById(R.id.top_title_tv);
		TopTitleText.setText("产品订购");
	}

	@Override
	protected void initEvents() {
		getList();
	}
	
	@Override
	public void onResume() {
		super.onResume();	
	}

	@Override
	public void onClick(View v) {
		// One Intent serves every branch and only its target class changes; a click on a view
		// whose id matches no case starts nothing.
		Intent it = new Intent();
		switch (v.getId()) {
			case R.id.shop_car_img :
				it.setClass(mActivity, ShopCarActivity.class);
				startActivity(it);
				break;
			case R.id.search_img:
				it.setClass(mActivity, SearchActivity.class);
				startActivity(it);
				break;
			case R.id.person_ll:
				it.setClass(mActivity, InfoActivity.class);
				startActivity(it);
				break;
			case R.id.pass_ll:
				it.setClass(mActivity, PassActivity.class);
				startActivity(it);
				break;
			case R.id.mobile_ll:
				it.setClass(mActivity, MobileActivity.class);
				startActivity(it);
				break;
			case R.id.order_ll:
				it.setClass(mActivity, OrderActivity.class);
				startActivity(it);
				break;
		}
	}
	
	private void getList() {		
		// Clearing the adapter first leaves the grid blank while the request runs, and it stays
		// blank if the response can't be parsed.
		mListView.setAdapter(null);
		RequestParams params = new RequestParams();		
		HttpRequest.get(Config.API_GET_CPLB, params, new HttpRequest.HttpResponseHandler(mActivity) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					response.getInt("listcount");
				}
				catch (Exception e) {}
				
				try {
					JSONArray list = response.getJSONArray("list");
					Gson gson = new Gson();
					// The TypeToken keeps the generic element type, so Gson builds ProdSort
					// objects rather than untyped maps, filling fields whose names match the JSON
					// keys.
					List<ProdSort> TaocanList = gson.fromJson(list.toString(), new TypeToken<List<ProdSort>>(){}.getType() );
					Log.d("zheng", "size:a"+TaocanList.size());
					BaseAdapter adapter = new BaseArrayListAdapter<ProdSort>(mActivity, TaocanList) {
						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							Log.d("zheng", "count:"+getCount());
							final ProdSort prodsort = getItem(position);
							// A new row is inflated on every call, so each row's views and click
							// listeners belong only to the category at that position.
							View view = mInflater.inflate(R.layout.layout_prod_sort, parent, false);
							
							TextView SortCn = (TextView) view.findViewById(R.id.sortcn_tv);
							TextView SortEn = (TextView) view.findViewById(R.id.sorten_tv);
							ImageView SortImg = (ImageView) view.findViewById(R.id.sort_iv);		
							
							// An empty vpic leaves the image view as the layout defines it;
							// otherwise vpic is appended directly to Domain with no separator
							// added, e.g. "up/1.jpg" goes straight after the domain string.
							if(!"".equals(prodsort.vpic)) {
								ImageLoader.getInstance()
									.displayImage(RecommentGuestApplication.Domain+prodsort.vpic, SortImg,
										ImageLoadOptions.getOptions());	
							}					   		    		
							
							SortCn.setText(prodsort.namecn);
							SortEn.setText(prodsort.nameen);
							
							LinearLayout ll = (LinearLayout) view.findViewById(R.id.sort_ll);
							// prodsort is final, so this listener opens the list for this row's
							// own category; sort_ll and sort_ll2 both send the same "sortid"
							// extra.
							ll.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									Intent it = new Intent();
									it.putExtra("sortid", prodsort.id);
									it.setClass(mActivity, ProdListActivity.class);
									startActivity(it);		
								}
							});
							
							LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.sort_ll2);
							ll2.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									Intent it = new Intent();
									it.putExtra("sortid", prodsort.id);
									it.setClass(mActivity, ProdListActivity.class);
									startActivity(it);		
								}
							});
							
							return view;
						}
					};		         
					
					// notifyDataSetChanged right after setAdapter only asks the grid to redraw
					// from the new list.
					mListView.setAdapter(adapter);   
					adapter.notifyDataSetChanged(); 
					
				} catch (JSONException e) {
					// A JSON error is only printed; no message is shown and the grid stays empty.
					e.printStackTrace();
				}
				
			}
		});
	}	
	
}
