/*
 * Syncs a list of ContentNoticeMum rows into local storage and records the data version that
 * covers them. processData wraps all the work in one transaction on mCmsDao.mDb. Each row is
 * deleted or replaced by its delete mark, then mDataVersion is written through the version DAO.
 * The transaction is closed in a finally block, so it is ended on both the success and the
 * exception path.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentNoticeMumDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.model.ContentNoticeMum;

import java.util.List;

public class ContentMumCallback implements DataCallback<List<ContentNoticeMum>> {
    private CmsDataVersionDao mCmsDao;
    private ContentNoticeMumDao mMumDao;
    long mUpdateTime;
    int mTableId;
    private CmsDataVersion mDataVersion;

    public ContentMumCallback(CmsDataVersionDao cmsDao, long updateTime,
                              int tableId) {
        this.mCmsDao = cmsDao;
        this.mUpdateTime = updateTime;
        this.mTableId = tableId;
        mMumDao = new ContentNoticeMumDao();
    }
    /**
     * Sets the version row written at the end of processData; the row DAO is created fresh for
     * each callback.
     */
    public ContentMumCallback(CmsDataVersionDao cmsDao, CmsDataVersion dataVersion) {
        this.mCmsDao = cmsDao;
        this.mDataVersion=dataVersion;
        mMumDao = new ContentNoticeMumDao();
    }

    @Override
    public void processData(List<ContentNoticeMum> data,
                            boolean isError) {
        // A null list returns at once without opening a transaction; an empty list still opens one
        // and writes the version row.
        if (data != null) {
            try {
                mCmsDao.mDb.beginTransaction();
                for (int i = 0; i < data.size(); i++) {
                    // Example: for rows (id 5, delMark 0) and (id 7, delMark 1), row 5 is deleted
                    // and row 7 is stored through replace.
                    if(data.get(i).getDelMark()==0){
                        mMumDao.delete(data.get(i).getId());
                    }else{
                        mMumDao.replace(data.get(i));
                    }
                }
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
