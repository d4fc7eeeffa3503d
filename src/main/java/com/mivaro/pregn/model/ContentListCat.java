package com.mivaro.pregn.model;

/**
 * Product category (content_list_cat) in the group ctype, which is an admin_cc_dict dict_value.
 * hasProduct holds has_product, except when loaded with content_has_cat.has_select.
 */
public class ContentListCat extends BaseModel {
	/*分类编号*/
	private long cid;
	/*分类名称*/
	private String cname;
	/*分类类型*/
	private String ctype;
	/*是否有商品*/
	private long has_product;
	/*更新时间戳*/
	private long updateTime;
	/*操作人*/
	private long operator;

	public long getCid() {
		return cid;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public long getHasProduct() {
		return has_product;
	}

	public void setHasProduct(long hasProduct) {
		this.has_product = hasProduct;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public long getOperator() {
		return operator;
	}
}
