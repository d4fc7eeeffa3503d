/*
 * A login screen that inflates the login layout, sets up the inherited header with a login title
 * and a right-hand text item, and routes three clicks. The submit button hands control to the host
 * activity through LoginSubmitListener. The back button starts SettingActivity and the right text
 * starts RegisterActivity. onAttach must run before any click so listener is set, and findViewById
 * must run before processLogic so submitBtn is not null when its listener is attached.
 */
package com.mivaro.pregn.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.RegisterActivity;
import com.mivaro.pregn.activity.SettingActivity;
import com.mivaro.pregn.activity.base.BaseFragment;

public class LoginFragment extends BaseFragment {
	private Context ctx;
	/* 登录界面的视图 */
	private View view;
	/* 提交 */
	public Button submitBtn;

	/* 点击监听接口 */
	private LoginSubmitListener listener;

	@Override
	protected void processLogic() {
		initFragmentBase(view, "登录", null, "注册", false, false);
		mBackImgBtn.setVisibility(View.VISIBLE);
		submitBtn.setOnClickListener(this);
		mBackImgBtn.setOnClickListener(this);
		mRightTextV.setOnClickListener(this);
		
		mBackImgBtn.setBackgroundResource(R.drawable.set_drawable);
	}

	@Override
	protected View loadViewLayout() {
		ctx = getActivity();
		view = LayoutInflater.from(ctx).inflate(R.layout.fragment_login, null);
		return view;
	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		// Hides the root view when this fragment is not the visible menu page; the check skips the
		// call before the view has been created.
		if (this.getView() != null)
			this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 使用此方法以确保托管Activity已经实现了该接口
		try {
			// The cast fails if the host activity does not implement the interface; the rethrown
			// exception names the activity, so the error shows at attach time rather than at the
			// first submit.
			listener = (LoginSubmitListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement LoginSubmitListener");
		}
	}

	@Override
	protected void findViewById(final View view) {
		submitBtn = (Button) view.findViewById(R.id.login_confirm);
	}

	@Override
	protected void onClickEvent(final View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.login_confirm:
			// 提交
			listener.onLoginSubmit();
			break;
		case R.id.backImageButton:
			// 返回设置界面
			i = new Intent(ctx, SettingActivity.class);
			startActivity(i);
			break;
		case R.id.headRightTv:
			// 注册
			i = new Intent(ctx, RegisterActivity.class);
			startActivity(i);
			break;
	
		default:
			break;
		}
	}

	public interface LoginSubmitListener {
		void onLoginSubmit();
	}

}
