/*
 * Holds one notice as a row of an ORMLite table, keyed by id, with the owning user in the user_id
 * column and the release date kept as plain text. The read flag is a column of the same row, so a
 * change to it lasts only once that row is written back.
 */
package com.calritec.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 通知消息, read记录本地是否已读
 */
@DatabaseTable
public class NoticeVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary key: ORMLite finds, updates and deletes rows by this value, so it must be unique for
	 * each notice.
	 */
	@DatabaseField(id = true)
	private String id;

	@DatabaseField(columnName = "user_id")
	private String userId;

	@DatabaseField
	private String title;

	@DatabaseField
	private String content;

	@DatabaseField(columnName = "release_date")
	private String releaseDate;

	@DatabaseField
	private boolean read;

	/**
	 * ORMLite builds objects from rows through this no-argument constructor and then fills in the
	 * fields.
	 */
	public NoticeVo() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

}
