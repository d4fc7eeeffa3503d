/*
 * Reads and updates category rows in the content_list_cat table and in a companion content_has_cat
 * table that holds a per-category selection flag. Both getListProducts overloads build a query and
 * pass its cursor to searchForListings, which maps columns by position into ContentListCat objects
 * and closes the cursor. The two getAllListCats overloads call one of these once per group map,
 * taking the map's dict_value as the type. The write methods (saveForCat, delete and the three
 * native-table methods) each run a single SQL statement on the mDb handle inherited from Impl.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.ContentListCat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContentListCatDao extends Impl<ContentListCat> {
    private static final String TAB_NAME = "content_list_cat";
    /**
     * Companion table keyed by cat_id; getListProducts(int) joins it to TAB_NAME on cat_id = cid.
     */
    private static final String NATIVE_TAB_NAME = "content_has_cat";

    private static final String CID = "cid";
    private static final String CNAME = "cname";
    private static final String CTYPE = "ctype";
    private static final String HAS_PRODUCT = "has_product";
    public static final String UPDATE_TIME = "update_time";
    public static final String OPERATOR = "operator";
    private static final String NATIVE_CID = "cat_id";
    /**
     * Selection flag column of the companion table; the join reads it as the fourth column and
     * saveForNativeCat writes it.
     */
    private static final String NATIVE_HAS_SELECT = "has_select";

    public ContentListCatDao() {
        super(DBManager.getPregnDB(), TAB_NAME, null, null);

    }

    /**
     * Rows of this table are mapped by searchForListings rather than here; this override closes
     * any cursor it receives and yields null.
     */
    @Override
    public ContentListCat parseCursor(Cursor cur) {

        if (cur != null) {
            cur.close();
        }

        return null;
    }

    @Override
    public ContentValues formateData(ContentListCat conListCat) {
        ContentValues valuse = new ContentValues();
        valuse.put(CID, conListCat.getCid());
        valuse.put(CNAME, conListCat.getCname());
        valuse.put(CTYPE, conListCat.getCtype());
        valuse.put(HAS_PRODUCT, conListCat.getHasProduct());
        // update_time and operator are boxed as Long before storing; searchForListings reads
        // neither of them back.
        valuse.put(UPDATE_TIME, Long.valueOf(conListCat.getUpdateTime()));
        valuse.put(OPERATOR, Long.valueOf(conListCat.getOperator()));
        return valuse;
    }

    /**
     * 从本地数据库按类型获取类目列表。
     */
    public List<ContentListCat> getListProducts(int hasProduct, int c_type, int status) {
        Cursor cursor = null;
        String sqlStr;
        // status picks the filter: 1 matches type only, 2 also requires has_product = 1 and
        // ignores hasProduct, and 3 matches the given hasProduct. Example: status 2 with c_type 4
        // returns the type-4 rows whose has_product is 1.
        switch (status) {
            case 1:
                sqlStr = "select *  from " + TAB_NAME + " where  " + CTYPE + " = ? ";
                cursor = mDb.rawQuery(sqlStr, new String[]{String.valueOf(c_type)});

                break;
            case 2:
                sqlStr = "select *  from " + TAB_NAME + " where  " + CTYPE + " = ? "
                        + " and  " + HAS_PRODUCT + " = 1" ;
                cursor = mDb.rawQuery(sqlStr, new String[]{String.valueOf(c_type)});


                break;
            case 3:
                sqlStr = "select *  from " + TAB_NAME + " where " + HAS_PRODUCT + "=? "
                        + " and  " + CTYPE + " = ?";
                cursor = mDb.rawQuery(sqlStr, new String[]{String.valueOf(hasProduct), String.valueOf(c_type)});

                break;
            default:
                break;
        }


        return searchForListings(cursor);
    }

    /**
     * Returns null, not an empty list, when the cursor has no rows. The cursor is closed either
     * way, once every row is read.
     */
    public List<ContentListCat> searchForListings(Cursor cursor) {
        // The list stays null unless the cursor holds at least one row, so callers must check for
        // null before iterating.
        List<ContentListCat> productLists = null;
        if (cursor.getCount() > 0) {
            productLists = new ArrayList<ContentListCat>();
            while (cursor.moveToNext()) {
                ContentListCat productCat = new ContentListCat();

                // columns are read by position: id, name, type, selection flag
                productCat.setCid(cursor.getLong(0));
                // Position matters: every query passed here must return cid, cname, ctype and the
                // flag as its first four columns, in that order. The join in getListProducts(int)
                // selects exactly these four, while the select * queries depend on the table's
                // column order.
                productCat.setCname(cursor.getString(1));
                productCat.setCtype(cursor.getString(2));
                // Column 3 is has_product for the table queries and has_select for the join; both
                // are stored through setHasProduct.
                productCat.setHasProduct(cursor.getLong(3));
                productLists.add(productCat);
            }
            if(cursor!=null){
                cursor.close();
            }
            return productLists;
        }

        if(cursor!=null){
            cursor.close();
        }
        return productLists;
    }

    /**
     * Builds one child list per group, in group order, by parsing each map's dict_value as the
     * type. hasProduct is fixed at 2 and only matters when status is 3. An entry is null when its
     * type has no rows, and a non-numeric dict_value throws NumberFormatException.
     */
    public List<List<ContentListCat>> getAllListCats(List<HashMap<String, String>> groupName,
                                                     int status) {
        List<List<ContentListCat>> childData = new ArrayList<>();
        for (int i = 0; i < groupName.size(); i++) {
            List<ContentListCat> contetLists =
                    getListProducts(2,
                            Integer.parseInt(groupName.get(i).get("dict_value")), status);
            childData.add(contetLists);
        }

        return childData;
    }

    public void saveForCat(boolean isChecked, long productId) {
        // Android binds a Boolean argument as 1 or 0, and 1 is the value that the status 2 filter
        // (has_product = 1) matches.
        String sqlStr = "update " + TAB_NAME + " set " + HAS_PRODUCT + "=? where " + CID + "=?";
        mDb.execSQL(sqlStr, new Object[]{isChecked, productId});
    }

    @Override
    public int delete(long where) {
        // Locks on the shared database object, so this delete cannot interleave with other code
        // that synchronizes on it. It returns the number of rows removed.
        synchronized (mDb) {
            String[] args = {String.valueOf(where)};

            return mDb.delete(TAB_NAME, CID + "=?", args);
        }
    }

    public void replaceNativeCat(long where) {
        // REPLACE inserts the cat_id. If a unique constraint makes it clash with an existing row,
        // that row is deleted first, so its has_select falls back to the column default.
        String sqlStr = "replace into " + NATIVE_TAB_NAME + " (" + NATIVE_CID + ") values(?) ";
        mDb.execSQL(sqlStr, new String[]{String.valueOf(where)});
    }

    public int deleteNativeCat(long where) {
        String[] args = {String.valueOf(where)};

        // Removes the companion row for the category and returns the count of deleted rows.
        return mDb.delete(NATIVE_TAB_NAME, NATIVE_CID + "=?", args);
    }

    // update content_has_cat set has_select=? where cat_id=?
    public void saveForNativeCat(boolean isChecked, long where) {
        // Uses the same 1/0 Boolean binding as saveForCat. Only companion rows that already exist,
        // such as those created by replaceNativeCat, are updated.
        String sqlStr = "update " + NATIVE_TAB_NAME + " set " + NATIVE_HAS_SELECT + "=? where "
                + NATIVE_CID + "=?";
        mDb.execSQL(sqlStr, new Object[]{isChecked, where});
    }

    /**
     * Groups in the same way as the other overload, but each list comes from the join. The flag
     * therefore carries has_select, and a group with no joined rows yields null.
     */
    public List<List<ContentListCat>> getAllListCats(List<HashMap<String, String>> groupName) {
        List<List<ContentListCat>> childData = new ArrayList<>();
        for (int i = 0; i < groupName.size(); i++) {
            String dictValue = groupName.get(i).get("dict_value");
            List<ContentListCat> contetLists =
                    getListProducts(Integer.parseInt(dictValue));
            childData.add(contetLists);
        }

        return childData;
    }

    public List<ContentListCat> getListProducts(int c_type) {

        // Inner join on cat_id = cid, so only categories with a companion row appear. Example:
        // with cids 5 and 6 both of type 2 and a companion row only for 5, getListProducts(2)
        // returns just category 5.
        String sqlStr = "select " + " b." + CID + "," + " b." + CNAME + "," + " b." + CTYPE + ","
                + " a." + NATIVE_HAS_SELECT + "  from " + " " + NATIVE_TAB_NAME + "  a"
                + ", " + TAB_NAME + "  b" + " " + "where " + " b." + CTYPE + "=?" + " and a."
                + NATIVE_CID + "=b." + CID;

        Cursor cursor = mDb.rawQuery(sqlStr, new String[]{String.valueOf(c_type)});

        return searchForListings(cursor);
    }
}
