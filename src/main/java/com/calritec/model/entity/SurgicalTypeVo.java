/*
 * Pairs an id with its display name paramName for one surgical type, with no checks and no
 * persistence.
 */
package com.calritec.model.entity;

/**
 * 手术类型字典
 */
public class SurgicalTypeVo {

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
