/*
 * Reads and writes the content_preg_desc table of weekly pregnancy descriptions, converting rows
 * to ContentPregDesc beans by column name. Besides the text and link columns, each row carries a
 * numeric weight and an image URL. parseCursor reads a single row and closes the cursor.
 * getAllList and getByWeek build a new list from every matching row, formateData prepares values
 * for a write, and delete removes rows by id.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.IBusiness;
import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.ContentPregDesc;

import java.util.ArrayList;
import java.util.List;

/**
 * 每周怀孕情况。
 * 
 * 
 */
public class ContentNoticePregnacyDao extends Impl<ContentPregDesc> implements IBusiness<ContentPregDesc> {

    /**
     * 怀孕情况表。
     */
    public static final String TAB_NAME = "content_preg_desc";

    /**
     * id。
     */
    public static final String ID = "id";

    /**
     * 周数。
     */
    public static final String WEEK = "week";

    /**
     * 体重。
     */
    public static final String WEIGHT = "weight";

    /**
     * 描述。
     */
    public static final String DESC = "info_desc";

    /**
     * 详情链接。
     */
    public static final String DETAIL_URL = "detail_url";

    /**
     * 图片链接。
     */
    public static final String IMG = "img_url";

    /**
     * 更新时间。
     */
    public static final String UPDATE_TIME = "update_time";

    /**
     * 操作类型。
     */
    public static final String OPERATOR = "operator";

    /**
     * 构造函数。
     */
    public ContentNoticePregnacyDao() {

        super(DBManager.getPregnDB(), TAB_NAME, null, null, null);
    }

    @Override
    public ContentPregDesc parseCursor(Cursor cur) {

        ContentPregDesc noticePregnacy = new ContentPregDesc();

        // A cursor straight from a query starts before row 0, so it is moved to the first row. A
        // cursor the caller has already placed is read at its current row.
        if (cur.isBeforeFirst()) {
            cur.moveToFirst();
        }

        // id is read as an int here, although formateData writes it boxed as a Long.
        noticePregnacy.setId(cur.getInt(cur.getColumnIndex(ID)));
        noticePregnacy.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
        // weight is read with getFloat, but formateData boxes it as a Double before storing, so a
        // value read back here is narrowed to float precision.
        noticePregnacy.setWeight(cur.getFloat(cur.getColumnIndex(WEIGHT)));
        noticePregnacy.setDesc(cur.getString(cur.getColumnIndex(DESC)));
        noticePregnacy.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));
        noticePregnacy.setImgUrl(cur.getString(cur.getColumnIndex(IMG)));
        noticePregnacy.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
        noticePregnacy.setOperator(cur.getInt(cur.getColumnIndex(OPERATOR)));

        // Closing the cursor here leaves it unusable, so one call parses exactly one row.
        if (cur != null) {
            cur.close();
        }
        return noticePregnacy;
    }

    @Override
    public ContentValues formateData(ContentPregDesc data) {

        ContentValues values = new ContentValues();

        values.put(ID, Long.valueOf(data.getId()));
        values.put(WEEK, data.getWeek());
        // Double.valueOf keeps the weight as a floating value in ContentValues; id, update_time
        // and operator are boxed as Long.
        values.put(WEIGHT, Double.valueOf(data.getWeight()));
        values.put(DESC, data.getDesc());
        values.put(DETAIL_URL, data.getDetailUrl());
        values.put(IMG, data.getImgUrl());
        values.put(UPDATE_TIME, Long.valueOf(data.getUpdateTime()));
        values.put(OPERATOR, Long.valueOf(data.getOperator()));

        return values;
    }

    /**
     * 获取所有的怀孕天数、图像等属性。
     * 
     * @return 所有的怀孕属性。
     * @param where 查询的where条件。
     */
    public List<ContentPregDesc> getAllList(String where) {

        List<ContentPregDesc> list = new ArrayList<ContentPregDesc>();
        // The where string is appended right after the table name, so it needs its own leading
        // space and keyword. Example: " where week between 10 and 12" returns those three weeks'
        // rows.
        Cursor cur = mDb.rawQuery("SELECT * from " + TAB_NAME + where, null);
        ContentPregDesc noticePregnacy;

        // Each row is copied into a new bean; a result with no rows gives an empty list, not null.
        while (cur.moveToNext()) {
            noticePregnacy = new ContentPregDesc();

            noticePregnacy.setId(cur.getInt(cur.getColumnIndex(ID)));
            noticePregnacy.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
            noticePregnacy.setWeight(cur.getFloat(cur.getColumnIndex(WEIGHT)));
            noticePregnacy.setDesc(cur.getString(cur.getColumnIndex(DESC)));
            noticePregnacy.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));
            noticePregnacy.setImgUrl(cur.getString(cur.getColumnIndex(IMG)));
            noticePregnacy.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
            noticePregnacy.setOperator(cur.getInt(cur.getColumnIndex(OPERATOR)));

            list.add(noticePregnacy);
        }

        if (cur != null) {
            cur.close();
        }
        return list;
    }

    @Override
    public List<ContentPregDesc> getByWeek(int week) {

        List<ContentPregDesc> list = new ArrayList<ContentPregDesc>();

        // Example: getByWeek(30) runs SELECT * from content_preg_desc where week = 30. Every
        // matching row is returned, in the order SQLite yields them, since no ORDER BY is given.
        Cursor cur = mDb.rawQuery("SELECT * from " + TAB_NAME + " where " + WEEK + " = " + week, null);

        ContentPregDesc noticePregnacy;

        while (cur.moveToNext()) {

            noticePregnacy = new ContentPregDesc();

            noticePregnacy.setId(cur.getInt(cur.getColumnIndex(ID)));
            noticePregnacy.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
            noticePregnacy.setWeight(cur.getFloat(cur.getColumnIndex(WEIGHT)));
            noticePregnacy.setDesc(cur.getString(cur.getColumnIndex(DESC)));
            noticePregnacy.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));
            noticePregnacy.setImgUrl(cur.getString(cur.getColumnIndex(IMG)));
            noticePregnacy.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
            noticePregnacy.setOperator(cur.getInt(cur.getColumnIndex(OPERATOR)));

            list.add(noticePregnacy);
        }

        if (cur != null) {
            cur.close();
        }
        return list;
    }

    /**
     * 删除数据。
     * 
     * @param where 删除的条件。
     * @return 删除的行数。
     */
    @Override
    public int delete(long where) {

        // Locks on the shared database object, deletes the rows with the given id and returns the
        // number removed.
        synchronized (mDb) {
            String[] args = {String.valueOf(where)};

            return mDb.delete(TAB_NAME, ID + "=?", args);
        }
    }
}
