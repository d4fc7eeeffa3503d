/*
 * Hosts the app's main screen: a bottom bar of four tabs over one container, where each tab click
 * maps to a selection index from 0 to 4 and setSelection builds one transaction that hides every
 * fragment created so far and adds or shows the chosen one, creating it on first use.
 * mCurrentSelect and isInit are shared between onClick, setSelection and onResume: before the
 * first onResume, no slide animation is applied and reselecting the current index is not skipped.
 * finish() is routed through a two-call exit check. A receiver for closed system dialogs sends
 * statistics when the home key is pressed.
 */
package com.mivaro.pregn.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseFragmentActivity;
import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.config.PbrConstants;
import com.mivaro.pregn.fragment.HomeFragment;
import com.mivaro.pregn.fragment.IndividualFragment;
import com.mivaro.pregn.fragment.LoginFragment;
import com.mivaro.pregn.fragment.LookoutFragment;
import com.mivaro.pregn.fragment.MineFragment;
import com.mivaro.pregn.fragment.ShopListFragment;
import com.mivaro.pregn.util.CommonUtil;
import com.mivaro.pregn.util.ToastUtil;
import com.mivaro.statistics.StatisticsProcessor;
import com.mivaro.tools.StatisticsLogTool;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.Timer;
import java.util.TimerTask;

public class MainTabActivity extends BaseFragmentActivity implements
		View.OnClickListener,LoginFragment.LoginSubmitListener {

	/** 记录是否已经退出 **/
	private static Boolean isExit = false;
	/**
	 * Fetched in onCreate before init(), because setSelection begins its transaction from it.
	 */
	FragmentManager fm;
	/**
	 * Each fragment field stays null until its index is first selected; hideFragments skips the
	 * null ones.
	 */
	HomeFragment mHomeFragement = null;
	ShopListFragment mShopListFaragement = null;
	LookoutFragment mLookoutFragement = null;
	MineFragment mMineFaragement = null;
	IndividualFragment mIndividualFragment = null;
	LoginFragment mLoginFragment=null;

	/** 记录目前选择页面 **/
	int mCurrentSelect = 0;
	/**
	 * While false, setSelection neither animates nor skips a repeat of the current index, so
	 * init's setSelection(0) with mCurrentSelect already 0 still adds HomeFragment.
	 */
	boolean isInit = false;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// No fragments are restored: init() adds the tab fragments anew.
		super.onCreate(null);

		setContentView(R.layout.main_tab_layout);

		fm = getSupportFragmentManager();

		// The same call runs again on a confirmed exit in exitBy2Click.
		BaseApplication.getInstance().removeAllActivity();

		init();

		umengUpdate();
		// Registered here and unregistered in onDestroy; this broadcast is also sent when the home
		// key is pressed.
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	/**
	 * umeng升级
	 * */
	private void umengUpdate() {
		// Update downloads are allowed on any network, and the automatic popup is off, so the
		// dialog is shown only from the listener below.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				// Statuses other than those handled here leave HAS_UPDATE unchanged.
				case 0: // has update
					PbrConstants.HAS_UPDATE = true;
					UmengUpdateAgent.showUpdateDialog(MainTabActivity.this,
							updateInfo);
					break;
				case 1: // has no update
					PbrConstants.HAS_UPDATE = false;
					break;
				case 3: // time out
					PbrConstants.HAS_UPDATE = false;
					break;
				}
			}

		});
		// The result of this check arrives in the listener set above.
		UmengUpdateAgent.update(this);
	}

	/**
	 * Tab listeners must be set before the first selection, which starts from mCurrentSelect (0 on
	 * a new instance).
	 */
	void init() {
		initBase();

		mHomeTab.setOnClickListener(this);
		mShopListTab.setOnClickListener(this);
		mMineTab.setOnClickListener(this);
		mLookoutTab.setOnClickListener(this);

		setSelection(mCurrentSelect);

		// Records in shared preferences that the main tab screen is the current position.
		BaseApplication.getInstance().getmSharePref().setInt(PbrConstants.ACTIVITY_POSITION, PbrConstants.POSITION_MAINTAB);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set only after init's first selection, so later tab changes animate and skip
		// reselection.
		isInit = true;
	}

	@Override
	public void onClick(View v) {

		// Every tab is unchecked here and setSelection checks only the chosen one, so exactly one
		// stays checked.
		mHomeTab.setChecked(false);
		mMineTab.setChecked(false);
		mShopListTab.setChecked(false);
		mLookoutTab.setChecked(false);

		switch (v.getId()) {
		case R.id.tab_home:
			setSelection(0);
			break;
		case R.id.tab_ready:
			setSelection(1);
			break;
		case R.id.tab_lookout:
			setSelection(2);
			break;
		case R.id.tab_more:

			// The fourth tab maps to index 3 when logged in and to 4 otherwise; both check
			// mMineTab.
			if (BaseApplication.getInstance().hasLogin) {
				setSelection(3);
			} else {
				setSelection(4);
			}

			break;
		}
	}

	@SuppressLint("NewApi")
	void setSelection(int selection) {

		FragmentTransaction ft = fm.beginTransaction();

		// The slide follows index order: going from 1 to 3 uses the right-to-left animations,
		// going from 3 to 1 the left-to-right ones.
		if (isInit) {
			if (mCurrentSelect < selection) {
				ft.setCustomAnimations(R.anim.in_rightleft,
						R.anim.out_rightleft);

			} else {
				ft.setCustomAnimations(R.anim.in_leftright,
						R.anim.out_leftright);

			}
		}

		switch (selection) {

		case 0: {
			mHomeTab.setChecked(true);
			// Reselecting the shown tab after init only rechecks its button; the transaction is
			// still committed with nothing in it.
			if (mCurrentSelect == 0 && isInit) {
				break;
			}
			hideFragments(ft);
			if (mHomeFragement == null) {

				mHomeFragement = new HomeFragment();
				ft.add(R.id.tab_layout, mHomeFragement);
			} else {
				ft.show(mHomeFragement);
			}
			mCurrentSelect = 0;
		}
			break;
		case 1: {
			mShopListTab.setChecked(true);
			if (mCurrentSelect == 1 && isInit) {
				break;
			}
			hideFragments(ft);
			if (mShopListFaragement == null) {
				mShopListFaragement = new ShopListFragment();
				ft.add(R.id.tab_layout, mShopListFaragement);
			} else {
				ft.show(mShopListFaragement);
			}
			mCurrentSelect = 1;
		}
			break;
		case 2: {

			mLookoutTab.setChecked(true);
			if (mCurrentSelect == 2 && isInit) {
				break;
			}

			hideFragments(ft);
			if (mLookoutFragement == null) {

				mLookoutFragement = new LookoutFragment();
				ft.add(R.id.tab_layout, mLookoutFragement);
			} else {
				ft.show(mLookoutFragement);
			}
			mCurrentSelect = 2;
		}
			break;
		case 3: {

			mMineTab.setChecked(true);
			if (mCurrentSelect == 3 && isInit) {
				break;
			}

			hideFragments(ft);

			// Index 3 shows IndividualFragment when hasRelationShip is set, otherwise
			// MineFragment.
			if (BaseApplication.getInstance().hasRelationShip) {
				if (mIndividualFragment == null) {
					mIndividualFragment = new IndividualFragment();
					ft.add(R.id.tab_layout, mIndividualFragment);
				} else {
					ft.show(mIndividualFragment);
				}
			} else {
				if (mMineFaragement == null) {
					mMineFaragement = new MineFragment();
					ft.add(R.id.tab_layout, mMineFaragement);
				} else {
					ft.show(mMineFaragement);
				}
			}

			mCurrentSelect = 3;

		}
			break;
		case 4:{
			mMineTab.setChecked(true);
			if (mCurrentSelect == 4 && isInit) {
				break;
			}
			
			hideFragments(ft);
			
			// Index 4 shows LoginFragment when hasRelationShip is set, otherwise the same
			// MineFragment instance that index 3 uses.
			if(BaseApplication.getInstance().hasRelationShip){
				if(mLoginFragment == null){
					mLoginFragment=new LoginFragment();
					ft.add(R.id.tab_layout, mLoginFragment);
				}else{
					ft.show(mLoginFragment);
				}
			}else{
				if (mMineFaragement == null) {
					mMineFaragement = new MineFragment();
					ft.add(R.id.tab_layout, mMineFaragement);
				} else {
					ft.show(mMineFaragement);
				}
			}
			
			mCurrentSelect = 4;
		}
			break;
		default:
			break;
		}

		// Reached on every path, including the early breaks and an unknown index.
		ft.commit();
	}

	/**
	 * Hides all six fragments that exist, including the ones shared by indexes 3 and 4, so only
	 * the fragment added or shown after this call is visible.
	 */
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction ft) {

		if (mHomeFragement != null)
			ft.hide(mHomeFragement);
		if (mLookoutFragement != null)
			ft.hide(mLookoutFragement);
		if (mShopListFaragement != null)
			ft.hide(mShopListFaragement);
		if (mMineFaragement != null)
			ft.hide(mMineFaragement);
		if (mLoginFragment != null)
			ft.hide(mLoginFragment);
		if (mIndividualFragment != null)
			ft.hide(mIndividualFragment);

	}


	/**
	 * Any call to finish() goes through the two-call check, so the first call only shows a toast
	 * and leaves the activity open.
	 */
	@Override
	public void finish() {
		exitBy2Click();
	}

	/*** 退出程序方法 ***/
	private void exitBy2Click() {
		Timer tExit = null;
		// isExit is static, so the two-second window is shared by every instance; a Timer thread
		// resets it to false after 2000 ms, and a second call inside that window really finishes.
		if (isExit == false) {
			isExit = true;
			ToastUtil.showToast(this, getString(R.string.exit_alert));
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			BaseApplication.getInstance().removeAllActivity();
			super.finish();
		}
	}

	/**
	 * Called by LoginFragment on submit; since the current index is then 4, switching to 3 is not
	 * skipped as a reselection.
	 */
	@Override
	public void onLoginSubmit() {
		BaseApplication.getInstance().hasLogin=true;
		setSelection(3);
	}

	@Override
	protected void onDestroy() {
		// Statistics are sent only with a network connection, with the tool's debug flag turned
		// off first; the home-key branch of the receiver makes the same call.
		if(CommonUtil.hasNetwork(this)){
			StatisticsLogTool.DEBUG=false;
			StatisticsProcessor.sendInfo(this, 2);
		}
		
		// Pairs with the registration in onCreate.
		if (mHomeKeyEventReceiver != null) {
			unregisterReceiver(mHomeKeyEventReceiver);
		}
		super.onDestroy();
	}
	
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver(){
        // Key of the extra that carries the reason, and the two reason values compared in
        // onReceive.
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				 String reason = intent.getStringExtra(SYSTEM_REASON);
				 // Only the home-key reason sends statistics; the long-press reason is matched but
				 // does nothing.
				 if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
	                    //表示按了home键,程序到了后台
				        if(CommonUtil.hasNetwork(MainTabActivity.this)){
				        	StatisticsLogTool.DEBUG=false;
			        		StatisticsProcessor.sendInfo(MainTabActivity.this, 2);
						}	                    
	                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
	                    //表示长按home键,显示最近使用的程序列表
	                }
			}
		}
	};
}
