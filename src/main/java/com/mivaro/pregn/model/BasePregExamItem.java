/*
 * Plain data holder for one examination item: id, name, description, detail address, update
 * timestamp and operator id, plus the delete flag inherited from BaseModel. Accessors use
 * camel-case names over snake_case fields and do no checks on their input.
 */
package com.mivaro.pregn.model;

public class BasePregExamItem extends BaseModel {
	/*编号*/
	private long ei_id;
	/*检查项目名称*/
	private String ei_name;
	/*检查项目描述*/
	private String ei_desc;
	/*详情的访问地址*/
	private String detail_url;
	/*更新时间戳*/
	private long updateTime;
	/*操作人*/
	private long operator;

	public long getEiId() {
		return ei_id;
	}

	public void setEiId(long eiId) {
		this.ei_id = eiId;
	}

	public String getEiName() {
		return ei_name;
	}

	public void setEiName(String eiName) {
		this.ei_name = eiName;
	}

	public String getEiDesc() {
		return ei_desc;
	}

	public void setEiDesc(String eiDesc) {
		this.ei_desc = eiDesc;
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
		// The printed text labels each field by its field name and leaves out the inherited delete
		// flag.
		return "BasePregExamItem [ei_id=" + ei_id + ", ei_name=" + ei_name
				+ ", ei_desc=" + ei_desc + ", detail_url=" + detail_url
				+ ", updateTime=" + updateTime + ", operator=" + operator + "]";
	}
}
