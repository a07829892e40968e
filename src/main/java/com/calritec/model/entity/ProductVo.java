/*
 * Carries one product record as plain fields with getters and setters. It has no persistence
 * annotations, so unlike ReportProductVo it is never stored by ORMLite. Its field names match
 * those of ReportProductVo with three exceptions: baseTypeName and baseSeriesName appear there as
 * typeName and seriesName, and isVerifyIndividualCode is spelled there with a lower-case c.
 */
package com.calritec.model.entity;

/**
 * 服务端查询到的产品信息
 */
public class ProductVo {

	private String id;

	private String code;

	private String barCode;

	/**
	 * Kept as text, not a number. Any arithmetic needs a parse first, and that parse can fail on
	 * an empty or non-numeric value.
	 */
	private String integral;

	private String note;

	/**
	 * This and isVerifyIndividualCode are Strings, not booleans, and nothing here limits which
	 * values they may hold.
	 */
	private String isRecordUnit;

	private String isVerifyIndividualCode;

	private String baseTypeName;

	private String baseSeriesName;

	private String materialCode;

	private String materialDesc;

	private String materialSpeDesc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getIsRecordUnit() {
		return isRecordUnit;
	}

	public void setIsRecordUnit(String isRecordUnit) {
		this.isRecordUnit = isRecordUnit;
	}

	public String getIsVerifyIndividualCode() {
		return isVerifyIndividualCode;
	}

	public void setIsVerifyIndividualCode(String isVerifyIndividualCode) {
		this.isVerifyIndividualCode = isVerifyIndividualCode;
	}

	public String getBaseTypeName() {
		return baseTypeName;
	}

	public void setBaseTypeName(String baseTypeName) {
		this.baseTypeName = baseTypeName;
	}

	public String getBaseSeriesName() {
		return baseSeriesName;
	}

	public void setBaseSeriesName(String baseSeriesName) {
		this.baseSeriesName = baseSeriesName;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public String getMaterialSpeDesc() {
		return materialSpeDesc;
	}

	public void setMaterialSpeDesc(String materialSpeDesc) {
		this.materialSpeDesc = materialSpeDesc;
	}

}
