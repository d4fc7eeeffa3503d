/*
 * A base screen for the fragment-based tab activities. It hides the title bar and turns off
 * MobclickAgent's automatic activity duration tracking on create. On pause and resume it reports
 * to MobclickAgent and, when a network is available, to StatisticsProcessor. Subclasses call
 * initBase after setting a layout that contains the four tab buttons.
 */
package com.mivaro.pregn.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.RadioButton;

import com.mivaro.pregn.R;
import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.util.CommonUtil;
import com.mivaro.statistics.StatisticsProcessor;
import com.mivaro.tools.StatisticsLogTool;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends FragmentActivity {

	protected RadioButton mHomeTab;// 首页
    protected RadioButton mShopListTab;// 购物清单
    protected RadioButton mLookoutTab;// 亲子辅食
    protected RadioButton mMineTab;// 更多

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MobclickAgent.openActivityDurationTrack(false);//禁止行为默认采集 
	}
	
	/**
	 * Must run after a layout with the four tab ids is set. The last tab's label switches between
	 * two string resources depending on the application's hasRelationShip flag.
	 */
	protected void initBase(){
		mHomeTab = (RadioButton) findViewById(R.id.tab_home);
		mShopListTab = (RadioButton) findViewById(R.id.tab_ready);
		mLookoutTab = (RadioButton) findViewById(R.id.tab_lookout);
		mMineTab = (RadioButton) findViewById(R.id.tab_more);
		if(BaseApplication.getInstance().hasRelationShip){
		    mMineTab.setText(getResources().getString(R.string.act_my));
		}else{
		    mMineTab.setText(getResources().getString(R.string.act_more));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Statistics are sent only with a network, and the DEBUG flag is on while the screen is
		// resumed and off again once it pauses.
		if (CommonUtil.hasNetwork(this)) {
			StatisticsLogTool.DEBUG = false;
			StatisticsProcessor.onPause(this, this.getClass().getSimpleName());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (CommonUtil.hasNetwork(this)) {
			StatisticsLogTool.DEBUG = true;
			StatisticsProcessor.onResume(this);
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Calls FragmentActivity.finish directly, so a subclass that overrides finish can still close
	 * without running its own extra steps.
	 */
	public void defaultFinish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
