/*
 * Stores one photo of a report as an ORMLite row, keyed by id and tied to its report through the
 * report_id column. The localImg flag decides how reportImgUrl is read.
 */
package com.calritec.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 报台照片: localImg为true时reportImgUrl是本地文件路径, 否则是服务端图片的相对路径
 */
@DatabaseTable
public class ReportImgVo implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private String id;

	@DatabaseField(columnName = "report_id")
	private String reportId;

	@DatabaseField
	private String reportImgUrl;

	@DatabaseField
	private String status;

	@DatabaseField
	private boolean localImg;

	public ReportImgVo() {
		super();
	}

	/**
	 * Leaves id and reportId null. A row saved from this object needs setId first, because id is
	 * the primary key, and it needs setReportId to be found under its report.
	 */
	public ReportImgVo(String reportImgUrl, String status, boolean isLocalImg) {
		super();
		this.reportImgUrl = reportImgUrl;
		this.status = status;
		this.localImg = isLocalImg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public String getReportImgUrl() {
		return reportImgUrl;
	}

	public void setReportImgUrl(String reportImgUrl) {
		this.reportImgUrl = reportImgUrl;
	}

	public boolean isLocalImg() {
		return localImg;
	}

}
