/*
 * Sends a message through WXBean as soon as the activity is created. The isTimeline intent extra
 * picks the target passed to sendMsg. The activity sets no content view and stays registered with
 * BaseApplication until onDestroy. It reports resume and pause to StatisticsProcessor only while
 * CommonUtil.hasNetwork is true.
 */
package com.mivaro.pregn.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.model.WXBean;
import com.mivaro.pregn.util.CommonUtil;
import com.mivaro.statistics.StatisticsProcessor;

/**
 * 发送请求消息
 * 
 */
public class SendToWXActivity extends Activity {
	private WXBean wxBean;
	private boolean isTimeline = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launch without the extra passes false to sendMsg.
		isTimeline = getIntent().getBooleanExtra("isTimeline", false);
		wxBean = new WXBean(this);
		wxBean.init();
		wxBean.sendMsg(isTimeline);
		BaseApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (CommonUtil.hasNetwork(this)) {
			StatisticsProcessor.onResume(SendToWXActivity.this);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (CommonUtil.hasNetwork(this)) {
			StatisticsProcessor.onPause(SendToWXActivity.this, getClass().getSimpleName());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.getInstance().removeActivity(SendToWXActivity.this);
	}
	
}
