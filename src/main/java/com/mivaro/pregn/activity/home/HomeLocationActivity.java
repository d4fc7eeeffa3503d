/*
 * Shows the form for entering the prize recipient's details. Only the layout and header are set
 * up: R.string.handover text is passed as the fourth inittBase argument where the other home
 * screens pass null, and every other hook is empty.
 */
package com.mivaro.pregn.activity.home;

import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;

/**
 * 中奖填写收货人信息
 *
 */
public class HomeLocationActivity extends BaseActivity {

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void loadViewLayout() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_location, null);
		inittBase(view,getString(R.string.gift_location),getString(R.string.act_home),null,getString(R.string.handover),false,false);
		setContentView(view);
	}

	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void onClickEvent(View view) {
		
	}

	

}
