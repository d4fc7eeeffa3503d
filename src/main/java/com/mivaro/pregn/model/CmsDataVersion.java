/*
 * Plain data holder pairing a table name and id with an update timestamp; unlike the content
 * models it does not extend BaseModel, so it carries no delete flag.
 */
package com.mivaro.pregn.model;

public class CmsDataVersion {
	/*编号*/
	private long table_id;
	/*更新时间戳*/
	private long update_time;
	/*数据表标识*/
	private String table_name;

	public long getTable_id() {
		return table_id;
	}

	public void setTable_id(long table_id) {
		this.table_id = table_id;
	}

	public long getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(long update_time) {
		this.update_time = update_time;
	}

	public String getTableName() {
		return table_name;
	}

	public void setTableName(String tableName) {
		this.table_name = tableName;
	}

	/**
	 * Reads and writes the same update_time field as getUpdate_time and setUpdate_time, so both
	 * accessor pairs see each other's changes.
	 */
	public long getUpdateTime() {
		return update_time;
	}

	public void setUpdateTime(long updateTime) {
		this.update_time = updateTime;
	}

	@Override
	public String toString() {
		return "CmsDataVersion [tableId=" + table_id + ", tableName=" + table_name
				+ ", updateTime=" + update_time + "]";
	}
}
