/*
 * Shows the user's points history in a list, with a total at the top, using the result of one
 * server request. The response is read in three separate try blocks, so a missing or malformed
 * field only skips its own part: the total, or the list rows.
 */
package com.melvivia.shop.persen;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseArrayListAdapter;
import android.pattern.util.HttpRequest;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.Config;
import com.melvivia.shop.R;
import com.melvivia.shop.RecommentGuestApplication;
import com.melvivia.shop.activities.SearchActivity;
import com.melvivia.shop.data.Integral;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralActivity extends BaseRecommendActivity implements OnClickListener {
	protected ImageView Back;
	private TextView Search;
	private TextView TopTitleText;
	private TextView TotalPrice;
	private ListView mListView;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_integral);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		mListView =(ListView) findViewById(R.id.result_list);
		mListView.setDividerHeight(0);
		Back = (ImageView) findViewById(R.id.back);
		Back.setOnClickListener(this);
		Search = (TextView) findViewById(R.id.search_tv);
		Search.setOnClickListener(this);
		TopTitleText=(TextView) findViewById(R.id.top_title_tv);
		TopTitleText.setText("我的积分");
		TotalPrice = (TextView) findViewById(R.id.totalprice); 
	}
	 
	@Override
	protected void initEvents() { 
		getIntegral();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search_tv:
			Intent it = new Intent();
			it.setClass(IntegralActivity.this, SearchActivity.class);
			startActivity(it);
			break;
		}
	}

	private void getIntegral() {
		// The previous adapter is removed before the request, so the list stays empty until a
		// response is parsed.
		mListView.setAdapter(null);
		RequestParams params = new RequestParams();
		// One request for page 0 with page size 200 is the only request made, so entries beyond
		// the first 200 are never shown.
		params.put("pageno", "0");
		params.put("pagesize", "200");
		params.put("key",mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
		HttpRequest.get(Config.API_GET_INTEGRAL, params, new HttpRequest.HttpResponseHandler(IntegralActivity.this) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				 
				try{
				@SuppressWarnings("unused")
				int listcount=  response.getInt("listcount");
				}
				catch(Exception e)
				{
				}
				// If "total" is missing or unreadable, the exception is swallowed and the header
				// keeps its previous text.
				try{
					String integral=  response.getString("total");
					TotalPrice.setText(integral);
					}
					catch(Exception e)
					{}
				try {
					JSONArray  list = response.getJSONArray("list");
					  Gson gson = new Gson(); 
					 // Gson maps each JSON object in "list" onto an Integral, and the adapter
					 // reads the qrtime and integral fields from each one.
					 List<Integral> TaocanList= gson.fromJson(list.toString(),  new TypeToken<List<Integral>>() {}.getType());
					Log.d("zheng","size:a"+ TaocanList.size());
				 BaseArrayListAdapter<Integral> adapter = new BaseArrayListAdapter<Integral>(IntegralActivity.this, TaocanList) {
					 @Override
						public View getView(int position, View convertView, ViewGroup parent) {
						 Log.d("zheng","count:"+ getCount());
						 	final Integral  integral=getItem(position);
							// Each call inflates a new row view; convertView is not reused.
							View view = mInflater.inflate(R.layout.layout_integral_list_item, parent, false);
							TextView Indbdate = (TextView) view.findViewById(R.id.indbdate);
							// This TextView belongs to the row and has the same id as the header
							// total. It is looked up inside the row view, so only the row is
							// changed.
							TextView TotalPrice = (TextView) view.findViewById(R.id.totalprice); 
							Indbdate.setText(integral.qrtime);
							TotalPrice.setText(integral.integral);
							return view;
						}
				 };
				  
				 mListView.setAdapter(adapter);
				 adapter.notifyDataSetChanged();
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
