/*
 * Plain data holder for one week-numbered notice entry with full and short descriptions, a detail
 * address, update timestamp, operator id and the inherited delete flag. Its fields match
 * ContentNoticeMum one for one, though some accessor names differ.
 */
package com.mivaro.pregn.model;

public class ContentNoticeDad extends BaseModel {
	/*编号*/
	private long id;
	/*周数*/
	private int week;
	/*描述内容*/
	private String info_desc;
	/*简短描述*/
	private String short_desc;
	/*详情的访问地址*/
	private String detail_url;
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

	/**
	 * Named getInfo_desc here, while ContentNoticeMum names the same accessor getInfodesc, so code
	 * handling both types cannot share one call for this field.
	 */
	public String getInfo_desc() {
		return info_desc;
	}

	public void setInfo_desc(String info_desc) {
		this.info_desc = info_desc;
	}

	public String getShortDesc() {
		return short_desc;
	}

	public void setShortDesc(String shortDesc) {
		this.short_desc = shortDesc;
	}

	public String getDetailUrl() {
		return detail_url;
	}

	public void setDetailUrl(String detailUrl) {
		this.detail_url = detailUrl;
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

	@Override
	public String toString() {
		// The printed text leaves out the inherited delete flag.
		return "ContentNoticeDad [id=" + id + ", week=" + week + ", info_desc="
				+ info_desc + ", shortDesc=" + short_desc + ", detailUrl="
				+ detail_url + ", updateTime=" + updateTime + ", operator="
				+ operator + "]";
	}
}
