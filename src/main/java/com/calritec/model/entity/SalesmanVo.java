/*
 * Carries a salesman's id, login account and name as a plain bean. It is Serializable but has no
 * ORMLite annotations, so it can travel through Java serialization but is never stored as a table
 * row.
 */
package com.calritec.model.entity;

import java.io.Serializable;

/**
 * 经销商下属业务员
 */
public class SalesmanVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String account;

	private String name;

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

}
