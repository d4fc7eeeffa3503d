/*
 * Maps rows of content_rec_app to ContentRecApp objects and back. Each row holds an id, type,
 * target, app name and description, image and app URLs, seq, update time and operator. formateData
 * writes all ten columns and both read paths fill all ten. getAllList builds one object per row,
 * while parseCursor collapses a whole cursor into a single object. delete removes a row by id.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.ContentRecApp;

import java.util.ArrayList;
import java.util.List;

public class ContentRecAppDao extends Impl<ContentRecApp>{
	public static final String TABLE_NAME  ="content_rec_app";
	public static final String ID ="id";
	public static final String TYPE ="type";
	public static final String TARGET ="target";
	public static final String APP_NAME ="app_name";
	public static final String APP_DESC ="app_desc";
	public static final String IMG_URL ="img_url";
	public static final String APP_URL ="app_url";
	public static final String SEQ ="seq";
	public static final String UPDATE_TIME="update_time";
	public static final String OPERATOR = "operator";

	public ContentRecAppDao() {
		super(DBManager.getPregnDB(), TABLE_NAME, null, null);
	}

	@Override
	public int delete(long where) {
		synchronized (mDb) {
			String whereClause = ID + "=?";
			String[] whereArgs = { String.valueOf(where) };
			return mDb.delete(mTableName, whereClause, whereArgs);
		}
	}

	@Override
	public ContentRecApp parseCursor(Cursor cur) {
		ContentRecApp contentRecApp = new ContentRecApp();
		if(cur.getCount()>0){
			while(cur.moveToNext()){
				contentRecApp.setAppDesc(cur.getString(cur.getColumnIndex(APP_DESC)));
				contentRecApp.setAppName(cur.getString(cur.getColumnIndex(APP_NAME)));
				contentRecApp.setAppUrl(cur.getString(cur.getColumnIndex(APP_URL)));
				contentRecApp.setId(cur.getLong(cur.getColumnIndex(ID)));
				contentRecApp.setImgUrl(cur.getString(cur.getColumnIndex(IMG_URL)));
				contentRecApp.setTarget(cur.getString(cur.getColumnIndex(TARGET)));
				contentRecApp.setSeq(cur.getInt(cur.getColumnIndex(SEQ)));
				contentRecApp.setType(cur.getInt(cur.getColumnIndex(TYPE)));
				contentRecApp.setOperator(cur.getLong(cur.getColumnIndex(OPERATOR)));
				contentRecApp.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
			}
		}
		if(cur!=null){
			cur.close();
		}
		return contentRecApp;
	}

	@Override
	public ContentValues formateData(ContentRecApp data) {
		ContentValues vlus = new ContentValues();
		vlus.put(ID, data.getId());
		vlus.put(TYPE , data.getType());		
		vlus.put(TARGET , data.getTarget());		
		vlus.put(APP_NAME , data.getAppName());
		vlus.put(APP_DESC, data.getAppDesc());
		vlus.put(IMG_URL , data.getImgUrl());
		vlus.put(APP_URL , (data.getAppUrl()));
		vlus.put(SEQ , data.getSeq());
		vlus.put(UPDATE_TIME, data.getUpdateTime());
		vlus.put(OPERATOR, data.getOperator());
		return vlus;
	}

	/**
	 * where follows the table name directly, so it must start with a space, as in " where type ==
	 * 2". The result is an empty list, not null, when no rows match.
	 */
	public List<ContentRecApp> getAllList(String where) {
		
		List<ContentRecApp> list = new ArrayList<ContentRecApp>();
        
        final String sql = "SELECT * from "+TABLE_NAME+where;
        Cursor cur = mDb.rawQuery(sql, null);
        ContentRecApp contentRecApp;
        while(cur.moveToNext()){
        	contentRecApp = new ContentRecApp();
        	contentRecApp.setAppDesc(cur.getString(cur.getColumnIndex(APP_DESC)));
			contentRecApp.setAppName(cur.getString(cur.getColumnIndex(APP_NAME)));
			contentRecApp.setAppUrl(cur.getString(cur.getColumnIndex(APP_URL)));
			contentRecApp.setId(cur.getLong(cur.getColumnIndex(ID)));
			contentRecApp.setImgUrl(cur.getString(cur.getColumnIndex(IMG_URL)));
			contentRecApp.setTarget(cur.getString(cur.getColumnIndex(TARGET)));
			contentRecApp.setType(cur.getInt(cur.getColumnIndex(TYPE)));
			contentRecApp.setSeq(cur.getInt(cur.getColumnIndex(SEQ)));
			contentRecApp.setOperator(cur.getLong(cur.getColumnIndex(OPERATOR)));
			contentRecApp.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));			
        	list.add(contentRecApp);
        }
        
        if(cur!=null){
        	cur.close();
        }
        return list;
	}
}
