/*
 * Fills home list rows from HomelistviewType items. Each item's type picks the row icon and
 * decides whether the item image and the title show. Each of the two texts is shown only when it
 * is non-empty. A non-empty url starts a download whose bitmap is set, with rounded corners, into
 * the item image view. Rows are recycled through the holder in the view tag, so getView resets the
 * second text's line limit and each type case sets its views' visibility again.
 */
package com.mivaro.pregn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.manager.ImageDownloadMgr;
import com.mivaro.pregn.model.HomelistviewType;
import com.mivaro.pregn.util.ImageUtil;

import java.util.List;

public class HomeOperatingAdapter extends BaseAdapter {
	Context mContext;
	List<HomelistviewType> dataList;
	/**
	 * Overwritten on each getView call, so it only holds the type of the row bound last.
	 */
	int itemType;
	/**
	 * Passes the downloaded bitmap through ImageUtil.toRoundCorner with radius 20 before setting
	 * it into the view it was given.
	 */
	private ImageDownloadMgr.onImageLoaderListener listener = new ImageDownloadMgr.onImageLoaderListener() {

		@Override
		public void onImageLoader(Bitmap bitmap, String url, ImageView imageview) {
			imageview.setImageBitmap(ImageUtil.toRoundCorner(bitmap, 20));
		}

	};

	public HomeOperatingAdapter(Context context,
			List<HomelistviewType> oprationData) {
		mContext = context;
		dataList = oprationData;

	}

	public int getCount() {
		return dataList.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the list item. getView reads items from
	 * dataList directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// The holder keeps the five looked-up views so that a recycled row skips findViewById.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_listitem_normal, null);
			holder.mHomeListIcon = (ImageView) convertView
					.findViewById(R.id.home_list_icon);
			holder.mHomeListItemImg=(ImageView) convertView
					.findViewById(R.id.home_list_item_img);
			holder.mHomeTopText1 = (TextView) convertView
					.findViewById(R.id.home_top_txt1);
			holder.homeTopTitle=(TextView) convertView
					.findViewById(R.id.home_top_title);
			holder.mHomeTopText2 = (TextView) convertView
					.findViewById(R.id.home_top_txt2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomelistviewType data = dataList.get(position);
		itemType = data.getType();
		// Rows are recycled, so each case sets the visibility of every view it uses again. Types 2
		// and 6 show the item image with a placeholder, and only type 6 shows the title. A type
		// outside 1 to 7 changes nothing here and keeps the previous row's icon and visibility.
		// The second text is only cut to two lines for type 6.
		holder.mHomeTopText2.setMaxLines(Integer.MAX_VALUE);
		// This line and the one above undo the two-line ellipsized limit a row may keep from type
		// 6, so other types show the whole second text.
		holder.mHomeTopText2.setEllipsize(null);
		switch (itemType) {
		case HomelistviewType.ALARM_TYPE:
			holder.mHomeListIcon.setVisibility(View.VISIBLE);
			holder.homeTopTitle.setVisibility(View.GONE);
			// Each bind decodes the icon resource again into a new bitmap.
			holder.mHomeListIcon.setImageBitmap(BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.time_ico));
			holder.mHomeListItemImg.setVisibility(View.GONE);
			break;
		case HomelistviewType.FETUS_TYPE:
			holder.mHomeListIcon.setVisibility(View.VISIBLE);
			holder.mHomeListIcon.setImageBitmap(BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.remind_ico));
			// The placeholder stays until the download for this item's url, started below,
			// replaces it.
			holder.mHomeListItemImg.setVisibility(View.VISIBLE);
			holder.homeTopTitle.setVisibility(View.GONE);
			holder.mHomeListItemImg
					.setImageBitmap(BitmapFactory.decodeResource(
							mContext.getResources(),
							R.drawable.middle_default_icon));
			break;
		case HomelistviewType.GRAVIDA_TYPE:
			holder.mHomeListIcon.setVisibility(View.VISIBLE);
			holder.homeTopTitle.setVisibility(View.GONE);
			holder.mHomeListIcon.setImageBitmap(BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.gravida_ico));
			holder.mHomeListItemImg.setVisibility(View.GONE);
			break;
		case HomelistviewType.MOM_ATTENTION_TYPE:
			holder.mHomeListIcon.setVisibility(View.VISIBLE);
			holder.homeTopTitle.setVisibility(View.GONE);
			holder.mHomeListIcon.setImageBitmap(BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.mom_ico));
			holder.mHomeListItemImg.setVisibility(View.GONE);

			break;
		case HomelistviewType.DAD_ATTENTION_TYPE:
			holder.mHomeListIcon.setVisibility(View.VISIBLE);
			holder.homeTopTitle.setVisibility(View.GONE);
			holder.mHomeListIcon.setImageBitmap(BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.dad_ico));
			holder.mHomeListItemImg.setVisibility(View.GONE);
			
			break;
		case HomelistviewType.RECIPE_TYPE:
			holder.mHomeListIcon.setVisibility(View.VISIBLE);
			holder.mHomeListIcon.setImageBitmap(BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.recipes_ico));
			holder.mHomeListItemImg.setVisibility(View.VISIBLE);

			holder.mHomeListItemImg
					.setImageBitmap(BitmapFactory.decodeResource(
							mContext.getResources(),
							R.drawable.middle_default_icon));
			holder.homeTopTitle.setVisibility(View.VISIBLE);
			holder.homeTopTitle
					.setText(mContext.getString(R.string.recipe_current));
			// The two-line ellipsized limit is set only for type 6.
			holder.mHomeTopText2.setMaxLines(2);
			holder.mHomeTopText2
			.setEllipsize(TextUtils.TruncateAt.END); 
			break;
		case HomelistviewType.VEDIO_TYPE:
			holder.mHomeListIcon.setVisibility(View.VISIBLE);
			holder.homeTopTitle.setVisibility(View.GONE);
			holder.mHomeListIcon
			.setImageBitmap(BitmapFactory.decodeResource(
					mContext.getResources(),
					R.drawable.fetal_edu_ico));
			holder.mHomeListItemImg.setVisibility(View.GONE);
			break;
		}
		// An empty first text hides its view.
		if (!TextUtils.isEmpty(data.getToptxt1())) {
			holder.mHomeTopText1.setVisibility(View.VISIBLE);
			holder.mHomeTopText1.setText(data.getToptxt1());
		} else {
			holder.mHomeTopText1.setVisibility(View.GONE);
		}
		// Likewise, an empty second text hides its view.
		if (!TextUtils.isEmpty(data.getToptxt2())) {
			holder.mHomeTopText2.setVisibility(View.VISIBLE);
			holder.mHomeTopText2.setText(data.getToptxt2());
		} else {
			holder.mHomeTopText2.setVisibility(View.GONE);
		}
		// 设置图片
		if (!TextUtils.isEmpty(data.getUrl())) {
			// A new downloader is made for every bound row that has a url. The bitmap goes into
			// the item image view whatever the type, so for types that hide that view it is set
			// but not shown.
			ImageDownloadMgr mDownloadMgr = new ImageDownloadMgr(mContext);
			mDownloadMgr.downloadImage(data.getUrl(), listener,
					holder.mHomeListItemImg);
		}
		return convertView;
	}

	/**
	 * Public holder stored as each row view's tag.
	 */
	public final class ViewHolder {
		public ImageView mHomeListIcon;
		public TextView mHomeTopText1;
		public TextView mHomeTopText2;
		public ImageView mHomeListItemImg;
		public TextView homeTopTitle;

	}
}
