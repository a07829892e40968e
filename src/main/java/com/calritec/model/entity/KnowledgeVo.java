/*
 * Serializable title and href pair for one knowledge item; href is stored as a plain string with
 * no checks, so it may be null or any text.
 */
package com.calritec.model.entity;

import java.io.Serializable;

/**
 * 知识点, href为内容页面地址
 */
public class KnowledgeVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;

	private String href;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

}
