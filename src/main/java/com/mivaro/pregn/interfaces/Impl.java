/*
 * An abstract base for single-table SQLite access. A subclass supplies the table, columns and
 * default where clause through a constructor, implements formateData to turn an entity into
 * ContentValues, and implements parseCursor to turn a query result into an entity. get runs query
 * and then parseCursor; save, update and replace run formateData and then write. Writes lock on
 * mDb, so threads sharing that database object do not interleave them.
 */
package com.mivaro.pregn.interfaces;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/** 用于简单方便的数据库插入，更新，查询等操作的接口 */
public abstract class Impl<T> implements Iquery<T> {
	/** 存放唯一标示的字段，如果数据库的数据条数大于1，考虑使用此字段作为数据更新等工作的标示 */
	public static final String UID = "u_id";
	protected String mTableName;
	/**
	 * A null mColums selects every column.
	 */
	protected String[] mColums;
	protected String mWhere;
	protected String mOrderby;
	protected String mLimit;
	public SQLiteDatabase mDb;

	/**
	 * Leaves mDb and the table unset; mDb is public and must be assigned before any query or
	 * write.
	 */
	public Impl() {
		super();
	}

	public Impl(final SQLiteDatabase db, final String tableName,
			final String[] colums, final String where) {
		mDb = db;
		mTableName = tableName;
		mColums = colums;
		mWhere = where;
	}

	protected Impl(final SQLiteDatabase db, final String tableName,
			final String[] colums, final String orderBy, final String limit) {
		// Delegates with a null where clause, so query applies no filter until a non-empty where
		// is passed.
		this(db, tableName, colums, null, orderBy, limit);
	}

	protected Impl(final SQLiteDatabase db, final String tableName,
			final String[] colums, final String where, final String orderBy,
			final String limit) {
		mDb = db;
		mTableName = tableName;
		mColums = colums;
		mWhere = where;
		mOrderby = orderBy;
		mLimit = limit;
	}
	/**
	 * 根据sql语句获取数据表的一行数据
	 *
	 * 当{@link #mColums}为null时，表示获取全部列
	 *
	 * 当{@code where}为{@code null}或空时，使用{@link #mWhere}作为{@code SQL}查询的条件语句
	 * @param where 有效的SQL条件语句
	 * @return 按照{@code where}和{@link #mColums},{@link #mTableName}等字段组合成的完整SQL语句从数据库中查
	 *         询到的数据，异常时为null
	 */
	public T get(final String where) {
		T t = null;
		try {
			t = parseCursor(query(where));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 根据传入的查询语句生成的Cursor结果
	 *
	 * 此方法不过滤和组装传入的{@code where}语句，请自行确保传入参数的正确性
	 *
	 * 当{@code where}为{@code null}或空时，使用{@link #mWhere}作为{@code SQL}查询的条件语句
	 *
	 * @return 查询结果，异常时为null
	 */
	@Override
	public Cursor query(final String where) {
		// A non-empty where replaces mWhere and stays there, so a later call with null or empty
		// reuses the last filter; for example, query("a=1") and then query(null) both filter on
		// a=1.
		if (!TextUtils.isEmpty(where)) {
			mWhere = where;
		}
		Cursor cursor = null;// 查询结果数据集
		try {
			cursor = mDb.query(mTableName, mColums, mWhere, null,
					null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			cursor = null;
		}
		return cursor;
	}

	/** 此方法暂不使用 */
	@Override
	public int insert(final T t) {
		return 0;
	}

	@Override
	public int save(final T t) {
		ContentValues cv = formateData(t);
		return save(cv);
	}

	public int save(ContentValues values) {
		synchronized (mDb) {
			// SQLiteDatabase.insert returns the new row id as a long, narrowed to int here, or -1
			// on failure.
			return ((int) mDb.insert(mTableName, null, values));
		}
	}

	/** 此方法暂不使用 */
	@Override
	public int delete(final String where) {
		return 0;
	}

	@Override
	public int update(final T t) {
		synchronized (mDb) {
			ContentValues cv = formateData(t);
			// With a null where clause, SQLiteDatabase updates every row in mTableName.
			return mDb.update(mTableName, cv, null, null);
		}
	}

	public int update(final ContentValues values, final String where) {
		synchronized (mDb) {
			return mDb.update(mTableName, values, where, null);
		}
	}

	@Override
	public long replace(ContentValues values) {
		synchronized (mDb) {
			// replace inserts, or removes a conflicting row and inserts anew, and returns the row
			// id or -1.
			return mDb.replace(mTableName, null, values);
		}
	}

	@Override
	public long replace(T t) {
		synchronized (mDb) {
			ContentValues values = formateData(t);
			return mDb.replace(mTableName, null, values);
		}
	}

	/**
	 * 根据传入的SQL语句生成的Cursor结果
	 *
	 * 此方法不过滤和组装传入的{@code sql}语句，请自行确保传入参数的正确性
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return mDb.rawQuery(sql, selectionArgs);
	}

	public abstract ContentValues formateData(final T t);
}
