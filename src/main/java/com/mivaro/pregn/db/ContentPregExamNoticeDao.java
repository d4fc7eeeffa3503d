/*
 * Stores exam notices in content_preg_notice, each linked to an exam through exam_id. parseCursor,
 * getAllList and getByExamId fill id, exam_id, notice_num, notice_title and detail_url but never
 * read notice_content. formateData writes those same five columns, so replaceData is the only
 * method here that writes notice_content. delete drops one notice by id, and delAll drops every
 * notice of one exam.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.ContentPregNotice;

import java.util.ArrayList;
import java.util.List;

public class ContentPregExamNoticeDao extends Impl<ContentPregNotice> {

	public static final String TABLE_NAME="content_preg_notice";
	public static final String ID = "id";
	public static final String EXAM_ID = "exam_id";
	public static final String NOTICE_NUM = "notice_num";
	public static final String NOTICE_TITLE = "notice_title";
	public static final String NOTICE_CONTENT = "notice_content";
	public static final String DETAIL_URL = "detail_url";

	public ContentPregExamNoticeDao() {
		super(DBManager.getPregnDB(), TABLE_NAME, null, null, null);
	}

	@Override
	public ContentPregNotice parseCursor(Cursor cur) {
		ContentPregNotice noticeBean = new ContentPregNotice();
		
        if (cur.isBeforeFirst())
            cur.moveToFirst();
        
        noticeBean.setId(cur.getInt(cur.getColumnIndex(ID)));
        noticeBean.setExamId((cur.getInt(cur.getColumnIndex(EXAM_ID))));
        noticeBean.setNoticeNum((cur.getInt(cur.getColumnIndex(NOTICE_NUM))));
        noticeBean.setNoticeTitle((cur.getString(cur.getColumnIndex(NOTICE_TITLE))));
        noticeBean.setDetail_url(cur.getString(cur.getColumnIndex(DETAIL_URL)));
        
        if(cur!=null){
        	cur.close();
        }
        return noticeBean;
	}

	@Override
	public ContentValues formateData(ContentPregNotice data) {
		ContentValues vlus = new ContentValues();
		vlus.put(ID, data.getId());
		vlus.put(EXAM_ID, data.getExamId());
		vlus.put(NOTICE_NUM, data.getNoticeNum());
		vlus.put(NOTICE_TITLE, data.getNoticeTitle());	
		vlus.put(DETAIL_URL, data.getDetail_url());	
		return vlus;
	}

	/**
	 * where is joined to the table name without a space, so the caller must start it with one, as
	 * in " where notice_num == 2". Every row becomes its own object.
	 */
	public List<ContentPregNotice> getAllList(String where) {
		List<ContentPregNotice> list = new ArrayList<ContentPregNotice>();
        
        final String sql = "SELECT * from "+TABLE_NAME+where;
        Cursor cur = mDb.rawQuery(sql, null);
        
        ContentPregNotice noticeBean = null;
        while(cur.moveToNext()){
        	noticeBean = new ContentPregNotice();
        	
        	noticeBean.setId(cur.getInt(cur.getColumnIndex(ID)));
            noticeBean.setExamId((cur.getInt(cur.getColumnIndex(EXAM_ID))));
            noticeBean.setNoticeNum((cur.getInt(cur.getColumnIndex(NOTICE_NUM))));
            noticeBean.setNoticeTitle((cur.getString(cur.getColumnIndex(NOTICE_TITLE))));
            noticeBean.setDetail_url(cur.getString(cur.getColumnIndex(DETAIL_URL)));    	
        	list.add(noticeBean);
        }
        
        if(cur!=null){
        	cur.close();
        }
        
        return list;
	}

	/**
	 * Returns all notices of one exam; exam_id 7 runs "... where exam_id == 7". No match gives an
	 * empty list.
	 */
	public List<ContentPregNotice> getByExamId(long exam_id){
		List<ContentPregNotice> list = new ArrayList<ContentPregNotice>();
        
        final String sql = "SELECT * from "+TABLE_NAME+" where "+EXAM_ID+" == "+exam_id;
        Cursor cur = mDb.rawQuery(sql, null);
        
        ContentPregNotice noticeBean = null;
        while(cur.moveToNext()){
        	noticeBean = new ContentPregNotice();
        	
        	noticeBean.setId(cur.getInt(cur.getColumnIndex(ID)));
            noticeBean.setExamId((cur.getInt(cur.getColumnIndex(EXAM_ID))));
            noticeBean.setNoticeNum((cur.getInt(cur.getColumnIndex(NOTICE_NUM))));
            noticeBean.setNoticeTitle((cur.getString(cur.getColumnIndex(NOTICE_TITLE))));
            noticeBean.setDetail_url(cur.getString(cur.getColumnIndex(DETAIL_URL)));    	
        	list.add(noticeBean);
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
	
	/**
	 * If the new row collides with an existing row on a primary key or unique column, SQLite's
	 * REPLACE deletes the old row and inserts this one; otherwise it simply inserts. The values
	 * array binds in the same order as the column list, so both must change together. Locking mDb
	 * keeps this from interleaving with delete, which locks the same object.
	 */
	public void replaceData(ContentPregNotice data){
		synchronized (mDb) {
			final String SQL = "replace into "+TABLE_NAME+" (id,exam_id,notice_num,notice_title,notice_content,detail_url) values ( ? , ? , ? , ? , ? , ? )";
			mDb.execSQL(SQL, new Object[]{data.getId(), data.getExamId(), data.getNoticeNum(), data.getNoticeTitle(), data.getNoticeContent(), data.getDetail_url()});
		}
    }
	/**
	 * Removes every notice whose exam_id matches and returns how many went. Unlike delete and
	 * replaceData, it runs without taking the lock on mDb.
	 */
	public int delAll(long exam_id){
		String whereClause = EXAM_ID + "=?";
        String[] whereArgs =
        {
        String.valueOf(exam_id)
        };
        return mDb.delete(TABLE_NAME, whereClause, whereArgs);
	}
}
