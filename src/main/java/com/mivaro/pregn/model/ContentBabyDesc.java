package com.mivaro.pregn.model;

/**
 * Per-week fetus description (content_baby_desc): length, size text, image and detail page.
 */
public class ContentBabyDesc extends BaseModel {
	/*编号*/
	private long id;
	/*周数*/
	private int week;
	/*身长*/
	private double tall;
	/*大小描述*/
	private String size;
	/*图片地址*/
	private String img_url;
	/*详情的访问地址*/
	private String detail_url;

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

	public double getTall() {
		return tall;
	}

	public void setTall(double tall) {
		this.tall = tall;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getImgUrl() {
		return img_url;
	}

	public void setImgUrl(String imgUrl) {
		this.img_url = imgUrl;
	}

	public String getDetailUrl() {
		return detail_url;
	}

	public void setDetailUrl(String detailUrl) {
		this.detail_url = detailUrl;
	}
}
