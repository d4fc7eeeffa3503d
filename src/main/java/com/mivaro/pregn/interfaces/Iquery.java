package com.mivaro.pregn.interfaces;

import android.content.ContentValues;
import android.database.Cursor;

/** 数据库操作接口 */
public interface Iquery<T> {
	/**
	 * 根据id删除数据库数据
	 *
	 * @param id
	 *            数据id
	 * @return 更新的行数
	 */
	public int delete(final long id);

	/**
	 * 根据有效SQL条件去除数据库数据 尽量避免使用此方法，参数太漫天无地，没有安全性和稳定性可言
	 *
	 * @param where
	 *            SQL语句
	 * @return 更新的行数
	 */
	public int delete(final String where);

	/**
	 * 插入数据
	 *
	 * @param t
	 *            要插入的数据
	 * @return 插入后新数据的id
	 */
	public int insert(final T t);

	/**
	 * 保存数据
	 *
	 * @param t
	 *            要保存的数据
	 */
	public int save(final T t);

	/**
	 * 更新数据
	 *
	 * @param t
	 *            要更新的数据
	 */
	public int update(final T t);

	/**
	 * 插入一条数据，
	 *
	 * 如果数据已存在，则替换，否则会插入一条新数据
	 *
	 * @param values
	 *            插入的数据
	 * @return 插入的数据行id
	 */
	public long replace(final ContentValues values);

	/**
	 * 以特定实体和数据无的映射关系进行数据的插入, 一般不需要上面值插入方式
	 *
	 * 若要使用此方式操作数据，则需要自己定义{@link ContentValues}值和具体实体类{@link T}数据属性的映射关系
	 *
	 * @param t
	 *            {@link T}
	 * @see #replace(ContentValues)
	 */
	public long replace(final T t);

	/**
	 * 根据SQL条件语句从数据库中查询数据
	 *
	 * @param where
	 *            SQL条件语句
	 * @return 查询结果集
	 */
	public Cursor query(final String where);

	/**
	 * 解析cursor并返回实体数据
	 *
	 * @param cursor
	 *            根据数据库索引查询出的数据结果集
	 * @return 解析并匹配{@link Cursor}与实体数据的关系
	 *         如果查询的结果大于一条数据，则一般返回数据结果集的第一条数据的内容
	 */
	public T parseCursor(final Cursor cursor);
}
