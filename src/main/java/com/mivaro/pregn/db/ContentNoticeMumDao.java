/*
 * Reads and writes the content_notice_mum table of weekly notes, converting between rows and
 * ContentNoticeMum beans by column name. parseCursor reads one row and closes the cursor it was
 * given. getAllList takes a caller-written SQL tail, while getByWeek filters by one week; both
 * collect every row into a fresh list. formateData builds ContentValues for a write, and delete
 * removes rows whose id matches.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.IBusiness;
import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.ContentNoticeMum;

import java.util.ArrayList;
import java.util.List;

/**
 * 产检准妈妈Dao。
 * 
 */
public class ContentNoticeMumDao extends Impl<ContentNoticeMum> implements IBusiness<ContentNoticeMum> {

    /**
     * 准妈妈表名。
     */
    public static final String TAB_NAME = "content_notice_mum";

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
     * 详情链接。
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
    public ContentNoticeMumDao() {

        super(DBManager.getPregnDB(), TAB_NAME, null, null, null);
    }

    @Override
    public ContentNoticeMum parseCursor(Cursor cur) {

        ContentNoticeMum noticeMum = new ContentNoticeMum();

        // An unread cursor is positioned before row 0, so it is moved there first. If the caller
        // has already moved it, that current row is parsed instead.
        if (cur.isBeforeFirst()) {
            cur.moveToFirst();

        }

        // id is read with getInt, whereas formateData stores it boxed as a Long, so only ids in
        // int range come back unchanged.
        noticeMum.setId(cur.getInt(cur.getColumnIndex(ID)));
        noticeMum.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
        noticeMum.setInfodesc(cur.getString(cur.getColumnIndex(DESC)));
        noticeMum.setShortDesc(cur.getString(cur.getColumnIndex(SHORT_DESC)));
        noticeMum.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));
        noticeMum.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
        noticeMum.setOperator(cur.getInt(cur.getColumnIndex(OPERATOR)));

        // Closing ends the cursor's use after this one row, so a caller cannot continue iterating
        // it.
        if (cur != null) {
            cur.close();
        }
        return noticeMum;
    }

    @Override
    public ContentValues formateData(ContentNoticeMum data) {

        ContentValues values = new ContentValues();

        // id, update_time and operator are boxed as Long. week and the three text columns are
        // stored straight from their getters.
        values.put(ID, Long.valueOf(data.getId()));
        values.put(WEEK, data.getWeek());
        values.put(DESC, data.getInfodesc());
        values.put(SHORT_DESC, data.getShortDesc());
        values.put(DETAIL_URL, data.getDetailUrl());
        values.put(UPDATE_TIME, Long.valueOf(data.getUpdateTime()));
        values.put(OPERATOR, Long.valueOf(data.getOperator()));

        return values;
    }

    /**
     * 获取所有的准妈周数。
     * 
     * @return 所有的准妈周数。
     * @param where 查询的where语句。
     */
    public List<ContentNoticeMum> getAllList(String where) {

        List<ContentNoticeMum> list = new ArrayList<ContentNoticeMum>();
        // The where text is joined directly to the table name with no separator, so callers must
        // begin it with a space. Example: " where week <= 8" yields SELECT * from
        // content_notice_mum where week <= 8.
        Cursor cur = mDb.rawQuery("SELECT * from " + TAB_NAME + where, null);
        ContentNoticeMum noticeMum;

        // The loop adds one new bean per row, so no match leaves the list empty rather than null.
        while (cur.moveToNext()) {
            noticeMum = new ContentNoticeMum();

            noticeMum.setId(cur.getInt(cur.getColumnIndex(ID)));
            noticeMum.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
            noticeMum.setInfodesc(cur.getString(cur.getColumnIndex(DESC)));
            noticeMum.setShortDesc(cur.getString(cur.getColumnIndex(SHORT_DESC)));
            noticeMum.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));
            noticeMum.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
            noticeMum.setOperator(cur.getInt(cur.getColumnIndex(OPERATOR)));

            list.add(noticeMum);
        }

        if (cur != null) {
            cur.close();
        }
        return list;
    }

    /**
     * 获取该周数对应的准妈妈情况。
     * 
     * @param week 周数。
     * @return 准妈情况。
     */
    @Override
    public List<ContentNoticeMum> getByWeek(int week) {

        List<ContentNoticeMum> list = new ArrayList<ContentNoticeMum>();

        // Example: getByWeek(20) runs SELECT * from content_notice_mum where week = 20. Several
        // rows for the same week all land in the list, in the order SQLite returns them.
        Cursor cur = mDb.rawQuery("SELECT * from " + TAB_NAME + " where " + WEEK + " = " + week, null);

        ContentNoticeMum noticeMum;

        while (cur.moveToNext()) {

            noticeMum = new ContentNoticeMum();

            noticeMum.setId(cur.getInt(cur.getColumnIndex(ID)));
            noticeMum.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
            noticeMum.setInfodesc(cur.getString(cur.getColumnIndex(DESC)));
            noticeMum.setShortDesc(cur.getString(cur.getColumnIndex(SHORT_DESC)));
            noticeMum.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));
            noticeMum.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
            noticeMum.setOperator(cur.getInt(cur.getColumnIndex(OPERATOR)));

            list.add(noticeMum);
        }

        if (cur != null) {
            cur.close();
        }
        return list;
    }

    /**
     * 删除数据。
     * 
     * @param where 条件。
     * @return 删除的行数。
     */
    @Override
    public int delete(long where) {

        // Synchronizes on the shared database object, deletes the rows whose id matches and
        // returns how many were removed.
        synchronized (mDb) {
            String[] args = {String.valueOf(where)};

            return mDb.delete(TAB_NAME, ID + "=?", args);
        }
    }
}
