/*
 * A screen with two tappable rows: one opens WarmTipsActivity, and the other opens
 * CommdityDetailActivity with the boolean extra "yunma" set to true. Views are looked up from the
 * inherited mParentView, so findViewById must run before processLogic attaches the listeners.
 */
package com.mivaro.pregn.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.CommdityDetailActivity;
import com.mivaro.pregn.activity.WarmTipsActivity;
import com.mivaro.pregn.activity.base.BaseFragment;

public class LookoutFragment extends BaseFragment {

	protected TextView headTitleTv;
	
	protected RelativeLayout warmTipRl;
	protected RelativeLayout warmActivityRl;

	@Override
	protected void processLogic() {
		initFragmentBase(getView(), getString(R.string.act_lookout), null, null, true, true);
		warmTipRl.setOnClickListener(this);
		warmActivityRl.setOnClickListener(this);
	}

	@Override
	protected View loadViewLayout() {
		return LayoutInflater.from(getActivity()).inflate(
				R.layout.find_out_activity, null);
	}

	@Override
	protected void findViewById(View view) {
		
		warmTipRl = (RelativeLayout) mParentView.findViewById(R.id.warm_tip_rl);
		warmActivityRl = (RelativeLayout) mParentView.findViewById(R.id.activity_rl);
		headTitleTv = (TextView) mParentView.findViewById(R.id.headTitleTv);
	}

	@Override
	protected void onClickEvent(View v) {
		// These are two separate ifs rather than an else-if; the ids differ, so at most one branch
		// runs per click.
		if(v.getId() == R.id.warm_tip_rl){
			Intent intent = new Intent(mActivity,WarmTipsActivity.class);
			startActivity(intent);
		}
		
		if(v.getId() == R.id.activity_rl){
			Intent intent = new Intent(mActivity,CommdityDetailActivity.class);
			// The key string must match the one the receiving activity reads.
			intent.putExtra("yunma", true);
			startActivity(intent);
		}
	}
	
	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		// Toggles the root view between VISIBLE and GONE in step with menu visibility; getView is
		// null before the view exists.
		if (this.getView() != null)
			this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
