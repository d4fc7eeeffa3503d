/*
 * Stores per-week fetal descriptions in content_baby_desc and implements IBusiness's lookup by
 * week. Each row holds length, size, image address and detail link. parseCursor maps a single row
 * from the caller's cursor and closes it. getAllList and getByWeek run their own queries and copy
 * every row with the same six-column mapping. Adding a column therefore means updating all three
 * readers and formateData.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.IBusiness;
import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.ContentBabyDesc;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 胎宝宝描述表
 */

public class ContentBabyDescDao extends Impl<ContentBabyDesc> implements IBusiness<ContentBabyDesc> {

    public static final String TAB_NAME = "content_baby_desc";
    public static final String ID = "id";//主键
    public static final String WEEK = "week";	//周数
    public static final String TALL = "tall";	//身长
    public static final String SIZE = "size";	//大小
    public static final String IMG = "img_url";	//代表图片（宝宝小图图片地址）
    public static final String DETAIL_URL = "detail_url";	//详情链接


    public ContentBabyDescDao() {
        super(DBManager.getPregnDB(), TAB_NAME, null, null, null);
    }

    @Override
    public ContentBabyDesc parseCursor(Cursor cur) {

        ContentBabyDesc contentBabyDesc = new ContentBabyDesc();
        // A fresh cursor is moved to its first row. One already positioned is read at its current
        // row.
        if (cur.isBeforeFirst()) {
            cur.moveToFirst();
        }

        //主键
        contentBabyDesc.setId(cur.getInt(cur.getColumnIndex(ID)));

        //周数
        contentBabyDesc.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));

        //身长
        contentBabyDesc.setTall(cur.getDouble(cur.getColumnIndex(TALL)));

        //大小
        contentBabyDesc.setSize(cur.getString(cur.getColumnIndex(SIZE)));

        //细述链接
        contentBabyDesc.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));

        //宝宝小图图片地址
        contentBabyDesc.setImgUrl(cur.getString(cur.getColumnIndex(IMG)));

        // Closes the caller's cursor once the single row has been copied.
        if (cur != null)
            cur.close();

        return contentBabyDesc;

    }

    @Override
    public ContentValues formateData(ContentBabyDesc data) {

        ContentValues values = new ContentValues();

        // id is written as a long but read back with getInt.
        values.put(ID, Long.valueOf(data.getId()));
        values.put(WEEK, Integer.valueOf(data.getWeek()));
        // tall is stored as a floating value and read back with getDouble. size stays text.
        values.put(TALL, Double.valueOf(data.getTall()));
        values.put(SIZE, data.getSize());
        values.put(IMG, data.getImgUrl());
        values.put(DETAIL_URL, data.getDetailUrl());

        return values;
    }

    public List<ContentBabyDesc> getAllList(String where) {
        List<ContentBabyDesc> list = new ArrayList<>();
        // The where text is appended directly after the table name, so it must begin with a space,
        // as in " where week > 20".
        Cursor cur = mDb.rawQuery("SELECT * from " + TAB_NAME + where, null);
        while (cur.moveToNext()) {
            ContentBabyDesc contentBabyDesc = new ContentBabyDesc();
            contentBabyDesc.setId(cur.getInt(cur.getColumnIndex(ID)));
            contentBabyDesc.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
            contentBabyDesc.setTall(cur.getDouble(cur.getColumnIndex(TALL)));
            contentBabyDesc.setSize(cur.getString(cur.getColumnIndex(SIZE)));
            contentBabyDesc.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));
            contentBabyDesc.setImgUrl(cur.getString(cur.getColumnIndex(IMG)));
            list.add(contentBabyDesc);
        }
        if (cur != null)
            cur.close();
        return list;
    }

    @Override
    public List<ContentBabyDesc> getByWeek(int week) {
        List<ContentBabyDesc> list = new ArrayList<>();
        // The int week is concatenated into the SQL. For week 12 this gives "SELECT * from
        // content_baby_desc where week = 12". Every row for that week is returned, which may be
        // none or several.
        Cursor cur = mDb.rawQuery("SELECT * from " + TAB_NAME + " where "+WEEK +" = " + week, null);

        while (cur.moveToNext()) {
            ContentBabyDesc contentBabyDesc = new ContentBabyDesc();
            contentBabyDesc.setId(cur.getInt(cur.getColumnIndex(ID)));
            contentBabyDesc.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
            contentBabyDesc.setTall(cur.getDouble(cur.getColumnIndex(TALL)));
            contentBabyDesc.setSize(cur.getString(cur.getColumnIndex(SIZE)));
            contentBabyDesc.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));
            contentBabyDesc.setImgUrl(cur.getString(cur.getColumnIndex(IMG)));
            list.add(contentBabyDesc);
        }
        if (cur != null)
            cur.close();

        return list;
    }

    @Override
    public int delete(long where) {
        // Deletes by id while holding the lock on mDb.
        synchronized (mDb) {
            String[] args = new String[1];
            args[0] = String.valueOf(where);
            return mDb.delete(TAB_NAME, ID + "=?", args);
        }
    }

}
