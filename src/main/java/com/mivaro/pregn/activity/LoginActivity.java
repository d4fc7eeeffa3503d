/*
 * Displays the fragment_login layout only; its view lookup, listener, logic and click hooks are
 * all empty, so the screen has no behavior of its own.
 */
package com.mivaro.pregn.activity;

import android.view.View;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;

public class LoginActivity extends BaseActivity {

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.fragment_login);
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void onClickEvent(View v) {

	}
}
