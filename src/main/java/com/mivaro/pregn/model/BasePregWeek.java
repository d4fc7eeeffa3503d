package com.mivaro.pregn.model;

/**
 * Pregnancy-week base row (base_preg_week).
 */
public class BasePregWeek extends BaseModel {
	/*编号*/
	private long wid;
	/*周数*/
	private int week;
	/*更新时间戳*/
	private long updateTime;
	/*操作人*/
	private long operator;

	public long getWid() {
		return wid;
	}

	public void setWid(long wid) {
		this.wid = wid;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public long getOperator() {
		return operator;
	}

	public void setOperator(long operator) {
		this.operator = operator;
	}
}
