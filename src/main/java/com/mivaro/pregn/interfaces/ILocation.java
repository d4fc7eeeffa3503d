/*
 * Location lookups: a city by name, all cities under a province id, or one entry by dpfId.
 */
package com.mivaro.pregn.interfaces;

import com.mivaro.pregn.model.LocationBean;

import java.util.List;

public interface ILocation {
	public LocationBean getCity(String cityName);
	public List<LocationBean> getAllCity(String provinceId);
	public LocationBean getCityInfo(String dpfId);
}
