/*
 * Handles the first step of changing a mobile number: the user requests an SMS code for a number
 * and verifies it, and on success the app opens Mobile2Activity with that number as the mobile
 * extra and closes this screen. onClick applies the same send and next guards as Mobile2Activity,
 * using the shared mobile and smsSendOk fields. After a successful send, the send button loses its
 * click listener and shows a countdown that a Timer ticks once a second on the UI thread. When the
 * counter reaches zero, the button's label and listener are restored. The first countdown uses
 * timer and task, every later one a fresh timer2 driving task2, and onDestroy cancels both timers.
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
import com.melvivia.shop.activities.SearchActivity;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号1
 *
 */

public class MobileActivity extends BaseRecommendActivity implements View.OnClickListener {
    private Button NextBtn, SendCheckCodeBtn;
    protected ImageView Back;
    private EditText MobileEv, CheckCodeEv;
    private TextView Search, TopTitleText;
    private String mobile = "";
    private String smsSendOk = "";
    /**
     * 获取验证码按钮的倒计时，第一次发送时显示60秒
     */
    private int recLen = 60;
    /**
     * Used only for the first countdown; task cancels it at zero, and after that any schedule call
     * on it throws IllegalStateException.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            //UI thread更新UI
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Decrements before displaying, so the first tick, one second after the send,
                    // shows 59 and the sixtieth tick briefly shows 0 before the idle label
                    // replaces it.
                    recLen--;
                    SendCheckCodeBtn.setText(recLen + "秒可重发");
                    if (recLen == 0) {
                        // Cancelling from inside the tick stops further runs; recLen stays 0,
                        // which SendCheckCode reads to choose timer2 for the next countdown.
                        timer.cancel();
                        SendCheckCodeBtn.setText("获取验证码");
                        // Re-attaching the listener undoes the setOnClickListener(null) made when
                        // the countdown started.
                        SendCheckCodeBtn.setOnClickListener(MobileActivity.this);
                    }
                }
            });
        }
    };
    /**
     * 重新发送时使用的第二个倒计时
     */
    private int recLen2 = 60;
    Timer timer2 = new Timer();
    /**
     * Never scheduled directly: each new timer2 gets a wrapper TimerTask that calls this run, so
     * task2 can serve every repeat countdown.
     */
    TimerTask task2 = new TimerTask() {
        @Override
        public void run() {
            //UI thread更新UI
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // recLen2 is reset to 60 before each restart, so each repeat countdown shows
                    // 59 down to 0 like the first.
                    recLen2--;
                    SendCheckCodeBtn.setText(recLen2 + "秒可重发");
                    if (recLen2 == 0) {
                        // Stops only the current timer2; the next successful send replaces it with
                        // a new one.
                        timer2.cancel();
                        SendCheckCodeBtn.setText("获取验证码");
                        SendCheckCodeBtn.setOnClickListener(MobileActivity.this);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mobile);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        NextBtn = (Button) findViewById(R.id.next_btn);
        NextBtn.setOnClickListener(this);
        SendCheckCodeBtn = (Button) findViewById(R.id.sendcode);
        SendCheckCodeBtn.setOnClickListener(this);

        MobileEv = (EditText) findViewById(R.id.mobile);
        CheckCodeEv = (EditText) findViewById(R.id.checkcode);

        Back = (ImageView) findViewById(R.id.back);
        Back.setOnClickListener(this);
        Search = (TextView) findViewById(R.id.search_tv);
        Search.setOnClickListener(this);
        TopTitleText = (TextView) findViewById(R.id.top_title_tv);
        TopTitleText.setText("修改手机");
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from touching the button after the activity is destroyed; cancelling
        // a Timer that is already cancelled has no effect.
        timer.cancel();
        timer2.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                if (smsSendOk.equals("")) {
                    showCustomToast("请先发送验证码！");
                } else if (!mobile.equals(MobileEv.getText().toString())) {
                    showCustomToast("请先发送验证码!!！");
                } else if (CheckCodeEv.getText().toString().equals("")) {
                    showCustomToast("请输入验证码！");
                } else {
                    CheckCode();
                }
                break;
            case R.id.sendcode:
                if (MobileEv.getText().toString().equals("")) {
                    showCustomToast("请输入手机号！");
                } else if (MobileEv.getText().toString().length() < 11) {
                    showCustomToast("请输入正确的手机号码！");
                } else {
                    mobile = MobileEv.getText().toString();
                    SendCheckCode();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.search_tv:
                Intent it = new Intent();
                it.setClass(this, SearchActivity.class);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void SendCheckCode() {
        RequestParams params = new RequestParams();
        params.put("type", 2);// 获取短信验证码时所需要传给服务器的type值是2
        params.put("mobile", MobileEv.getEditableText().toString());
        HttpRequest.get(Config.API_POST_YZM, params, new HttpRequest.HttpResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    // Only result 1 starts a countdown; results 0, 2, 3 and any other value just
                    // show a message and leave the button clickable.
                    int returnvalue = response.getInt("result");
                    if (returnvalue == 0) {
                        showCustomToast("短信发送失败!");
                    } else if (returnvalue == 1) {
                        showCustomToast("短信发送成功，请注意查收!");
                        smsSendOk = "1";
                        // 成功发送验证码后，对验证码按钮进行倒计时
                        if (recLen == 0) {
                            // A timer and its task run once, so each later countdown gets new ones.
                            timer2.cancel();
                            // Resetting the counter lets the tick logic count down from 60 again.
                            timer2 = new Timer();
                            recLen2 = 60;
                            // The first tick comes one second after scheduling and later ticks
                            // repeat every second, matching the first countdown.
                            timer2.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    task2.run();
                                }
                            }, 1000, 1000);
                        } else {
                            // On the first successful send recLen is still 60, so this branch
                            // starts the original timer and task.
                            timer.schedule(task, 1000, 1000);
                        }
                        // Removing the listener keeps the button from starting another send until
                        // a tick restores it at zero.
                        SendCheckCodeBtn.setOnClickListener(null);
                    } else if (returnvalue == 2) {
                        showCustomToast("手机号已经存在!");
                    } else if (returnvalue == 3) {
                        showCustomToast("手机不存在!");
                    } else {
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

    /**
     * 校验验证码
     */
    private void CheckCode() {
        RequestParams paramsSms = new RequestParams();
        paramsSms.put("mobile", MobileEv.getEditableText().toString());
        paramsSms.put("code", CheckCodeEv.getText().toString());
        HttpRequest.get(Config.API_CHECK_YZM, paramsSms, new HttpRequest.HttpResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    String returnvalue = response.getString("result");
                    if ("true".equals(returnvalue)) {
                        Intent it = new Intent();
                        // The number comes from the field, which onClick has required to equal
                        // mobile, and is handed on under the key mobile.
                        it.putExtra("mobile", MobileEv.getEditableText().toString());
                        it.setClass(getApplicationContext(), Mobile2Activity.class);
                        startActivity(it);
                        // finish removes this step from the back stack, so leaving Mobile2Activity
                        // skips past it.
                        finish();
                    } else {
                        showCustomToast("验证码输入错误!");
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
