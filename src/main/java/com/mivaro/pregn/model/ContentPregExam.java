package com.mivaro.pregn.model;

/**
 * Prenatal-exam entry of one week (content_preg_exam). exam_id links the exam items and notices.
 */
public class ContentPregExam extends BaseModel {
	/*产检编号*/
	private long exam_id;
	/*类型*/
	private int type;
	/*周数*/
	private int week;
	/*天数*/
	private int days;
	/*更新时间戳*/
	private long updateTime;

	public long getExamId() {
		return exam_id;
	}

	public void setExamId(long examId) {
		this.exam_id = examId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
