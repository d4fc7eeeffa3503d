/*
 * Shows the gift detail page; tapping the shopping detail text opens a fixed product web address
 * with ACTION_VIEW, so the system picks an app to display it.
 */
package com.mivaro.pregn.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;

/**
 * 领取礼品详情
 *
 */
public class HomeGiftDetailActivity extends BaseActivity {
	TextView mShoppingDetailTextView;

	@Override
	protected void processLogic() {

	}

	@Override
	protected void loadViewLayout() {
		View view = LayoutInflater.from(this).inflate(R.layout.home_giftdetail_activity, null);
		inittBase(view, getString(R.string.preg_lucky_detail),getString(R.string.act_home),null,null,true,false);
		setContentView(view);
	}

	@Override
	protected void findViewById() {
		mShoppingDetailTextView = (TextView) findViewById(R.id.shopping_detail_textview);
		mShoppingDetailTextView.setOnClickListener(this);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.shopping_detail_textview:
			// If no installed app handles the http Uri, startActivity throws
			// ActivityNotFoundException.
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse("http://m.shop.example/product/108302704.html");
			intent.setData(content_url);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
