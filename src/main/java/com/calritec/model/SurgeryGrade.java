/*
 * Serializable pair of a grading item id and its integer score. The no-argument constructor with
 * setters lets it be built field by field, with grade left at 0 until set; serialVersionUID is
 * fixed at 1 so serialized objects keep matching the class.
 */
package com.calritec.model;

import java.io.Serializable;

/**
 * 手术评分项: 评分项id与分值
 */
public class SurgeryGrade implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gradeId;

	private int grade;

	public SurgeryGrade() {
		super();
	}

	public SurgeryGrade(String gradeId, int grade) {
		super();
		this.gradeId = gradeId;
		this.grade = grade;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

}
