/*
 * A contract for fetching the list of items that belong to a given week number.
 */
package com.mivaro.pregn.interfaces;

import java.util.List;

public interface IBusiness<T> {
	
	/** 根据传入的周期获取特定的数据 */
	public List<T> getByWeek(int weekNum);
}
