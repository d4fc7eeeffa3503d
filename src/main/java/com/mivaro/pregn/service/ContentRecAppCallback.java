/*
 * Syncs a list of ContentRecApp rows into local storage, then records the data version that covers
 * them. processData opens a transaction on mCmsDao.mDb and deletes or replaces each row by its
 * delete mark. It then writes mDataVersion and marks success. Any exception is printed, and the
 * finally block still ends the transaction.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentRecAppDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.model.ContentRecApp;

import java.util.List;

public class ContentRecAppCallback implements DataCallback<List<ContentRecApp>> {
	private ContentRecAppDao appDao;
	long mUpdateTime;
	int mTableId;

	private CmsDataVersionDao mCmsDao;

	public ContentRecAppCallback(CmsDataVersionDao cmsDao, long updateTime,
                                 int tableId) {
		this.mCmsDao = cmsDao;
		this.mUpdateTime = updateTime;
		this.mTableId = tableId;
		appDao = new ContentRecAppDao();
	}
	/**
	 * Version row written after the app rows; set only by the constructor below.
	 */
	private CmsDataVersion mDataVersion;
	public ContentRecAppCallback(CmsDataVersionDao cmsDao, CmsDataVersion dataVersion) {
		this.mCmsDao = cmsDao;
		this.mDataVersion=dataVersion;
		appDao = new ContentRecAppDao();
	}

	@Override
	public void processData(List<ContentRecApp> data,
			boolean isError) {
		if (data != null) {
			try {
				mCmsDao.mDb.beginTransaction();
				for (int i = 0; i < data.size(); i++) {
					// Delete mark 0 removes the stored row by id; any other mark, for example 1,
					// replaces it with the downloaded row.
					if(data.get(i).getDelMark()==0){
						appDao.delete(data.get(i).getId());
					}else{
						appDao.replace(data.get(i));
					}
				}
				// Comes after the loop so a failure on any row stops before the version is written
				// or success is marked.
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
