/*
 * Displays a SetAdapter-backed list in the fragment_mine layout under the shared header, with the
 * back button shown and a fixed title; setListener and onClickEvent are empty, so no clicks are
 * handled here.
 */
package com.mivaro.pregn.activity;

import android.view.View;
import android.widget.ListView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.adapter.SetAdapter;
import com.mivaro.pregn.app.BaseApplication;

/**
 * 设置界面
 *
 */
public class SettingActivity extends BaseActivity {

	private ListView mListView = null;
	private SetAdapter setAdapter = null;
	@Override
	protected void processLogic() {
		setAdapter=new SetAdapter(this);
		// mListView is non-null here because BaseActivity.initView runs findViewById before
		// processLogic.
		mListView.setAdapter(setAdapter);
		headBackButton.setVisibility(View.VISIBLE);
		headTitleTv.setText("设置");
		
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.fragment_mine);
	}

	@Override
	protected void findViewById() {
		mListView=(ListView)findViewById(R.id.mine_listView);
		BaseApplication.getInstance().addActivity(this);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void onClickEvent(View v) {
		
	}

}
