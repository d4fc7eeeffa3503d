/*
 * Base for screens with a fixed setup order. onCreate calls initView, which runs loadViewLayout,
 * the optional header lookup, findViewById, setListener and processLogic, so later steps can use
 * the earlier ones' views. It registers the activity with BaseApplication and forwards clicks to
 * onClickEvent. getDataFromServer runs requests on ThreadPoolManager with an optional progress
 * dialog. Page time is reported to MobclickAgent, and to StatisticsProcessor when a network is
 * available.
 */
package com.mivaro.pregn.activity.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.RequestVo;
import com.mivaro.pregn.service.BaseHandler;
import com.mivaro.pregn.service.BaseTaskThread;
import com.mivaro.pregn.util.CommonUtil;
import com.mivaro.pregn.util.ThreadPoolManager;
import com.mivaro.statistics.StatisticsProcessor;
import com.mivaro.tools.StatisticsLogTool;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有Activity的基类 所有Activity子类继承该类,或者该类的子类
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	/**
	 * Set by findHeadViewById; stays null when isLoadHeadTab returns false.
	 */
	protected TextView headBackButton;
	protected RelativeLayout headLayout;
	protected TextView headLeftTv, headTitleTv;
	private ProgressDialog progressDialog;
	protected TextView headRightTv;
	protected ImageButton  headSettingButton;
	public ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
	protected Context context;
	protected TextView mLeftTextV, mHeadTitleTextV, mRightTextV;
	protected ImageButton mRightImgBtn;
	protected TextView mBackImgBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, which initView triggers below, as Android requires window
		// features to be requested first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = getApplicationContext();
		BaseApplication bApplication = (BaseApplication) getApplication();
		bApplication.pushActivity(this);
		initView();
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
	}

	public void findHeadViewById() {
		headLayout = (RelativeLayout) findViewById(R.id.headLayout);
		headBackButton = (TextView) findViewById(R.id.backImageButton);
		headLeftTv = (TextView) findViewById(R.id.headLeftTv);
		headTitleTv = (TextView) findViewById(R.id.headTitleTv);
		headRightTv = (TextView) findViewById(R.id.headRightTv);
		headSettingButton = (ImageButton) findViewById(R.id.headOtherImageButton);
	}

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	/**
	 * 加载视图
	 */
	protected abstract void loadViewLayout();

	/**
	 * 获取控件
	 */
	protected abstract void findViewById();

	/**
	 * 控件监听
	 */
	protected abstract void setListener();

	/**
	 * 事件监听
	 */
	protected abstract void onClickEvent(View v);

	/**
	 * 逻辑处理
	 */
	protected abstract void processLogic();

	/**
	 * Order matters: both lookups need the layout from loadViewLayout, and processLogic relies on
	 * the views and listeners set before it.
	 */
	protected void initView() {
		loadViewLayout();
		if (isLoadHeadTab()) {
			findHeadViewById();
		}
		findViewById();
		setListener();
		processLogic();
	}

	public void showProgressDialog() {
		// A dialog is created on first use or while the activity is finishing; otherwise the
		// existing one is reused.
		if (isFinishing() || progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(getString(R.string.LoadContent));
		// Repeated calls while it is visible only refresh the message.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 从服务器获取数据
	 * 
	 * @param reqVo
	 * @param callBack
	 */
	public void getDataFromServer(RequestVo reqVo, DataCallback<?> callBack, boolean isShow) {
		// With isShow false the request starts without a dialog; nothing here closes a shown
		// dialog.
		if (isShow) {
			showProgressDialog();
		}
		// The handler carries the callback and request; the task thread is given that handler and
		// runs on the shared pool.
		BaseHandler<?> handler = new BaseHandler<>(this, callBack, reqVo);
		BaseTaskThread taskThread = new BaseTaskThread(this, reqVo, handler);
		threadPoolManager.addExecuteTask(taskThread);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts; held-key repeats have a repeat count above zero.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.RunningTaskInfo runningTaskInfo = activityManager
					.getRunningTasks(1).get(0);
			// Finishes when the current task's top activity class name contains WelcomeActivity;
			// either way the key still reaches the default handling below.
			if (runningTaskInfo.topActivity.getClassName().indexOf("WelcomeActivity") != -1) {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
		if (CommonUtil.hasNetwork(this)) {
			// Debug logging is switched off before each report.
			StatisticsLogTool.DEBUG = false;
			StatisticsProcessor.onPause(BaseActivity.this, getClass().getSimpleName());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
		if (CommonUtil.hasNetwork(this)) {
			StatisticsLogTool.DEBUG = false;
			StatisticsProcessor.onResume(BaseActivity.this);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication baseApplication = (BaseApplication) getApplication();
		baseApplication.removeActivity(this);
	}

	// 头部导航初始化
	protected void inittBase(View contentView, String headTitle, String backStr, String leftStr, String rightStr,
			boolean leftImgBtnV, boolean rightImgBtnV) {
		// Empty or null text makes the title INVISIBLE, keeping its space, and the left and right
		// labels GONE; the two boolean flags can only make buttons visible, never hide them.
		mBackImgBtn = (TextView) contentView.findViewById(R.id.backImageButton);
		mRightImgBtn = (ImageButton) contentView.findViewById(R.id.headOtherImageButton);
		mLeftTextV = (TextView) contentView.findViewById(R.id.headLeftTv);
		mRightTextV = (TextView) contentView.findViewById(R.id.headRightTv);// 头部右侧按钮
		mHeadTitleTextV = (TextView) contentView.findViewById(R.id.headTitleTv);

		if (!TextUtils.isEmpty(backStr)) {
			mBackImgBtn.setText(backStr);
		}

		if (!TextUtils.isEmpty(headTitle)) {
			mHeadTitleTextV.setVisibility(View.VISIBLE);
			mHeadTitleTextV.setText(headTitle);
		} else {
			mHeadTitleTextV.setVisibility(View.INVISIBLE);
		}

		if (!TextUtils.isEmpty(leftStr)) {
			mLeftTextV.setVisibility(View.VISIBLE);
			mLeftTextV.setText(leftStr);
		} else {
			mLeftTextV.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(rightStr)) {
			mRightTextV.setVisibility(View.VISIBLE);
			mRightTextV.setText(rightStr);
		} else {
			mRightTextV.setVisibility(View.GONE);
		}

		if (leftImgBtnV) {
			mBackImgBtn.setVisibility(View.VISIBLE);
		}
		if (rightImgBtnV) {
			mRightImgBtn.setVisibility(View.VISIBLE);
		}
		// Back clicks finish the activity only when leftImgBtnV is true and contentView contains
		// the button.
		if (mBackImgBtn != null && leftImgBtnV) {
			mBackImgBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}

			});
		}
	}

	/**
	 * Return false in subclasses whose layout has no header; findHeadViewById is then skipped.
	 */
	protected boolean isLoadHeadTab() {
		return true;
	}

}
