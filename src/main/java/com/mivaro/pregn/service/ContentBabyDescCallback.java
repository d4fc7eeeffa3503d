/*
 * Applies a downloaded batch of baby period rows in one transaction on the shared version DAO's
 * database. Rows marked 0 are deleted by id, and the rest are replaced. The table's version record
 * is stored last, and any exception is printed and leaves the transaction unmarked.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentBabyDescDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.model.ContentBabyDesc;

import java.util.List;

/**  
 * 类名称：ContentBabyDescCallback 
 * 类描述：宝宝时期信息服务器交互完成后处理逻辑  
  */
public class ContentBabyDescCallback implements DataCallback<List<ContentBabyDesc>> {
    private CmsDataVersionDao mCmsDao;
    long mUpdateTime;
    int mTableId;
    
    private CmsDataVersion mDataVersion;

    private ContentBabyDescDao mBabyDao = new ContentBabyDescDao();

	public ContentBabyDescCallback(CmsDataVersionDao cmsDao, long updateTime, int tableId) {
		this.mCmsDao = cmsDao;
		this.mUpdateTime = updateTime;
		this.mTableId = tableId;
    }
	
	public ContentBabyDescCallback(CmsDataVersionDao cmsDao,CmsDataVersion dataVersion) {
    	this.mCmsDao = cmsDao;
    	this.mDataVersion = dataVersion;
    }
	
	@Override
	public void processData(List<ContentBabyDesc> data,
			boolean isError) {
		if (data != null) {
			try {
				mCmsDao.mDb.beginTransaction();
				for (int i = 0; i < data.size(); i++) {
					// Only a delete mark of exactly 0 deletes; every other value means the row is
					// kept and replaced.
					if (data.get(i).getDelMark() == 0){
						mBabyDao.delete(data.get(i).getId());
					}else{
						mBabyDao.replace(data.get(i));
					}
				}
	    		mCmsDao.replace(mDataVersion);
	    		// This line is reached only if no row operation and no version write threw.
	    		// Otherwise the catch runs and the transaction ends without this mark.
	    		mCmsDao.mDb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				mCmsDao.mDb.endTransaction();
			}
		}
	}

}
