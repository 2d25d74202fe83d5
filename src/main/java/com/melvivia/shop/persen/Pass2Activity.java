/*
 * Lets a signed-in user change their password. onCreate inflates the layout and wires the views.
 * onClick checks the three password fields in a fixed order, and only when every check passes does
 * changePass send the request, using the username stored in mApplication to identify the account.
 * The response handler closes the screen only when the JSON "result" is true. The cancel button
 * and the back image both close the screen, and the search label opens SearchActivity.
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

import org.json.JSONObject;

public class Pass2Activity extends BaseRecommendActivity implements
		View.OnClickListener {
	private EditText OldPasswordEv, NewPasswordEv, RePasswordEv;
	private Button NextBtn, CancleBtn;
	protected ImageView Back;
	private TextView TopTitleText;
	private TextView Search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_pass2);
		initViews();
		initEvents();

		Log.i("appuser", mApplication.getString(RecommentGuestApplication.KEY_USERNAME));
	}

	/**
	 * Must run after setContentView, because each findViewById looks up a view in that layout.
	 * Every clickable view uses this activity as its listener, so onClick tells them apart by view
	 * id.
	 */
	protected void initViews() {
		this.TopTitleText = (TextView) findViewById(R.id.top_title_tv);
		this.TopTitleText.setText("修改密码");
		this.OldPasswordEv = (EditText) findViewById(R.id.oldpassword);
		this.NewPasswordEv = (EditText) findViewById(R.id.password);
		this.RePasswordEv = (EditText) findViewById(R.id.repassword);

		this.NextBtn = (Button) findViewById(R.id.next_btn);
		this.NextBtn.setOnClickListener(this);

		this.CancleBtn = (Button) findViewById(R.id.cancle_btn);
		this.CancleBtn.setOnClickListener(this);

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
			// The checks stop at the first one that fails, so each click shows at most one toast.
			// For example, a new password "abc12" (5 characters) passes the empty check but fails
			// the length check, while a 6-character one moves on to the repeat checks.
			if (OldPasswordEv.getText().toString().equals("")) {
				showCustomToast("请输入旧密码！");
			} else if (NewPasswordEv.getText().toString().equals("")) {
				showCustomToast("请输入新密码！");
			} else if (NewPasswordEv.getText().toString().length() < 6) {
				showCustomToast("密码必须大于6位！");
			} else if (RePasswordEv.getText().toString().equals("")) {
				showCustomToast("请再次输入新密码！");
			} else if (!NewPasswordEv.getText().toString()
					.equals(RePasswordEv.getText().toString())) {
				showCustomToast("两次密码必须相同！");
			} else {
				changePass();
			}
			break;
		case R.id.cancle_btn:
			finish();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.search_tv:
			Intent it = new Intent();
			it.setClass(Pass2Activity.this, SearchActivity.class);
			startActivity(it);
			break;

		default:
			break;
		}
	}

	private void changePass() {
		RequestParams params = new RequestParams();
		// Sends tag 2, the stored username as "str", the new password as "pwd" and the old one as
		// "oldpwd".
		params.put("tag", 2);
		params.put("str", mApplication.getString(RecommentGuestApplication.KEY_USERNAME));
		params.put("pwd", NewPasswordEv.getText().toString());
		params.put("oldpwd", OldPasswordEv.getText().toString());

		HttpRequest.get(Config.API_EDIT_PWD, params, new HttpRequest.HttpResponseHandler(this) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					// getBoolean throws if "result" is missing or cannot be read as a boolean. The
					// catch reports that the same way as a false result, so the screen stays open
					// for another try.
					Boolean result = response.getBoolean("result");
					if (result) {
						showCustomToast("成功修改密码！");
						finish();
					} else {
						showCustomToast("修改密码错误！");
					}
				} catch (Exception e) {
					showCustomToast("修改密码错误！");
				}

			}
		});
	}

}
