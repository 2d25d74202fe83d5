/*
 * Logs a user in with phone number and password and keeps a remember-password flag in application
 * storage. initEvents reads the flag from RecommentGuestApplication and sets the checkbox image.
 * onClick toggles the flag or opens recovery or registration, and Login sends the credentials. A
 * non-empty "key" in the reply is stored together with the number before MainTabActivity opens and
 * this screen closes.
 */
package com.melvivia.shop.login;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.Config;
import com.melvivia.shop.R;
import com.melvivia.shop.RecommentGuestApplication;
import com.melvivia.shop.activities.MainTabActivity;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class LoginActivity extends BaseRecommendActivity implements View.OnClickListener{
	private ImageView Back;
	private EditText Mobile;
	private EditText Password;
	private Button LoginBtn;
	private Button RegBtn;
	private TextView RegText;
	private TextView forgetPass;
	private RecommentGuestApplication mApplication;
	
	private ImageView SavePassImg;
	
	/**
	 * Mirror of the stored flag, where "" or null means unset and "0" means set; the toggle keeps
	 * this field and storage in step.
	 */
	private String isSavePass = "";
	
	private Window windowWv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		initEvents();
	}
	
	@Override
	protected void initViews() {
		Mobile = (EditText) findViewById(R.id.mobile);
		Password = (EditText) findViewById(R.id.password);
		LoginBtn = (Button) findViewById(R.id.login_btn);
		forgetPass = (TextView) findViewById(R.id.forget_pass);
		forgetPass.setOnClickListener(this);
		LoginBtn.setOnClickListener(this);		
		RegText = (TextView) findViewById(R.id.reg);
		RegText.setOnClickListener(this);
		
		SavePassImg = (ImageView) findViewById(R.id.save_pass_img);
		SavePassImg.setOnClickListener(this);
	}
	
	@Override
	protected void initEvents() {
		mApplication = (RecommentGuestApplication) RecommentGuestApplication.getInstance();	
		
		isSavePass = mApplication.getString(RecommentGuestApplication.KEY_IS_SAVE_PASS);
		// A non-empty stored value shows login_save_pass_no and rewrites the value as "0", while
		// empty or null shows login_save_pass and stores "", so after startup the stored flag
		// holds one of these two values.
		if(isSavePass != null && !isSavePass.equals("") ) {
			SavePassImg.setImageResource(R.drawable.login_save_pass_no);
			mApplication.putString(RecommentGuestApplication.KEY_IS_SAVE_PASS, "0");
		}
		else {
			SavePassImg.setImageResource(R.drawable.login_save_pass);
			mApplication.putString(RecommentGuestApplication.KEY_IS_SAVE_PASS, "");
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
			case R.id.save_pass_img :
				// Flips between the two states; starting from "0", a tap shows login_save_pass and
				// stores "".
				if(isSavePass != null && !isSavePass.equals("") ) {
					SavePassImg.setImageResource(R.drawable.login_save_pass);
					mApplication.putString(RecommentGuestApplication.KEY_IS_SAVE_PASS, "");
					isSavePass = "";
				}
				else {
					SavePassImg.setImageResource(R.drawable.login_save_pass_no);
					mApplication.putString(RecommentGuestApplication.KEY_IS_SAVE_PASS, "0");
					isSavePass = "0";
				}
				
				break;
			case R.id.forget_pass:
				
				it.setClass(getApplicationContext(), FindPassActivity.class);
     			startActivity(it);
				break;
			case R.id.login_btn :
				// Only lengths are checked, at least 11 characters for the number and 6 for the
				// password; shorter input never reaches the server.
				if(Mobile.getText().toString().length() < 11) {
					showCustomToast("请正确输入手机号码！");
				}
				else if (Password.getText().toString().length() < 6) {
					showCustomToast("请正确输入密码！");
				}
				else {
					Login();
				}
				break;
			case R.id.reg :
				it.setClass(getApplicationContext(), Reg0Activity.class);
				startActivity(it);
				break;
			
		}
	}
	
	private void Login()
	{
        RequestParams params = new RequestParams();
	    params.put("mobile", Mobile.getText().toString());
	    params.put("pwd", Password.getText().toString());

        HttpRequest.get(Config.API_CHECK_LOGIN, params, new HttpRequest.HttpResponseHandler(LoginActivity.this) {
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
	            try {
        	        // An empty key means the server refused the login; a missing key throws into
        	        // the catch, which shows the same failure message.
        	        if(response.getString("key").toString().equals("")) {
        		        showCustomToast("登录失败！");		
        	        }
        	        else {
        		        // The number and key are stored before MainTabActivity starts, and finish
        		        // takes the login screen off the back stack.
        		        mApplication.putString(RecommentGuestApplication.KEY_USERNAME, Mobile.getText().toString());
        		        mApplication.putString(RecommentGuestApplication.KEY_FOR_MELVIVIA, response.getString("key").toString());
        		
        		        Intent it = new Intent();
        		        it.setClass(getApplicationContext(), MainTabActivity.class);
        		        startActivity(it);
        		        finish();
        	        }
                } catch (Exception e) {
        	        e.printStackTrace();
        	        showCustomToast("登录失败！");
                } 
            
            }
        });

	}
}
