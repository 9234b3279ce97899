/*
 * Loads the page named by the intent's url extra in a JavaScript-enabled WebView. Through
 * MyClient, links the user follows stay inside that same view.
 */
package com.calvevik.maixiaosheng.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvevik.maixiaosheng.R;

public class WebViewActivity extends Activity {
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        String url=getIntent().getStringExtra("url");
        WebView webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new MyClient());
    }
	
	// 重写WebViewClient
    private class MyClient extends WebViewClient {
        /**
         * Loading the requested URL itself and returning true keeps navigation in this WebView
         * instead of handing it to another app.
         */
        public boolean shouldOverrideUrlLoading(WebView view,
                String url) {
            view.loadUrl(url);
            return true;
        }
    }
    /** 监听webview的返回按钮 */
    public void onback(View view) {
        onBackPressed();
    }
}
