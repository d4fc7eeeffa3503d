package com.mivaro.pregn.model;

/**
 * The mother's condition for one week (content_preg_desc). The description accessors are getDesc
 * and setDesc although the field is info_desc.
 */
public class ContentPregDesc extends BaseModel {
	/*编号*/
	private long id;
	/*周数*/
	private int week;
	/*体重*/
	private double weight;
	/*描述内容*/
	private String info_desc;
	/*详情的访问地址*/
	private String detail_url;
	/*图片地址*/
	private String img_url;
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

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getDesc() {
		return info_desc;
	}

	public void setDesc(String desc) {
		this.info_desc = desc;
	}

	public String getDetailUrl() {
		return detail_url;
	}

	public void setDetailUrl(String detailUrl) {
		this.detail_url = detailUrl;
	}

	public String getImgUrl() {
		return img_url;
	}

	public void setImgUrl(String imgUrl) {
		this.img_url = imgUrl;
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
