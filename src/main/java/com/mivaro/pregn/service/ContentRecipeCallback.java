/*
 * Applies a list of ContentRecipe rows to local storage and then records their data version.
 * processData wraps the loop and the version write in one transaction on the version DAO's
 * database. Each recipe is deleted by rid or replaced according to its delete mark. The
 * transaction is ended in finally whether or not a step failed.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentRecipeDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.model.ContentRecipe;

import java.util.List;

public class ContentRecipeCallback implements
		DataCallback<List<ContentRecipe>> {
	private ContentRecipeDao mRecipeDao;

	private CmsDataVersionDao mCmsDao;
	private CmsDataVersion mDataVersion;

	/**
	 * The only constructor; the given version row is written at the end of every non-null sync.
	 */
	public ContentRecipeCallback(CmsDataVersionDao cmsDao, CmsDataVersion dataVersion) {
		this.mCmsDao = cmsDao;
		this.mDataVersion=dataVersion;
		mRecipeDao = new ContentRecipeDao();
	}

	@Override
	public void processData(List<ContentRecipe> data,
			boolean isError) {
		if (data != null) {
			try {
				mCmsDao.mDb.beginTransaction();
				for (int i = 0; i < data.size(); i++) {
					// Recipes are keyed by rid: a row with delete mark 0 and rid 3 removes recipe
					// 3.
					if(data.get(i).getDelMark()==0){
						mRecipeDao.delete(data.get(i).getRid());
					}else{
						mRecipeDao.replace(data.get(i));
					}
				}
				// Only reached when all recipe rows were applied without an exception.
				mCmsDao.replace(mDataVersion);
				mCmsDao.mDb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mCmsDao.mDb.endTransaction();
			}
		}
	}
	
}
