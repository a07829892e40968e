/*
 * Mutable hospital bean; a city's hospitals are those whose parentCode equals that city's code.
 * All fields start null.
 */
package com.calritec.model.entity;

/**
 * 医院, parentCode为所在城市code
 */
public class HospitalVo {

	private String id;

	private String name;

	private String parentCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

}
