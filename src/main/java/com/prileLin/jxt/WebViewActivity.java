/*
 * Opens the url extra in a WebView; subclasses override only getLayoutId, and that layout must
 * still hold webview_view.
 */
package com.prileLin.jxt;

import Helper.AppManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页界面：在页面内打开 Intent 中 "url" 的网址
 */
public class WebViewActivity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		AppManager.getAppManager().addActivity(this);
		WebView webView = (WebView) findViewById(R.id.webview_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	protected int getLayoutId() {
		return R.layout.activity_web_view;
	}
}
