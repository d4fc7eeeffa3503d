/*
 * Shows a fixed list of four prompt entries under the shared header. processLogic builds listData
 * as maps keyed prompt_name, prompt_content and prompt_date, then attaches the inner
 * WarmPromptAdapter, which reads listData directly for its count and row text. setListener routes
 * back-button clicks to onClickEvent, which finishes the activity.
 */
package com.mivaro.pregn.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarmPromptActivity extends BaseActivity {
	/**
	 * Shared with WarmPromptAdapter; it must be filled before the adapter is set, because getCount
	 * reads its size.
	 */
	List<Map<String, String>> listData;
	private ListView tipsLv;

	@Override
	protected void processLogic() {
		headBackButton.setVisibility(View.VISIBLE);
		headTitleTv.setText("温馨提示");

		intiData();
	}

	/**
	 * 为组件填充数据
	 */
	protected void intiData() {
		// Each call replaces the list and sets a new adapter, so calling it again rebuilds all
		// four entries from scratch.
		listData = new ArrayList<Map<String, String>>();
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("prompt_name", "豆苗关爱");
		mapData.put("prompt_content", "迈文明步子，行安全车子，做谦让君子，享平安日子。");
		mapData.put("prompt_date", "2014-06-08");//时间
		listData.add(mapData);

		Map<String, String> mapData1 = new HashMap<String, String>();
		mapData1.put("prompt_name", "豆苗关爱");
		mapData1.put("prompt_content", "请关注您的身体健康，定时进行孕检");
		mapData1.put("prompt_date", "2014-06-08");//时间
		listData.add(mapData1);

		Map<String, String> mapData2 = new HashMap<String, String>();
		mapData2.put("prompt_name", "豆苗关爱");
		mapData2.put("prompt_content", "金贵银贵生命最贵，千好万好安全最好。");
		mapData2.put("prompt_date", "2014-06-08");//时间
		listData.add(mapData2);

		Map<String, String> mapData3 = new HashMap<String, String>();
		mapData3.put("prompt_name", "豆苗关爱");
		mapData3.put("prompt_content", "饮食卫生与健康");
		mapData3.put("prompt_date", "2014-06-08");//时间
		listData.add(mapData3);

		// tipsLv is available here since initView runs findViewById before processLogic.
		tipsLv.setAdapter(new WarmPromptAdapter(WarmPromptActivity.this));
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.commlist_activity);
	}

	@Override
	protected void findViewById() {
		tipsLv = (ListView) findViewById(R.id.commlist);
	}

	@Override
	protected void setListener() {
		headBackButton.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		// headBackButton is the view found by R.id.backImageButton, so its clicks match this case.
		switch (v.getId()) {

		case R.id.backImageButton:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Rows map one-to-one onto listData indices, so getItemId simply returns the position.
	 */
	class WarmPromptAdapter extends BaseAdapter {

		Context context;
		LayoutInflater mInflater;
		PromptHolder promptHolder;

		public WarmPromptAdapter(Context context) {
			super();
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			promptHolder = new PromptHolder();
			if (convertView == null) {
				// A row is inflated only when no recycled view is passed; its child views are
				// looked up once and kept in the tag.
				convertView = mInflater.inflate(R.layout.warm_prompt_item, null);
				promptHolder.promptIv = (ImageView) convertView.findViewById(R.id.warm_prompt_iv);
				promptHolder.promptNameTv = (TextView) convertView.findViewById(R.id.warm_prompt_name_tv);
				promptHolder.promptContentTv = (TextView) convertView.findViewById(R.id.warm_prompt_content_tv);
				promptHolder.promptDateTv = (TextView) convertView.findViewById(R.id.warm_prompt_date_tv);
				convertView.setTag(promptHolder);
			} else {
				// A recycled row brings back the holder stored in its tag, replacing the one
				// created above.
				promptHolder = (PromptHolder) convertView.getTag();
			}

			// Text is set on every call, recycled rows included, so a row never shows another
			// position's text; promptIv is left unchanged.
			promptHolder.promptNameTv.setText(listData.get(position).get("prompt_name"));
			promptHolder.promptContentTv.setText(listData.get(position).get("prompt_content"));
			promptHolder.promptDateTv.setText(listData.get(position).get("prompt_date"));
			return convertView;
		}

		class PromptHolder {
			ImageView promptIv;
			TextView promptNameTv, promptContentTv, promptDateTv;
		}

	}

}
