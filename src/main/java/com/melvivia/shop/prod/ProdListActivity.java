/*
 * Lists products fetched from the server. A keyword from the search screen takes priority;
 * otherwise the category named by sortid is requested. The reply's list array becomes ProdList
 * objects through Gson and is shown by an adapter built for that reply. Tapping a row opens that
 * product's detail, and the search button opens the search screen.
 */
package com.melvivia.shop.prod;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseArrayListAdapter;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.view.View;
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
import com.melvivia.shop.data.ProdList;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The products of the "sortid" category, or those found for the "keyword" extra.
 */
public class ProdListActivity extends BaseRecommendActivity implements View.OnClickListener {

	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prod_list);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.top_title_tv)).setText("产品列表");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.search_tv).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.result_list);
	}

	@Override
	protected void initEvents() {
		RequestParams params = new RequestParams();
		String keyword = getIntent().getStringExtra("keyword");
		// Any keyword, even an empty one, means a search, and then sortid is not sent; only a null
		// keyword falls back to the category.
		if (keyword != null) {
			params.put("keyword", keyword);
		} else {
			params.put("sortid", getIntent().getStringExtra("sortid"));
		}
		HttpRequest.get(Config.API_GET_CP, params, new HttpRequest.HttpResponseHandler(this) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					// The TypeToken subclass keeps the element type List<ProdList> for Gson, which
					// a plain List.class would lose. A missing list throws JSONException, and the
					// list then has no adapter and shows nothing.
					List<ProdList> prods = new Gson().fromJson(response.getJSONArray("list").toString(),
							new TypeToken<List<ProdList>>() {}.getType());
					mListView.setAdapter(new BaseArrayListAdapter<ProdList>(ProdListActivity.this, prods) {
						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							final ProdList prod = getItem(position);
							// mInflater here is the adapter's own field, made from
							// ProdListActivity.this, because inherited members are found before
							// the activity's field of the same name.
							View view = mInflater.inflate(R.layout.layout_prod_list_item, parent, false);
							((TextView) view.findViewById(R.id.name1)).setText(prod.name1);
							((TextView) view.findViewById(R.id.name2)).setText(prod.name2);
							((TextView) view.findViewById(R.id.prodprice)).setText("¥" + prod.price);
							// The image address is Domain followed by the item's pic, so Domain
							// "base/" and pic "img/1.jpg" give "base/img/1.jpg", loaded with the
							// shared caching options.
							ImageLoader.getInstance().displayImage(RecommentGuestApplication.Domain + prod.pic,
									(ImageView) view.findViewById(R.id.pimg), ImageLoadOptions.getOptions());
							// prod is final, so this listener keeps the item of its own row, and
							// the detail screen receives that item's id, notice and tz as extras.
							view.findViewById(R.id.prod_ll).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent it = new Intent();
									it.putExtra("id", prod.id);
									it.putExtra("notice", prod.notice);
									it.putExtra("tz", prod.tz);
									it.setClass(ProdListActivity.this, ProdDetailActivity.class);
									startActivity(it);
								}
							});
							return view;
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search_tv:
			Intent it = new Intent();
			// The search screen is opened with no extras; this list stays on the back stack
			// underneath it.
			it.setClass(this, SearchActivity.class);
			startActivity(it);
			break;
		}
	}
}
