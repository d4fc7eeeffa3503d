/*
 * Maps rows of the content_preg_exam table, on the database from DBManager.getPregnDB(), to
 * ContentPregExam objects and back. formateData turns an object into column values for writing.
 * parseCursor, getAllList and getByWeek read rows back: each builds its objects from the five
 * columns named by the constants below and closes its cursor before returning. delete removes one
 * row by exam_id while holding the lock on mDb.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.IBusiness;
import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.ContentPregExam;

import java.util.ArrayList;
import java.util.List;

public class ContentPregExamDao extends Impl<ContentPregExam> implements IBusiness<ContentPregExam>{

	
	
	/**
	 * Every read looks columns up by these strings, so they must match the schema exactly; a name
	 * missing from the table gives index -1 and the get call that follows fails.
	 */
	public static final  String TABLE_NAME="content_preg_exam";
	public static final String ID="exam_id";
	public static final String TYPE="type";
	public static final String WEEK="week";
	public static final String DAYS="days";
	public static final String UPDATE_TIME="update_time";
	
	public ContentPregExamDao() {
		super(DBManager.getPregnDB(), TABLE_NAME, null, null, null);
	}

	@Override
	public ContentPregExam parseCursor(Cursor cur) {
		ContentPregExam pregExam = new ContentPregExam();
		
        if (cur.isBeforeFirst())
            cur.moveToFirst();
        pregExam.setExamId((cur.getLong(cur.getColumnIndex(ID))));
        pregExam.setType((cur.getInt(cur.getColumnIndex(TYPE))));
        pregExam.setWeek((cur.getInt(cur.getColumnIndex(WEEK))));
        pregExam.setDays((cur.getInt(cur.getColumnIndex(DAYS))));
        pregExam.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));
        if(cur!=null){
        	cur.close();
        }
        return pregExam;
	}

	@Override
	public ContentValues formateData(ContentPregExam data) {
		ContentValues vlus = new ContentValues();
		vlus.put(ID, data.getExamId());
		vlus.put(TYPE, data.getType());
		vlus.put(WEEK, data.getWeek());
		vlus.put(DAYS, data.getDays());		
		vlus.put(UPDATE_TIME, data.getUpdateTime());			
		return vlus;
	}

	/**
	 * where is appended directly after the table name, so it must begin with a space, as in "
	 * where week == 3". Each row becomes a new object, in the order the query returns them.
	 */
	public List<ContentPregExam> getAllList(String where) {
		
		List<ContentPregExam> list = new ArrayList<ContentPregExam>();
        
        final String sql = "SELECT * from "+TABLE_NAME+where;
        Cursor cur = mDb.rawQuery(sql, null);
        
        ContentPregExam pregExam = null;
        while(cur.moveToNext()){
        	pregExam = new ContentPregExam();
        	pregExam.setExamId((cur.getLong(cur.getColumnIndex(ID))));
        	pregExam.setType((cur.getInt(cur.getColumnIndex(TYPE))));
        	pregExam.setWeek((cur.getInt(cur.getColumnIndex(WEEK))));
        	pregExam.setDays((cur.getInt(cur.getColumnIndex(DAYS))));
        	pregExam.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));        	
        	list.add(pregExam);
        }
        
        if(cur!=null){
        	cur.close();
        }
        
        return list;
	}


	@Override
	public List<ContentPregExam> getByWeek(int week) {
		List<ContentPregExam> list = new ArrayList<ContentPregExam>();
        
        final String sql = "SELECT * from "+TABLE_NAME+" where "+WEEK+" == "+week+" and "+TYPE+" == 1";
        Cursor cur = mDb.rawQuery(sql, null);
        
        ContentPregExam pregExam = null;
        while(cur.moveToNext()){
        	pregExam = new ContentPregExam();
        	pregExam.setExamId((cur.getLong(cur.getColumnIndex(ID))));
        	pregExam.setType((cur.getInt(cur.getColumnIndex(TYPE))));
        	pregExam.setWeek((cur.getInt(cur.getColumnIndex(WEEK))));
        	pregExam.setDays((cur.getInt(cur.getColumnIndex(DAYS))));
        	pregExam.setUpdateTime(cur.getLong(cur.getColumnIndex(UPDATE_TIME)));        	
        	list.add(pregExam);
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
            return mDb.delete(TABLE_NAME, whereClause, whereArgs);
        }
    }

}
