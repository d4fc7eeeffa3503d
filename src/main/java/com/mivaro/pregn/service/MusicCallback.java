/*
 * Applies a downloaded list of ContentMusic rows to local storage, then records the data version
 * for them. processData opens a transaction on the version DAO's database. It deletes each row
 * whose delete mark is 0 and replaces every other row, then writes mDataVersion and marks success.
 * The finally block ends the transaction on both the normal and the exception path.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentMusicDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.model.ContentMusic;

import java.util.List;

public class MusicCallback implements DataCallback<List<ContentMusic>> {
    private ContentMusicDao mMusicDao;
    long mUpdateTime;
    int mTableId;
    private CmsDataVersionDao mCmsDao;
    private CmsDataVersion mDataVersion;

    /**
     * The only constructor; the version row given here is written after each non-null list is
     * applied.
     */
    public MusicCallback(CmsDataVersionDao cmsDao, CmsDataVersion dataVersion) {
        this.mCmsDao = cmsDao;
        this.mDataVersion = dataVersion;
        mMusicDao = new ContentMusicDao();
    }

    @Override
    public void processData(List<ContentMusic> data,
                            boolean isError) {
        if (data != null) {
            try {
                mCmsDao.mDb.beginTransaction();
                for (int i = 0; i < data.size(); i++) {
                    // Example: rows (id 4, delMark 0) and (id 9, delMark 1) delete track 4 and
                    // replace track 9.
                    if (data.get(i).getDelMark() == 0) {
                        mMusicDao.delete(data.get(i).getId());
                    } else {
                        mMusicDao.replace(data.get(i));
                    }
                }
                // Sits after the loop, so an exception from any row skips this write and the
                // success mark.
                mCmsDao.replace(mDataVersion);
                mCmsDao.mDb.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Always ends the transaction, including the exception path where success was
                // never marked.
                mCmsDao.mDb.endTransaction();
            }
        }
    }
}
