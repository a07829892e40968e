/*
 * Stores one product line of a report as an ORMLite row. Several lines can point at the same
 * report through the report_id column. It holds the same descriptive fields as ProductVo, so a
 * stored report keeps them as they were at save time even if the product changes on the server.
 * The last four fields, scanCode, produceDate, outDate and individualcode, have no counterpart in
 * ProductVo and belong to this line alone. Every value is text, and no date is parsed here.
 */
package com.calritec.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 报台产品, reportId为所属报台id
 */
@DatabaseTable
public class ReportProductVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The line's own primary key, separate from productId. Since productId carries no unique
	 * constraint, the same product can appear in several lines under different ids.
	 */
	@DatabaseField(id = true)
	private String id;

	/**
	 * A plain text column, not an ORMLite foreign object. Finding a report's lines means querying
	 * on report_id.
	 */
	@DatabaseField(columnName = "report_id")
	private String reportId;

	@DatabaseField
	private String productId;

	@DatabaseField
	private String code;

	@DatabaseField
	private String barCode;

	@DatabaseField
	private String integral;

	@DatabaseField
	private String note;

	@DatabaseField
	private String isRecordUnit;

	/**
	 * Spelled with a lower-case c, unlike ProductVo. ORMLite names the column after the field, so
	 * renaming the field also renames the column in existing databases.
	 */
	@DatabaseField
	private String isVerifyIndividualcode;

	@DatabaseField
	private String typeName;

	@DatabaseField
	private String seriesName;

	@DatabaseField
	private String materialCode;

	@DatabaseField
	private String materialDesc;

	@DatabaseField
	private String materialSpeDesc;

	@DatabaseField
	private String scanCode;

	@DatabaseField
	private String produceDate;

	@DatabaseField
	private String outDate;

	/**
	 * Same spelling as above. The column name comes from the field name, so renaming this field
	 * also changes the column.
	 */
	@DatabaseField
	private String individualcode;

	/**
	 * ORMLite creates rows' objects through this constructor and then sets the fields by
	 * reflection.
	 */
	public ReportProductVo() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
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

	public String getIsVerifyIndividualcode() {
		return isVerifyIndividualcode;
	}

	public void setIsVerifyIndividualcode(String isVerifyIndividualcode) {
		this.isVerifyIndividualcode = isVerifyIndividualcode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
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

	public String getScanCode() {
		return scanCode;
	}

	public void setScanCode(String scanCode) {
		this.scanCode = scanCode;
	}

	public String getProduceDate() {
		return produceDate;
	}

	public void setProduceDate(String produceDate) {
		this.produceDate = produceDate;
	}

	public String getOutDate() {
		return outDate;
	}

	public void setOutDate(String outDate) {
		this.outDate = outDate;
	}

	public String getIndividualcode() {
		return individualcode;
	}

	public void setIndividualcode(String individualcode) {
		this.individualcode = individualcode;
	}

}
