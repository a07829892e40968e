/*
 * Mutable pair of a parameter name and the value that failed for it; both fields start null and
 * are filled only through the setters.
 */
package com.calritec.model;

/**
 * 服务端返回的参数错误项
 */
public class ParamError {

	private String paramName;

	private String paramErrorValue;

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamErrorValue() {
		return paramErrorValue;
	}

	public void setParamErrorValue(String paramErrorValue) {
		this.paramErrorValue = paramErrorValue;
	}

}
