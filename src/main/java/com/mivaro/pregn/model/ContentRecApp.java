package com.mivaro.pregn.model;

/**
 * Recommended-app row (content_rec_app). Sorting orders the apps by seq, lowest first.
 */
public class ContentRecApp extends BaseModel implements Comparable<ContentRecApp> {
	/*编号*/
	private long id;
	/*类型*/
	private int type;
	/*目标平台*/
	private String target;
	/*应用名称*/
	private String app_name;
	/*应用描述*/
	private String app_desc;
	/*图标地址*/
	private String img_url;
	/*应用的访问地址*/
	private String app_url;
	/*排序*/
	private int seq;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getAppName() {
		return app_name;
	}

	public void setAppName(String appName) {
		this.app_name = appName;
	}

	public String getAppDesc() {
		return app_desc;
	}

	public void setAppDesc(String appDesc) {
		this.app_desc = appDesc;
	}

	public String getImgUrl() {
		return img_url;
	}

	public void setImgUrl(String imgUrl) {
		this.img_url = imgUrl;
	}

	public String getAppUrl() {
		return app_url;
	}

	public void setAppUrl(String appUrl) {
		this.app_url = appUrl;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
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
	public int compareTo(ContentRecApp another) {
		return Integer.compare(seq, another.seq);
	}
}
