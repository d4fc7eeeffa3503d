/*
 * Lists the recipes for one pregnancy week under a horizontally scrolled grid of 40 week items.
 * processLogic takes the week from the intent or computes it from a stored time, sets up the week
 * grid and loads that week's recipes from ContentRecipeDao. Tapping a week marks it in the grid
 * adapter's shared checked list, reloads recipeList and scrolls the strip. Row images download
 * asynchronously; mImageViews and each image view's URL tag let a late callback draw only into a
 * row that still shows that URL.
 */
package com.mivaro.pregn.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.adapter.HomeTopGalleryAdapter;
import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.config.PbrConstants;
import com.mivaro.pregn.db.ContentRecipeDao;
import com.mivaro.pregn.manager.ImageDownloadMgr;
import com.mivaro.pregn.model.ContentRecipe;
import com.mivaro.pregn.util.DeviceUtil;
import com.mivaro.pregn.util.ImageUtil;
import com.mivaro.pregn.util.LogUtil;
import com.mivaro.pregn.util.PixelUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecipeListActivity extends BaseActivity {

	private GridView recipeWeekGallery;

	private ListView recipeLv;
	private List<ContentRecipe> recipeList;
	private ContentRecipeDao recipeDao;
	private RecipeAdapter recipeAdapter;
	private ImageDownloadMgr mImageDownLoader;
	private HomeTopGalleryAdapter mGalleryAdapter;
	private HorizontalScrollView mhorizaontalSv;
	/**
	 * Image views currently bound to rows: getView adds them, the recycler listener removes them,
	 * and the download callback checks them.
	 */
	private List<View> mImageViews = new ArrayList<View>();
	private int weekNum;
	private float mDensity;
	/**
	 * The selected week, counted from 1, whereas grid positions count from 0.
	 */
	private int lastPosition;

	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// recipeList is the list shown now, since a week tap replaces it.
			ContentRecipe recipeContent = recipeList.get(position);
			long rid = recipeContent.getRid();
			Intent intent = new Intent(context, RecipeDetailActivity.class);
			intent.putExtra("rid", rid);
			startActivity(intent);
		}

	};

	@Override
	protected void processLogic() {
		mDensity = DeviceUtil.getDisPlayMatrics(this).density;
		headBackButton.setVisibility(View.VISIBLE);
		headTitleTv.setText(" 更多食谱  ");
		headBackButton.setText("返回");
		Intent intent = getIntent();
		// -1 when absent; any value of 0 or less falls back to the computed week.
		weekNum = intent.getIntExtra("weekNum", -1);
		if (weekNum <= 0) {
			weekNum = getCurrentWeek();
		}

		setupGallery(weekNum);

		recipeDao = new ContentRecipeDao();
		recipeList = recipeDao.getRecipeListByWeek(weekNum);
		recipeAdapter = new RecipeAdapter(recipeList);
		recipeLv.setAdapter(recipeAdapter);
		// A scrapped row's image view leaves mImageViews, so a download finishing later will not
		// draw into it.
		recipeLv.setRecyclerListener(new AbsListView.RecyclerListener() {

			@Override
			public void onMovedToScrapHeap(View view) {
				RecipeHolder holder = (RecipeHolder) view.getTag();
				mImageViews.remove(holder.recipeIv);
			}
		});
	}

	/**
	 * The stored time minus 40 weeks gives a start time; whole days since then, divided by 7, plus
	 * 1, give the week, clamped to 1..40. Example: 100 days elapsed gives 100 / 7 = 14, so week
	 * 15; a negative day count gives week 1. Also writes the weekNum field.
	 */
	public int getCurrentWeek() {
		long dayimatime = BaseApplication.getInstance().getmSharePref()
				.getLong(PbrConstants.CONSTANT_PREG_TIME, 0)
				- (40L * 7 * 24 * 60 * 60 * 1000);
		int distanceDayima = (int) ((Calendar.getInstance().getTimeInMillis() - dayimatime) / (1000 * 60 * 60 * 24));
		if (distanceDayima < 0) {
			distanceDayima = 0;
		}
		weekNum = (distanceDayima / 7) + 1;
		if (weekNum >= 40) {
			weekNum = 40;
		}
		return weekNum;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.cookbook_list_activity);
	}

	@Override
	protected void findViewById() {
		recipeWeekGallery = (GridView) findViewById(R.id.recipe_week_gallery);
		recipeLv = (ListView) findViewById(R.id.recipe_lv);
		mhorizaontalSv = (HorizontalScrollView) findViewById(R.id.content_scrollview);
	}

	@Override
	protected void setListener() {
		headBackButton.setOnClickListener(this);
		recipeLv.setOnItemClickListener(itemListener);
	}

	private void setupGallery(int targetWeek) {
		// Setting lastPosition first lets the delayed scroll below use the week passed in.
		lastPosition = targetWeek;
		mGalleryAdapter = new HomeTopGalleryAdapter(context, lastPosition);
		recipeWeekGallery.setAdapter(mGalleryAdapter);
		// After 500 ms the strip scrolls so the chosen week has 3 items before it at density 1, or
		// 2 otherwise; the item width is converted from pixels to dp and back to pixels. Example:
		// week 10 at density 2 scrolls by 10 - 1 - 2 = 7 item widths.
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(500L);
					int targetItemForPositon;
					if (mDensity == 1) {
						targetItemForPositon = lastPosition - 1 - 3;
					} else {
						targetItemForPositon = lastPosition - 1 - 2;
					}
					mhorizaontalSv
							.smoothScrollTo(PixelUtil
									.dp2px(
											getResources()
													.getDimension(
															R.dimen.home_gallery_item_width)
													/ mDensity,
											RecipeListActivity.this)
									* targetItemForPositon, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
		recipeWeekGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Acts only when the tapped week differs; position 4 means week 5.
				if (lastPosition != position + 1) {
					// checkedItem is static in the adapter and indexed 0 to 39; only the tapped
					// index is set true.
					for (int i = 0; i <= 39; i++) {
						if (i == position) {
							HomeTopGalleryAdapter.checkedItem.set(position,
									true);
							// The adapter reads the outer recipeList field, so replacing it here
							// and notifying shows the new week.
							recipeList = recipeDao
									.getRecipeListByWeek(position + 1);
							recipeAdapter.notifyDataSetChanged();
							lastPosition = position + 1;
						} else {
							HomeTopGalleryAdapter.checkedItem.set(i, false);
						}
					}
					mGalleryAdapter.notifyDataSetChanged();
					int targetItemForPositon;
					if (mDensity == 1) {
						targetItemForPositon = lastPosition - 1 - 3;
					} else {
						targetItemForPositon = lastPosition - 1 - 2;
					}
					mhorizaontalSv.smoothScrollTo(
							PixelUtil.dp2px(
									getResources().getDimension(
											R.dimen.home_gallery_item_width)
											/ mDensity,
									RecipeListActivity.this)
									* targetItemForPositon, 0);
				}
			}
		});

	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.backImageButton) {
			finish();
		}
	}

	class RecipeAdapter extends BaseAdapter {

		/**
		 * Assigns the outer recipeList field that the adapter methods read, and creates the one
		 * downloader all rows share.
		 */
		public RecipeAdapter(List<ContentRecipe> recipeContentList) {
			recipeList = recipeContentList;
			mImageDownLoader = new ImageDownloadMgr(context);
		}

		@Override
		public int getCount() {
			return recipeList.size();
		}

		@Override
		public Object getItem(int position) {
			return recipeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecipeHolder recipeHolder;
			if (convertView == null) {
				recipeHolder = new RecipeHolder();
				convertView = LayoutInflater.from(RecipeListActivity.this)
						.inflate(R.layout.cook_list_item, null);
				recipeHolder.recipeIv = (ImageView) convertView
						.findViewById(R.id.recipe_image);
				recipeHolder.recipeNameTv = (TextView) convertView
						.findViewById(R.id.recipe_title);
				recipeHolder.recipeContentTv = (TextView) convertView
						.findViewById(R.id.recipe_content);
				convertView.setTag(recipeHolder);
			} else {
				recipeHolder = (RecipeHolder) convertView.getTag();
			}
			ContentRecipe recipeContent = recipeList.get(position);
			String imageUrl = recipeContent.getImg_url();
			// Removing before adding keeps a single entry per recycled view.
			mImageViews.remove(recipeHolder.recipeIv);
			mImageViews.add(recipeHolder.recipeIv);
			// The tag records which URL this row now expects, for the check in the callback.
			recipeHolder.recipeIv.setTag(imageUrl);
			recipeHolder.recipeNameTv.setText(recipeContent.getTitle());
			recipeHolder.recipeContentTv.setText(recipeContent.getEffect());
			LogUtil.i("RECIPE", "imageUrl == " + imageUrl);
			// The placeholder stays until the download callback replaces it.
			recipeHolder.recipeIv.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.middle_default_icon));
			mImageDownLoader.downloadImage(imageUrl, mBitmapListener,
					recipeHolder.recipeIv);
			return convertView;
		}
	}

	static class RecipeHolder {
		ImageView recipeIv;
		TextView recipeNameTv;
		TextView recipeContentTv;
	}

	private ImageDownloadMgr.onImageLoaderListener mBitmapListener = new ImageDownloadMgr.onImageLoaderListener() {

		@Override
		public void onImageLoader(Bitmap bitmap, String url, ImageView imageview) {
			LogUtil.i("RECIPE", "url == " + url);
			// A recycled row now showing another recipe has a different tag and keeps its own
			// image; matching bitmaps get corners rounded by 20.
			if (mImageViews.contains(imageview)
					&& url.equals(imageview.getTag())) {
				imageview.setImageBitmap(ImageUtil.toRoundCorner(bitmap, 20));
			}
		}
	};
}
