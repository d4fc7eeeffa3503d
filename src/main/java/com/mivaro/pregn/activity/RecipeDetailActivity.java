/*
 * Shows one recipe's name, effect, spices, method and picture. processLogic chooses the recipe
 * from the launching intent, either a serialized recipe passed with a positive targetWeek or a
 * positive rid looked up through ContentRecipeDao, then setRecipeContent fills the views bound in
 * findViewById. The header's right text opens RecipeListActivity for the same week.
 */
package com.mivaro.pregn.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.pregn.R;
import com.mivaro.pregn.activity.base.BaseActivity;
import com.mivaro.pregn.db.ContentRecipeDao;
import com.mivaro.pregn.manager.ImageDownloadMgr;
import com.mivaro.pregn.model.ContentRecipe;
import com.mivaro.pregn.util.StringUtils;

public class RecipeDetailActivity extends BaseActivity {
	protected ContentRecipe recipeContent;
	protected TextView recipeNameTv;
	protected TextView recipeEffectTv;
	protected TextView recipeSpicesTv;
	protected TextView recipeMethodTv;
	protected ImageView recipePicIv;
	protected ContentRecipeDao recipeDao;
	Intent intent;
	protected int weekNum;

	@Override
	protected void processLogic() {

		headBackButton.setVisibility(View.VISIBLE);
		intent = getIntent();
		// 0 when absent, and a positive week is required before the serialized recipe is read; rid
		// defaults to -1 for the same reason.
		weekNum = intent.getIntExtra("targetWeek", 0);
		long rid = intent.getLongExtra("rid", -1);
		recipeDao = new ContentRecipeDao();

		if (weekNum > 0) {
			headRightTv.setText("更多食谱");
			headBackButton.setText(getString(R.string.act_home));
			headTitleTv.setText(getString(R.string.recipe_current));
			recipeContent = (ContentRecipe) intent.getSerializableExtra("recipe");
		}

		// If both extras are positive, the database recipe replaces the serialized one and the
		// header texts are overwritten.
		if (rid > 0) {
			recipeContent = recipeDao.getRecipeById(rid);

			headTitleTv.setText("食谱详情");
			headBackButton.setText("更多食谱");

		}
		setRecipeContent();
	}

	protected void setRecipeContent() {
		// With no recipe found, the views keep their layout contents.
		if (recipeContent != null) {
			recipeNameTv.setText(recipeContent.getTitle());
			recipeEffectTv.setText(recipeContent.getEffect());
			recipeSpicesTv.setText(recipeContent.getSpices());
			// Two full-width spaces indent the first line of the method text.
			recipeMethodTv.setText("　　" + recipeContent.getContent());
			String imageUrl = recipeContent.getImg_url();
			// A null or empty URL shows the bundled default picture instead of downloading.
			if (!StringUtils.isNullOrEmpty(imageUrl)) {
				new ImageDownloadMgr(context).downloadImage(imageUrl, null,
						recipePicIv);
			} else {
				recipePicIv.setImageBitmap(BitmapFactory.decodeResource(
						context.getResources(), R.drawable.recipe_default));
			}
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.cookbook_detail_activity);
	}

	@Override
	protected void findViewById() {
		recipeNameTv = (TextView) findViewById(R.id.recipe_name_tv);
		recipeEffectTv = (TextView) findViewById(R.id.recipe_effect_tv);
		recipeSpicesTv = (TextView) findViewById(R.id.recipe_spices_tv);
		recipeMethodTv = (TextView) findViewById(R.id.recipe_method_tv);
		recipePicIv = (ImageView) findViewById(R.id.recipe_pic_iv);
	}

	@Override
	protected void setListener() {
		headBackButton.setOnClickListener(this);
		headRightTv.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.backImageButton) {
			finish();
		}
		// weekNum is passed as is; RecipeListActivity treats 0 or less as "use the current week".
		if (v.getId() == R.id.headRightTv) {
			Intent intent = new Intent(context, RecipeListActivity.class);
			intent.putExtra("weekNum", weekNum);
			startActivity(intent);
		}
	}

}
