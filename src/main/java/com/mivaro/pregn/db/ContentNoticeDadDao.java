/*
 * Reads and writes the content_notice_dad table of weekly notes, mapping each row to a
 * ContentNoticeDad by column name. parseCursor reads a single row and then closes the cursor.
 * getAllList and getByWeek loop over every matching row into a new list, formateData builds the
 * column values for a write, and delete removes rows by id. All of these run on the mDb handle
 * inherited from Impl.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.IBusiness;
import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.ContentNoticeDad;

import java.util.ArrayList;
import java.util.List;

/**
 * 产检准爸爸Dao。
 * 
 */
public class ContentNoticeDadDao extends Impl<ContentNoticeDad> implements IBusiness<ContentNoticeDad> {

    /**
     * 准爸表名。
     */
    public static final String TAB_NAME = "content_notice_dad";

    /**
     * id。
     */
    public static final String ID = "id";

    /**
     * 周数。
     */
    public static final String WEEK = "week";

    /**
     * 描述。
     */
    public static final String DESC = "info_desc";

    /**
     * 短描述。
     */
    public static final String SHORT_DESC = "short_desc";
    /**
     * 详情url。
     */
    public static final String DETAIL_URL = "detail_url";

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
    public ContentNoticeDadDao() {

        super(DBManager.getPregnDB(), TAB_NAME, null, null, null);
    }

    @Override
    public ContentNoticeDad parseCursor(Cursor cur) {

        ContentNoticeDad noticeDad = new ContentNoticeDad();

        // A new cursor starts before its first row, so it is moved onto row 0. A cursor the caller
        // has already positioned is read where it stands.
        if (cur.isBeforeFirst()) {
            cur.moveToFirst();
        }

        // id is read with getInt here, while formateData stores it boxed as a Long, so ids must
        // fit in an int to read back unchanged.
        noticeDad.setId(cur.getInt(cur.getColumnIndex(ID)));
        noticeDad.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
        noticeDad.setInfo_desc(cur.getString(cur.getColumnIndex(DESC)));
        noticeDad.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));
        noticeDad.setShortDesc(cur.getString(cur.getColumnIndex(SHORT_DESC)));
        noticeDad.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
        noticeDad.setOperator(cur.getInt(cur.getColumnIndex(OPERATOR)));

        // The cursor is closed after one row, so a caller cannot step it forward to parse further
        // rows.
        if (cur != null) {
            cur.close();
        }
        return noticeDad;
    }

    @Override
    public ContentValues formateData(ContentNoticeDad data) {

        ContentValues values = new ContentValues();

        // id, update_time and operator are boxed as Long. The text columns info_desc, short_desc
        // and detail_url are put as given.
        values.put(ID, Long.valueOf(data.getId()));
        values.put(WEEK, data.getWeek());
        values.put(DESC, data.getInfo_desc());
        values.put(SHORT_DESC, data.getShortDesc());
        values.put(DETAIL_URL, data.getDetailUrl());
        values.put(UPDATE_TIME, Long.valueOf(data.getUpdateTime()));
        values.put(OPERATOR, Long.valueOf(data.getOperator()));

        return values;
    }

    /**
     * 获取所有的准爸展示周数。
     * 
     * @return 所有的准爸展示周数。
     * @param where 查询数据库时的条件。
     */
    public List<ContentNoticeDad> getAllList(String where) {

        List<ContentNoticeDad> list = new ArrayList<ContentNoticeDad>();
        // The where argument is appended straight after the table name, so it must carry its own
        // leading space and keyword. Example: " where week > 10" gives SELECT * from
        // content_notice_dad where week > 10.
        Cursor cur = mDb.rawQuery("SELECT * from " + TAB_NAME + where, null);
        ContentNoticeDad noticeDad;

        // Each row becomes a new bean in the list; a query that matches nothing returns an empty
        // list rather than null.
        while (cur.moveToNext()) {
            noticeDad = new ContentNoticeDad();

            noticeDad.setId(cur.getInt(cur.getColumnIndex(ID)));
            noticeDad.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
            noticeDad.setInfo_desc(cur.getString(cur.getColumnIndex(DESC)));
            noticeDad.setShortDesc(cur.getString(cur.getColumnIndex(SHORT_DESC)));
            noticeDad.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));
            noticeDad.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
            noticeDad.setOperator(cur.getInt(cur.getColumnIndex(OPERATOR)));

            list.add(noticeDad);
        }

        if (cur != null) {
            cur.close();
        }
        return list;
    }

    /**
     * 展示准爸爸情况。
     * 
     * @param week 周数。
     * @return 准爸爸列表。
     */
    @Override
    public List<ContentNoticeDad> getByWeek(int week) {

        List<ContentNoticeDad> list = new ArrayList<ContentNoticeDad>();

        // Example: getByWeek(12) runs SELECT * from content_notice_dad where week = 12. No ORDER
        // BY is given, so rows come in the order SQLite returns them.
        Cursor cur = mDb.rawQuery("SELECT * from " + TAB_NAME + " where " + WEEK + " = " + week, null);

        ContentNoticeDad noticeDad;

        while (cur.moveToNext()) {
            noticeDad = new ContentNoticeDad();

            noticeDad.setId(cur.getInt(cur.getColumnIndex(ID)));
            noticeDad.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
            noticeDad.setInfo_desc(cur.getString(cur.getColumnIndex(DESC)));
            noticeDad.setShortDesc(cur.getString(cur.getColumnIndex(SHORT_DESC)));
            noticeDad.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));
            noticeDad.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
            noticeDad.setOperator(cur.getInt(cur.getColumnIndex(OPERATOR)));

            list.add(noticeDad);
        }

        if (cur != null) {
            cur.close();
        }
        return list;
    }

    /**
     * 通过delete方法删除相关数据。
     * 
     * @param where 操作条件。
     * @return 影响行数。
     */
    @Override
    public int delete(long where) {

        // Locks on the shared database object for the delete by id and returns the number of rows
        // removed.
        synchronized (mDb) {
            String[] args = {String.valueOf(where)};

            return mDb.delete(TAB_NAME, ID + "=?", args);
        }
    }
}
