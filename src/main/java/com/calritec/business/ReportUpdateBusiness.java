/*
 * Deletes a stored report by id through a fresh ReportDao and returns the DAO's result; all other
 * behaviour comes from the parent class.
 */
package com.calritec.business;

import android.content.Context;

import com.calritec.dao.ReportDao;

/**
 * 类注释:　报告职能实现类
 */
public class ReportUpdateBusiness extends ReportAddBusiness {

	private Context context;

	public ReportUpdateBusiness(Context context) {
		super(context);
		this.context = context;
	}

	public boolean deleteReport(String reportId) {
		ReportDao reportDao = new ReportDao(context);
		return reportDao.deleteReport(reportId);
	}
}
