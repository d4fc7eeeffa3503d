/*
 * Reads regions from the base_region table of the city database as LocationBean objects. The
 * no-argument constructor binds to DBManager.getCityDB, while the other passes any database,
 * table, columns and ordering through to Impl. getAllCity lists rows under a caller-supplied SQL
 * suffix. getCity looks up a name through getCityInfo and, on a miss, retries with a trailing 市, 县
 * or 区 removed.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.pregn.interfaces.ILocation;
import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class LocationDao extends Impl<LocationBean> implements ILocation{
    public static final String TAB_NAME = "base_region";
    
    public static final String REGIONLEVEL = "region_level";    //region级别
    public static final String REGIONID = "region_id";         //region id
    public static final String REGIONNAME = "region_name";    //region名称
    public static final String FULLNAME = "full_name";        //全称
    public static final String PARENTID = "parent_id";        //上级区域id
    
    public LocationDao() {    
        super(DBManager.getCityDB(), TAB_NAME, null, null, null);
    }

    public LocationDao(SQLiteDatabase db, String tab, String[] columns,
            String by, String order) {
        super(db, tab, columns, by, order);
    }

    @Override
    public LocationBean parseCursor(Cursor cur) {
        LocationBean city = new LocationBean();
        // Moves to the first row only when the cursor has not been advanced yet, so a cursor
        // already on a row maps that row. Only one row is read, and the cursor is closed
        // afterwards.
        if (cur.isBeforeFirst()) {
            cur.moveToFirst();
        }

        city.setRegion_level(cur.getInt(cur.getColumnIndex(REGIONLEVEL)));
        city.setRegion_id(cur.getString(cur.getColumnIndex(REGIONID)));
        city.setRegion_name((cur.getString(cur.getColumnIndex(REGIONNAME))));
        city.setFull_name(cur.getString(cur.getColumnIndex(FULLNAME)));
        city.setParent_id(cur.getString(cur.getColumnIndex(PARENTID)));

        if (cur != null) {
            cur.close();
        }
        return city;
    }

    @Override
    public ContentValues formateData(LocationBean item) {
        ContentValues value= new ContentValues();
        // Writes the same five columns that parseCursor reads.
        value.put(REGIONID, item.getRegion_id());
        value.put(REGIONNAME, item.getRegion_name());
        value.put(FULLNAME, item.getFull_name());
        value.put(PARENTID, item.getParent_id());
        value.put(REGIONLEVEL, item.getRegion_level());
        return value;
    }

    @Override
    public int delete(long id) {
        // Returns 0, reporting no rows deleted, without touching the table.
        return 0;
    }

    /**
     * 返回所有城市的集合
     * @return  返回城市的集合
     */
    @Override
    public List<LocationBean> getAllCity(String select){
        List<LocationBean> list = new ArrayList<LocationBean>();
        // select is appended directly after the table name, so it must start with a space. For
        // example, " where parent_id='1'" yields "SELECT * from base_region where parent_id='1'",
        // and an empty string returns every row.
        Cursor cur  = mDb.rawQuery("SELECT * from " + TAB_NAME + select, null);
        int regionlevel;    //region级别
        String regionid;         //region id
        String regionname;    //region名称
        String fullname;        //全称
        String parentid;        //上级区域id
        LocationBean item;
        while(cur.moveToNext()){
            regionlevel = cur.getInt(cur.getColumnIndex(REGIONLEVEL));
            regionid = cur.getString(cur.getColumnIndex(REGIONID));
            fullname = cur.getString(cur.getColumnIndex(FULLNAME));
            parentid = cur.getString(cur.getColumnIndex(PARENTID));
            regionname = cur.getString(cur.getColumnIndex(REGIONNAME));
            item = new LocationBean(regionid,regionname,fullname,parentid,regionlevel);
            list.add(item);
        }
        if(cur != null) {cur.close();}
        return list;
    }



    /**
     * 根据名称查询城市信息，查不到时去掉市、县、区后缀再查一次
     * @param Location  定位信息
     */
    @Override
    public  LocationBean getCity(String Location){
        LocationBean city = null;
        // Null or empty input returns null without running a query.
        if(TextUtils.isEmpty(Location)) {
            return null;
        }
    
        city = getCityInfo(Location);
        if (city == null) {
            // Example: if a name ending in 市 finds no row, the same name without the 市 is tried
            // once. The second result, null or not, is returned.
            city = getCityInfo(parseName(Location));
        }
       return city;
    }

    /**
     * 根据城市名从数据库查询信息
     * @param city 城市名
     * @return 查询到的城市信息，如果数据库中没有该城市，则返回null
     */
    @Override
    public LocationBean getCityInfo(String city){
        LocationBean item = null;
        // A match is mapped from the first row only. When nothing matches, the result is null.
        Cursor cur  = rawQuery("SELECT * from base_region where name=?", new String[]{city});
        if(cur.moveToFirst()){
            item = parseCursor(cur);
        }
        if (cur != null) {
            cur.close();
        }
        return item;
    }


   

    private String parseName(String city){
        // Each pattern is anchored with $, so only a character at the very end is removed. The
        // three run in sequence, so a name that ends in 区 after losing 市 loses that too.
        return city.replaceAll("市$", "")
                   .replaceAll("县$", "")
                   .replaceAll("区$", "");
    }

}
