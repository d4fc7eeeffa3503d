/*
 * Lists recommended apps read from ContentRecAppDao, sorted, with each row showing the app's name,
 * description and an icon fetched by ImageDownloadMgr. Tapping a row whose URL is not empty sends
 * an ACTION_VIEW intent for that URL. An empty or null result shows a toast but still attaches the
 * adapter, which then has no rows.
 */
package com.mivaro.pregn.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.db.ContentRecAppDao;
import com.mivaro.pregn.manager.ImageDownloadMgr;
import com.mivaro.pregn.model.ContentRecApp;
import com.mivaro.pregn.util.ToastUtil;

import java.util.Collections;
import java.util.List;

/**
 * 推荐应用列表
 *
 */
public class IntroAppActivity extends BaseActivity {

	private ListView introListView;
	private IntroAppAdapter appAdapter;
	private List<ContentRecApp> apps;
	private ImageDownloadMgr loader;
	private ContentRecAppDao dao;
	private TextView txtView;


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_introapp);


	}

	@Override
	protected void findViewById() {
		introListView = (ListView) findViewById(R.id.intro_list);
		introListView.setDivider(null);
		BaseApplication.getInstance().addActivity(this);
	}

	@Override
	protected void setListener() {
		headBackButton.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		headBackButton.setVisibility(View.VISIBLE);
		headTitleTv.setText("推荐应用");
		headBackButton.setText(getString(R.string.act_more));
		dao = new ContentRecAppDao();
		apps = dao.getAllList(" where target=2");
		loader = new ImageDownloadMgr(this);

		// Null and empty both get the same toast; the adapter is still attached below, and
		// getCount returns 0 for null.
		if (apps == null) {
			ToastUtil.showToast(this, "暂无应用");
		} else if (apps.size() == 0) {
			ToastUtil.showToast(this, "暂无应用");
		}
		if (this.apps != null) {
			// Sorting uses ContentRecApp's own ordering, so rows appear in that order rather than
			// the order the DAO returned.
			Collections.sort(this.apps);
		}
		appAdapter = new IntroAppAdapter();
		introListView.setAdapter(appAdapter);

	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
            case R.id.backImageButton:
                finish();
                break;
            default:
                break;
		}

	}
	class IntroAppAdapter extends BaseAdapter {

		public int getCount() {
			return apps == null ? 0 : apps.size();
		}

		public Object getItem(int position) {
			// Returns the position, not the ContentRecApp; code that needs the app must read apps
			// directly.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			IntroAppHolder holder;
			// A new row keeps its views in an IntroAppHolder tag so recycled rows skip the
			// findViewById lookups.
			if (convertView == null) {

				holder = new IntroAppHolder();
				convertView = LayoutInflater.from(IntroAppActivity.this)
						.inflate(R.layout.adapter_item_introapp, null);
				holder.iconImg = (ImageView) convertView
						.findViewById(R.id.introapp_icon);
				holder.nameTxt = (TextView) convertView
						.findViewById(R.id.introapp_content_name);
				holder.detailTxt = (TextView) convertView
						.findViewById(R.id.introapp_content_detail);
				convertView.setTag(holder);
			} else {
				holder = (IntroAppHolder) convertView.getTag();
			}
			// final so the click listener below can read this row's app.
			final ContentRecApp app = apps.get(position);
			holder.nameTxt.setText(app.getAppName());
			holder.detailTxt.setText(app.getAppDesc());
			// Called on every bind, including recycled views, so the icon view always gets the
			// current row's image request.
			loader.downloadImage(app.getImgUrl(), null, holder.iconImg);
			// A row opens its URL in whatever app handles ACTION_VIEW; a row whose URL is empty
			// drops the listener a recycled view may still hold.
			convertView.setOnClickListener(null);
			if (!TextUtils.isEmpty(app.getAppUrl())) {
				convertView.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Uri uri = Uri.parse(app.getAppUrl());
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);

					}
				});
			}
			return convertView;
		}

	}
	/**
	 * static so a holder keeps no reference to the activity.
	 */
	static class IntroAppHolder {
		ImageView iconImg;
		TextView nameTxt;
		TextView detailTxt;
	}
}
