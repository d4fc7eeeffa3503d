/*
 * Syncs a downloaded list of ContentPregDesc rows into local storage through
 * ContentNoticePregnacyDao and records their data version. processData begins a transaction on
 * mCmsDao.mDb and applies each row by its delete mark. It then writes mDataVersion and marks the
 * transaction successful. An exception is printed and skips the success mark, and the transaction
 * is always ended in finally.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentNoticePregnacyDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.model.ContentPregDesc;

import java.util.List;

public class ContentPregnCallback implements
		DataCallback<List<ContentPregDesc>> {

	private ContentNoticePregnacyDao mPregnDao;
	long mUpdateTime;
	int mTableId;
	private CmsDataVersionDao mCmsDao;
	private CmsDataVersion mDataVersion;

	public ContentPregnCallback(CmsDataVersionDao cmsDao, long updateTime,
			int tableId) {
		this.mCmsDao = cmsDao;
		this.mUpdateTime = updateTime;
		this.mTableId = tableId;
		mPregnDao = new ContentNoticePregnacyDao();
	}

	/**
	 * Supplies the version row processData writes once the list has been applied.
	 */
	public ContentPregnCallback(CmsDataVersionDao cmsDao,
								CmsDataVersion dataVersion) {
		this.mCmsDao = cmsDao;
		this.mDataVersion = dataVersion;
		mPregnDao = new ContentNoticePregnacyDao();
	}

	@Override
	public void processData(List<ContentPregDesc> data,
			boolean isError) {
		if (data != null) {
			try {
				mCmsDao.mDb.beginTransaction();
				for (int i = 0; i < data.size(); i++) {
					// Delete mark 0 removes the row by id; every other value stores the row
					// through replace.
					if(data.get(i).getDelMark()==0){
						mPregnDao.delete(data.get(i).getId());
					}else{
						mPregnDao.replace(data.get(i));
					}
				}
				// Written last inside the transaction, so it is recorded only when every row
				// before it was applied without an exception.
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
