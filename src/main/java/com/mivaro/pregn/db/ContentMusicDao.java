/*
 * Maps rows of the content_music table to ContentMusic objects and back. formateData turns a bean
 * into column values, and parseCursor reads one row. getByWeek reads every row for a week sorted
 * by title, getMusicByWeek returns just their URLs in that same order, and delete removes a row by
 * id. Columns are looked up by name, so their order in the table does not matter to these readers.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.IBusiness;
import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.ContentMusic;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐数据库操作Dao
 *
 */
public class ContentMusicDao extends Impl<ContentMusic> implements IBusiness<ContentMusic> {

    /**
     * 音乐数据库表名
     */
    public static final String TAB_NAME = "content_music";

    /**
     * 音乐 id
     */
    public static final String ID = "id";

    /**
     * 适宜周数
     */
    public static final String WEEK = "week";

    /**
     * 标题名称
     */
    public static final String TITLE = "title";

    /**
     * 音乐url
     */
    public static final String URL = "url";

    /**
     * 更新时间
     */
    public static final String UPDATE_TIME = "update_time";

    /**
     * 操作类型
     */
    public static final String OPERATOR = "operator";

    /**
     * 构造函数
     */
    public ContentMusicDao() {

        super(DBManager.getPregnDB(), TAB_NAME, null, null, null);
    }

    @Override
    public ContentMusic parseCursor(Cursor cur) {

        ContentMusic musicBean = new ContentMusic();

        // A freshly queried cursor sits before its first row, so it is moved to row 0. Otherwise
        // the row the caller has already positioned is the one read.
        if (cur.isBeforeFirst()) {
            cur.moveToFirst();

        }

        musicBean.setId(cur.getLong(cur.getColumnIndex(ID)));
        musicBean.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
        musicBean.setTitle(cur.getString(cur.getColumnIndex(TITLE)));
        musicBean.setUrl(cur.getString(cur.getColumnIndex(URL)));
        musicBean.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
        musicBean.setOperator(cur.getInt(cur.getColumnIndex(OPERATOR)));

        // Closing here means the caller's cursor is spent after this single row and cannot be
        // moved on to read more.
        if (cur != null) {
            cur.close();
        }
        return musicBean;
    }

    @Override
    public ContentValues formateData(ContentMusic data) {

        ContentValues values = new ContentValues();

        // id, update_time and operator are boxed as Long before storing, so they go into the
        // ContentValues as 64-bit integers.
        values.put(ID, Long.valueOf(data.getId()));
        values.put(WEEK, data.getWeek());
        values.put(TITLE, data.getTitle());
        values.put(URL, data.getUrl());
        values.put(UPDATE_TIME, Long.valueOf(data.getUpdateTime()));
        values.put(OPERATOR, Long.valueOf(data.getOperator()));

        return values;
    }

    /**
     * 通过周来获取相关的数据数据
     */
    @Override
    public List<ContentMusic> getByWeek(int week) {

        List<ContentMusic> list = new ArrayList<ContentMusic>();

        // The week is concatenated into the SQL as a number. In SQLite '==' is the same equality
        // test as '='. Results come back ascending by title.
        String sql = "SELECT * from " + TAB_NAME + " where " + WEEK + " == " + week + " order by " + TITLE + " asc";
        Cursor cur = mDb.rawQuery(sql, null);
        ContentMusic musicBean;

        // Each row becomes a new bean, so a week with no rows gives an empty list, never null.
        while (cur.moveToNext()) {
            musicBean = new ContentMusic();

            musicBean.setId(cur.getLong(cur.getColumnIndex(ID)));
            musicBean.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
            musicBean.setTitle(cur.getString(cur.getColumnIndex(TITLE)));
            musicBean.setUrl(cur.getString(cur.getColumnIndex(URL)));
            musicBean.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
            musicBean.setOperator(cur.getInt(cur.getColumnIndex(OPERATOR)));

            list.add(musicBean);
        }

        if (cur != null) {
            cur.close();
        }
        return list;
    }

    public List<String> getMusicByWeek(int week) {

        List<String> list = new ArrayList<String>();

        // Selects only the url column with the same filter and title ordering as getByWeek, so for
        // unchanged data the two lists line up index by index.
        String sql = "SELECT " + URL + " from " + TAB_NAME + " where " + WEEK + " == " + week + " order by " + TITLE + " asc";
        Cursor cur = mDb.rawQuery(sql, null);

        while (cur.moveToNext()) {
            list.add(cur.getString(cur.getColumnIndex(URL)));
        }

        if (cur != null) {
            cur.close();
        }
        return list;
    }

    /**
     * 通过delete删除相关数据
     *
     * @param where 操作条件
     * @return 删除的行数
     */
    @Override
    public int delete(long where) {

        // Locks on the shared database object while deleting by id and returns the number of rows
        // removed.
        synchronized (mDb) {

            String[] args = {String.valueOf(where)};

            return mDb.delete(TAB_NAME, ID + "=?", args);
        }
    }

}
