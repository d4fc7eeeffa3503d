package com.mivaro.pregn.model;

/**
 * Parameter dictionary row (admin_cc_dict). type_id 1 groups product categories and type_id 2
 * groups tip categories; dict_value is the key those rows are filed under.
 */
public class AdminCcDict extends BaseModel {
	/*编号*/
	private long dict_id;
	/*字典名称*/
	private String dict_name;
	/*字典值*/
	private String dict_value;
	/*类型编号*/
	private int type_id;
	/*排序*/
	private int seq;
	/*更新时间戳*/
	private long updateTime;
	/*操作人*/
	private long operator;

	public long getDict_id() {
		return dict_id;
	}

	public void setDict_id(long dict_id) {
		this.dict_id = dict_id;
	}

	public String getDict_name() {
		return dict_name;
	}

	public void setDict_name(String dict_name) {
		this.dict_name = dict_name;
	}

	public String getDict_value() {
		return dict_value;
	}

	public void setDict_value(String dict_value) {
		this.dict_value = dict_value;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public int getSeq() {
		return seq;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public long getOperator() {
		return operator;
	}
}
