/*
 * Syncs a list of ContentTips rows into local storage and records the matching data version.
 * processData begins a transaction on mCmsDao.mDb and walks the list, deleting or replacing each
 * tip. Then it writes mDataVersion and marks success. An exception is printed and skips the
 * success mark, and the transaction is ended in finally in every case.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentTipDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.model.ContentTips;

import java.util.List;

public class ContentTipCallback implements DataCallback<List<ContentTips>>{
    private ContentTipDao mTipDao;

    private CmsDataVersionDao mCmsDao;
    private CmsDataVersion mDataVersion;

    /**
     * The only constructor, so the version row written by processData always comes from the
     * caller.
     */
    public ContentTipCallback(CmsDataVersionDao cmsDao, CmsDataVersion dataVersion) {
        this.mCmsDao = cmsDao;
        this.mDataVersion=dataVersion;
        mTipDao = new ContentTipDao();
    }

    @Override
    public void processData(List<ContentTips> data, boolean isError) {
        if (data != null) {
            try {
                mCmsDao.mDb.beginTransaction();
                for (int i = 0; i < data.size(); i++) {
                    // Delete mark 0 removes the tip by id; any other value stores the row through
                    // replace.
                    if(data.get(i).getDelMark()==0){
                        mTipDao.delete(data.get(i).getId());
                    }else{
                        mTipDao.replace(data.get(i));
                    }
                }
                // Follows the loop, so the version is recorded only after every tip succeeded; a
                // null list never gets here.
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
