/*
 * Maps rows of content_list_product, grouped by the category column cid, to ContentListProduct
 * objects. formateData writes all eight columns, including update_time and operator, but the read
 * paths fill only pid, cid, pname, price, image and product URL. getProductsList returns every
 * product of a category and getProductListByPage returns one page of ten. Both read columns by
 * position and return null rather than an empty list when nothing matches. delete removes one
 * product by pid.
 */
package com.mivaro.pregn.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.pregn.interfaces.Impl;
import com.mivaro.pregn.model.ContentListProduct;

import java.util.ArrayList;
import java.util.List;

public class ContentProductDao extends Impl<ContentListProduct>{
	
	private final static String TAB_NAME = "content_list_product";
	private final static String PID = "pid";
	private static final String CID = "cid";
	private static final String PNAME = "pname";
	private static final String PRICE = "price";
	private static final String IMG_URL = "img_url";
	private static final String PRODUCT_URL = "product_url";
	public static final String UPDATE_TIME = "update_time";
	public static final String OPERATOR = "operator";
	
	
	public ContentProductDao() {
		super(DBManager.getPregnDB(), TAB_NAME, null, null);
	}

	@Override
	public ContentListProduct parseCursor(Cursor cursor) {
		ContentListProduct products = new ContentListProduct();
		if(cursor.getCount()>0){
			while(cursor.moveToNext()){
				products.setPid(cursor.getLong(cursor.getColumnIndex(PID)));
				products.setCid(cursor.getInt(cursor.getColumnIndex(CID)));
				products.setPname(cursor.getString(cursor.getColumnIndex(PNAME)));
				products.setPrice(cursor.getDouble(cursor.getColumnIndex(PRICE)));
				products.setImg(cursor.getString(cursor.getColumnIndex(IMG_URL)));
				products.setProductUrl(cursor.getString(cursor.getColumnIndex(PRODUCT_URL)));
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return products;
	}

	@Override
	public ContentValues formateData(ContentListProduct product) {
		ContentValues vlus = new ContentValues();
		vlus.put(PID, product.getPid());
		vlus.put(CID, product.getCid());
		vlus.put(PNAME, product.getPname());
		vlus.put(PRICE, product.getPrice());
		vlus.put(IMG_URL, product.getImg());
		vlus.put(PRODUCT_URL, (product.getProductUrl()));
		vlus.put(UPDATE_TIME, (product.getUpdateTime()));
		vlus.put(OPERATOR, (product.getOperator()));
		return vlus;
	}

	
	/**
	 * cid is bound as a query parameter. Columns are read by position 0 to 5, so this relies on
	 * the table declaring pid, cid, pname, price, img_url and product_url first, in that order. It
	 * returns null when the category has no rows.
	 */
	public List<ContentListProduct> getProductsList(long cid){
		String sqlStr = "SELECT * FROM "+TAB_NAME+" WHERE  "+CID+"=?";
		
		Cursor cursor = mDb.rawQuery(sqlStr, new String[]{String.valueOf(cid)});
		ContentListProduct products;
		List<ContentListProduct> productLists = null;
		if(cursor.getCount()>0){
			productLists = new ArrayList<ContentListProduct>();
			while(cursor.moveToNext()){
				 products = new ContentListProduct();
				products.setPid(cursor.getLong(0));
				products.setCid(cursor.getInt(1));
				products.setPname(cursor.getString(2));
				products.setPrice(cursor.getDouble(3));
				products.setImg(cursor.getString(4));
				products.setProductUrl(cursor.getString(5));
				productLists.add(products);
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return productLists;
	}
	
	/**
	 * Pages are numbered from 1, with ten rows each. Page 1 reads offset 0, and page 3 reads
	 * offset (3-1)*10 = 20, giving the category's rows 21 to 30.
	 */
	public List<ContentListProduct> getProductListByPage(long cid, int currentPage){
		// The offset uses a literal 10 rather than pageSize, so changing pageSize alone would make
		// pages overlap or skip rows.
		int currentLocation = (currentPage-1)*10;
		final int pageSize = 10;//每页显示条数
		
		String sqlStr = "SELECT * FROM "+TAB_NAME+" WHERE  "+CID+"=? limit  ?,? ";
		
		// In SQLite's "limit ?,?" the first bound value is the offset and the second is the row
		// count. Columns are then read by position, as in getProductsList.
		Cursor cursor = mDb.rawQuery(sqlStr, new String[]{String.valueOf(cid),String.valueOf(currentLocation),String.valueOf(pageSize)});
		ContentListProduct products;
		List<ContentListProduct> productLists = null;
		if(cursor.getCount()>0){
			productLists = new ArrayList<ContentListProduct>();
			while(cursor.moveToNext()){
				 products = new ContentListProduct();
				products.setPid(cursor.getLong(0));
				products.setCid(cursor.getInt(1));
				products.setPname(cursor.getString(2));
				products.setPrice(cursor.getDouble(3));
				products.setImg(cursor.getString(4));
				products.setProductUrl(cursor.getString(5));
				productLists.add(products);
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return productLists;
	}
	
	@Override
	public int delete(long where) {
		synchronized (mDb) {
			String whereClause = PID + "=?";
			String[] whereArgs = { String.valueOf(where) };
			return mDb.delete(TAB_NAME, whereClause, whereArgs);
		}
	}

}
