/*
 * Maps cms_data_version rows to CmsDataVersion models and back. Each row records a synced table's
 * id, name and update time. parseCursor reads one row from a cursor it is given and then closes
 * that cursor. getAllList runs its own query and collects every matching row. delete removes a row
 * by table_id.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.CmsDataVersion;

import java.util.ArrayList;
import java.util.List;

/**
 *@Description:cms 版本控制
 */
public class CmsDataVersionDao extends Impl<CmsDataVersion>{

    public static final String TAB_NAME = "cms_data_version";
    public static final String ID = "table_id";
    public static final String TABLE_NAME = "table_name";
    public static final String UPDATE_TIME = "update_time";

    public CmsDataVersionDao(){

        super(DBManager.getPregnDB(), TAB_NAME, null, null, null);

    }
    @Override
    public CmsDataVersion parseCursor(Cursor cur) {
        CmsDataVersion cmsVersion = new CmsDataVersion();
        // A fresh cursor is moved to its first row. A cursor already on a row is read where it
        // stands.
        if (cur.isBeforeFirst()){
            cur.moveToFirst();
        }
        //ID
        cmsVersion.setTable_id(cur.getInt(cur.getColumnIndex(ID)));
        //表名
        cmsVersion.setTableName(cur.getString(cur.getColumnIndex(TABLE_NAME)));
        //更新时间
        cmsVersion.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
        // Closes the caller's cursor, so it cannot be used again after this call.
        if (cur != null)
            cur.close();
        return cmsVersion;
    }

    @Override
    public ContentValues formateData(CmsDataVersion data) {

        ContentValues values = new ContentValues();
        // table_id is written as a long but read back with getInt in both readers.
        values.put(ID, Long.valueOf(data.getTable_id()));
        values.put(TABLE_NAME, data.getTableName());
        values.put(UPDATE_TIME, Long.valueOf(data.getUpdateTime()));

        return values;
    }

    public List<CmsDataVersion> getAllList(String where){
        List<CmsDataVersion> list = new ArrayList<>();
        // The where text is appended right after the table name with no space added, so it must
        // start with a space, as in " where table_name='x'". When no row matches, the result is an
        // empty list.
        Cursor cur = mDb.rawQuery("SELECT * from "+TAB_NAME+where ,null);
        while (cur.moveToNext()){
            CmsDataVersion cmsVersion = new CmsDataVersion();
            /*表ID*/
            cmsVersion.setTable_id(cur.getInt(cur.getColumnIndex(ID)));
            /*表名*/
            cmsVersion.setTableName(cur.getString(cur.getColumnIndex(TABLE_NAME)));
            /*更新时间*/
            cmsVersion.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
            list.add(cmsVersion);
        }
        if (cur != null)
            cur.close();
        return list;
    }

    @Override
    public int delete(long where) {
        synchronized (mDb) {
            String[] args = new String[1];
            args[0] = String.valueOf(where);
            return mDb.delete(TAB_NAME, ID + "=?", args);
        }
    }
}
