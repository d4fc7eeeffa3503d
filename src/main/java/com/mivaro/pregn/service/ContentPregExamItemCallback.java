/*
 * Syncs a list of ContentPregExamItem rows into local storage and records the matching data
 * version. processData opens a transaction on mCmsDao.mDb and walks the list in order, deleting or
 * replacing each row. It then writes mDataVersion and marks the transaction successful. Any
 * exception is printed and skips the success mark, and finally ends the transaction.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentPregExamItemDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.model.ContentPregExamItem;

import java.util.List;

public class ContentPregExamItemCallback implements DataCallback<List<ContentPregExamItem>> {

    private ContentPregExamItemDao mPregExamItemDao;
    long mUpdateTime;
    int mTableId;
    private CmsDataVersionDao mCmsDao;
    private CmsDataVersion mDataVersion;

    /**
     * The only constructor, so mDataVersion always comes from the caller and is written at the end
     * of every non-null sync.
     */
    public ContentPregExamItemCallback(CmsDataVersionDao cmsDao, CmsDataVersion dataVersion) {
        this.mCmsDao = cmsDao;
        this.mDataVersion = dataVersion;
        mPregExamItemDao = new ContentPregExamItemDao();
    }

    @Override
    public void processData(List<ContentPregExamItem> data,
                            boolean isError) {
        // Null input does nothing; an empty list opens a transaction, skips the loop and still
        // writes the version row.
        if (data != null) {
            try {
                mCmsDao.mDb.beginTransaction();
                for (int i = 0; i < data.size(); i++) {
                    // Delete mark 0 means remove by id; for example a mark of 1 or 2 sends the row
                    // to replace instead.
                    if (data.get(i).getDelMark() == 0) {
                        mPregExamItemDao.delete(data.get(i).getId());
                    } else {
                        mPregExamItemDao.replace(data.get(i));
                    }
                }
                mCmsDao.replace(mDataVersion);
                mCmsDao.mDb.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Ends the transaction on both paths; without a prior success mark the work inside
                // it is not kept as successful.
                mCmsDao.mDb.endTransaction();
            }
        }
    }
}
