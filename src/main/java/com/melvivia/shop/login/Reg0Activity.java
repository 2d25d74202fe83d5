/*
 * Runs the first registration step: the user enters a phone number, requests an SMS verification
 * code, then submits the code to be checked. A successful send starts a one-minute countdown on
 * the send button and disables it until the countdown ends. The countdown uses one of two timer
 * and task pairs: the first pair handles the first countdown, and the second pair handles every
 * later one. A confirmed code opens RegActivity with the number as the "mobile" extra and closes
 * this screen.
 */
package com.melvivia.shop.login;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.melvivia.shop.BaseRecommendActivity;
import com.melvivia.shop.Config;
import com.melvivia.shop.R;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Reg0Activity extends BaseRecommendActivity implements OnClickListener{
	private EditText MobileEv;
	private EditText CheckCodeEv;
	private Button NextBtn;
	private Button SendCheckCodeBtn;
	/**
	 * The number the last code was requested for. The next button checks it against the current
	 * field, so a code cannot be verified for a number typed in after the send.
	 */
	private String mobile = "";
	/**
	 * Stays empty until the server first reports a successful send, then holds "1" for the rest of
	 * this activity's life. The next button refuses to verify while it is empty.
	 */
	private String smsSendOk="";
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_reg0);
		initViews();
		initEvents();
	}
	@Override
	protected void initViews() {
		NextBtn=(Button) findViewById(R.id.next_btn);
		NextBtn.setOnClickListener(this);
		SendCheckCodeBtn=(Button) findViewById(R.id.send_yzm_btn);
		SendCheckCodeBtn.setOnClickListener(this);
		MobileEv=(EditText) findViewById(R.id.mobile_ev);
		CheckCodeEv=(EditText) findViewById(R.id.yzm_ev);
	}
	@Override
	protected void initEvents() {
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both timers are cancelled so that no tick posts updates to the views of a destroyed
		// activity. Cancelling a Timer that never had a task scheduled just stops its thread.
		timer.cancel();
		timer2.cancel();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.next_btn:
			// Checks run in order: a code was sent, the number is unchanged since that send, and a
			// code was typed. Only then does the server verify the code.
			if(smsSendOk.equals(""))
			{
				 showCustomToast("请先发送验证码！");
			}
			else
			{
				if(!mobile.equals(MobileEv.getText().toString()))
				{
					 showCustomToast("请先发送验证码!!！");
				}
				else if(CheckCodeEv.getText().toString().equals(""))
				{
					 showCustomToast("请输入验证码！");
				}
				else
				{
					CheckCode();
				}
			}
		break;
		case R.id.send_yzm_btn:
			 if(MobileEv.getText().toString().equals(""))
			{
				 showCustomToast("请输入手机号！");
			}else if(MobileEv.getText().toString().length()<11){
				 showCustomToast("请输入正确的手机号码！");
			}else
			{
				// The number is stored before the request, so the next button compares against it
				// even if the send later fails.
				mobile = MobileEv.getText().toString();
				SendCheckCode();
			}
		break;
		}
	}

	private void SendCheckCode() { 
		RequestParams params = new RequestParams();
		params.put("type", 1);
		// The number is read from the field again here; it matches the stored value because
		// onClick saved it just before this call.
		params.put("mobile", MobileEv.getEditableText().toString());
		HttpRequest.get(Config.API_POST_YZM, params, new HttpRequest.HttpResponseHandler(Reg0Activity.this) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				try {
					int returnvalue = response.getInt("result");

					// Each result code (0, 1, 2, 3, or anything else) shows its own toast. Only 1
					// marks the code as sent and starts a countdown.
					if (returnvalue==0) {
						showCustomToast("短信发送失败!");
					}else if(returnvalue==1){
						showCustomToast("短信发送成功，请注意查收!");
						 smsSendOk="1";
						  // recLen stays above 0 until the first countdown finishes, so the first
						  // successful send schedules the original timer and task. After that
						  // countdown reaches 0, every later send takes this branch instead.
						  if(recLen==0){
							  // A timer and its task run once, so each later countdown gets new ones.
							  timer2.cancel();
							  timer2 = new Timer();
							  recLen2 = 60;
							  timer2.schedule(new TimerTask() {
								  @Override
								  public void run() {
									  // task2 is never scheduled itself. This wrapper runs its
									  // body once per second, and that body posts each tick to the
									  // UI thread.
									  task2.run();
								  }
							  }, 1000, 1000); 
						  }
						  else
						  {
							  timer.schedule(task, 1000, 1000); 
						  } 
						  // Removing the listener disables resending. The countdown's final tick
						  // at 0 attaches it again.
						  SendCheckCodeBtn.setOnClickListener(null);
					}else if(returnvalue==2){
						showCustomToast("手机号已经存在!");
					}else if(returnvalue==3){
						showCustomToast("手机不存在!");
					}
					else{
						showCustomToast("短信发送错误!");
					}
				} catch (JSONException e) { 
					e.printStackTrace();
					String message = "JSON Parse Error: " + e.getMessage();
					Log.d(TAG,"loadUrl "+ message);
				}
			}
		});
	}
	
	private void CheckCode() { 
		RequestParams paramsSms = new RequestParams();
		paramsSms.put("mobile", MobileEv.getEditableText().toString());
		paramsSms.put("code", CheckCodeEv.getText().toString());
		HttpRequest.get(Config.API_CHECK_YZM, paramsSms, new HttpRequest.HttpResponseHandler(Reg0Activity.this) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				try {

					String returnvalue = response.getString("result");
				 	// The result is compared as the string "true". Any other value, including a
				 	// missing key (which raises JSONException), leads to no navigation.
				 	if("true".equals(returnvalue))
				 	{
						Intent it=new Intent();
						it.putExtra("mobile", MobileEv.getEditableText().toString());
						it.setClass(getApplicationContext(),  RegActivity.class);
						startActivity(it);
						// Finishing removes this step from the back stack once the number has been
						// verified.
						finish();
				 	}
				 	else
				 	{
				 		 showCustomToast("验证码输入错误!");
				 	}
				} catch (JSONException e) { 
					e.printStackTrace();
					String message = "JSON Parse Error: " + e.getMessage();
					Log.d(TAG,"loadUrl "+ message);
				}
			}
		});
	}
	////定时1
		private int recLen = 60;
 	    /**
 	     * Counts down from 60. The first tick, one second after scheduling, shows 59 on the
 	     * button; the sixtieth tick, about a minute in, reaches 0, cancels the timer and restores
 	     * the label and click listener.
 	     */
 	    Timer timer = new Timer();
 	    TimerTask task = new TimerTask() {
 	        @Override
 	        public void run() {
 	        	// Timer callbacks run on the timer's background thread, so the button is only
 	        	// changed inside runOnUiThread.
 	        	runOnUiThread(new Runnable() {      
               public void run() {
               	recLen--;
               	SendCheckCodeBtn.setText(recLen + "秒可重发");
                 if(recLen==0){
              	   timer.cancel(); 
              	   SendCheckCodeBtn.setText("获取验证码");
               	   SendCheckCodeBtn.setOnClickListener(Reg0Activity.this);
               }
               }
           });
 	        }
 	    };
 	////定时2
 	    private int recLen2 = 60;
    	    /**
    	     * Only the second and later countdowns use these. recLen2 is reset to 60 and timer2 is
    	     * replaced before each of them.
    	     */
    	    Timer timer2 = new Timer();
    	    TimerTask task2 = new TimerTask() {
    	        @Override
    	        public void run() {
    	        	runOnUiThread(new Runnable() {      
                  public void run() {
                  	recLen2--;
                  	SendCheckCodeBtn.setText(recLen2 + "秒可重发");
                    if(recLen2==0){
                 	   timer2.cancel(); 
                 	   SendCheckCodeBtn.setText("获取验证码");
                  	   SendCheckCodeBtn.setOnClickListener(Reg0Activity.this);
                  }
                  }
              });
    	        }
    	    };
		
}
