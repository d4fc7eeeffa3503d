/*
 * Applies a downloaded list of ContentLic rows to local storage, then records the data version
 * that goes with it. processData opens a transaction on the database held by the version DAO.
 * Inside it, each row is deleted or replaced according to its delete mark, mDataVersion is
 * written, and success is marked. The transaction is ended whether or not a step threw.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentLicDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.model.ContentLic;

import java.util.List;

public class ContentLicCallback implements DataCallback<List<ContentLic>> {
	private ContentLicDao licDao;
	int mTableId;
	long mUpdateTime;
	private CmsDataVersionDao mCmsDao;
	private CmsDataVersion mDataVersion;

	public ContentLicCallback(CmsDataVersionDao cmsDao, long updateTime,
			int tableId) {
		this.mCmsDao = cmsDao;
		this.mUpdateTime = updateTime;
		this.mTableId = tableId;
		licDao = new ContentLicDao();
	}
	/**
	 * Supplies the version row that processData writes after all content rows have been handled.
	 */
	public ContentLicCallback(CmsDataVersionDao cmsDao, CmsDataVersion dataVersion) {
        this.mCmsDao = cmsDao;
        this.mDataVersion=dataVersion;
        licDao = new ContentLicDao();
    }
	@Override
	public void processData(List<ContentLic> data,
			boolean isError) {
		if (data != null) {
			try {
				mCmsDao.mDb.beginTransaction();
				for (int i = 0; i < data.size(); i++) {
					// A delete mark of 0 removes the stored row by its id; any other value, such
					// as 1, stores the row through replace.
					if(data.get(i).getDelMark()==0){
						licDao.delete(data.get(i).getId());
					}else{
						licDao.replace(data.get(i));
						}
				}
				// Reached only if every row in the loop went through without an exception, so a
				// failed row also skips the version write and the success mark.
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
