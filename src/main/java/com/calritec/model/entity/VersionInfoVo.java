/*
 * Holds the newest version's number, description, download address and update date as a plain
 * bean. versionNum is an int, so if it is never set it reads as 0, which is below any positive
 * version.
 */
package com.calritec.model.entity;

/**
 * 最新版本信息
 */
public class VersionInfoVo {

	private int versionNum;

	private String vdesc;

	private String downloadUrl;

	private String updateDate;

	public int getVersionNum() {
		return versionNum;
	}

	public void setVersionNum(int versionNum) {
		this.versionNum = versionNum;
	}

	public String getVdesc() {
		return vdesc;
	}

	public void setVdesc(String vdesc) {
		this.vdesc = vdesc;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

}
