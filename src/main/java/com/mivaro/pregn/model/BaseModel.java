/*
 * Base for content models, holding a delete flag that starts at 1.
 */
package com.mivaro.pregn.model;

public class BaseModel {
	// 删除标志
	private int del_mark = 1;

	public int getDelMark() {
		return del_mark;
	}

	public void setDelMark(int del_mark) {
		this.del_mark = del_mark;
	}
}
