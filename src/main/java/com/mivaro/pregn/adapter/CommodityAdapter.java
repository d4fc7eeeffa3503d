/*
 * Binds a list of products to rows that show the name, the price with two decimals after a fixed
 * prefix, and a picture loaded through ImageDownloadMgr. One listener serves every row: the
 * downloader calls it with the ImageView to fill. It shows the bitmap, or the default drawable
 * when the bitmap is null.
 */
package com.mivaro.pregn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.manager.ImageDownloadMgr;
import com.mivaro.pregn.model.ContentListProduct;
import com.mivaro.pregn.util.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

/**商品列表适配器
 */
public class CommodityAdapter extends BaseAdapter{
	
	private Context context=null;
	private List<ContentListProduct> commodityList=null;
	private ImageDownloadMgr mImageDownLoader;
	
	/**
	 * Shared by every row. The target view comes in as an argument, so the listener keeps no row
	 * state of its own.
	 */
	private ImageDownloadMgr.onImageLoaderListener imageLoadListener = new ImageDownloadMgr.onImageLoaderListener() {
		@Override
		public void onImageLoader(Bitmap bitmap, String url, ImageView imageview) {
			if (bitmap != null) {
				imageview.setImageBitmap(bitmap);
			} else {
				imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.middle_default_icon));
			}
		}
	};
	/**
	 * The list is kept by reference, so changes to it show after notifyDataSetChanged. One
	 * downloader is made per adapter and reused for all rows.
	 */
	public CommodityAdapter(Context context, List<ContentListProduct> list){
		this.context=context;
		this.commodityList=list;
		mImageDownLoader = new ImageDownloadMgr(this.context);
	} 

	@Override
	public int getCount() {
		return commodityList.size();
	}

	@Override
	public Object getItem(int position) {
		return commodityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommHolder holder = null;
		// Recycled rows reuse the holder from their tag instead of looking up the views again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.commlist_item, null);
			holder = new CommHolder();
			holder.title_txt_tv = (TextView) convertView
					.findViewById(R.id.title_txt);
			holder.goodsIv = (ImageView) convertView
					.findViewById(R.id.goods_img);
			holder.price_value_tv = (TextView) convertView
					.findViewById(R.id.price_value);
			convertView.setTag(holder);
		} else {
			holder = (CommHolder) convertView.getTag();
		}
		ContentListProduct product=commodityList.get(position);
		final String procuct_name=product.getPname(); //商品名称
		final double procuct_price=product.getPrice();  //商品价格
		// The pattern always prints two decimals but no leading zero: 12.5 becomes 12.50 and 0.5
		// becomes .50.
		DecimalFormat df=new DecimalFormat("#.00");
		String productPrice=df.format(procuct_price);
		String imageUrl=product.getImg();  // 商品图
		holder.title_txt_tv.setText(procuct_name);
		holder.price_value_tv.setText("参考价：¥ " + productPrice);
		// The URL is set as the view's tag before the request starts. A null or empty URL starts
		// no request and shows the default placeholder.
		if (!StringUtils.isNullOrEmpty(imageUrl)) {
			holder.goodsIv.setTag(imageUrl);
			mImageDownLoader.downloadImage(
					imageUrl, imageLoadListener, holder.goodsIv);
		} else {
			imageLoadListener.onImageLoader(null, imageUrl, holder.goodsIv);
		}
		return convertView;
	}

	class CommHolder {
		TextView title_txt_tv, price_value_tv;
		ImageView goodsIv;
	}

}
