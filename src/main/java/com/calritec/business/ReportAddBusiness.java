/*
 * Prepares and stores reports, and loads the doctors a report can reference, delegating storage to
 * DoctorDao and ReportDao. setReportId must run before saveReport. It gives the report a new UUID
 * and creation time, and copies that id into each product and image row as its reportId, which
 * links the child rows to the report. Each DAO is created per call from the kept context.
 */
package com.calritec.business;

import android.content.Context;
import android.text.TextUtils;

import com.calritec.business.base.BaseBusiness;
import com.calritec.business.base.UUIDGenerator;
import com.calritec.dao.DoctorDao;
import com.calritec.dao.ReportDao;
import com.calritec.model.entity.DoctorVo;
import com.calritec.model.entity.ReportImgVo;
import com.calritec.model.entity.ReportProductVo;
import com.calritec.model.entity.ReportVo;
import com.calritec.utils.DateTimeUtils;

import java.util.List;

public class ReportAddBusiness extends BaseBusiness {

	private Context context;

	public ReportAddBusiness(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 查询医生列表,hospitalId为空时查询该用户全部医生
	 * 
	 * @param userId
	 * @param hospitalId
	 * @return List<DoctorVo>
	 */
	public List<DoctorVo> getDoctor(String userId, String hospitalId) {
		DoctorDao doctorDao = new DoctorDao(context);
		List<DoctorVo> doctorVoList;
		// isEmpty covers both null and empty text, so either one gives the user's full doctor list
		// instead of a hospital-filtered one.
		if (TextUtils.isEmpty(hospitalId)) {
			doctorVoList = doctorDao.queryDoctorList(userId);
		} else {
			doctorVoList = doctorDao.queryDoctorListByHospital(userId,
					hospitalId);
		}
		return doctorVoList;
	}

	/**
	 * 为ReportVo绑定id和createDate
	 * 
	 * @param reportVo
	 * @return ReportVo
	 */
	public ReportVo setReportId(ReportVo reportVo) {

		if (reportVo == null) {
			return null;
		}
		String reportId = UUIDGenerator.getUUID();
		reportVo.setId(reportId);
		reportVo.setCreateDate(DateTimeUtils.getCurrentDateTime());

		List<ReportProductVo> reportProductList = reportVo.getProductList();
		List<ReportImgVo> reportImgList = reportVo.getImgList();

		// Every child gets its own fresh UUID but the same shared reportId. Both lists are
		// iterated directly, so they must be non-null even when empty.
		for (ReportProductVo reportProductVo : reportProductList) {
			reportProductVo.setId(UUIDGenerator.getUUID());
			reportProductVo.setReportId(reportId);
		}

		for (ReportImgVo reportImgVo : reportImgList) {
			reportImgVo.setId(UUIDGenerator.getUUID());
			reportImgVo.setReportId(reportId);
		}

		// Returns the same instance it changed, not a new one.
		return reportVo;
	}

	public boolean saveReport(ReportVo reportVo) {

		ReportDao reportDao = new ReportDao(context);
		boolean isSaved = reportDao.saveReport(reportVo);
		return isSaved;
	}

	public List<ReportVo> getReportList(String userId) {

		ReportDao reportDao = new ReportDao(context);
		List<ReportVo> reportList = reportDao.queryReportList(userId);
		return reportList;
	}

}
