/*
 * Shows the try-your-luck draw screen. Tapping the draw button opens a win dialog whose listener
 * leads to HomeLocationActivity for recipient details, and tapping the gift layout opens
 * HomeGiftDetailActivity. Both views route their clicks through onClickEvent, which switches on
 * the view id.
 */
package com.mivaro.pregn.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.util.UIHelper;

/**
 *	试试手气抽券
 *
 */
public class HomeTryLuckyActivity extends BaseActivity {
	RelativeLayout mLuckyGiftLayout;
	Button mTryLuckyBtn;

	@Override
	protected void processLogic() {

	}

	@Override
	protected void loadViewLayout() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_trylucky, null);
		inittBase(view,getString(R.string.preg_trylucky),getString(R.string.act_home),null,null,true,false);
		setContentView(view);
	}

	@Override
	protected void findViewById() {
		
		
		mLuckyGiftLayout = (RelativeLayout) findViewById(R.id.lucky_gift_layout);
		mLuckyGiftLayout.setOnClickListener(this);
		
		mTryLuckyBtn = (Button) findViewById(R.id.trylucky_button);
		mTryLuckyBtn.setOnClickListener(this);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View view) {
		// One Intent is built per click, but only the gift-layout case fills it and starts it.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.trylucky_button:
			
			//判断中奖还是未中奖
			boolean isLucky = true;
			// With isLucky set to true, each tap on the draw button opens the win dialog.
			if (isLucky)
				showLuckyDialog();
			break;
		case R.id.lucky_gift_layout:
			intent.setClass(this, HomeGiftDetailActivity.class);
			startActivity(intent);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Passes three string resources for the dialog texts and a single non-null listener, placed
	 * after the two nulls, which starts HomeLocationActivity; UIHelper decides which button that
	 * listener serves.
	 */
	private void showLuckyDialog() {
		UIHelper.showOptionDlg(HomeTryLuckyActivity.this,
				R.string.home_lucky_yes, R.string.home_lucky_location, R.string.home_lucky_getgift,
				null, null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//中奖跳转页面
						Intent intent = new Intent(HomeTryLuckyActivity.this, HomeLocationActivity.class);
						startActivity(intent);
					}
					
				}, null, null);
	}

	
	

}
