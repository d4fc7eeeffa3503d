/*
 * Plain data holder for one numbered notice tied to an exam through exam_id, with title, content,
 * detail address and the inherited delete flag. Unlike the other content models it has no update
 * timestamp or operator field.
 */
package com.mivaro.pregn.model;

public class ContentPregNotice extends BaseModel {
	/**
	 * Declared ahead of the id and reached through the snake_case accessors getDetail_url and
	 * setDetail_url, unlike the camel-case accessors on the other fields.
	 */
	private String detail_url;
	/*id*/
	private long id;
	/*exam_id*/
	private long exam_id;
	/*notice number*/
	private int notice_num;
	/*notice title*/
	private String notice_title;
	/*notice content*/
	private String noticeContent;

	public String getDetail_url() {
		return detail_url;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}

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

	public int getNoticeNum() {
		return notice_num;
	}

	public void setNoticeNum(int noticeNum) {
		this.notice_num = noticeNum;
	}

	public String getNoticeTitle() {
		return notice_title;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.notice_title = noticeTitle;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	@Override
	public String toString() {
		// Prints detail_url last even though it is the first field declared.
		return "ContentPregNotice [id=" + id + ", exam_id=" + exam_id
				+ ", notice_num=" + notice_num + ", notice_title="
				+ notice_title + ", noticeContent=" + noticeContent
				+ ", detail_url=" + detail_url + "]";
	}


}
