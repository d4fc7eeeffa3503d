package com.mivaro.pregn.model;

/**
 * Link row (content_preg_exam_item) from an exam to a base_preg_exam_item ei_id.
 */
public class ContentPregExamItem extends BaseModel {
	/*编号*/
	private long id;
	/*产检编号*/
	private long exam_id;
	/*检查项目编号*/
	private int ei_id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getExamId() {
		return exam_id;
	}

	public void setExamId(long examId) {
		this.exam_id = examId;
	}

	public int getEiId() {
		return ei_id;
	}

	public void setEiId(int eiId) {
		this.ei_id = eiId;
	}
}
