/*
 * Immutable id and name of one hospital, set in the constructor and only read afterwards.
 */
package com.calritec.model;

/**
 * 医院(报台搜索的地点列表)
 */
public class Hospital {

	private String id;

	private String name;

	public Hospital(String id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
