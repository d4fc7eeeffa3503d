/*
 * Shows a three-page guide in a ViewPager built from blank ImageViews through GuideAdapter, and
 * shows the guide button only while the last page is selected. The button's clicks reach
 * onClickEvent, which does nothing.
 */
package com.mivaro.pregn.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuildActivity extends BaseActivity {

	Button guideButton;
	ViewPager guildViewPager;

	@Override
	protected void processLogic() {
		setUpView();
	}

	private void setUpView() {
		// Three pages give positions 0 to 2, so the position == 2 check in pageListener must
		// change if pages are added or removed.
		List<View> guides = new ArrayList<View>();
		ImageView view1 = new ImageView(this);
		guides.add(view1);
		ImageView view2 = new ImageView(this);
		guides.add(view2);
		ImageView view3 = new ImageView(this);
		guides.add(view3);
		GuideAdapter guildAdapter = new GuideAdapter(guides);
		guildViewPager.setAdapter(guildAdapter);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.guide);
	}

	@Override
	protected void findViewById() {
		guideButton = (Button) findViewById(R.id.guide_button);
		guildViewPager = (ViewPager) findViewById(R.id.guide_viewpage);
	}

	@Override
	protected void setListener() {
		guideButton.setOnClickListener(this);
		guildViewPager.setOnPageChangeListener(pageListener);
	}

	@Override
	protected void onClickEvent(View v) {

	}

	/**
	 * Initialized at declaration, so it already exists when setListener registers it.
	 */
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Example: selecting position 2 shows the button; swiping back to 1 hides it again.
			if (position == 2) {
				guideButton.setVisibility(View.VISIBLE);
			} else {
				guideButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

}
