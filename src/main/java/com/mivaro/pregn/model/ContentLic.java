package com.mivaro.pregn.model;

/**
 * Licence/agreement row (content_lic).
 */
public class ContentLic extends BaseModel {
	/*编号*/
	private long id;
	/*协议地址*/
	private String lic_url;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLic_url() {
		return lic_url;
	}

	public void setLic_url(String lic_url) {
		this.lic_url = lic_url;
	}
}
