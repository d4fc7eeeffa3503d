package com.mivaro.pregn.model;

/**
 * Tip article (content_tips). type 1/2/3 is early/middle/late pregnancy and tip_cat is the
 * category's dict_value.
 */
public class ContentTips extends BaseModel {
	/*编号*/
	private long id;
	/*类型*/
	private long type;
	/*标题*/
	private String title;
	/*分类*/
	private String tip_cat;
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

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTip_cat() {
		return tip_cat;
	}

	public void setTip_cat(String tip_cat) {
		this.tip_cat = tip_cat;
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

	public long getOperator() {
		return operator;
	}
}
