/*
 * Mutable bean for one validation rule: the parameter name, optional length bounds, flags for
 * presence, non-null and non-empty checks, and a pattern used when formattor is true. minLength
 * and maxLength are Integer, so an unset bound stays null, while unset boolean flags are false.
 */
package com.calritec.model;

/**
 * 校验文件(assets下的*_validator.xml)中的一条Param校验规则
 */
public class Param {

	private String name;

	private Integer minLength;

	private Integer maxLength;

	// 必须包含此参数
	private boolean must;

	private boolean notNull;

	private boolean notEmpty;

	private String formatterPattern;

	// 是否按formatterPattern校验格式
	private boolean formattor;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getMinLength() {
		return minLength;
	}

	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
	}

	public Integer getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(Integer maxLength) {
		this.maxLength = maxLength;
	}

	public boolean isMust() {
		return must;
	}

	/**
	 * Named setIsMust rather than setMust, so anything that fills this bean by setter name must
	 * use this spelling.
	 */
	public void setIsMust(boolean must) {
		this.must = must;
	}

	public boolean isNotNull() {
		return notNull;
	}

	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
	}

	public boolean isNotEmpty() {
		return notEmpty;
	}

	public void setNotEmpty(boolean notEmpty) {
		this.notEmpty = notEmpty;
	}

	public String getFormatterPattern() {
		return formatterPattern;
	}

	public void setFormatterPattern(String formatterPattern) {
		this.formatterPattern = formatterPattern;
	}

	public boolean isFormattor() {
		return formattor;
	}

	public void setFormattor(boolean formattor) {
		this.formattor = formattor;
	}

}
