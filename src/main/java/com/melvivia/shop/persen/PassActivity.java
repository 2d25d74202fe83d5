/*
 * First of the password-change screens. It wires a phone-number field, a send-code button, a next
 * button, back and search, and onClick handles all of them by view id. The next button opens
 * Pass2Activity without looking at the phone field, and the search label opens SearchActivity.
 */
package com.melvivia.shop.persen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.R;
import com.melvivia.shop.activities.SearchActivity;

public class PassActivity extends BaseRecommendActivity implements
		View.OnClickListener {
	protected ImageView Back;
	protected Button NextBtn, SendYzmBtn;
	protected EditText MobileEv;
	private TextView Search;
	private TextView TopTitleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_pass);
		initViews();
		initEvents();
	}

	protected void initViews() {
		this.NextBtn = (Button) findViewById(R.id.next_btn);
		this.NextBtn.setOnClickListener(this);
		this.SendYzmBtn = (Button) findViewById(R.id.send_yzm_btn);
		this.SendYzmBtn.setOnClickListener(this);
		this.MobileEv = (EditText) findViewById(R.id.mobile_ev);
		this.TopTitleText = (TextView) findViewById(R.id.top_title_tv);
		this.TopTitleText.setText("修改密码");
		this.Back = (ImageView) findViewById(R.id.back);
		this.Back.setOnClickListener(this);

		Search = (TextView) findViewById(R.id.search_tv);
		Search.setOnClickListener(this);
	}

	protected void initEvents() {

	}

	public void onClick(View v) {
		// One Intent is created on every click, but only the branches that start an activity fill
		// it in.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.next_btn:
			it.setClass(PassActivity.this, Pass2Activity.class);
			startActivity(it);
			break;
		case R.id.send_yzm_btn:
			// EditText.length() counts the characters entered, so input shorter than 11
			// characters, such as a 10-digit number, gets the toast. Input of 11 or more
			// characters gets no response in this branch.
			if (MobileEv.getText().toString().equals("")
					|| MobileEv.length() < 11) {
				showCustomToast("请输入正确的手机号");
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.search_tv:
			it.setClass(PassActivity.this, SearchActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

}
