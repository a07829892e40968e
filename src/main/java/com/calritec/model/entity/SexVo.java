/*
 * Pairs a code with its display name for one sex entry. Nothing here checks that paramCode holds
 * one of the allowed values.
 */
package com.calritec.model.entity;

/**
 * 性别字典, paramCode取FlagConstant.MALE/FEMALE
 */
public class SexVo {

	private String paramCode;

	private String paramName;

	public String getParamCode() {
		return paramCode;
	}

	public void setParamCode(String paramCode) {
		this.paramCode = paramCode;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

}
