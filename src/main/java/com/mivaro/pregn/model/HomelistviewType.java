/*
 * Describes one home list row: a type code chosen from the seven constants below, a content
 * address and two text lines.
 */
package com.mivaro.pregn.model;

public class HomelistviewType {

	public static final int ALARM_TYPE = 1;
	public static final int FETUS_TYPE = 2;
	public static final int GRAVIDA_TYPE = 3;
	
	public static final int MOM_ATTENTION_TYPE =4;
	public static final int DAD_ATTENTION_TYPE = 5;
	public static final int RECIPE_TYPE = 6;
	public static final int VEDIO_TYPE=7;
	/**
	 * Starts at 1, which equals ALARM_TYPE, so a row built with the no-argument constructor counts
	 * as an alarm row.
	 */
	private int type = 1; // 列表项类型，取值见上方常量
	private String url = null;//内容地址
	private String toptxt1 = null;//标题
	private String toptxt2 = null;
	
	public HomelistviewType(){}
	/**
	 * Sets only type and the first text line; url and toptxt2 stay null until their setters run.
	 */
	public HomelistviewType(int type,String toptxt1){
		this.type = type;
		this.toptxt1 = toptxt1;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getToptxt1() {
		return toptxt1;
	}
	public void setToptxt1(String toptxt1) {
		this.toptxt1 = toptxt1;
	}
	public String getToptxt2() {
		return toptxt2;
	}
	public void setToptxt2(String toptxt2) {
		this.toptxt2 = toptxt2;
	}
	
	
	
}
