/*
 * Displays a web page in a WebView, with a header and source URL chosen from the launching Intent.
 * A true "yunma" extra loads a fixed mobile page. A non-empty "tip_name" loads "article_url".
 * Otherwise the "productUrl" extra is used. loadProductUrl installs a client that keeps links
 * inside the WebView and swaps in an error layout on load failure. Tapping that layout reloads
 * productUrl. The back key walks the page history before closing.
 */
package com.mivaro.pregn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.util.StringUtils;
import com.mivaro.pregn.util.ToastUtil;

/**
 * webView加载网页详情
 * 
 */
public class CommdityDetailActivity extends BaseActivity {
	private WebView commWebView;
	String productUrl;
	private WebSettings webseting;
	private RelativeLayout commErrorLayout;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void processLogic() {
		webseting = commWebView.getSettings();
		webseting.setDomStorageEnabled(true);
		// 1024*1024*8 = 8,388,608 bytes of application cache.
		webseting.setAppCacheMaxSize(1024*1024*8);
		// The cache is kept in a directory private to this app.
		String appCacheDir = this.getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		webseting.setAppCachePath(appCacheDir);
		webseting.setAllowFileAccess(false);
		webseting.setAppCacheEnabled(true);
		webseting.setCacheMode(WebSettings.LOAD_DEFAULT);
		headBackButton.setVisibility(View.VISIBLE);
		commWebView.getSettings().setJavaScriptEnabled(true);
		commWebView.getSettings().setDefaultTextEncodingName("utf-8");

		Intent intent = getIntent();
		boolean flag = intent.getBooleanExtra("yunma", false);
		if (flag) {
			headTitleTv.setText(getString(R.string.ad_pregn));
			headBackButton.setText(getString(R.string.act_lookout));
			productUrl = "http://app.shop.example/mobile.html";
			commWebView.loadUrl(productUrl);
			loadProductUrl();
			
		} else {
			productUrl = intent.getStringExtra("productUrl");
			String tipName = getIntent().getStringExtra("tip_name");
			// If article_url is empty, productUrl takes that empty value and the header keeps its
			// layout text.
			if (!StringUtils.isNullOrEmpty(tipName)) {
				productUrl = getIntent().getStringExtra("article_url");
				if(!StringUtils.isNullOrEmpty(productUrl)){
					commWebView.loadUrl(productUrl);
					loadProductUrl();
					headTitleTv.setText("详情");
					headBackButton.setText(tipName);
				}
			}else{
				headTitleTv.setText("商品详情");
				headBackButton.setText("列表");	
			}
			commWebView.loadUrl(productUrl);
			loadProductUrl();
		}
		commWebView.loadUrl(productUrl);
	}

	protected void loadProductUrl() {
		commWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webview, String url) {
				// Loading the URL here and returning true keeps every clicked link inside this
				// WebView instead of handing it to another app.
				webview.loadUrl(url);
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The page is hidden and the reload layout shown. Tapping that layout in
				// onClickEvent reverses this and loads productUrl again.
				commErrorLayout.setVisibility(View.VISIBLE);
				commWebView.setVisibility(View.INVISIBLE);
				ToastUtil.show(context,
						getString(R.string.homewebnetworkerror),
						Toast.LENGTH_LONG);

			}
		});
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.webview_layout);
	}

	@Override
	protected void findViewById() {
		commWebView = (WebView) findViewById(R.id.mWebView);
		commErrorLayout = (RelativeLayout) findViewById(R.id.home_reload_textview);
	}

	@Override
	protected void setListener() {
		headBackButton.setOnClickListener(this);
		commErrorLayout.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.backImageButton) {
			finish();
		}
		// Reload restores visibility before loading, so a second failure shows the error layout
		// again.
		if (v.getId() == R.id.home_reload_textview) {
			commErrorLayout.setVisibility(View.GONE);
			commWebView.setVisibility(View.VISIBLE);
			commWebView.loadUrl(productUrl);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back navigates within the WebView's history first, and the activity handles the key only
		// when no earlier page exists.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && commWebView.canGoBack()) {
			commWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
