/*
 * Serializable id and name bean for a knowledge category, so it can be put in an Intent extra;
 * both fields start null until set.
 */
package com.calritec.model.entity;

import java.io.Serializable;

/**
 * 知识类别
 */
public class KnowledgeTypeVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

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

}
