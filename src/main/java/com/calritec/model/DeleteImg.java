/*
 * Immutable id and status pair; both values are fixed at construction and only exposed through
 * getters.
 */
package com.calritec.model;

/**
 * 修改报台时提交的待删除照片, status为FlagConstant.IMAGE_STATUS_DELETE
 */
public class DeleteImg {

	private String id;

	private String status;

	public DeleteImg(String id, String status) {
		super();
		this.id = id;
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

}
