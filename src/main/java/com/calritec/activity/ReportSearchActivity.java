/*
 * Search form for report records: the user sets an operation date, hospital, doctor and surgery
 * type, and a search posts these criteria to the report list endpoint. A response that passes its
 * check is parsed into ReportVo items, handed back as the activity result, and the screen closes.
 * onCreate binds the views and creates the business helper, then initView fills the three
 * spinners. The hospital and surgery-type lists kept in fields are reused later to turn selected
 * spinner positions into ids, so they must stay in the same order as their adapters. Clearing
 * resets each spinner to position -1, which the search treats as no selection.
 */
package com.calritec.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.R;
import com.calritec.adapter.BaseAdapterHelper;
import com.calritec.adapter.QuickAdapter;
import com.calritec.application.AKECApplication;
import com.calritec.application.AKECCallbackListener;
import com.calritec.business.ReportListBusiness;
import com.calritec.model.CheckResponse;
import com.calritec.model.Hospital;
import com.calritec.model.entity.DoctorVo;
import com.calritec.model.entity.ReportVo;
import com.calritec.model.entity.SurgicalTypeVo;
import com.calritec.model.entity.UserInfoVo;
import com.calritec.utils.FastJsonUtils;
import com.calritec.utils.HttpUtils;
import com.calritec.widget.CustomProgress;
import com.calritec.widget.EditSpinner;
import com.calritec.constant.api.ReportListRequest;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportSearchActivity extends BaseActivity{
	@InjectView(R.id.option_textview)
	TextView optionTextView;
	
	@InjectView(R.id.optionlayout)
	LinearLayout optionLayout;
	
	@InjectView(R.id.title_textview)
	TextView titleTextView;
	
	@InjectView(R.id.operation_date_edittext)
	EditText operationDateEdittext;
	
	@InjectView(R.id.hospital_spinner)
	EditSpinner hospitalSpinner;//手术地点spinner 
	
	@InjectView(R.id.doctor_spinner)
	EditSpinner doctorSpinner;//主刀医生spinner
	
	@InjectView(R.id.surgical_type_spinner)
	EditSpinner surgicalTypeSpinner;//手术类型spinner
	/**
	 * Backs the hospital adapter. Both the selection listener and searchReportList index it by
	 * spinner position.
	 */
	List<Hospital> hospitalList;
	List<DoctorVo> doctorList;
	List<SurgicalTypeVo> surgicalTypeList;
	QuickAdapter hospitalQuickAdapter;
	QuickAdapter doctorQuickAdapter;
	QuickAdapter surgicalTypeQuickAdapter;
	ReportListBusiness reportListBusiness;
	/**
	 * Shown when a search request starts and dismissed in both the success and failure callbacks.
	 */
	private CustomProgress progressDialog;
	ArrayList<ReportVo> serverReportList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report_search);
		// Must follow setContentView, or the required views cannot be found.
		ButterKnife.inject(this);
		titleTextView.setText("搜索报台记录");
		optionTextView.setText("清空");
		optionLayout.setVisibility(View.VISIBLE);
		// Created before initView, which uses it to load the hospital and doctor lists.
		reportListBusiness = new ReportListBusiness(this);
		initView();
	}
	
	private void initView(){
		UserInfoVo userInfoVo = getUserInfo();
		if (userInfoVo != null) {
			final String userId = userInfoVo.getId();
			// 医院列表
			hospitalList = reportListBusiness.getDoctorHospitalList(userId);
			// An empty or null hospital list returns before any adapter is set, so the doctor and
			// surgery-type spinners stay empty as well.
			if (hospitalList == null || hospitalList.size() == 0) {
				return;
			}
			hospitalQuickAdapter = new QuickAdapter<Hospital>(this, R.layout.spiner_item_layout, hospitalList) {

				@Override
				protected void convert(BaseAdapterHelper helper, Hospital item) {
					helper.setText(R.id.textView, item.getName());
				}
			};
			hospitalSpinner.setAdapter(hospitalQuickAdapter);
			//医生列表
			doctorList = reportListBusiness.getDoctor(userId, "");
			doctorQuickAdapter = new QuickAdapter<DoctorVo>(this, R.layout.spiner_item_layout, doctorList) {

				@Override
				protected void convert(BaseAdapterHelper helper, DoctorVo item) {
					helper.setText(R.id.textView, item.getDoctorName());
				}
			};
			doctorSpinner.setAdapter(doctorQuickAdapter);
	
			surgicalTypeList = AKECApplication.instance.surgeryList;
			// Without a surgery type list, the hospital listener below is never registered, so
			// picking a hospital does not reload the doctors.
			if (surgicalTypeList == null) {
				return;
			}
			surgicalTypeQuickAdapter = new QuickAdapter<SurgicalTypeVo>(this, R.layout.spiner_item_layout, surgicalTypeList) {

				@Override
				protected void convert(BaseAdapterHelper helper, SurgicalTypeVo item) {
					helper.setText(R.id.textView, item.getParamName());
				}
			};
			surgicalTypeSpinner.setAdapter(surgicalTypeQuickAdapter);
			// position indexes hospitalList, which is also the adapter's list, so the chosen row
			// maps to the right hospital.
			hospitalSpinner.setItemSelectListener(new EditSpinner.OnItemSelectListener() {
				
				@Override
				public void onItemSelected(int position) {
					Hospital hospital = hospitalList.get(position);
					String hospitalId = hospital.getId();
					
					doctorList = reportListBusiness.getDoctor(userId, hospitalId);
					doctorQuickAdapter.clear();
					doctorQuickAdapter.addAll(doctorList);
					// Clearing the doctor text keeps a doctor from the previous hospital from
					// remaining in the field.
					doctorSpinner.setText("");
				}
			});
		}
	}
	
	private void searchReportList() {
		// Each criterion defaults to an empty string when it is not set, so every key is always
		// sent.
		String operateDate = operationDateEdittext.getText().toString().trim();
		
		String hospitalId = "";
		// A position of -1 means nothing is chosen, and hospitalId stays "".
		if (hospitalSpinner.getSelectedPosition() > -1) {
			hospitalId = hospitalList.get(hospitalSpinner.getSelectedPosition()).getId();
		}
		
		String doctorName = "";
		// The doctor is sent by the text in the field, not by a list id, so typed text that
		// matches no list entry is sent as it is.
		if (!TextUtils.isEmpty(doctorSpinner.getText())) {
			doctorName = doctorSpinner.getText();
		}
		
		String surgeryTypeId = "";
		if (surgicalTypeSpinner.getSelectedPosition() > -1) {
			surgeryTypeId = surgicalTypeList.get(surgicalTypeSpinner.getSelectedPosition()).getId();
		}
		
		UserInfoVo userInfoVo = getUserInfo();
		if (userInfoVo == null) {
			showToast(R.string.sys_tip_userinfo_empty);
		} else {
			String userId = userInfoVo.getId();
			Map<String, Object> reportParamMap = new HashMap<String, Object>();
			reportParamMap.put("userId", userId);
			reportParamMap.put("operateStartDate", operateDate);
			// The same date is used for start and end, so the search covers that single day; with
			// an empty date both values are "".
			reportParamMap.put("operateEndDate", operateDate);
			reportParamMap.put("hospitalId", hospitalId);
			reportParamMap.put("doctorName", doctorName);
			reportParamMap.put("surgeryTypeId", surgeryTypeId);
			
			String dataLoading = getResources().getString(R.string.dialog_data_loading);
			progressDialog = CustomProgress.show(this, dataLoading, true, null);
			HttpUtils.getInstance(this);
			HttpUtils.post(ReportListRequest.REPORT_LIST_URL, 
					reportParamMap, new AKECCallbackListener<Object>() {
				@Override
				public void onSuccess(Object data) {
					progressDialog.dismiss();
					@SuppressWarnings("unchecked")
					Map<String, String> respMap = (Map<String, String>) data;
					// If the check fails, the dialog is already dismissed and the screen stays
					// open with its criteria unchanged.
					CheckResponse checkResponse = reportListBusiness.checkReportListRespContent(respMap);
					if (checkResponse.isCheckOk()) {
						try {
							serverReportList = (ArrayList<ReportVo>) FastJsonUtils.jsonToList(respMap.get("reportList"), ReportVo.class);
						} catch (JSONException e) {
							// On a parse failure a toast is shown and the screen stays open, so
							// the user can search again.
							showToast("响应内容不是合法JSON格式,请重试!");
							return;
						}
						
						// The list goes back under "reportList" with RESULT_OK, so the activity
						// that started this one for a result receives it.
						Intent reportListIntent = new Intent(ReportSearchActivity.this, ReportListActivity.class);
						reportListIntent.putExtra("reportList", serverReportList);
						setResult(RESULT_OK, reportListIntent);
						finish();
					}
				}
				
				@Override
				public void onFailure() {
					progressDialog.dismiss();
				}
			});
		}
	}
	
	private void clearReport() {
		// Each spinner's text and its selected position are both reset, so the next search sends
		// empty ids rather than stale ones.
		operationDateEdittext.setText("");
		hospitalSpinner.setText("");
		hospitalSpinner.setSelectedPosition(-1);
		doctorSpinner.setText("");
		doctorSpinner.setSelectedPosition(-1);
		surgicalTypeSpinner.setText("");
		surgicalTypeSpinner.setSelectedPosition(-1);
	}
	
	/**
	 * One handler serves all four clickable views and dispatches on the view id.
	 */
	@OnClick({R.id.backlayout,R.id.search_btn, R.id.operation_date_btn,R.id.optionlayout})
	public void onClicked(View view) {
		switch (view.getId()) {
		case R.id.backlayout:
			finish();
			break;
		case R.id.optionlayout:
			clearReport();
			break;
		case R.id.search_btn:
			searchReportList();
			break;
		case R.id.operation_date_btn:
			// The picker opens on today's date.
			Calendar cal = Calendar.getInstance();
			DatePickerDialog dateDialog = new DatePickerDialog(this, dateSetListener, 
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
			dateDialog.show();
			break;
		default:
			break;
		}
	}

	// 手术时间选择
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// The picker's month is zero-based, so 1 is added, and month and day are zero-padded:
			// monthOfYear 2 with day 5 give "03" and "05".
			String monthStr = (monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1)) : ("" + (monthOfYear + 1));
			String dayStr = dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth);
			operationDateEdittext.setText(year + "-" + monthStr + "-" + dayStr);
		}
	};
}
