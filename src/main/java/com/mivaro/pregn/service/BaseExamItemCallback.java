/*
 * Applies a downloaded batch of base exam item rows in one transaction on the shared version DAO's
 * database. Rows marked 0 are deleted by item id and the rest are replaced, and then the table's
 * version record is stored. Any exception is printed, and the transaction ends without being
 * marked successful.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentBaseExamDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.BasePregExamItem;
import com.mivaro.pregn.model.CmsDataVersion;

import java.util.List;

/**  
 * 类名称：BaseExamItemCallback 
 * 类描述：产检项基础数据信息服务器交互完成后处理逻辑  
 * 
  */
public class BaseExamItemCallback implements DataCallback<List<BasePregExamItem>> {
    private CmsDataVersionDao mCmsDao;
    long mUpdateTime;
    int mTableId;
    
    private CmsDataVersion mDataVersion;
    private ContentBaseExamDao mBaseExamDao = new ContentBaseExamDao();

	public BaseExamItemCallback(CmsDataVersionDao cmsDao, long updateTime, int tableId) {
		this.mCmsDao = cmsDao;
		this.mUpdateTime = updateTime;
		this.mTableId = tableId;
    }
	
	public BaseExamItemCallback(CmsDataVersionDao cmsDao,CmsDataVersion dataVersion) {
    	this.mCmsDao = cmsDao;
    	this.mDataVersion = dataVersion;
    }
	
	@Override
	public void processData(List<BasePregExamItem> data,
			boolean isError) {
		if (data != null) {
			try {
				mCmsDao.mDb.beginTransaction();
				for (int i = 0; i < data.size(); i++){
					// Only a delete mark of exactly 0 deletes; any other value keeps the row and
					// replaces it.
					if (data.get(i).getDelMark() == 0){
						mBaseExamDao.delete(data.get(i).getEiId());
					}else{
						mBaseExamDao.replace(data.get(i));
					}
	        	}
	    		// The version is written after the loop, inside the same transaction, so it is
	    		// stored only once every row in the batch has been applied without an exception.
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
