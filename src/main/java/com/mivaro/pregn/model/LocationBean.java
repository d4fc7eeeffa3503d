package com.mivaro.pregn.model;

/**
 * Region or city row (base_region in region_db.db). It is not synced, so it has no del_mark.
 */
public class LocationBean {
	/*区域编号*/
	private String region_id;
	/*区域名称*/
	private String region_name;
	/*全称*/
	private String full_name;
	/*上级区域编号*/
	private String parent_id;
	/*区域级别*/
	private int region_level;

	public LocationBean() {
	}

	public LocationBean(String region_id, String region_name, String full_name,
			String parent_id, int region_level) {
		this.region_id = region_id;
		this.region_name = region_name;
		this.full_name = full_name;
		this.parent_id = parent_id;
		this.region_level = region_level;
	}

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public int getRegion_level() {
		return region_level;
	}

	public void setRegion_level(int region_level) {
		this.region_level = region_level;
	}
}
