/*
 * Reads and writes the admin_cc_dict dictionary, where type_id groups entries and seq orders them.
 * formateData turns a model into ContentValues for the base class's writes. getListType returns
 * one type's entries sorted by seq. The two category queries pair dictionary rows of type
 * LIST_TYPE with counts from content_list_cat and keep only labels with a non-zero count. delete
 * removes one row by dict_id.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.config.PbrConstants;
import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.AdminCcDict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 类型字典表 admin_cc_dict
 */
public class AdminDictDao extends Impl<AdminCcDict> {

    public static final String TAB_NAME = "admin_cc_dict";
    public static final String DICT_ID = "dict_id";
    public static final String DICT_NAME = "dict_name";
    public static final String DICT_VALUE = "dict_value";
    public static final String TYPE_ID = "type_id";
    public static final String SEQ = "seq";
    public static final String UPDATE_TIME = "update_time";
    public static final String OPERATOR = "operator";


    public AdminDictDao() {
        super(DBManager.getPregnDB(), TAB_NAME, null, null);
    }

    @Override
    public AdminCcDict parseCursor(Cursor cur) {
        return null;
    }

    @Override
    public ContentValues formateData(AdminCcDict adminDict) {
        ContentValues valuse = new ContentValues();
        // Every column, including seq, update_time and operator, is written here. getListType
        // reads back only four of them.
        valuse.put(DICT_ID, Long.valueOf(adminDict.getDict_id()));
        valuse.put(DICT_NAME, adminDict.getDict_name());
        valuse.put(DICT_VALUE, adminDict.getDict_value());
        valuse.put(TYPE_ID, Integer.valueOf(adminDict.getType_id()));
        valuse.put(SEQ, Integer.valueOf(adminDict.getSeq()));
        valuse.put(UPDATE_TIME, Long.valueOf(adminDict.getUpdateTime()));
        valuse.put(OPERATOR, Long.valueOf(adminDict.getOperator()));
        return valuse;
    }

    /**
     * @return List<AdminCcDict>
     * @Description: 根据 type_id 获取信息
     */
    public List<AdminCcDict> getListType(int dict_type) {
        // The type id is bound through "?" as a string, and rows come back in ascending seq order.
        String sqlStr = "SELECT * FROM " + TAB_NAME + " WHERE " + TYPE_ID + "=? ORDER BY seq asc ";
        Cursor cursor = mDb.rawQuery(sqlStr, new String[]{String.valueOf(dict_type)});
        // The list stays null when no row matches, so callers of getListType must check for null.
        // The category methods below return an empty list instead.
        List<AdminCcDict> adminDictList = null;
        if (cursor.getCount()>0) {
            adminDictList=new ArrayList<>();
            while (cursor.moveToNext()) {
                AdminCcDict adminDict = new AdminCcDict();
                adminDict.setDict_id(cursor.getLong(cursor.getColumnIndex(DICT_ID)));
                adminDict.setDict_name(cursor.getString(cursor.getColumnIndex(DICT_NAME)));
                adminDict.setDict_value(cursor.getString(cursor.getColumnIndex(DICT_VALUE)));
                // seq, update_time and operator are not read, so they keep the model's default
                // values.
                adminDict.setType_id(cursor.getInt(cursor.getColumnIndex(TYPE_ID)));
                adminDictList.add(adminDict);
            }
            // The cursor is closed on both the matching and the empty branch before returning.
            cursor.close();
            return adminDictList;
        }
        cursor.close();
        return adminDictList;
    }


    public List<HashMap<String,String>> getListNameInCat () {
    	
    	
        // The subquery counts categories whose ctype equals this label's dict_value and whose
        // has_product is 1. For example, dict_value "3" with two such categories gives num 2 and
        // is kept. If both have has_product 0, num is 0 and the label is dropped.
        String sql="select  a.dict_name,a.dict_value," +
        "(select count(1) from content_list_cat b  where " +
        "  b.ctype=a.dict_value and  b.has_product=1  and ifnull(ctype,1)>0) " +
        "as num FROM  admin_cc_dict a where a.type_id="+PbrConstants.LIST_TYPE+"  " +
        " order by seq asc";

        Cursor cursor = mDb.rawQuery(sql,null);

        List<HashMap<String,String>> catTypeNameList=new ArrayList<>();


        if (cursor.getCount() > 0) {
        	
            while (cursor.moveToNext()) {
            	// The column positions follow the select list: 0 is dict_name, 1 is dict_value and
            	// 2 is num. Reordering the SQL columns changes what these indexes read.
            	int num=cursor.getInt(2);
            	
            	if(num>0){
            		
            		
            		// Each kept label becomes a map with keys "dict_name" and "dict_value". The
            		// count itself is not returned.
            		HashMap<String,String> mapData=new HashMap<>();
            		
            		
            		mapData.put("dict_name", cursor.getString(0));
            		mapData.put("dict_value", cursor.getString(1));
            		
            		catTypeNameList.add(mapData);
            		
            	}
                
            }
            cursor.close();
            return catTypeNameList;
        }

        cursor.close();
        return catTypeNameList;


    }
    
    
    public List<HashMap<String,String>> getAllListName () {
    	
    	
        // Same as getListNameInCat but without the has_product filter, so a label appears if it
        // has any category at all.
        String sql="select  a.dict_name,a.dict_value,"+
        "(select count(1) from content_list_cat b  where  " +
        "  b.ctype=a.dict_value    and ifnull(ctype,1)>0) "+
        "as num FROM  admin_cc_dict a where a.type_id="+
        PbrConstants.LIST_TYPE+" order by seq asc";

        Cursor cursor = mDb.rawQuery(sql,null);

        List<HashMap<String,String>> catTypeNameList=new ArrayList<>();


        if (cursor.getCount() > 0) {
        	
            while (cursor.moveToNext()) {
            	int num=cursor.getInt(2);
            	
            	if(num>0){
            		
            		
            		HashMap<String,String> mapData=new HashMap<>();
            		
            		
            		mapData.put("dict_name", cursor.getString(0));
            		mapData.put("dict_value", cursor.getString(1));
            		
            		catTypeNameList.add(mapData);
            		
            	}
                
            }
            cursor.close();
            return catTypeNameList;
        }

        cursor.close();
        return catTypeNameList;


    }

    @Override
    public int delete(long where) {
        // Locks on the shared mDb object, so this delete is serialized with any other code that
        // locks the same object.
        synchronized (mDb) {
            String[] args = new String[1];
            args[0] = String.valueOf(where);
            return mDb.delete(TAB_NAME, DICT_ID + "=?", args);
        }
    }

}
