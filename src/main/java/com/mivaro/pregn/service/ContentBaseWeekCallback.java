/*
 * Applies a downloaded batch of pregnancy week rows in one transaction on the shared version DAO's
 * database. Rows marked 0 are deleted by week id, and the rest are replaced. The version record is
 * then written, and an exception is printed and leaves the transaction unmarked.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentBaseWeekDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.BasePregWeek;
import com.mivaro.pregn.model.CmsDataVersion;

import java.util.List;

/**  
 * 类名称：ContentBaseWeekCallback 
 * 类描述：孕周元数据信息服务器交互完成后处理逻辑  
 * 
  */
public class ContentBaseWeekCallback implements DataCallback<List<BasePregWeek>> {
	private CmsDataVersionDao mCmsDao;
	int mTableId;
	long mUpdateTime;
	private CmsDataVersion mDataVersion;
	private ContentBaseWeekDao mWeekDao = new ContentBaseWeekDao();

	public ContentBaseWeekCallback(CmsDataVersionDao cmsDao,CmsDataVersion dataVersion) {
		this.mCmsDao = cmsDao;
		this.mDataVersion = dataVersion;
	}

    @Override
    public void processData(List<BasePregWeek> data,boolean isError) {
		if (data != null) {
			try {
				mCmsDao.mDb.beginTransaction();
				for (int i = 0; i < data.size(); i++){
					// A delete mark of 0 removes the week row; any other value overwrites it with
					// the downloaded data.
					if (data.get(i).getDelMark() == 0){
						mWeekDao.delete(data.get(i).getWid());
					}else{
						mWeekDao.replace(data.get(i));
					}
						
	        	}
	    		// Storing the version inside the same transaction, after the loop, ties the new
	    		// version time to the whole batch having gone through.
	    		mCmsDao.replace(mDataVersion);
	    		mCmsDao.mDb.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				mCmsDao.mDb.endTransaction();
			}
		}
    }
}
