/*
 * Applies a list of ContentListProduct rows to local storage and records the data version for
 * them. processData runs one transaction on the version DAO's database. Rows with delete mark 0
 * are removed by pid, and all others are replaced. Then mDataVersion is written and success is
 * marked. The finally block ends the transaction whether or not anything threw.
 */
package com.mivaro.pregn.service;

import com.mivaro.pregn.db.CmsDataVersionDao;
import com.mivaro.pregn.db.ContentProductDao;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.CmsDataVersion;
import com.mivaro.pregn.model.ContentListProduct;

import java.util.List;

public class ContentProductCallback implements DataCallback<List<ContentListProduct>>{
    private ContentProductDao mProductDao;
    private CmsDataVersionDao mCmsDao;
    private CmsDataVersion mDataVersion;
    /**
     * The only constructor; the version row given here is written after each non-null list is
     * applied.
     */
    public ContentProductCallback(CmsDataVersionDao cmsDao, CmsDataVersion dataVersion) {
        this.mCmsDao = cmsDao;
        this.mDataVersion=dataVersion;
        mProductDao = new ContentProductDao();
    }

    @Override
    public void processData(List<ContentListProduct> data, boolean isError) {
        if (data != null) {
            try {
                mCmsDao.mDb.beginTransaction();
                for (int i = 0; i < data.size(); i++) {
                    // Products are keyed by pid, so for a row with pid 12 and delete mark 0 the
                    // stored product 12 is removed.
                    if(data.get(i).getDelMark()==0){
                        mProductDao.delete(data.get(i).getPid());
                    }else{
                        mProductDao.replace(data.get(i));
                    }
                }
                // Runs only after the whole list succeeded; an empty list reaches here directly
                // and still writes the version.
                mCmsDao.replace(mDataVersion);
                mCmsDao.mDb.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Always runs, closing the transaction opened at the start of the try block.
                mCmsDao.mDb.endTransaction();
            }
        }
    }
}
