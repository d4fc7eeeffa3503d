/*
 * Maps base_preg_exam_item rows, the list of checkup items keyed by ei_id, to BasePregExamItem
 * models and back. parseCursor reads one row from the caller's cursor and closes it. getByEiId
 * looks up an item by its id with its own query. delete removes an item by ei_id.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.BasePregExamItem;

/**
 *@description: 孕期体检项目基础表
 */
public class ContentBaseExamDao extends Impl<BasePregExamItem> {

    public static final String TAB_NAME = "base_preg_exam_item";
    public static final String ID = "ei_id";//项目ID
    public static final String EI_NAME = "ei_name";	//项目名称
    public static final String EI_DESC = "ei_desc";	//描述
    public static final String DETAIL_URL = "detail_url";	//详细地址
    public static final String UPDATE_TIME = "update_time";//更新时间
    public static final String OPERATOR = "operator";//操作人

    public ContentBaseExamDao() {
        super(DBManager.getPregnDB(), TAB_NAME, null, null, null);

    }


    @Override
    public BasePregExamItem parseCursor(Cursor cur) {
        BasePregExamItem baseExam = new BasePregExamItem();
        // A fresh cursor is moved to its first row. A positioned one is read at its current row.
        if (cur.isBeforeFirst()) {
            cur.moveToFirst();
        }
        baseExam.setEiId(cur.getInt(cur.getColumnIndex(ID)));
        baseExam.setEiName(cur.getString(cur.getColumnIndex(EI_NAME)));
        baseExam.setEiDesc(cur.getString(cur.getColumnIndex(EI_DESC)));
        baseExam.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));
        baseExam.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
        // operator is read as an int here but written as a long by formateData.
        baseExam.setOperator(cur.getInt(cur.getColumnIndex(OPERATOR)));
        if (cur != null) {
            cur.close();
        }
        return baseExam;
    }

    @Override
    public ContentValues formateData(BasePregExamItem data) {

        ContentValues values = new ContentValues();

        //主键
        values.put(ID, Long.valueOf(data.getEiId()));

        //名称
        values.put(EI_NAME, data.getEiName());

        //描述
        values.put(EI_DESC, data.getEiDesc());

        //详细地址
        values.put(DETAIL_URL, data.getDetailUrl());

        //更新时间
        values.put(UPDATE_TIME, Long.valueOf(data.getUpdateTime()));

        //操作人
        values.put(OPERATOR, Long.valueOf(data.getOperator()));

        return values;

    }

    /**
     * 根据 主键 ei_id 获取数据
     */
    public BasePregExamItem getByEiId(int ei_id) {
        // The method always returns an object. When nothing matches, it is a new item with default
        // field values, so callers must check fields rather than null. If several rows matched,
        // the last one read wins.
        BasePregExamItem examItem = new BasePregExamItem();
        // In SQLite, "==" is the same as "=". For example, ei_id 5 builds "... where ei_id == 5".
        Cursor cur = mDb.rawQuery("SELECT * from " + TAB_NAME + " where " + ID + " == " + ei_id, null);
        while (cur.moveToNext()) {
            examItem.setEiId(cur.getInt(cur.getColumnIndex(ID)));
            examItem.setEiName(cur.getString(cur.getColumnIndex(EI_NAME)));
            examItem.setEiDesc(cur.getString(cur.getColumnIndex(EI_DESC)));
            examItem.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));
            examItem.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
            examItem.setOperator(cur.getInt(cur.getColumnIndex(OPERATOR)));
        }
        if (cur != null) {
            cur.close();
        }
        return examItem;
    }

    @Override
    public int delete(long where) {
        // Deletes by ei_id while holding the lock on mDb.
        synchronized (mDb) {
            String[] args = new String[1];
            args[0] = String.valueOf(where);
            return mDb.delete(TAB_NAME, ID + "=?", args);
        }
    }


}
