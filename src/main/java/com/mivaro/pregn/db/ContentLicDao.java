/*
 * Maps content_lic rows, each an id and a lic_url, to ContentLic models. The column names are
 * private, so only this class uses them. parseCursor and getContentLic both walk every row and
 * overwrite a single object. The result holds the last row read, or an empty ContentLic when none
 * match.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.ContentLic;

/**
 *@description:content_lic 表
 */
public class ContentLicDao extends Impl<ContentLic> {

    private static final String TABLE_NAME="content_lic";
    private static final String ID= "id";
    private static final String LIC_URL= "lic_url";

    public ContentLicDao ()
    {
        super(DBManager.getPregnDB(), TABLE_NAME, null, null);
    }

    @Override
    public int delete(long where) {
        synchronized (mDb) {
            String[] args = new String[1];
            args[0] = String.valueOf(where);
            return mDb.delete(mTableName, ID+"=?", args);
        }
    }

    @Override
    public ContentLic parseCursor(Cursor cur) {

        ContentLic contentLic = new ContentLic();

        // Reading starts with moveToNext from the cursor's current position. A cursor already on
        // its first row therefore begins at the second.
        if (cur.getCount()>0)
        {
            while (cur.moveToNext()){

                contentLic.setId(cur.getLong(cur.getColumnIndex(ID)));
                contentLic.setLic_url(cur.getString(cur.getColumnIndex(LIC_URL)));
            }
        }

        if (cur != null)
            cur.close();

        return contentLic;
    }


    @Override
    public ContentValues formateData(ContentLic data) {

        ContentValues values = new ContentValues();
        values.put(ID, Long.valueOf(data.getId()));
        values.put(LIC_URL, data.getLic_url());
        return values;

    }

    public ContentLic getContentLic(String where){
        ContentLic contentLic = new ContentLic();
        // The where text must begin with a space, because it is appended straight after the table
        // name.
        Cursor cur = mDb.rawQuery("SELECT * from "+TABLE_NAME+where ,null);
        while (cur.moveToNext()){
            // id is read with getInt here but with getLong in parseCursor.
            contentLic.setId(cur.getInt(cur.getColumnIndex(ID)));
            contentLic.setLic_url(cur.getString(cur.getColumnIndex(LIC_URL)));
        }

        if (cur != null)
            cur.close();
        return contentLic;
    }
}
