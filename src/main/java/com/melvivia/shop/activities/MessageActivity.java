/*
 * Screen that shows the text passed in the content extra inside the msg TextView.
 */
package com.melvivia.shop.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.R;

public class MessageActivity extends BaseRecommendActivity implements
		View.OnClickListener {

	protected String content;
	protected TextView Msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局
		setContentView(R.layout.activity_message);
		try {

			// If the extra is absent, getStringExtra returns null and toString throws; the catch
			// leaves content null, so initViews sets empty text.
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
		Msg = (TextView) findViewById(R.id.msg);
		Msg.setText(this.content);
	}

	@Override
	protected void initEvents() {

	}

}
