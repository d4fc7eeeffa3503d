/*
 * Reads and writes rows of the content_recipe table in the database returned by
 * DBManager.getPregnDB, mapping each row to a ContentRecipe. The queries here run on mDb, which is
 * inherited from Impl and set up by the constructor call. formateData turns a recipe into
 * ContentValues for writing. parseCursor, getRecipeById, getCurrentDayRecipe, getRecipeListByWeek
 * and getByWeek each read a cursor, copy its columns into recipes and close the cursor before
 * returning. Lists for a week are sorted by title, so a day number works as an index into that
 * sorted list.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.IBusiness;
import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.ContentRecipe;

import java.util.ArrayList;
import java.util.List;

public class ContentRecipeDao extends Impl<ContentRecipe> implements IBusiness<ContentRecipe>{

    public static final String TAB_NAME = "content_recipe";
    public static final String RID = "rid";   //id
    public static final String WEEK= "week";//周数
    public static final String TITLE= "title";  //标题
    public static final String EFFECT= "effect";   //功效
    public static final String SPICES= "spices";   //原料
    public static final String CONTENT= "content";   //内容
    public static final String IMG_URL= "img_url";   //图片地址
    /**
     * update_time and operator are written by formateData, but none of the read methods in this
     * class fetch them back.
     */
    public static final String UPDATE_TIME = "update_time";
    public static final String OPERATOR = "operator";

    public ContentRecipeDao(){
        // getPregnDB opens the main database on demand, copying it from the assets first if the
        // file is missing, so the DAO can be built without an earlier init call.
        super(DBManager.getPregnDB(), TAB_NAME, null, null);
    }

    /**
     * 根据传入的游标构建一个ContentRecipe对象，如果游标为空，则返回一个空ContentRecipe对象
     */
    @Override
    public ContentRecipe parseCursor(Cursor cur) {
        // One object is reused for every row, so with several rows each setter overwrites the
        // last, and the result holds the last row's values. With zero rows the caller gets a
        // recipe with no fields set, never null.
        ContentRecipe contentRecipe = new ContentRecipe();
        int count = cur.getCount();
        if ( count > 0 ){
            while (cur.moveToNext()) {
                contentRecipe.setRid(cur.getLong(cur.getColumnIndex(RID)));
                contentRecipe.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
                contentRecipe.setTitle(cur.getString(cur.getColumnIndex(TITLE)));
                contentRecipe.setEffect(cur.getString(cur.getColumnIndex(EFFECT)));
                contentRecipe.setSpices(cur.getString(cur.getColumnIndex(SPICES)));
                contentRecipe.setContent(cur.getString(cur.getColumnIndex(CONTENT)));
                contentRecipe.setImg_url(cur.getString(cur.getColumnIndex(IMG_URL)));
            }
        }

        // The cursor is closed here, so callers must not use it after parseCursor returns.
        if (cur != null) {
            cur.close();
        }
        return contentRecipe;
    }

    @Override
    public ContentValues formateData(ContentRecipe item) {
        // Writes every column constant of the class, including the two bookkeeping columns that
        // the readers skip.
        ContentValues value = new ContentValues();

        value.put(RID, item.getRid());
        value.put(WEEK, item.getWeek());
        value.put(TITLE, item.getTitle());
        value.put(EFFECT, item.getEffect());
        value.put(SPICES, item.getSpices());
        value.put(CONTENT, item.getContent());
        value.put(IMG_URL, item.getImg_url());
        value.put(UPDATE_TIME, item.getUpdateTime());
        value.put(OPERATOR, item.getOperator());
        return value;
    }

    public ContentRecipe getRecipeById(long rid){
        ContentRecipe contentRecipe = null;
        // rid is bound as its decimal string. If no row matches, null is returned, unlike
        // parseCursor. If several rows match, a new object is made on each pass and the last row
        // wins.
        String sqlStr = "SELECT * FROM content_recipe WHERE rid=?";
        Cursor cur = mDb.rawQuery(sqlStr,new String[]{String.valueOf(rid)});
        int count = cur.getCount();
        if ( count > 0 ){
            while (cur.moveToNext()) {
                contentRecipe = new ContentRecipe();
                // rid comes from the argument rather than the cursor, since the WHERE clause
                // already pins it.
                contentRecipe.setRid(rid);
                contentRecipe.setWeek(cur.getInt(cur.getColumnIndex(WEEK)));
                contentRecipe.setTitle(cur.getString(cur.getColumnIndex(TITLE)));
                contentRecipe.setEffect(cur.getString(cur.getColumnIndex(EFFECT)));
                contentRecipe.setContent(cur.getString(cur.getColumnIndex(CONTENT)));
                contentRecipe.setImg_url(cur.getString(cur.getColumnIndex(IMG_URL)));
                contentRecipe.setSpices(cur.getString(cur.getColumnIndex(SPICES)));
            }
        }

        if (cur != null) {
            cur.close();
        }
        return contentRecipe;
    }



    /**
     * 根据周数获取食谱表中当前天数的食谱
     */
    public ContentRecipe getCurrentDayRecipe(int week,int day){
        // Copies of the arguments, so that the day can be stepped down inside the loop without
        // changing the parameter. newWeek never changes.
        int  newDay = day;
        int newWeek = week;

        ContentRecipe contentRecipe = null;
        List<ContentRecipe> recipeList = new ArrayList<ContentRecipe>();

        // The loop only retries the same week query after lowering newDay. On each pass, if newDay
        // is at or past the row count, it steps down by one and queries again; otherwise it reads
        // all rows and breaks. Example: week 5 has 3 recipes and day is 4. The passes with newDay
        // 4 and 3 retry, newDay 2 reads the list, and the third recipe by title is returned.
        while(true){
            Cursor cur = mDb.rawQuery(
                    "SELECT * FROM  content_recipe WHERE  week=? order by title asc",
                    new String[] { String.valueOf(newWeek) });

            // With no rows for the week the loop breaks at once, the list stays empty and null is
            // returned.
            if( cur.getCount() > 0 ){

                // 天数超出该周食谱数量时，逐步向前回退
                if( newDay >= cur.getCount() ){
                    newDay = newDay - 1;
                    if (cur != null) {
                        cur.close();
                    }
                    continue;
                }

                while (cur.moveToNext()) {
                    contentRecipe = new ContentRecipe();
                    contentRecipe.setRid(cur.getLong(cur.getColumnIndex(RID)));
                    contentRecipe.setWeek(newWeek);
                    contentRecipe.setTitle(cur.getString(cur.getColumnIndex(TITLE)));
                    contentRecipe.setEffect(cur.getString(cur.getColumnIndex(EFFECT)));
                    contentRecipe.setContent(cur.getString(cur.getColumnIndex(CONTENT)));
                    contentRecipe.setImg_url(cur.getString(cur.getColumnIndex(IMG_URL)));
                    contentRecipe.setSpices(cur.getString(cur.getColumnIndex(SPICES)));
                    recipeList.add(contentRecipe);
                }
            }
            if (cur != null) {
                cur.close();
            }
            break;
        }

        if(recipeList.size() > 0){
            // newDay was lowered until it was below the row count, and the list holds exactly
            // those rows, so the index is in range here. Day 0 maps to the first recipe by title.
            contentRecipe =  recipeList.get(newDay);
        }

        return contentRecipe;
    }

    /**
     * 根据周数获取食谱表中该周数所有的食谱
     */
    public List<ContentRecipe> getRecipeListByWeek(int week){
        // Returns every recipe of the week in title order, or an empty list when there are none.
        // Each row gets its own object, unlike parseCursor. Spices is not filled in.
        Cursor cur = mDb.rawQuery(
                "SELECT * FROM  content_recipe WHERE  week=? order by title asc",
                new String[] { String.valueOf(week) });
        List<ContentRecipe> recipeList = new ArrayList<ContentRecipe>();
        ContentRecipe contentRecipe = null;
        int count = cur.getCount();
        if (count > 0) {
            while (cur.moveToNext()) {
                contentRecipe = new ContentRecipe();
                contentRecipe.setRid(cur.getLong(cur.getColumnIndex(RID)));
                // week comes from the argument, since the WHERE clause fixes it.
                contentRecipe.setWeek(week);
                contentRecipe.setTitle(cur.getString(cur.getColumnIndex(TITLE)));
                contentRecipe.setEffect(cur.getString(cur.getColumnIndex(EFFECT)));
                contentRecipe.setContent(cur.getString(cur.getColumnIndex(CONTENT)));
                contentRecipe.setImg_url(cur.getString(cur.getColumnIndex(IMG_URL)));
                recipeList.add(contentRecipe);
            }
        }

        if (cur != null) {
            cur.close();
        }
        return recipeList;
    }

    /**
     * Same query and row mapping as getRecipeListByWeek. This is the IBusiness override.
     */
    @Override
    public List<ContentRecipe> getByWeek(int week) {
        Cursor cur = mDb.rawQuery(
                "SELECT * FROM  content_recipe WHERE  week=? order by title asc",
                new String[] { String.valueOf(week) });
        List<ContentRecipe> recipeList = new ArrayList<ContentRecipe>();
        ContentRecipe contentRecipe = null;
        int count = cur.getCount();
        if (count > 0) {
            while (cur.moveToNext()) {
                contentRecipe = new ContentRecipe();
                contentRecipe.setRid(cur.getLong(cur.getColumnIndex(RID)));
                contentRecipe.setWeek(week);
                contentRecipe.setTitle(cur.getString(cur.getColumnIndex(TITLE)));
                contentRecipe.setEffect(cur.getString(cur.getColumnIndex(EFFECT)));
                contentRecipe.setContent(cur.getString(cur.getColumnIndex(CONTENT)));
                contentRecipe.setImg_url(cur.getString(cur.getColumnIndex(IMG_URL)));
                recipeList.add(contentRecipe);
            }
        }

        if (cur != null) {
            cur.close();
        }
        return recipeList;
    }

    @Override
    public int delete(long rid) {
        // Locks on the shared database object so this delete does not interleave with other code
        // synchronizing on mDb. It returns the number of rows removed, which is 0 when rid is
        // absent.
        synchronized (mDb) {
            String[] args = new String[1];
            args[0] = String.valueOf(rid);
            String whereClause = RID + "=?";
            return mDb.delete(TAB_NAME, whereClause, args);
        }
    }
}
