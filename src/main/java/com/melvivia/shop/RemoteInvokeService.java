/*
 * Holds an activity, a WebView and a URL so callers can open the system wireless settings or
 * reload that fixed URL into the WebView.
 */
package com.melvivia.shop;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

public class RemoteInvokeService {

    private Activity context;
    private WebView webView;
    private String url;

    public RemoteInvokeService(Activity context, WebView webView,String url) {
        this.context = context;
        this.webView = webView;
        this.url = url;
    }
    public void goNetSetting(){
        context.startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);

    }
    public void reload(){
        webView.loadUrl(url);
    }


}
