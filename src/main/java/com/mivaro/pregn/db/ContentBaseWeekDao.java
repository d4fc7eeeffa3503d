/*
 * Maps base_preg_week rows (a wid key, the week number, update time and operator) to BasePregWeek
 * models and back. It also deletes rows by wid.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.BasePregWeek;

/**
 *@description:孕周基础表
 */
public class ContentBaseWeekDao extends Impl<BasePregWeek> {

    public static final String TAB_NAME = "base_preg_week";
    public static final String ID = "wid";
    public static final String WEEK = "week";
    public static final String UPDATE_TIME = "update_time";
    public static final String OPERATOR = "operator";

    public ContentBaseWeekDao() {

        super(DBManager.getPregnDB(), TAB_NAME, null, null, null);

    }


    @Override
    public BasePregWeek parseCursor(Cursor cur) {
        BasePregWeek baseWeek = new BasePregWeek();
        // A fresh cursor is moved to its first row. A positioned cursor is read as is, and then it
        // is closed.
        if (cur.isBeforeFirst()) {
            cur.moveToFirst();
        }
        baseWeek.setWid(cur.getInt(cur.getColumnIndex(ID)));
        //周数
        baseWeek.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
        //更新时间
        baseWeek.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
        //操作人
        baseWeek.setOperator(cur.getInt(cur.getColumnIndex(OPERATOR)));
        if (cur != null)
            cur.close();
        return baseWeek;
    }

    @Override
    public ContentValues formateData(BasePregWeek data) {

        ContentValues values = new ContentValues();
        // wid and operator are written as longs but read back with getInt.
        values.put(ID, Long.valueOf(data.getWid()));
        values.put(WEEK, Integer.valueOf(data.getWeek()));
        values.put(UPDATE_TIME, Long.valueOf(data.getUpdateTime()));
        values.put(OPERATOR, Long.valueOf(data.getOperator()));


        return values;
    }


    @Override
    public int delete(long where) {
        // The row is matched on wid, which is bound as a string argument while the lock on mDb is
        // held.
        synchronized (mDb) {
            String[] args = new String[1];
            args[0] = String.valueOf(where);
            return mDb.delete(TAB_NAME, ID + "=?", args);
        }
    }

}
