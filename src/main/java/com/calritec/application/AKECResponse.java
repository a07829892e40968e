/*
 * Value object passed from request code to AKECHandler: an integer code selecting the success or
 * failure branch, a message shown on failure, and an optional payload that may be a map of
 * strings.
 */
package com.calritec.application;

public class AKECResponse {

	private int respCode;

	private String respMsg;

	private Object respObj;

	public AKECResponse() {
		super();
	}

	public AKECResponse(int respCode, String respMsg) {
		super();
		this.respCode = respCode;
		this.respMsg = respMsg;
	}

	public AKECResponse(int respCode, String respMsg, Object respObj) {
		super();
		this.respCode = respCode;
		this.respMsg = respMsg;
		this.respObj = respObj;
	}

	public int getRespCode() {
		return respCode;
	}

	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}

	public Object getRespObj() {
		return respObj;
	}

	public void setRespObj(Object respObj) {
		this.respObj = respObj;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

}
