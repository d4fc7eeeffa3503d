/*
 * Applies a downloaded batch of article category rows in one transaction on the shared version
 * DAO's database. Rows marked 0 are deleted, and the rest are replaced. The table's version record
 * is written after the loop, and an exception is printed and leaves the transaction unmarked.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentListCatDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.model.ContentListCat;

import java.util.List;

/**  
 * 类名称：ContentCatCallback 
 * 类描述：文章分类服务器交互完成后处理逻辑  
  */
public class ContentCatCallback implements DataCallback<List<ContentListCat>> {
    private CmsDataVersionDao mCmsDao;
    private CmsDataVersion mDataVersion;
    private ContentListCatDao mCatDao;
	
    public ContentCatCallback(CmsDataVersionDao cmsDao,CmsDataVersion dataVersion) {
    	this.mCmsDao = cmsDao;
    	this.mDataVersion = dataVersion;
    	this.mCatDao=new ContentListCatDao();
    }
   
	@Override
	public void processData(List<ContentListCat> data,
			boolean isError){	   

        if(data!=null){
			try {
				mCmsDao.mDb.beginTransaction();
    			for(int i=0; i < data.size(); i++){
    				if(data.get(i).getDelMark() == 0){
    					// Every category change is paired with the same change to the native
    					// category records under the same cid, so both stay in step within the
    					// transaction.
    					mCatDao.delete(data.get(i).getCid());
        				mCatDao.deleteNativeCat(data.get(i).getCid());
    				}else{
    					mCatDao.replace(data.get(i));
        				mCatDao.replaceNativeCat(data.get(i).getCid());
    				}
    			}
    			// Written only after every row and its native counterpart have been handled
    			// without an exception.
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
