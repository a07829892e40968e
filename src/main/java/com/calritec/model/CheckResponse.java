/*
 * Immutable pair of a pass flag and a message, built once by a checker and read by its caller, as
 * MainActivity does after checking a sync reply.
 */
package com.calritec.model;

/**
 * 校验结果: checkOk为true时通过, 否则checkMsg说明第一个不通过的原因
 */
public class CheckResponse {

	private boolean checkOk;

	private String checkMsg;

	public CheckResponse(boolean checkOk, String checkMsg) {
		super();
		this.checkOk = checkOk;
		this.checkMsg = checkMsg;
	}

	public boolean isCheckOk() {
		return checkOk;
	}

	public String getCheckMsg() {
		return checkMsg;
	}

}
