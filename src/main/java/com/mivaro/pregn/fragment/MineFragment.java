/*
 * A tab fragment that inflates a layout holding one ListView and fills it with a SetAdapter built
 * from the host activity; it handles no clicks itself.
 */
package com.mivaro.pregn.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseFragment;
import com.mivaro.pregn.adapter.SetAdapter;

public class MineFragment extends BaseFragment {
	private Context ctx;
	private ListView mListView = null;
	private SetAdapter setAdapter = null;

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		// Shows or hides the whole root view in step with menu visibility.
		if (this.getView() != null)
			this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void processLogic() {
		initFragmentBase(getView(), getString(R.string.act_more), null, null,
				true, false);
		// The adapter is set in processLogic, after findViewById has bound mListView; otherwise
		// setAdapter would be called on a null list.
		setAdapter = new SetAdapter(mActivity);
		mListView.setAdapter(setAdapter);
	}

	@Override
	protected View loadViewLayout() {
		ctx = getActivity();
		return LayoutInflater.from(ctx).inflate(R.layout.fragment_mine,
				null);
	}

	@Override
	protected void findViewById(final View view) {
		mListView = (ListView) view.findViewById(R.id.mine_listView);
	}

	@Override
	protected void onClickEvent(final View v) {

	}

}
