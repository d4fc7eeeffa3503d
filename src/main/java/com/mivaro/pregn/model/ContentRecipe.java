package com.mivaro.pregn.model;

import java.io.Serializable;

/**
 * Recipe row (content_recipe). It is passed between screens as a Serializable extra; BaseModel is
 * not Serializable, so del_mark is not carried.
 */
public class ContentRecipe extends BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/*食谱编号*/
	private long rid;
	/*周数*/
	private int week;
	/*标题*/
	private String title;
	/*功效*/
	private String effect;
	/*配料*/
	private String spices;
	/*做法*/
	private String content;
	/*图片地址*/
	private String img_url;
	/*更新时间戳*/
	private long updateTime;
	/*操作人*/
	private long operator;

	public long getRid() {
		return rid;
	}

	public void setRid(long rid) {
		this.rid = rid;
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

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public String getSpices() {
		return spices;
	}

	public void setSpices(String spices) {
		this.spices = spices;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public long getOperator() {
		return operator;
	}
}
