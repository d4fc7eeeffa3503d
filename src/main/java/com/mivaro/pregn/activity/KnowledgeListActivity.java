/*
 * Shows pregnancy tips for the tipValue passed in the intent, split into early, middle and late
 * lists stacked in one ScrollView, then scrolls to the section for the current pregnancy week.
 * Each list with data is sized to its full content with CommonUtil, so the ScrollView, not the
 * lists, does the scrolling. The scroll offset is summed from measured list heights into
 * totalHeight and applied by runnable 200 ms later. Tapping a tip opens CommdityDetailActivity
 * with the tip's detail URL and the screen title. Nothing is loaded when tipValue is null or
 * empty.
 */
package com.mivaro.pregn.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.adapter.WarmTipAdapter;
import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.config.PbrConstants;
import com.mivaro.pregn.db.ContentTipDao;
import com.mivaro.pregn.model.ContentTips;
import com.mivaro.pregn.util.CommonUtil;
import com.mivaro.pregn.util.PixelUtil;
import com.mivaro.pregn.util.StringUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 怀孕知识列表界面
 * 
 */
public class KnowledgeListActivity extends BaseActivity {
	private ListView earlyPregmentLv;
	private ListView middlePregmentLv;
	private ListView afterPregmentLv;

	private ScrollView knowledgeScrollView;// 知识库滚动

	private WarmTipAdapter earlyAdapter;
	private WarmTipAdapter middleAdapter;
	private WarmTipAdapter lateAdapter;

	private List<ContentTips> earlyTipData;
	private List<ContentTips> middleTipData;
	private List<ContentTips> lateTipData;
	private ContentTipDao tipDao;

	private String tipName;
	private String tipValue = null;

	/**
	 * Scroll offset in pixels, set by intiData and read by runnable when it runs.
	 */
	private int totalHeight;

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			knowledgeScrollView.scrollTo(0, totalHeight);
		}
	};

	@Override
	protected void processLogic() {
		headBackButton.setVisibility(View.VISIBLE);
		headBackButton.setText(getString(R.string.warm_tips));
		tipName = getIntent().getStringExtra("tipName");
		headTitleTv.setText(tipName);
		tipValue = getIntent().getStringExtra("tipValue");
		intiData();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.knowledge_list_activity);

	}

	@Override
	protected void findViewById() {
		earlyPregmentLv = (ListView) findViewById(R.id.early_pregment_lv);
		middlePregmentLv = (ListView) findViewById(R.id.middle_pregment_lv);
		afterPregmentLv = (ListView) findViewById(R.id.after_pregment_lv);
		knowledgeScrollView = (ScrollView) findViewById(R.id.knowledgeScrollView);
	}

	private void intiData() {
		tipDao = new ContentTipDao();
		int weekNum = getTargetWeek();
		// With no tipValue no list gets an adapter and no scroll is posted.
		if (!StringUtils.isNullOrEmpty(tipValue)) {
			// 1：早孕期，2：中孕期，3：晚孕期
			earlyTipData = tipDao.getTipListByType(PbrConstants.EARLY_PREGNANCY_TYPE, tipValue);
			middleTipData = tipDao.getTipListByType(PbrConstants.MIDDLE_PREGNANCY_TYPE, tipValue);
			lateTipData = tipDao.getTipListByType(PbrConstants.LATE_PREGNANCY_TYPE, tipValue);
			if (earlyTipData != null) {
				earlyAdapter = new WarmTipAdapter(context, earlyTipData);
				earlyPregmentLv.setAdapter(earlyAdapter);
				CommonUtil.setListViewHeightBasedOnChildren(earlyPregmentLv);
			}
			if (middleTipData != null) {
				middleAdapter = new WarmTipAdapter(context, middleTipData);
				middlePregmentLv.setAdapter(middleAdapter);
				CommonUtil.setListViewHeightBasedOnChildren(middlePregmentLv);
			}

			if (lateTipData != null) {
				lateAdapter = new WarmTipAdapter(context, lateTipData);
				afterPregmentLv.setAdapter(lateAdapter);
				CommonUtil.setListViewHeightBasedOnChildren(afterPregmentLv);
			}

			// Section title height, 50dp converted to pixels for this screen.
			int titleHeight = PixelUtil.dp2px(50f, context);
			int earlyLvHeight = this
					.getListViewHeightBasedOnChildren(earlyPregmentLv);
			int middleLvHeight = this
					.getListViewHeightBasedOnChildren(middlePregmentLv);
			// Weeks 1 and 41 or later match no range, so totalHeight keeps its current value, 0 on
			// first load, and the view stays at the top.
			if (weekNum > 1 && weekNum <= 12) {// 定位到第一条
				totalHeight = 0;
			}

			if (weekNum >= 13 && weekNum <= 27) {// 定位到第二条
				// Example: an early list 600px tall on a screen where 1dp is 2px gives 600 + 100 +
				// 20 = 720.
				totalHeight = earlyLvHeight + titleHeight
						+ PixelUtil.dp2px(10f, context);
			}

			if (weekNum >= 28 && weekNum < 41) {// 定位到第三条
				// Skips the early and middle lists plus two title blocks with 12dp spacing each,
				// e.g. 600 + 400 + (100 + 24) * 2 = 1248 at 2px per dp.
				totalHeight = earlyLvHeight + middleLvHeight
						+ (titleHeight + PixelUtil.dp2px(12f, context)) * 2;
			}

			// Posted rather than run here, so the scroll happens 200 ms later on this thread's
			// looper, after the just-resized lists have had time to lay out.
			new Handler().postDelayed(runnable, 200);
		}
	}

	/**
	 * Takes the stored due date minus 280 days (24192000000 ms) as the start, counts whole days
	 * from then to now, and returns days / 7 + 1. Example: 100 days gives week 15; a start in the
	 * future clamps to day 0, week 1. With no stored due date the default 0 is used.
	 */
	public int getTargetWeek() {

		// 预产期往前推280天
		long dayimatime = BaseApplication.getInstance().getmSharePref()
				.getLong(PbrConstants.CONSTANT_PREG_TIME, 0L)
				- 24192000000L;

		// 计算天标
		int distanceDayima = (int) ((Calendar.getInstance().getTimeInMillis() - dayimatime) / (1000 * 60 * 60 * 24));
		if (distanceDayima < 0) {
			distanceDayima = 0;
		}
		// 计算周标
		return distanceDayima / 7 + 1;

	}

	/**
	 * Sums each row's height measured with no size limits, plus one divider between each pair of
	 * rows; no adapter or no rows gives 0. Example: three 80px rows with 2px dividers give 240 + 4
	 * = 244. The local totalHeight shadows the field and leaves it unchanged.
	 */
	public int getListViewHeightBasedOnChildren(ListView listView) {
		int totalHeight = 0;
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return totalHeight;
		}

		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		totalHeight += (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
		return totalHeight;
	}

	@Override
	protected void setListener() {
		headBackButton.setOnClickListener(this);
		earlyPregmentLv.setOnItemClickListener(earlyItemClickListener);
		middlePregmentLv.setOnItemClickListener(middleItemClickListener);
		afterPregmentLv.setOnItemClickListener(lateItemClickListener);
	}

	@Override
	protected void onClickEvent(View v) {
		if (v == headBackButton) {
			finish();
		}
	}

	public AdapterView.OnItemClickListener earlyItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes earlyTipData; this list only has an adapter, and so rows to tap,
			// when that data was non-null.
			String articleUrl = earlyTipData.get(position).getDetailUrl();
			Intent intent = new Intent(context, CommdityDetailActivity.class);
			intent.putExtra("article_url", articleUrl);
			intent.putExtra("tip_name", tipName);
			startActivity(intent);
		}
	};

	public AdapterView.OnItemClickListener middleItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String articleUrl = middleTipData.get(position).getDetailUrl();
			Intent intent = new Intent(context, CommdityDetailActivity.class);
			intent.putExtra("article_url", articleUrl);
			intent.putExtra("tip_name", tipName);
			startActivity(intent);
		}
	};

	public AdapterView.OnItemClickListener lateItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String articleUrl = lateTipData.get(position).getDetailUrl();
			Intent intent = new Intent(context, CommdityDetailActivity.class);
			intent.putExtra("article_url", articleUrl);
			intent.putExtra("tip_name", tipName);
			startActivity(intent);
		}
	};
}
