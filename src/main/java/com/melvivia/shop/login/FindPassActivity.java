/*
 * Verifies a phone number by SMS code as the first step of password recovery. SendCheckCode asks
 * the server to text a code to the entered number. On success it records that a code was sent and
 * starts a 60-second countdown during which the send button has no click listener. CheckCode
 * submits the number and code, and if the server answers "true" it hands the number to
 * FindPassStep2Activity. Two timer/task pairs drive the countdown: the first pair serves the first
 * send and timer2 serves every later one, while onClick validates input before either request and
 * onDestroy cancels both timers.
 */
package com.melvivia.shop.login;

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
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassActivity extends BaseRecommendActivity implements View.OnClickListener{
	private TextView TopTitleTv;
	private TextView SearchTv;
	private ImageView Back;
	private Button NextBtn;
	private EditText MobileEv;
	private EditText CheckCodeEv;
	private Button SendCheckCodeBtn;
	/**
	 * mobile holds the number the last code was requested for, and smsSendOk becomes "1" once a
	 * send succeeds; Next checks both.
	 */
	private String mobile = "";
	private String smsSendOk = "";
	
	/**
	 * Seconds left in the first countdown; it stays at 0 once that countdown ends, which is how
	 * SendCheckCode knows to use timer2 next time.
	 */
	private int recLen = 60;
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {        
        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so button updates are posted to the UI
            // thread; starting from 60, the first tick shows "59秒可重发" and the 60th reaches 0,
            // restoring the label and the listener.
            runOnUiThread(new Runnable() {        
                @Override
                public void run() {
                	recLen--;
                	SendCheckCodeBtn.setText( recLen + "秒可重发");
                    if(recLen == 0) {
                        timer.cancel();
                        SendCheckCodeBtn.setText("获取验证码");
                        SendCheckCodeBtn.setOnClickListener(FindPassActivity.this);
                    }
                }
            });
        }
    };
    
    /**
     * Same countdown for the second and later sends; recLen2 is reset to 60 before each one.
     */
    private int recLen2 = 60;
    Timer timer2 = new Timer();
    TimerTask task2 = new TimerTask() {        
        @Override
        public void run() {
            runOnUiThread(new Runnable() {        
                @Override
                public void run() {
                	recLen2--;
                	SendCheckCodeBtn.setText( recLen2 + "秒可重发");
                    if(recLen2 == 0) {
                        timer2.cancel();
                        SendCheckCodeBtn.setText("获取验证码");
                        SendCheckCodeBtn.setOnClickListener(FindPassActivity.this);
                    }
                }
            });
        }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pass);
		initViews();
		initEvents();
	}
	
	@Override
	protected void initViews() {
		NextBtn = (Button) findViewById(R.id.next_btn);
		NextBtn.setOnClickListener(this);		
		
		SendCheckCodeBtn = (Button) findViewById(R.id.send_yzm_btn);
		SendCheckCodeBtn.setOnClickListener(this);		
		
		MobileEv = (EditText) findViewById(R.id.mobile_ev);
		CheckCodeEv = (EditText) findViewById(R.id.yzm_ev);
		
		TopTitleTv = (TextView) findViewById(R.id.top_title_tv);
		TopTitleTv.setText("忘记密码");
		
		SearchTv = (TextView) findViewById(R.id.search_tv);
		SearchTv.setVisibility(View.GONE);
		
		Back = (ImageView) findViewById(R.id.back);
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void initEvents() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling both timers stops ticks from touching the button after the activity is gone.
		timer.cancel();
		timer2.cancel();
	}
	
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
				case R.id.next_btn:			
					// The code must have been sent to the number still in the field, so editing
					// the number after sending makes Next refuse until a code is sent to the new
					// one.
					if(smsSendOk.equals("")) {
						showCustomToast("请先发送验证码！");
					}
		    	    else if(!mobile.equals(MobileEv.getText().toString())){
		    	    	showCustomToast("请先发送验证码!!！");
		    	    }
		    	    else if(CheckCodeEv.getText().toString().equals("")) {
		    	    	showCustomToast("请输入验证码！");
		    	    }
		    	    else {
		    	    	CheckCode();
		    	    }
					   
					break;
				case R.id.send_yzm_btn:
					if(MobileEv.getText().toString().equals("")) {
						showCustomToast("请输入手机号！");
					}
					else if(MobileEv.getText().toString().length()<11) {
						showCustomToast("请输入正确的手机号码！");
					}
					else {	
						mobile = MobileEv.getText().toString();
						SendCheckCode();
					}
					break;	
			}
	}
	
	
	private void SendCheckCode()
	{
        RequestParams params = new RequestParams();
	    params.put("type", 3);
	    // The number is read from the field again here; onClick has just copied the same text into
	    // mobile.
	    params.put("mobile", MobileEv.getEditableText().toString());

        HttpRequest.get(Config.API_POST_YZM, params, new HttpRequest.HttpResponseHandler(FindPassActivity.this) {
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
	            try {
        	        int returnvalue = response.getInt("result");
        	       
        	        // Result 0 means sending failed, 1 sent, 2 number already exists, 3 number not
        	        // found, and any other value a generic error; only 1 changes state.
        	        if(returnvalue == 0) {
        		        showCustomToast("短信发送失败!");
        	        }
        	        else if(returnvalue == 1) {
        		        showCustomToast("短信发送成功，请注意查收!");
        		        smsSendOk = "1";
        		        // recLen is non-zero only until the first countdown has finished, so the
        		        // first success schedules task on timer and every later success builds a
        		        // fresh timer2.
        		        if(recLen == 0) {
        		        	// A timer and its task run once, so each later countdown gets new ones.
        		        	timer2.cancel();
        		        	timer2 = new Timer();
        		        	recLen2 = 60;
        		        	timer2.schedule(new TimerTask() {
        		        		@Override
        		        		public void run() {
        		        			task2.run();
        		        		}
        		        	}, 1000, 1000);
        		        }
        		        else {
        		        	timer.schedule(task, 1000, 1000);
        		        }
        		        // With the listener removed the button ignores taps until the countdown's
        		        // last tick restores it.
        		        SendCheckCodeBtn.setOnClickListener(null);        		
        	        }
        	        else if(returnvalue == 2) {
        		        showCustomToast("手机号已经存在!");
        	        }
        	        else if(returnvalue == 3) {
        		        showCustomToast("手机不存在!");
        	        }
        	        else {
        		        showCustomToast("短信发送错误!");
        	        }
		        
		        } catch (JSONException e) {
					e.printStackTrace();
					String message = "JSON Parse Error: " + e.getMessage();  
					Log.d(TAG, "loadUrl " + message);
				}
        
            }
        });

	}
	
	private void CheckCode(){
        RequestParams params = new RequestParams();
		params.put("mobile", MobileEv.getEditableText().toString());
		params.put("code", CheckCodeEv.getText().toString());
					
		HttpRequest.get(Config.API_CHECK_YZM, params, new HttpRequest.HttpResponseHandler(FindPassActivity.this) {
        public void onSuccess(JSONObject response) {
        super.onSuccess(response);
	        try {
        	 String returnvalue = response.getString("result");
        	 // Only the exact string "true" counts as a match; any other result shows the
        	 // wrong-code message.
        	 if("true".equals(returnvalue)) {				
				Intent it = new Intent();
     			// The number passed on is the field's current text, which onClick has checked
     			// equals the number the code was sent to.
     			it.putExtra("mobile", MobileEv.getEditableText().toString());				
     			it.setClass(getApplicationContext(), FindPassStep2Activity.class);
     			startActivity(it);				
     			// Finishing this step means Back from step 2 does not return to it.
     			finish();
        	 }
        	 else {
        		 showCustomToast("验证码输入错误!");
        	 }	
        }
        catch (JSONException e) {
        				e.printStackTrace();
        				String message = "JSON Parse Error: " + e.getMessage();  
        				Log.d(TAG, "loadUrl " + message);
        	}
        }});
	}
}
