/*
 * Reads and writes content_preg_exam_item rows, each pairing its own id with an exam_id and an
 * ei_id, on the database from DBManager.getPregnDB(). getByExamId returns every item row of one
 * exam, getAllList takes a filter the caller builds, and parseCursor turns a single row into an
 * object; all three close their cursor. formateData supplies the three columns for writes, and
 * delete removes one row by its own id.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.ContentPregExamItem;

import java.util.ArrayList;
import java.util.List;

public class ContentPregExamItemDao extends Impl<ContentPregExamItem> {

	public static final String TAB_NAME = "content_preg_exam_item";
	public static final String ID = "id";
	public static final String EXAM_ID = "exam_id";
	public static final String EI_ID = "ei_id";

	public ContentPregExamItemDao() {
		super(DBManager.getPregnDB(), TAB_NAME, null, null, null);
	}

	@Override
	public ContentPregExamItem parseCursor(Cursor cur) {
		ContentPregExamItem examItem = new ContentPregExamItem();
		
        if (cur.isBeforeFirst())
            cur.moveToFirst();
        examItem.setId(cur.getInt(cur.getColumnIndex(ID)));
        examItem.setExamId((cur.getInt(cur.getColumnIndex(EXAM_ID))));
        examItem.setEiId((cur.getInt(cur.getColumnIndex(EI_ID))));
        if(cur!=null){
        	cur.close();
        }
        return examItem;
	}

	@Override
	public ContentValues formateData(ContentPregExamItem data) {
		ContentValues vlus = new ContentValues();
		vlus.put(ID, data.getId());
		vlus.put(EXAM_ID, data.getExamId());
		vlus.put(EI_ID, data.getEiId());		
		return vlus;
	}

	/**
	 * The filter is appended right after the table name with no space, so it must start with one,
	 * as in " where ei_id == 4".
	 */
	public List<ContentPregExamItem> getAllList(String where) {
		
		List<ContentPregExamItem> list = new ArrayList<ContentPregExamItem>();
        
        final String sql = "SELECT * from "+TAB_NAME+where;
        Cursor cur = mDb.rawQuery(sql, null);
        
        ContentPregExamItem examItem = null;
        while(cur.moveToNext()){
        	examItem = new ContentPregExamItem();
        	examItem.setId((cur.getInt(cur.getColumnIndex(ID))));
        	examItem.setExamId((cur.getInt(cur.getColumnIndex(EXAM_ID))));
        	examItem.setEiId((cur.getInt(cur.getColumnIndex(EI_ID))));    	
        	list.add(examItem);
        }
        
        if(cur!=null){
        	cur.close();
        }
        
        return list;
	}

	/**
	 * exam_id is written into the SQL as a number: exam_id 7 gives "... where exam_id == 7". When
	 * no row matches, the result is an empty list.
	 */
	public List<ContentPregExamItem> getByExamId(long exam_id){
		List<ContentPregExamItem> list = new ArrayList<ContentPregExamItem>();
        
        final String sql = "SELECT * from "+TAB_NAME+" where "+EXAM_ID+" == "+exam_id;
        Cursor cur = mDb.rawQuery(sql, null);
        
        ContentPregExamItem examItem = null;
        while(cur.moveToNext()){
        	examItem = new ContentPregExamItem();
        	examItem.setId((cur.getInt(cur.getColumnIndex(ID))));
        	examItem.setExamId((cur.getInt(cur.getColumnIndex(EXAM_ID))));
        	examItem.setEiId((cur.getInt(cur.getColumnIndex(EI_ID))));    	
        	list.add(examItem);
        }
        
        if(cur!=null){
        	cur.close();
        }
        
        return list;
	}

	@Override
	public int delete(long where) {
		synchronized (mDb) {
            String whereClause = ID + "=?";
            String[] whereArgs =
            {
            String.valueOf(where)
            };
            return mDb.delete(TAB_NAME, whereClause, whereArgs);
        }
	}
}
