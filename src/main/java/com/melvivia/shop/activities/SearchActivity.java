/*
 * Search entry screen: tapping Next reads the keyword field and, when it is not empty, opens
 * ProdListActivity with that text under the keyword extra; an empty field only shows a toast.
 */
package com.melvivia.shop.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.R;
import com.melvivia.shop.prod.ProdListActivity;

public class SearchActivity extends BaseRecommendActivity implements
		View.OnClickListener {

	protected String content;
	protected TextView Next;
	protected EditText Keyword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局
		setContentView(R.layout.activity_search);
		try {
			
			// A missing content extra makes toString throw NullPointerException, which the empty
			// catch absorbs, and content stays null.
			content = this.getIntent().getStringExtra("content").toString();
		}
		catch (Exception e) {
		}
		initViews();
		initEvents();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initViews() {
		Next = (TextView) findViewById(R.id.next);
		Keyword = (EditText) findViewById(R.id.keyword);
		Next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only an exactly empty string is rejected; whitespace such as a single space
				// passes and is sent as the keyword.
				if (Keyword.getText().toString().equals("")){
					SearchActivity.this.showCustomToast("请输入要搜索的关键字！");
				}else{
					
					Intent it = new Intent();
					it.putExtra("keyword", Keyword.getText().toString());
					it.setClass(SearchActivity.this, ProdListActivity.class);
					startActivity(it);
				}
			}
		});
	}

	@Override
	protected void initEvents() {

	}


}
