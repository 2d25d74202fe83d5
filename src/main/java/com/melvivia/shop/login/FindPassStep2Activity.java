/*
 * Sets a new password for the phone number verified in FindPassActivity. onCreate reads the number
 * from the "mobile" extra, and onClick checks the two password fields. ChangePass then sends the
 * number and password to the edit-password endpoint and closes the screen when the server returns
 * "true".
 */
package com.melvivia.shop.login;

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
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassStep2Activity extends BaseRecommendActivity implements View.OnClickListener{
	private TextView TopTitleTv;
	private TextView SearchTv;
	private ImageView Back;
	private Button NextBtn;	
	private EditText PasswordEv;
	private EditText RePasswordEv;
	
	private String mobile = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pass2);
		try {
			// Any failure reading the extra, such as no extras or no key, is swallowed and mobile
			// stays "", which is then sent as the number.
			mobile = getIntent().getExtras().getString("mobile").toString();
		}
		catch (Exception e) {}
		initViews();
		initEvents();
	}
	
	@Override
	protected void initViews() {
		NextBtn = (Button) findViewById(R.id.next_btn);
		NextBtn.setOnClickListener(this);		
		
		PasswordEv = (EditText) findViewById(R.id.password_ev);
		RePasswordEv = (EditText) findViewById(R.id.repassword_ev);

		TopTitleTv = (TextView) findViewById(R.id.top_title_tv);
		TopTitleTv.setText("忘记密码");
		SearchTv = (TextView) findViewById(R.id.search_tv);
		SearchTv.setVisibility(View.GONE);
		Back = (ImageView) findViewById(R.id.back);
		Back.setOnClickListener(this);
		
	}
	
	@Override
	protected void initEvents() {
		
	}
	
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
				case R.id.next_btn:	
					if(PasswordEv.getEditableText().toString().equals("")) {
					    showCustomToast("请输入密码！");
				    }
				    else if(PasswordEv.getEditableText().toString().length()<6) {
					    showCustomToast("密码必须大于等于6位！");
				    }
				    else if(!RePasswordEv.getEditableText().toString().equals(PasswordEv.getEditableText().toString())) {
					    showCustomToast("两次密码必须相同！");
				    } 
				    else {
				    	ChangePass();
				    }
					break;	
				case R.id.back:
					finish();
					break;
			}
	}
	
	private void ChangePass() {
        RequestParams params = new RequestParams();
	    params.put("tag", 2);//2为手机号找回密码，修改
	    params.put("str", mobile);
	    params.put("pwd", PasswordEv.getEditableText().toString());

        HttpRequest.get(Config.API_EDIT_PWD, params, new HttpRequest.HttpResponseHandler(FindPassStep2Activity.this) {
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
	            try {
        	        // getString throws JSONException if "result" is absent, which is caught below
        	        // and only logged, leaving the screen open.
        	        String returnvalue = response.getString("result");
        	        if(returnvalue.equals("true")) {
        		        showCustomToast("成功修改密码!");	
        		        // FindPassActivity has already finished itself, so closing here returns
        		        // the user to the screen that opened password recovery.
        		        finish();
        	        }
        	        else {
        		        showCustomToast("修改密码错误!");	
        	        }
		        
		        } catch (JSONException e) {
					e.printStackTrace();
					String message = "JSON Parse Error: " + e.getMessage();  
					Log.d(TAG, "loadUrl " + message);
				}
        
            }
        });
	}
}
