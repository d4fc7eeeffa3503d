/*
 * A tab screen that inflates its own layout, sets up the inherited header with a fixed title,
 * shows the right image button with a drawable, and opens SettingActivity when that button is
 * clicked.
 */
package com.mivaro.pregn.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.SettingActivity;
import com.mivaro.pregn.activity.base.BaseFragment;

public class IndividualFragment extends BaseFragment{
	private View view = null;
	private Context ctx  = null;
	@Override
	protected void processLogic() {
		
		initFragmentBase(getView(), "我的", null, null, false, true);
		mRightImgBtn.setVisibility(View.VISIBLE);
		mRightImgBtn.setBackgroundResource(R.drawable.set_drawable);
		
		// This is the only view registered for clicks here, so the headOtherImageButton case in
		// onClickEvent can fire only if mRightImgBtn carries that id.
		mRightImgBtn.setOnClickListener(this);
	}

	@Override
	protected View loadViewLayout() {
		// ctx is kept because onClickEvent later builds its Intent from it and starts the activity
		// through it.
		ctx = getActivity();
		view = LayoutInflater.from(ctx).inflate(R.layout.fragment_individual, null);
		return view;
	}

	@Override
	protected void findViewById(final View view) {

	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.headOtherImageButton://设置
			Intent i = new Intent(ctx, SettingActivity.class);
			ctx.startActivity(i);
			break;
		default:
			break;
		}
	}
}
