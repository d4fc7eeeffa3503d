/*
 * Shows the register screen: sets its layout, makes the back button visible and sets the header
 * title, but binds no views and handles no clicks.
 */
package com.mivaro.pregn.activity;

import android.view.View;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;

public class RegisterActivity extends BaseActivity {

	@Override
	protected void processLogic() {
		headBackButton.setVisibility(View.VISIBLE);
		headTitleTv.setText("注册");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View v) {

	}

}
