/*
 * Applies a downloaded list of ContentPregExam rows to local storage, then records their data
 * version. processData runs inside a transaction on the version DAO's database. It deletes rows
 * whose delete mark is 0 by exam id and replaces all others. It then writes mDataVersion and marks
 * success. The finally block ends the transaction in every case.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentPregExamDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.model.ContentPregExam;

import java.util.List;

public class ContentPregExamCallback implements
		DataCallback<List<ContentPregExam>> {

	private ContentPregExamDao mPregExamDao;
	long mUpdateTime;
	int mTableId;
	private CmsDataVersionDao mCmsDao;

	public ContentPregExamCallback(CmsDataVersionDao cmsDao, long updateTime,
			int tableId) {
		this.mCmsDao = cmsDao;
		this.mUpdateTime = updateTime;
		this.mTableId = tableId;
		mPregExamDao = new ContentPregExamDao();
	}
	/**
	 * The version row processData writes once every exam row has been handled.
	 */
	private CmsDataVersion mDataVersion;
	public ContentPregExamCallback(CmsDataVersionDao cmsDao, CmsDataVersion dataVersion) {
		this.mCmsDao = cmsDao;
		this.mDataVersion=dataVersion;
		mPregExamDao = new ContentPregExamDao();
	}

	@Override
	public void processData(List<ContentPregExam> data,
			boolean isError) {
		if (data != null) {
			try {
				mCmsDao.mDb.beginTransaction();
				for (int i = 0; i < data.size(); i++) {
					// Rows are keyed by exam id here rather than by a generic id, so delete takes
					// getExamId.
					if(data.get(i).getDelMark()==0){
						mPregExamDao.delete(data.get(i).getExamId());
					}else{
						mPregExamDao.replace(data.get(i));
					}
				}
				// Ordered after the loop, so the version is written only when every row was
				// applied without throwing.
				mCmsDao.replace(mDataVersion);
				mCmsDao.mDb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs even after an exception, ending the transaction without the success mark.
				mCmsDao.mDb.endTransaction();
			}
		}
	}


}
