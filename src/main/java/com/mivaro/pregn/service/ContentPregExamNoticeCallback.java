/*
 * Applies a list of ContentPregNotice rows to local storage, then stores the data version that
 * covers them. processData holds one transaction on the version DAO's database across the whole
 * list. It deletes each row marked 0 and replaces the rest, then writes mDataVersion and marks
 * success. The finally block ends the transaction even when a DAO call throws.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentPregExamNoticeDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.model.ContentPregNotice;

import java.util.List;

public class ContentPregExamNoticeCallback implements
		DataCallback<List<ContentPregNotice>> {
	private ContentPregExamNoticeDao mPregExamNoticeDao;

	long mUpdateTime;
	int mTableId;

	private CmsDataVersionDao mCmsDao;

	public ContentPregExamNoticeCallback(CmsDataVersionDao cmsDao,
			long updateTime, int tableId) {
		this.mCmsDao = cmsDao;
		this.mUpdateTime = updateTime;
		this.mTableId = tableId;
		mPregExamNoticeDao = new ContentPregExamNoticeDao();
	}
	/**
	 * Version row written by processData after the notice rows; set only by the constructor below.
	 */
	private CmsDataVersion mDataVersion;
	public ContentPregExamNoticeCallback(CmsDataVersionDao cmsDao, CmsDataVersion dataVersion) {
		this.mCmsDao = cmsDao;
		this.mDataVersion=dataVersion;
		mPregExamNoticeDao = new ContentPregExamNoticeDao();
	}

	@Override
	public void processData(List<ContentPregNotice> data,
			boolean isError) {
		if (data != null) {
			try {
				mCmsDao.mDb.beginTransaction();
				for (int i = 0; i < data.size(); i++) {
					// Example: a list with delete marks 0, 1, 0 deletes the first and third rows
					// by id and replaces the second.
					if(data.get(i).getDelMark()==0){
						mPregExamNoticeDao.delete(data.get(i).getId());
					}else{
						mPregExamNoticeDao.replace(data.get(i));
					}
				}
				// Placed after the loop so a failure on any row leaves this write and
				// setTransactionSuccessful unreached.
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
