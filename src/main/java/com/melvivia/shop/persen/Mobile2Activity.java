/*
 * Runs the final step of changing the account's mobile number: the user enters a number, requests
 * an SMS code for it, and submits the code, which is checked before the number is saved. A press
 * on the send button stores the number in mobile and calls SendCheckCode, whose result-1 reply
 * sets smsSendOk. The next button goes on to CheckCode only once a code has been sent for the
 * exact number still in the field and a code is typed. A "true" reply from CheckCode chains into
 * ModifyNewMobile, which closes the screen on success. Replies arrive through
 * HttpRequest.HttpResponseHandler callbacks, and JSON parse failures are only logged.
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

/**
 * 修改手机号2，比修改手机号1多了一个提交新手机号的那一步。
 *
 */

public class Mobile2Activity extends BaseRecommendActivity implements View.OnClickListener {
    private Button NextBtn, SendCheckCodeBtn;
    protected ImageView Back;
    private EditText MobileEv, CheckCodeEv;
    private TextView Search, TopTitleText;
    /**
     * Number captured when a code was last requested; the next button compares the field against
     * it, so a number edited after sending forces a new code.
     */
    private String mobile = "";
    /**
     * Empty until the server answers a send with result 1; any non-empty value counts as sent, and
     * nothing resets it, so a later failed send leaves it set.
     */
    private String smsSendOk = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mobile2);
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
                    // Recorded before the request is made, so the next-button check matches the
                    // number the code was requested for, even if the send later fails.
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

    private void SendCheckCode() {
        RequestParams params = new RequestParams();
        params.put("type", 4);// 获取短信验证码时所需要传给服务器的type值是4
        params.put("mobile", MobileEv.getEditableText().toString());
        HttpRequest.get(Config.API_POST_YZM, params, new HttpRequest.HttpResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    // getInt throws JSONException when result is missing or not numeric; the catch
                    // below logs it and the user sees no message.
                    int returnvalue = response.getInt("result");
                    if (returnvalue == 0) {
                        showCustomToast("短信发送失败!");
                    } else if (returnvalue == 1) {
                        showCustomToast("短信发送成功，请注意查收!");
                        smsSendOk = "1";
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

    private void CheckCode() {
        RequestParams paramsSms = new RequestParams();
        paramsSms.put("mobile", MobileEv.getEditableText().toString());
        paramsSms.put("code", CheckCodeEv.getText().toString());
        HttpRequest.get(Config.API_CHECK_YZM, paramsSms, new HttpRequest.HttpResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    // Only a result whose string form is exactly true moves on; every other value
                    // is reported as a wrong code.
                    String returnvalue = response.getString("result");
                    if ("true".equals(returnvalue)) {
                        // The update runs only after the code passes, and it sends the stored
                        // mobile, which onClick has already required to equal the field.
                        ModifyNewMobile();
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

    private void ModifyNewMobile() {
        RequestParams paramsSms = new RequestParams();
        paramsSms.put("mobile", mobile);
        // Sends the value the application holds under KEY_FOR_MELVIVIA together with the number;
        // the verified code is not sent in this request.
        paramsSms.put("key", mApplication.getString(RecommentGuestApplication.KEY_FOR_MELVIVIA));
        HttpRequest.get(Config.API_EDIT_MOBILE, paramsSms, new HttpRequest.HttpResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    String returnvalue = response.getString("result");
                    if ("true".equals(returnvalue)) {
                        showCustomToast("修改手机号成功!");
                        // Closing the screen only on success keeps the user here to retry after a
                        // failed update.
                        finish();
                    } else {
                        showCustomToast("修改手机号失败!");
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
