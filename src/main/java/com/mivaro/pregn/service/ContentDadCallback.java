/*
 * Applies a downloaded batch of father notice rows in one transaction on the shared version DAO's
 * database. Rows marked 0 are deleted by id, and the others are replaced. The version record is
 * written last, and an exception is printed and leaves the transaction unmarked.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentNoticeDadDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.model.ContentNoticeDad;

import java.util.List;

/**  
 * 类名称：ContentDadCallback 
 * 类描述：爸爸须知信息服务器交互完成后处理逻辑  
  */
public class ContentDadCallback implements DataCallback<List<ContentNoticeDad>> {
    private CmsDataVersionDao mCmsDao;
    long mUpdateTime;
    int mTableId;
    private CmsDataVersion mDataVersion;
    private ContentNoticeDadDao mDadDao;
	
    /**
     * Keeps the update time and table id alongside the DAO. CmsDataCallback builds this callback
     * with the version-record constructor instead.
     */
    public ContentDadCallback(CmsDataVersionDao cmsDao, long updateTime, int tableId) {
    	this.mCmsDao = cmsDao;
    	this.mUpdateTime = updateTime;
    	this.mTableId = tableId;
    	this.mDadDao=new ContentNoticeDadDao();
    }
    
    public ContentDadCallback(CmsDataVersionDao cmsDao,CmsDataVersion dataVersion) {
    	this.mCmsDao = cmsDao;
    	this.mDataVersion = dataVersion;
    	this.mDadDao=new ContentNoticeDadDao();
    }

	@Override
	public void processData(List<ContentNoticeDad> data,
			boolean isError){
		if(data!=null){

			try{
				mCmsDao.mDb.beginTransaction();				
				
    			for(int i=0; i < data.size(); i++){
    				// Only a delete mark of exactly 0 deletes; any other value replaces the stored
    				// notice.
    				if(data.get(i).getDelMark() == 0){
    					mDadDao.delete(data.get(i).getId());
    				}else{
    					mDadDao.replace(data.get(i));
    				}
    			}
    			// The version is written after the loop and inside the transaction, so it is
    			// stored only when every row has been applied.
    			mCmsDao.replace(mDataVersion);
	    		mCmsDao.mDb.setTransactionSuccessful();
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				mCmsDao.mDb.endTransaction();
	    	}
		}
	}
}
