package com.mivaro.pregn.model;

/**
 * Fetal-education track of one week (content_music); url is the remote file.
 */
public class ContentMusic extends BaseModel {
	/*编号*/
	private long id;
	/*周数*/
	private int week;
	/*标题*/
	private String title;
	/*音乐地址*/
	private String url;
	/*更新时间戳*/
	private long updateTime;
	/*操作人*/
	private long operator;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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
