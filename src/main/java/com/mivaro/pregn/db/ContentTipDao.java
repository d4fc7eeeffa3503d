/*
 * Maps rows of the content_tips table in the main database to ContentTips objects and back.
 * formateData builds ContentValues from a tip for writing. parseCursor and getTipListByType read
 * cursors and close them before returning. delete removes rows by id while holding a lock on mDb.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.ContentTips;

import java.util.ArrayList;
import java.util.List;

public class ContentTipDao extends Impl<ContentTips>{

    public static final String TAB_NAME = "content_tips";
    public static final String ID = "id";   //id
    public static final String TYPE= "type";//内容分类
    public static final String TITLE= "title";  //标题
    public static final String TIP_CAT= "tip_cat";   //分类
    public static final String DETAIL_URL= "detail_url";   //详情链接
    public static final String UPDATE_TIME = "update_time";
    public static final String OPERATOR = "operator";

    public ContentTipDao(){
        super(DBManager.getPregnDB(), TAB_NAME, null, null);
    }

    /**
     * 根据传入的游标构建一个ContentTips对象，如果游标为空，则返回一个空ContentTips对象
     */
    @Override
    public ContentTips parseCursor(Cursor cur) {
        // A single object is reused across rows, so the last row wins. Zero rows yield an empty
        // tip, never null. The cursor is closed afterwards.
        ContentTips contentTip = new ContentTips();
        int count = cur.getCount();
        if ( count > 0 ){
            while (cur.moveToNext()) {
                contentTip.setId(cur.getLong(cur.getColumnIndex(ID)));
                contentTip.setType(cur.getLong(cur.getColumnIndex(TYPE)));
                contentTip.setTitle(cur.getString(cur.getColumnIndex(TITLE)));
                contentTip.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));
                contentTip.setTip_cat(cur.getString(cur.getColumnIndex(TIP_CAT)));
            }
        }

        if (cur != null) {
            cur.close();
        }
        return contentTip;
    }


    @Override
    public ContentValues formateData(ContentTips item) {
        ContentValues value = new ContentValues();

        // update_time and operator are written here but never read back by this class.
        value.put(ID, item.getId());
        value.put(TYPE, item.getType());
        value.put(TITLE, item.getTitle());
        value.put(DETAIL_URL, item.getDetailUrl());
        value.put(TIP_CAT,item.getTip_cat());
        value.put(UPDATE_TIME, item.getUpdateTime());
        value.put(OPERATOR, item.getOperator());
        return value;
    }

    /**
     * 根据类型和分类搜索提示列表
     * @param type 类型
     * @param tip_cat 分类
     */
    public List<ContentTips> getTipListByType(int type,String tip_cat) {
        // Both filters are bound as arguments, with type sent as its decimal string. There is no
        // ORDER BY, so rows come back in whatever order SQLite returns them.
        Cursor cur = mDb.rawQuery(
                "SELECT * FROM content_tips WHERE type =? and tip_cat =?",
                new String[] { String.valueOf(type),tip_cat});
        List<ContentTips> tipList = new ArrayList<ContentTips>();
        ContentTips contentTip = null;
        int count = cur.getCount();
        if (count > 0) {
            while (cur.moveToNext()) {
                contentTip = new ContentTips();
                contentTip.setId(cur.getLong(cur.getColumnIndex(ID)));
                // type and tip_cat are taken from the arguments, since the WHERE clause already
                // fixes them.
                contentTip.setType(type);
                contentTip.setTitle(cur.getString(cur.getColumnIndex(TITLE)));
                contentTip.setDetailUrl(cur.getString(cur.getColumnIndex(DETAIL_URL)));
                contentTip.setTip_cat(tip_cat);
                tipList.add(contentTip);
            }
        }

        if (cur != null) {
            cur.close();
        }
        return tipList;
    }

    @Override
    public int delete(long id) {
        // Runs under a lock on mDb and returns the count of deleted rows, which is 0 when the id
        // is not present.
        synchronized (mDb) {
            String[] args = new String[1];
            args[0] = String.valueOf(id);
            String whereClause = ID + "=?";
            return mDb.delete(TAB_NAME, whereClause, args);
        }
    }
}
