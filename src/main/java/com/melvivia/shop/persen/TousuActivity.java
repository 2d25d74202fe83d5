/*
 * Collects free-text feedback and sends it. onClick refuses empty content; otherwise SendContent
 * sends the text, with the application's stored key, to Config.API_POST_FEEDBACK. The response
 * handler closes the screen only when the "result" field reads as the string "true". The clean
 * button and the back image both close the activity, and the search label opens SearchActivity.
 */
package com.melvivia.shop.persen;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.Config;
import com.melvivia.shop.R;
import com.melvivia.shop.RecommentGuestApplication;
import com.melvivia.shop.activities.SearchActivity;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TousuActivity extends BaseRecommendActivity implements
		View.OnClickListener {
	protected Button NextBtn, CleanBtn;
	protected EditText ContentEv;
	protected ImageView Back;
	private TextView TopTitleText;
	private TextView Search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tousu);
		initViews();
		initEvents();
	}

	protected void initViews() {
		this.NextBtn = (Button) findViewById(R.id.next_btn);
		this.NextBtn.setOnClickListener(this);

		this.CleanBtn = (Button) findViewById(R.id.clean_btn);
		this.CleanBtn.setOnClickListener(this);

		this.ContentEv = (EditText) findViewById(R.id.content_ev);

		this.TopTitleText = (TextView) findViewById(R.id.top_title_tv);
		this.TopTitleText.setText("投诉与建议");

		this.Back = (ImageView) findViewById(R.id.back);
		this.Back.setOnClickListener(this);

		Search = (TextView) findViewById(R.id.search_tv);
		Search.setOnClickListener(this);

	}

	protected void initEvents() {

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			// Only an exactly empty string is rejected, so content made only of spaces passes and
			// is sent.
			if (ContentEv.getText().toString().equals("")) {
				showCustomToast("请输入投诉与建议内容");
			} else {
				SendContent();
			}
			break;
		case R.id.clean_btn:
			finish();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.search_tv:
			Intent it = new Intent();
			it.setClass(TousuActivity.this, SearchActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	private void SendContent() {

		RequestParams paramsSms = new RequestParams();
		// UserName and Hospital are sent as a single space rather than left out, so every request
		// carries all four parameters.
		paramsSms.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
		paramsSms.put("UserName", " ");
		paramsSms.put("Hospital", " ");
		paramsSms.put("Content", ContentEv.getText().toString());

		HttpRequest.get(Config.API_POST_FEEDBACK, paramsSms,
				new HttpRequest.HttpResponseHandler(this) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						try {
							// getString turns a boolean true into "true", so this matches whether
							// the field arrives as a boolean or as a string. Any other value shows
							// the failure toast and keeps the screen open.
							String returnvalue = response.getString("result");
							if ("true".equals(returnvalue)) {
								showCustomToast("提交成功!");
								finish();
							} else {
								showCustomToast("验证码输入错误!");
							}
						} catch (JSONException e1) {
							e1.printStackTrace();

							String message = "JSON Parse Error: "
									+ e1.getMessage();
							Log.d(TousuActivity.this.TAG, "loadUrl " + message);
						}

					}
				});
	}
}
