/*
 * Plain bean for the signed-in user: identity, display name, report code, dealer, and two password
 * fields. It has no persistence annotations and is not Serializable. Its setters do no hashing or
 * checking, so every value is kept exactly as given.
 */
package com.calritec.model.entity;

/**
 * 登录用户: pass为服务端的MD5密码, password为用户输入的密码
 */
public class UserInfoVo {

	private String id;

	private String account;

	private String name;

	/**
	 * MD5Util.GetMD5Code yields 32 lower-case hex characters, so a hash in upper case will not
	 * match it under String.equals.
	 */
	private String pass;

	private String password;

	private String baseReportCode;

	private String dealerId;

	private String dealerName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getBaseReportCode() {
		return baseReportCode;
	}

	public void setBaseReportCode(String baseReportCode) {
		this.baseReportCode = baseReportCode;
	}

	public String getDealerId() {
		return dealerId;
	}

	public void setDealerId(String dealerId) {
		this.dealerId = dealerId;
	}

	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

}
