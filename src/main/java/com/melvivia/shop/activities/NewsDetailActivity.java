/*
 * Fetches one news item from the server by the id the screen was started with, and shows its title
 * and its HTML content. A link to the product the item refers to stays hidden until the reply
 * names a product, so a tap on the link carries a non-empty productid from that reply.
 */
package com.melvivia.shop.activities;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.Config;
import com.melvivia.shop.R;
import com.melvivia.shop.prod.ProdDetailActivity;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One news item, for the "id" extra; a news item about a product leads to that product.
 */
public class NewsDetailActivity extends BaseRecommendActivity implements View.OnClickListener {

	private TextView Title;
	private TextView Content;
	private View ToProdLL;
	protected String id = "";
	protected String productid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		// The id has to be set before initEvents runs, because initEvents sends it as the
		// request's id parameter.
		id = getIntent().getStringExtra("id");
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.top_title_tv)).setText("资讯详情");
		findViewById(R.id.back).setOnClickListener(this);
		Title = (TextView) findViewById(R.id.title);
		Content = (TextView) findViewById(R.id.content);
		ToProdLL = findViewById(R.id.to_prod_ll);
		ToProdLL.setOnClickListener(this);
		// The link stays hidden until a reply names a product, since the default productid is
		// empty.
		ToProdLL.setVisibility(View.GONE);
	}

	@Override
	protected void initEvents() {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpRequest.get(Config.API_GET_ZXXQ, params, new HttpRequest.HttpResponseHandler(this) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					// Only the first entry of the reply's list is used. A missing list, an empty
					// list, or a missing title or content throws JSONException, which is printed,
					// and the screen stops filling in at that point.
					JSONObject news = response.getJSONArray("list").getJSONObject(0);
					Title.setText(news.getString("title"));
					Content.setText(Html.fromHtml(news.getString("content")));
					// optString gives "" when productid is missing, and an empty value keeps the
					// product link hidden.
					productid = news.optString("productid");
					ToProdLL.setVisibility(productid.equals("") ? View.GONE : View.VISIBLE);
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
		case R.id.to_prod_ll:
			Intent it = new Intent();
			// The detail screen receives the product as its "id" extra, the same key this screen
			// reads.
			it.putExtra("id", productid);
			it.setClass(this, ProdDetailActivity.class);
			startActivity(it);
			break;
		}
	}
}
