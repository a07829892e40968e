package com.calritec.model.entity;

/**
 * 报台类型(注册用户类型)
 */
public class ReportTypeVo {

	private String id;

	private String paramName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

}
