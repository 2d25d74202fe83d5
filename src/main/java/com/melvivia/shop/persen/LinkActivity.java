/*
 * Shows a fixed contact page in a WebView, with JavaScript, DOM storage, file access and zoom
 * enabled. The back icon closes the screen, and the search label opens SearchActivity.
 */
package com.melvivia.shop.persen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.R;
import com.melvivia.shop.activities.SearchActivity;

public class LinkActivity extends BaseRecommendActivity implements OnClickListener {

	private ImageView BackImg;
	private TextView Search;
	private WebView webview;
	private TextView TopTitleText; 
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_link);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() { 
		TopTitleText = (TextView) findViewById(R.id.top_title_tv);
		TopTitleText.setText("联系我们");
		BackImg = (ImageView) findViewById(R.id.back);
		BackImg.setOnClickListener(this);
		Search = (TextView) findViewById(R.id.search_tv);
		Search.setOnClickListener(this);
		webview = (WebView) findViewById(R.id.webView1);
		WebSettings wSet = webview.getSettings(); 
		// JavaScript and DOM storage are turned on so that scripts on the page can run and store
		// data. Form data saving is turned off.
		wSet.setJavaScriptEnabled(true);   
		wSet.setBuiltInZoomControls(true);
		wSet.setSaveFormData(false);
		wSet.setJavaScriptCanOpenWindowsAutomatically(true);
		wSet.setDomStorageEnabled(true);  
		wSet.setAllowFileAccess(true);
		wSet.setSupportZoom(true);
		wSet.setUseWideViewPort(true);
		webview.loadUrl("http://www.shop.example/mcontactus.html");
	}

	@Override
	protected void initEvents() {

	}

	@Override
	public void onClick(View v) {
		// The intent is built on every click but only used in the search case.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search_tv:
			it.setClass(LinkActivity.this, SearchActivity.class);
			startActivity(it);
			break;
		}
	}
	 
}
