package com.mivaro.pregn.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.util.ToastUtil;

/**
 * 首页网页详情：标题取 "title"，返回按钮文字取 "backText"，加载 "url"。
 */
public class HomeWebViewActivity extends BaseActivity {
	private WebView homeWebView;
	private View errorLayout;
	private String url;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		headBackButton.setVisibility(View.VISIBLE);
		headTitleTv.setText(intent.getStringExtra("title"));
		headBackButton.setText(intent.getStringExtra("backText"));
		homeWebView.getSettings().setJavaScriptEnabled(true);
		homeWebView.getSettings().setDefaultTextEncodingName("utf-8");
		homeWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webview, String url) {
				// Links open inside this WebView.
				webview.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				errorLayout.setVisibility(View.VISIBLE);
				homeWebView.setVisibility(View.INVISIBLE);
				ToastUtil.show(context, getString(R.string.homewebnetworkerror),
						Toast.LENGTH_LONG);
			}
		});
		homeWebView.loadUrl(url);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.commdetail);
	}

	@Override
	protected void findViewById() {
		homeWebView = (WebView) findViewById(R.id.commdetail_webview);
		errorLayout = findViewById(R.id.comm_error_layout);
	}

	@Override
	protected void setListener() {
		headBackButton.setOnClickListener(this);
		errorLayout.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.backImageButton) {
			finish();
		}
		if (v.getId() == R.id.comm_error_layout) {
			errorLayout.setVisibility(View.GONE);
			homeWebView.setVisibility(View.VISIBLE);
			homeWebView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && homeWebView.canGoBack()) {
			homeWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
