/*
 * Applies a downloaded batch of dictionary rows to the local database. Rows with delete mark 0 are
 * deleted by dictionary id, and every other row is replaced. Each replaced row gets its own
 * transaction, and that transaction also rewrites the table's version record, so the version moves
 * forward together with the row.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.AdminDictDao;
import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.AdminCcDict;
import com.mivaro.pregn.model.CmsDataVersion;

import java.util.List;

/**  
 * 类名称：AdminDictCallback 
 * 类描述：编码字典表服务器交互完成后处理逻辑  
  */
public class AdminDictCallback implements DataCallback<List<AdminCcDict>> {
   
    private CmsDataVersionDao mCmsDao;
    private CmsDataVersion mDataVersion;
    private AdminDictDao mDictDao;
	
    public AdminDictCallback(CmsDataVersionDao cmsDao,CmsDataVersion dataVersion) {
    	this.mCmsDao = cmsDao;
    	this.mDataVersion = dataVersion;
    	this.mDictDao=new AdminDictDao();
    }
   
	@Override
	public void processData(List<AdminCcDict> data,
			boolean isError){	
		if(data!=null){

			// The version record is written only in the replace branch. A batch made up only of
			// deletions therefore leaves the stored version time where it was.
			for (int i = 0; i < data.size(); i++) {
				if(data.get(i).getDelMark() == 0){
					mDictDao.delete(data.get(i).getDict_id());
				}else{
					mCmsDao.mDb.beginTransaction();
					// There is no catch here, so an exception from either replace propagates to
					// the caller after the finally block has ended the unmarked transaction.
					try{
						mCmsDao.replace(mDataVersion);
						mDictDao.replace(data.get(i));
			    		mCmsDao.mDb.setTransactionSuccessful();
					}finally{
			    		mCmsDao.mDb.endTransaction();
			    	}
				}
			}



		}
	}

}
