package com.mivaro.pregn.model;

/**
 * Product row (content_list_product) of the category cid. The image accessors are getImg and
 * setImg although the field is img_url.
 */
public class ContentListProduct extends BaseModel {
	/*商品编号*/
	private long pid;
	/*分类编号*/
	private long cid;
	/*商品名称*/
	private String pname;
	/*价格*/
	private double price;
	/*图片地址*/
	private String img_url;
	/*商品的访问地址*/
	private String product_url;
	/*更新时间戳*/
	private long updateTime;
	/*操作人*/
	private long operator;

	public long getPid() {
		return pid;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public long getCid() {
		return cid;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getImg() {
		return img_url;
	}

	public void setImg(String img) {
		this.img_url = img;
	}

	public String getProductUrl() {
		return product_url;
	}

	public void setProductUrl(String productUrl) {
		this.product_url = productUrl;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public long getOperator() {
		return operator;
	}
}
