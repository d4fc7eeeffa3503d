/*
 * Base for fragments. onCreateView takes the view from loadViewLayout and passes it to
 * findViewById, while processLogic runs in onStart, so it repeats each time the fragment is
 * started. It also offers header setup through initFragmentBase, a shared progress dialog, click
 * forwarding to onClickEvent, and MobclickAgent page tracking on resume and pause.
 */
package com.mivaro.pregn.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.util.ThreadPoolManager;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected Activity mActivity;
	protected View mParentView;
	protected LayoutInflater mInflater;
	protected ProgressDialog progressDialog;
	protected ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
	/** 通用头部控件 */
	protected TextView mLeftTextV, mHeadTitleTextV, mRightTextV;
	protected ImageButton mRightImgBtn;
	protected TextView mBackImgBtn;

	/**
	 * 加载视图
	 */
	protected abstract View loadViewLayout();

	/**
	 * 获取控件
	 */
	protected abstract void findViewById(View contentView);

	/**
	 * 事件监听
	 */
	protected abstract void onClickEvent(View v);

	/**
	 * 逻辑处理
	 */
	protected abstract void processLogic();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mActivity and mInflater are set before loadViewLayout so subclasses can inflate with
		// them.
		mActivity = getActivity();
		mInflater = LayoutInflater.from(getActivity());
		mParentView = loadViewLayout();
		findViewById(mParentView);
		return mParentView;
	}

	// 头部导航初始化
	protected void initFragmentBase(View contentView, String headTitle, String leftStr, String rightStr,
			boolean leftImgBtnV, boolean rightImgBtnV) {
		// With a null contentView the fields keep earlier values, and the code below needs them
		// already bound.
		if (contentView != null) {
			mBackImgBtn = (TextView) contentView.findViewById(R.id.backImageButton);
			mRightImgBtn = (ImageButton) contentView.findViewById(R.id.headOtherImageButton);
			mLeftTextV = (TextView) contentView.findViewById(R.id.headLeftTv);
			mRightTextV = (TextView) contentView.findViewById(R.id.headRightTv);// 头部右侧按钮
			mHeadTitleTextV = (TextView) contentView.findViewById(R.id.headTitleTv);
		}
		if (!TextUtils.isEmpty(headTitle)) {
			mHeadTitleTextV.setVisibility(View.VISIBLE);
			mHeadTitleTextV.setText(headTitle);
		} else {
			mHeadTitleTextV.setVisibility(View.INVISIBLE);
		}

		// A left label hides the back button but keeps its space; mLeftTextV's own visibility is
		// left unchanged.
		if (!TextUtils.isEmpty(leftStr)) {
			mBackImgBtn.setVisibility(View.INVISIBLE);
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

	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, not only the first, so its work repeats.
		processLogic();
	}

	protected void closeProgressDialog() {
		// Does nothing when no dialog exists or none is visible.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showProgressDialog() {
		// A hidden fragment always gets a new dialog, as does the first call.
		if (isHidden() || progressDialog == null) {
			// A dialog still showing is dismissed first, as it could not be reached afterwards.
			closeProgressDialog();
			progressDialog = new ProgressDialog(mActivity);
		}
		progressDialog.setMessage(getString(R.string.LoadContent));
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Start and end use the same simple class name, so MobclickAgent can pair them.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
