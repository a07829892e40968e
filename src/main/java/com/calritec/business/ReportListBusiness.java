/*
 * Validates server responses for report lists and reads reports, deletion results and hospital
 * data through the local DAOs. The list check runs three stages in order: reports, then all their
 * products, then all their images. Each stage runs only if the one before passed, so the returned
 * CheckResponse carries the first failure. The stored context is the one handed to the parent
 * constructor, and each call uses it to open a new DAO.
 */
package com.calritec.business;

import android.content.Context;
import android.text.TextUtils;

import com.calritec.dao.DoctorDao;
import com.calritec.dao.ReportDao;
import com.calritec.model.CheckResponse;
import com.calritec.model.Hospital;
import com.calritec.model.SurgeryGrade;
import com.calritec.model.entity.DoctorVo;
import com.calritec.model.entity.ReportVo;
import com.calritec.utils.FastJsonUtils;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类注释:　报告职能实现类
 */
public class ReportListBusiness extends ReportAddBusiness {

	private Context context;

	public ReportListBusiness(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Returns a failed CheckResponse with a message when the reportList key is missing, its value
	 * is null or empty, or the value is not valid JSON; otherwise returns the result of the staged
	 * rule checks.
	 */
	public CheckResponse checkReportListRespContent(Map<String, String> respMap) {
		CheckResponse checkResponse;
		if (!respMap.containsKey("reportList")) {
			checkResponse = new CheckResponse(false, "reportList不存在");
		} else {
			String reportList = respMap.get("reportList");
			if (TextUtils.isEmpty(reportList)) {
				checkResponse = new CheckResponse(false, "reportList不能为空");
			} else {
				List<Map<String, Object>> reportListMap;
				try {
					reportListMap = FastJsonUtils.jsonToListMap(reportList);
				} catch (JSONException e) {
					checkResponse = new CheckResponse(false,
							"响应内容不是合法JSON格式,请重试!");
					// Returns at once, so a parse failure never reaches the rule checks.
					return checkResponse;
				}
				// 1.检查报告对象
				checkResponse = checkListContent("report_validator.xml",
						reportListMap);
				// 2.检查产品对象
				if (checkResponse.isCheckOk()) {
					List<Map<String, Object>> productListMap = new ArrayList<Map<String, Object>>();
					// Gathers the productList entries of every report into one list so that a
					// single rule check covers all products; each report map must carry that key.
					for (Map<String, Object> map : reportListMap) {
						@SuppressWarnings("unchecked")
						List<Map<String, Object>> productList = (List<Map<String, Object>>) map
								.get("productList");
						productListMap.addAll(productList);
					}
					checkResponse = checkListContent("report_product_validator.xml",
							productListMap);
					// 3.检查图片对象
					if (checkResponse.isCheckOk()) {

						List<Map<String, Object>> imgListMap = new ArrayList<Map<String, Object>>();
						// Flattens imgList the same way as the products, so the image check sees
						// the images of all reports together.
						for (Map<String, Object> map : reportListMap) {
							@SuppressWarnings("unchecked")
							List<Map<String, Object>> imgList = (List<Map<String, Object>>) map
									.get("imgList");
							imgListMap.addAll(imgList);
						}
						checkResponse = checkListContent("report_img_validator.xml",
								imgListMap);
					}

				}
			}
		}

		return checkResponse;
	}

	/**
	 * Returns true only when currtime is present and non-empty; either failure shows a toast and
	 * returns false, and the value's format is not checked.
	 */
	public boolean checkSystemTimeRespContent(Map<String, String> respMap) {
		boolean result = false;
		if (!respMap.containsKey("currtime")) {
			showToast("currtime不存在");
		} else {
			String currTime = respMap.get("currtime");
			if (TextUtils.isEmpty(currTime)) {
				showToast("currtime不能为空");
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 方法注释:　获得本地报告列表,并解析手术等级
	 */
	@Override
	public List<ReportVo> getReportList(String userId) {
		ReportDao reportDao = new ReportDao(context);
		List<ReportVo> reportList = reportDao.queryReportList(userId);
		// Reports whose surgeryGrade JSON is null or empty keep their grade list unset; the rest
		// get it parsed into SurgeryGrade objects.
		for (ReportVo reportVo : reportList) {
			String surgeryGrade = reportVo.getSurgeryGrade();
			if (!TextUtils.isEmpty(surgeryGrade)) {
				List<SurgeryGrade> surgeryGradeList = FastJsonUtils.jsonToList(
						surgeryGrade, SurgeryGrade.class);
				reportVo.setGradeList(surgeryGradeList);
			}
		}
		return reportList;
	}

	public boolean deleteReport(String reportId) {
		ReportDao reportDao = new ReportDao(context);
		boolean isDeleted = reportDao.deleteReport(reportId);

		return isDeleted;
	}

	/**
	 * 方法注释:　获得医生医院信息
	 */
	public List<Hospital> getDoctorHospitalList(String userId) {
		DoctorDao doctorDao = new DoctorDao(context);
		List<DoctorVo> doctorList = doctorDao.queryDoctorHospitalList(userId);
		// Builds one Hospital per doctor row from its hospital id and name, in DAO order, without
		// removing duplicates.
		List<Hospital> hospitalList = new ArrayList<Hospital>();
		for (DoctorVo doctorVo : doctorList) {
			hospitalList.add(new Hospital(doctorVo.getHospitalId(), doctorVo
					.getHospitalName()));
		}
		return hospitalList;
	}
}
