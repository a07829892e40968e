/*
 * Holds one report as an ORMLite row, keyed by id and owned by a user through user_id, together
 * with three in-memory lists of its products, photos and grades. The three lists carry no
 * DatabaseField, so a report read back from the table has them null. Products and photos must be
 * loaded from their own tables by report_id. The grades exist twice, as gradeList and as the
 * surgeryGrade text, and nothing in this class keeps the two in step.
 */
package com.calritec.model.entity;

import com.calritec.model.SurgeryGrade;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 报台信息: 本地草稿保存在数据库中, productList、imgList、gradeList不入库, 评分以JSON文本存于surgeryGrade
 */
@DatabaseTable
public class ReportVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary key. ReportProductVo and ReportImgVo rows point back at a report through this value
	 * in their report_id column.
	 */
	@DatabaseField(id = true)
	private String id;

	@DatabaseField(columnName = "user_id")
	private String userId;

	@DatabaseField
	private String userName;

	@DatabaseField
	private String surgeryId;

	/**
	 * Province and city are each stored as a code plus a name. The setters change each half
	 * separately, so a caller changing one must also change the other.
	 */
	@DatabaseField
	private String provinceCode;

	@DatabaseField
	private String provinceName;

	@DatabaseField
	private String cityCode;

	@DatabaseField
	private String cityName;

	@DatabaseField
	private String hospitalId;

	@DatabaseField
	private String hospitalName;

	@DatabaseField
	private String doctorName;

	/**
	 * An int column, so an age that was never set reads back as 0, not null. unitCount behaves the
	 * same way.
	 */
	@DatabaseField
	private int patientAge;

	@DatabaseField
	private String patientSex;

	@DatabaseField
	private String operateDate;

	@DatabaseField
	private String type;

	@DatabaseField
	private int unitCount;

	@DatabaseField
	private String suggest;

	/**
	 * Must be in yyyy-MM-dd HH:mm:ss if passed to DateTimeUtils.isIn24h, which returns false for
	 * any other form.
	 */
	@DatabaseField(columnName = "create_date")
	private String createDate;

	@DatabaseField
	private String surgeryGrade;

	/**
	 * Not a column: after ORMLite loads the row this is null, and changes to it are not saved with
	 * the report.
	 */
	private List<ReportProductVo> productList;

	private List<ReportImgVo> imgList;

	/**
	 * In-memory grades. Nothing here serializes them into surgeryGrade or parses them back, so the
	 * two can differ.
	 */
	private List<SurgeryGrade> gradeList;

	/**
	 * ORMLite needs this no-argument constructor to create objects from rows.
	 */
	public ReportVo() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSurgeryId() {
		return surgeryId;
	}

	public void setSurgeryId(String surgeryId) {
		this.surgeryId = surgeryId;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public int getPatientAge() {
		return patientAge;
	}

	public void setPatientAge(int patientAge) {
		this.patientAge = patientAge;
	}

	public String getPatientSex() {
		return patientSex;
	}

	public void setPatientSex(String patientSex) {
		this.patientSex = patientSex;
	}

	public String getOperateDate() {
		return operateDate;
	}

	public void setOperateDate(String operateDate) {
		this.operateDate = operateDate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getUnitCount() {
		return unitCount;
	}

	public void setUnitCount(int unitCount) {
		this.unitCount = unitCount;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getSurgeryGrade() {
		return surgeryGrade;
	}

	public void setSurgeryGrade(String surgeryGrade) {
		this.surgeryGrade = surgeryGrade;
	}

	public List<ReportProductVo> getProductList() {
		return productList;
	}

	public void setProductList(List<ReportProductVo> productList) {
		this.productList = productList;
	}

	public List<ReportImgVo> getImgList() {
		return imgList;
	}

	public void setImgList(List<ReportImgVo> imgList) {
		this.imgList = imgList;
	}

	public List<SurgeryGrade> getGradeList() {
		return gradeList;
	}

	public void setGradeList(List<SurgeryGrade> gradeList) {
		this.gradeList = gradeList;
	}

}
