/*
 * Mutable code, name and parentCode bean; filtering a list by parentCode against a province's code
 * gives that province's cities. All three fields start null.
 */
package com.calritec.model.entity;

/**
 * 城市, parentCode为所属省份code
 */
public class CityVo {

	private String code;

	private String name;

	private String parentCode;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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
