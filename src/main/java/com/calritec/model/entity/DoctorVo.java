/*
 * ORMLite table row for a doctor record: userId, hospitalId and hospitalName map to snake_case
 * columns, while the other fields use their field names as columns. It is Serializable, so a whole
 * record can be passed in an Intent, and the no-argument constructor is what ORMLite calls when it
 * builds rows from the table.
 */
package com.calritec.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户收集的医生信息
 */
@DatabaseTable
public class DoctorVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id = true makes this the primary key, so it must be set before saving, and two records with
	 * the same id are the same row.
	 */
	@DatabaseField(id = true)
	private String id;

	/**
	 * columnName sets the SQL name, so queries on this field must use user_id, not userId.
	 */
	@DatabaseField(columnName = "user_id")
	private String userId;

	@DatabaseField
	private String provinceCode;

	@DatabaseField
	private String provinceName;

	@DatabaseField
	private String cityCode;

	@DatabaseField
	private String cityName;

	@DatabaseField(columnName = "hospital_id")
	private String hospitalId;

	@DatabaseField(columnName = "hospital_name")
	private String hospitalName;

	@DatabaseField
	private String doctorName;

	public DoctorVo() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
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

}
