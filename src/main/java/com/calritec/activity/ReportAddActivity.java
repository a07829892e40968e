/*
 * Collects one surgery report from a form and either stores it on the device or posts it, with its
 * images, to a server. onCreate injects the views and builds empty product, image and grade state.
 * initView then fills the province, city, hospital, doctor, sex and surgery-type spinners from
 * application-wide lists and wires a cascade in which each selection reloads the level below it.
 * Three other screens, started for result, edit the product, image and grade lists, and
 * onActivityResult copies their answers back. Save and submit both validate the form into a
 * ReportVo first; submit requires at least one product and uploads local image files, while save
 * keeps products optional.
 */
package com.calritec.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.R;
import com.calritec.adapter.BaseAdapterHelper;
import com.calritec.adapter.QuickAdapter;
import com.calritec.application.AKECApplication;
import com.calritec.application.AKECCallbackListener;
import com.calritec.business.ReportAddBusiness;
import com.calritec.model.SurgeryGrade;
import com.calritec.model.entity.CityVo;
import com.calritec.model.entity.DoctorVo;
import com.calritec.model.entity.GradeVo;
import com.calritec.model.entity.HospitalVo;
import com.calritec.model.entity.ProvinceVo;
import com.calritec.model.entity.ReportImgVo;
import com.calritec.model.entity.ReportProductVo;
import com.calritec.model.entity.ReportVo;
import com.calritec.model.entity.SexVo;
import com.calritec.model.entity.SurgicalTypeVo;
import com.calritec.model.entity.UserInfoVo;
import com.calritec.utils.FastJsonUtils;
import com.calritec.utils.HttpUtils;
import com.calritec.utils.filter.AgeInputFilter;
import com.calritec.widget.CustomProgress;
import com.calritec.widget.EditSpinner;
import com.calritec.constant.FlagConstant;
import com.calritec.constant.api.ReportAddRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportAddActivity extends BaseActivity {

	@InjectView(R.id.title_textview)
	TextView titleTextView;

	@InjectView(R.id.operation_date_edittext)
	EditText operationDateEdittext;

	@InjectView(R.id.province_spinner)
	EditSpinner provinceSpinner;

	@InjectView(R.id.city_spinner)
	EditSpinner citySpinner;

	@InjectView(R.id.hospital_spinner)
	EditSpinner hospitalSpinner;

	@InjectView(R.id.doctor_spinner)
	EditSpinner doctorSpinner;

	@InjectView(R.id.age_edittext)
	EditText ageEdittext;

	@InjectView(R.id.sex_spinner)
	EditSpinner sexSpinner;

	@InjectView(R.id.surgical_type_spinner)
	EditSpinner surgicalTypeSpinner;

	/**
	 * Products chosen on the product screen. onActivityResult clears and refills this list in
	 * place, so the same object is the one passed in later intents.
	 */
	ArrayList<ReportProductVo> selectedProductList;

	/**
	 * The current report images and the ones removed on the image screen. Both are sent to that
	 * screen and are replaced together only when it returns both lists. Images flagged local are
	 * uploaded as files on submit.
	 */
	ArrayList<ReportImgVo> selectedImgList;
	ArrayList<ReportImgVo> deletedImgList;

	/**
	 * Request codes that route each returning screen's result in onActivityResult.
	 */
	private static final int SELECT_PRODUCT = 1;
	private static final int SELECT_IMG = 2;
	private static final int SELECT_GRADE = 3;

	/**
	 * Each list backs the adapter of its spinner, and a spinner's selected position is used as an
	 * index into the list field, so a list and its adapter contents must be refreshed together.
	 * The city and hospital lists start empty and fill only once a province or city is picked.
	 */
	List<ProvinceVo> provinceList;
	QuickAdapter provinceQuickAdapter;

	List<CityVo> cityList = new ArrayList<CityVo>();
	QuickAdapter cityQuickAdapter;

	List<HospitalVo> hospitalList = new ArrayList<HospitalVo>();
	QuickAdapter hospitalQuickAdapter;

	List<DoctorVo> doctorList;
	QuickAdapter doctorQuickAdapter;

	List<SexVo> sexList;
	QuickAdapter sexQuickAdapter;

	List<SurgicalTypeVo> surgicalTypeList;
	QuickAdapter surgicalTypeQuickAdapter;

	/**
	 * Applied to the age field in onCreate. Whatever it lets through is still range-checked
	 * against integer resources when the report is built.
	 */
	InputFilter[] ageFilters = { new AgeInputFilter() };

	ReportAddBusiness reportAddBusiness;

	/**
	 * One entry per GradeVo, replaced by the grade screen's result. suggest stays null until that
	 * screen returns.
	 */
	ArrayList<SurgeryGrade> surgeryGradeList;

	String suggest;

	/**
	 * Kept so back() can dismiss a still-open exit prompt before it shows a new one.
	 */
	AlertDialog alertDialog;
	
	//进度框
	private CustomProgress progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView installs the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report_add);
		// Views must be injected before the title, the age filter or initView touch any of them.
		ButterKnife.inject(this);
		titleTextView.setText(R.string.report_add_title);
		ageEdittext.setFilters(ageFilters);
		reportAddBusiness = new ReportAddBusiness(ReportAddActivity.this);
		selectedProductList = new ArrayList<ReportProductVo>();
		selectedImgList = new ArrayList<ReportImgVo>();
		deletedImgList = new ArrayList<ReportImgVo>();
		// Seeds one SurgeryGrade per known grade id, with 0 as the second value, so the report
		// carries every grade even if the grade screen is never opened.
		surgeryGradeList = new ArrayList<SurgeryGrade>();
		List<GradeVo> gradeList = AKECApplication.instance.gradeList;
		for (GradeVo gradeVo : gradeList) {
			surgeryGradeList.add(new SurgeryGrade(gradeVo.getId(), 0));
		}
		initView();
	}

	/**
	 * Builds the spinner adapters in a fixed order and stops at the first missing input. With no
	 * provinces nothing is set up. With no user the doctor spinner and everything after it are
	 * skipped. A null sex or surgery-type list leaves the cascade listeners unwired.
	 */
	private void initView() {
		provinceList = AKECApplication.instance.provinceList;
		if (provinceList == null || provinceList.size() == 0) {
			return;
		}
		provinceQuickAdapter = new QuickAdapter<ProvinceVo>(ReportAddActivity.this, R.layout.spiner_item_layout, provinceList) {
			@Override
			protected void convert(BaseAdapterHelper helper, ProvinceVo item) {
				helper.setText(R.id.textView, item.getName());
			}
		};
		provinceSpinner.setAdapter(provinceQuickAdapter);

		cityQuickAdapter = new QuickAdapter<CityVo>(ReportAddActivity.this, R.layout.spiner_item_layout, cityList) {
			@Override
			protected void convert(BaseAdapterHelper helper, CityVo item) {
				helper.setText(R.id.textView, item.getName());
			}
		};
		citySpinner.setAdapter(cityQuickAdapter);

		hospitalQuickAdapter = new QuickAdapter<HospitalVo>(ReportAddActivity.this, R.layout.spiner_item_layout, hospitalList) {
			@Override
			protected void convert(BaseAdapterHelper helper, HospitalVo item) {
				helper.setText(R.id.textView, item.getName());
			}
		};
		hospitalSpinner.setAdapter(hospitalQuickAdapter);

		final UserInfoVo userInfoVo = getUserInfo();
		if (userInfoVo == null) {
			showToast(R.string.sys_tip_userinfo_empty);
			return;
		}
		final String userId = userInfoVo.getId();
		// An empty hospital id is passed so that the doctor spinner has entries before any
		// hospital is chosen.
		doctorList = reportAddBusiness.getDoctor(userId, "");
		doctorQuickAdapter = new QuickAdapter<DoctorVo>(ReportAddActivity.this, R.layout.spiner_item_layout, doctorList) {
			@Override
			protected void convert(BaseAdapterHelper helper, DoctorVo item) {
				helper.setText(R.id.textView, item.getDoctorName());
			}
		};
		doctorSpinner.setAdapter(doctorQuickAdapter);

		// Male is shown as text first. The loop then selects the entry whose code is
		// FlagConstant.MALE; if no entry matches, only the text is set.
		sexSpinner.setText(getResources().getString(R.string.male));
		sexList = AKECApplication.instance.sexList;
		if (sexList == null) {
			return;
		}
		for (int index = 0; index < sexList.size(); index++) {
			SexVo sexVo = sexList.get(index);
			String paramCode = sexVo.getParamCode();
			if (FlagConstant.MALE.equals(paramCode)) {
				sexSpinner.setSelectedPosition(index);
				break;
			}
		}

		sexQuickAdapter = new QuickAdapter<SexVo>(ReportAddActivity.this, R.layout.spiner_item_layout, sexList) {
			@Override
			protected void convert(BaseAdapterHelper helper, SexVo item) {
				helper.setText(R.id.textView, item.getParamName());
			}
		};
		sexSpinner.setAdapter(sexQuickAdapter);

		surgicalTypeList = AKECApplication.instance.surgeryList;
		if (surgicalTypeList == null) {
			return;
		}

		surgicalTypeQuickAdapter = new QuickAdapter<SurgicalTypeVo>(ReportAddActivity.this, R.layout.spiner_item_layout, surgicalTypeList) {
			@Override
			protected void convert(BaseAdapterHelper helper, SurgicalTypeVo item) {
				helper.setText(R.id.textView, item.getParamName());
			}
		};
		surgicalTypeSpinner.setAdapter(surgicalTypeQuickAdapter);

		provinceSpinner.setItemSelectListener(new EditSpinner.OnItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				// Picking a province replaces cityList and the city adapter contents. It then
				// blanks the city text and sets its selection to -1, so validation treats the city
				// as unpicked. The city and hospital listeners follow the same pattern one level
				// down.
				cityList = AKECApplication.instance.getCitysByProvince(provinceList.get(position).getCode());
				// 重新加载数据
				cityQuickAdapter.clear();
				cityQuickAdapter.addAll(cityList);
				citySpinner.setText("");
				citySpinner.setSelectedPosition(-1);
			}
		});

		citySpinner.setItemSelectListener(new EditSpinner.OnItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				hospitalList = AKECApplication.instance.getHospitalByCity(cityList.get(position).getCode());
				hospitalQuickAdapter.clear();
				hospitalQuickAdapter.addAll(hospitalList);
				hospitalSpinner.setText("");
				hospitalSpinner.setSelectedPosition(-1);

			}
		});

		hospitalSpinner.setItemSelectListener(new EditSpinner.OnItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				// 加载数据
				doctorList = reportAddBusiness.getDoctor(userId, hospitalList.get(position).getId());
				doctorQuickAdapter.clear();
				doctorQuickAdapter.addAll(doctorList);
				doctorSpinner.setText("");
				doctorSpinner.setSelectedPosition(-1);
			}
		});

		doctorSpinner.setItemSelectListener(new EditSpinner.OnItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				// 自动填写省市医院信息
				DoctorVo doctorVo = doctorList.get(position);
				int provincePosition = provinceSpinner.getSelectedPosition();
				int cityPosition = citySpinner.getSelectedPosition();
				int hospitalPosition = hospitalSpinner.getSelectedPosition();
				if (provincePosition != -1 && cityPosition != -1 && hospitalPosition != -1) {
					return;
				}
				String provinceCode = doctorVo.getProvinceCode();
				// Each level is matched by code, and a match loads the next level's list before
				// the next loop searches it. If the province code finds no match, cityList keeps
				// its previous contents and the city search runs against those.
				for (int index = 0; index < provinceList.size(); index++) {
					ProvinceVo provinceVo = provinceList.get(index);
					if (!provinceCode.equals(provinceVo.getCode())) {
						continue;
					}
					provinceSpinner.setSelectedPosition(index);
					provinceSpinner.setText(provinceVo.getName());
					cityList = AKECApplication.instance.getCitysByProvince(provinceCode);
					// 重新加载数据
					cityQuickAdapter.clear();
					cityQuickAdapter.addAll(cityList);
					break;
				}

				String cityCode = doctorVo.getCityCode();
				for (int index = 0; index < cityList.size(); index++) {
					CityVo cityVo = cityList.get(index);
					if (!cityCode.equals(cityVo.getCode())) {
						continue;
					}
					citySpinner.setSelectedPosition(index);
					citySpinner.setText(cityVo.getName());
					hospitalList = AKECApplication.instance.getHospitalByCity(cityCode);
					hospitalQuickAdapter.clear();
					hospitalQuickAdapter.addAll(hospitalList);
					break;
				}

				String hospitalId = doctorVo.getHospitalId();
				for (int index = 0; index < hospitalList.size(); index++) {
					HospitalVo hospitalVo = hospitalList.get(index);
					if (!hospitalId.equals(hospitalVo.getId())) {
						continue;
					}
					hospitalSpinner.setSelectedPosition(index);
					hospitalSpinner.setText(hospitalVo.getName());
					// 加载医生
					doctorList = reportAddBusiness.getDoctor(userId, hospitalId);
					doctorQuickAdapter.clear();
					doctorQuickAdapter.addAll(doctorList);
					break;
				}
			}
		});

	}

	/**
	 * 获取界面上最新数据
	 */
	private ReportVo getReportInfoFromViewToLocal() {
		// Returns null after a toast for the first failed check, in form order: date, province,
		// city, hospital, doctor text, age, sex and surgery type. Any exception while building
		// also yields null, with a generic toast. The doctor is read from the spinner's text, so a
		// typed name passes without a selection.
		ReportVo reportVo = null;
		try {
			String operationDate = operationDateEdittext.getText().toString().trim();
			if (TextUtils.isEmpty(operationDate)) {
				showToast(R.string.report_add_tip_date_empty);
				return null;
			}
			int provincePosition = provinceSpinner.getSelectedPosition();
			if (provincePosition == -1) {
				showToast(R.string.sys_tip_select_province);
				return null;
			}
			int cityPosition = citySpinner.getSelectedPosition();
			if (cityPosition == -1) {
				showToast(R.string.sys_tip_select_city);
				return null;
			}

			int hospitalPosition = hospitalSpinner.getSelectedPosition();
			if (hospitalPosition == -1) {
				showToast(R.string.sys_tip_select_hospital);
				return null;
			}

			String doctorName = doctorSpinner.getText();

			if (TextUtils.isEmpty(doctorName)) {
				showToast(R.string.report_add_tip_select_doctor);
				return null;
			}

			String ageStr = ageEdittext.getText().toString().trim();
			if (TextUtils.isEmpty(ageStr)) {
				showToast(R.string.report_add_tip_age_empty);
				return null;
			}
			int age = 0;
			try {
				age = Integer.parseInt(ageStr);
				// Age must parse as an int and lie inclusively between the min and max integer
				// resources. A parse failure and an out-of-range value get the same toast.
				int ageMin = getResources().getInteger(R.integer.report_add_age_min);
				int ageMax = getResources().getInteger(R.integer.report_add_age_max);
				if (age < ageMin || age > ageMax) {
					showToast(R.string.report_add_tip_age_error);
					return null;
				}
			} catch (Exception e) {
				showToast(R.string.report_add_tip_age_error);
				return null;
			}
			int sexPosition = sexSpinner.getSelectedPosition();
			if (sexPosition == -1) {
				showToast(R.string.report_add_tip_select_sex);
				return null;
			}

			int surgicalTypePosition = surgicalTypeSpinner.getSelectedPosition();
			if (surgicalTypePosition == -1) {
				showToast(R.string.report_add_tip_select_surgical_type);
				return null;
			}

			// Positions are used directly as indexes, so they must refer to the list fields as the
			// cascade listeners last reloaded them.
			ProvinceVo provinceVo = provinceList.get(provincePosition);
			CityVo cityVo = cityList.get(cityPosition);
			HospitalVo hospitalVo = hospitalList.get(hospitalPosition);

			SexVo sexVo = sexList.get(sexPosition);
			SurgicalTypeVo surgicalTypeVo = surgicalTypeList.get(surgicalTypePosition);

			// An empty product list is accepted here, unlike on the server path; a null list
			// returns null without a toast.
			if (selectedProductList == null) {
				return null;
			}

			if (surgeryGradeList == null) {
				return null;
			}

			reportVo = new ReportVo();
			reportVo.setOperateDate(operationDate);
			reportVo.setProvinceCode(provinceVo.getCode());
			reportVo.setProvinceName(provinceVo.getName());
			reportVo.setCityCode(cityVo.getCode());
			reportVo.setCityName(cityVo.getName());
			reportVo.setHospitalId(hospitalVo.getId());
			reportVo.setHospitalName(hospitalVo.getName());
			reportVo.setDoctorName(doctorName);
			reportVo.setPatientAge(age);
			reportVo.setPatientSex(sexVo.getParamCode());
			reportVo.setSurgeryId(surgicalTypeVo.getId());
			UserInfoVo userInfoVo = getUserInfo();
			if (userInfoVo == null) {
				showToast(R.string.sys_tip_userinfo_empty);
				return null;
			}
			reportVo.setUserName(userInfoVo.getName());
			reportVo.setUserId(userInfoVo.getId());
			reportVo.setType(userInfoVo.getBaseReportCode());
			// Counts only products flagged FlagConstant.RECORD_UNIT_YES; three products with two
			// flagged give a unit count of 2.
			int unitCount = 0;
			for (ReportProductVo reportProductVo : selectedProductList) {
				String isRecordUnit = reportProductVo.getIsRecordUnit();
				if (FlagConstant.RECORD_UNIT_YES.equals(isRecordUnit)) {
					unitCount++;
				}
			}
			reportVo.setUnitCount(unitCount);
			reportVo.setSuggest(suggest);
			reportVo.setProductList(selectedProductList);
			reportVo.setGradeList(surgeryGradeList);
			// Only this local variant also stores the grades as a JSON string beside the list.
			String gradeJson = FastJsonUtils.objectToJson(surgeryGradeList);
			reportVo.setSurgeryGrade(gradeJson);
		} catch (Exception e) {
			showToast(R.string.report_add_tip_report_error);
			Log.e("tag", "获取报台信息出错" + e);
			return null;
		}
		return reportVo;
	}

	/**
	 * 获取界面上最新数据
	 */
	private ReportVo getReportInfoFromViewToServer() {
		// Runs the same checks in the same order as the local variant, but requires at least one
		// product and does not set the grade JSON string.
		ReportVo reportVo = null;
		try {
			String operationDate = operationDateEdittext.getText().toString().trim();
			if (TextUtils.isEmpty(operationDate)) {
				showToast(R.string.report_add_tip_date_empty);
				return null;
			}
			int provincePosition = provinceSpinner.getSelectedPosition();
			if (provincePosition == -1) {
				showToast(R.string.sys_tip_select_province);
				return null;
			}
			int cityPosition = citySpinner.getSelectedPosition();
			if (cityPosition == -1) {
				showToast(R.string.sys_tip_select_city);
				return null;
			}

			int hospitalPosition = hospitalSpinner.getSelectedPosition();
			if (hospitalPosition == -1) {
				showToast(R.string.sys_tip_select_hospital);
				return null;
			}

			String doctorName = doctorSpinner.getText();

			if (TextUtils.isEmpty(doctorName)) {
				showToast(R.string.report_add_tip_select_doctor);
				return null;
			}

			String ageStr = ageEdittext.getText().toString().trim();
			if (TextUtils.isEmpty(ageStr)) {
				showToast(R.string.report_add_tip_age_empty);
				return null;
			}
			int age = 0;
			try {
				age = Integer.parseInt(ageStr);
				int ageMin = getResources().getInteger(R.integer.report_add_age_min);
				int ageMax = getResources().getInteger(R.integer.report_add_age_max);
				if (age < ageMin || age > ageMax) {
					showToast(R.string.report_add_tip_age_error);
					return null;
				}
			} catch (Exception e) {
				showToast(R.string.report_add_tip_age_error);
				return null;
			}
			int sexPosition = sexSpinner.getSelectedPosition();
			if (sexPosition == -1) {
				showToast(R.string.report_add_tip_select_sex);
				return null;
			}

			int surgicalTypePosition = surgicalTypeSpinner.getSelectedPosition();
			if (surgicalTypePosition == -1) {
				showToast(R.string.report_add_tip_select_surgical_type);
				return null;
			}

			ProvinceVo provinceVo = provinceList.get(provincePosition);
			CityVo cityVo = cityList.get(cityPosition);
			HospitalVo hospitalVo = hospitalList.get(hospitalPosition);

			SexVo sexVo = sexList.get(sexPosition);
			SurgicalTypeVo surgicalTypeVo = surgicalTypeList.get(surgicalTypePosition);

			if (selectedProductList == null || selectedProductList.size() == 0) {
				showToast(R.string.report_add_tip_select_product);
				return null;
			}

			if (surgeryGradeList == null) {
				return null;
			}

			reportVo = new ReportVo();
			reportVo.setOperateDate(operationDate);
			reportVo.setProvinceCode(provinceVo.getCode());
			reportVo.setProvinceName(provinceVo.getName());
			reportVo.setCityCode(cityVo.getCode());
			reportVo.setCityName(cityVo.getName());
			reportVo.setHospitalId(hospitalVo.getId());
			reportVo.setHospitalName(hospitalVo.getName());
			reportVo.setDoctorName(doctorName);
			reportVo.setPatientAge(age);
			reportVo.setPatientSex(sexVo.getParamCode());
			reportVo.setSurgeryId(surgicalTypeVo.getId());
			UserInfoVo userInfoVo = getUserInfo();
			if (userInfoVo == null) {
				showToast(R.string.sys_tip_userinfo_empty);
				return null;
			}
			reportVo.setUserName(userInfoVo.getName());
			reportVo.setUserId(userInfoVo.getId());
			reportVo.setType(userInfoVo.getBaseReportCode());
			int unitCount = 0;
			for (ReportProductVo reportProductVo : selectedProductList) {
				String isRecordUnit = reportProductVo.getIsRecordUnit();
				if (FlagConstant.RECORD_UNIT_YES.equals(isRecordUnit)) {
					unitCount++;
				}
			}
			reportVo.setUnitCount(unitCount);
			reportVo.setSuggest(suggest);
			reportVo.setProductList(selectedProductList);
			reportVo.setGradeList(surgeryGradeList);
		} catch (Exception e) {
			showToast(R.string.report_add_tip_report_error);
			Log.e("tag", "获取报台信息出错" + e);
			return null;
		}
		return reportVo;
	}

	private void saveReportToLocal() {
		// Images are attached only after validation passes, and setReportId returns the report
		// that is then saved. A failed save keeps the user on the form with a toast; on success
		// the report list opens and this screen finishes.
		ReportVo reportVo = getReportInfoFromViewToLocal();
		if (reportVo == null) {
			return;
		}
		reportVo.setImgList(selectedImgList);
		reportVo = reportAddBusiness.setReportId(reportVo);

		boolean isSaved = reportAddBusiness.saveReport(reportVo);

		if (!isSaved) {
			showToast(R.string.report_add_tip_save_report_failed);
			return;
		}
		Intent saveReportListIntent = new Intent(ReportAddActivity.this, ReportListActivity.class);
		startActivity(saveReportListIntent);
		finish();
	}

	/**
	 * 保存数据到服务器
	 */
	private void saveReportToServer() {
		ReportVo reportVo = getReportInfoFromViewToServer();
		if (reportVo == null) {
			return;
		}

		Map<String, Object> addReportParamMap = new HashMap<String, Object>();
		// An empty id is sent for each new report.
		addReportParamMap.put("id", "");
		addReportParamMap.put("operateDate", reportVo.getOperateDate());
		addReportParamMap.put("hospitalId", reportVo.getHospitalId());
		addReportParamMap.put("hospitalName", reportVo.getHospitalName());
		addReportParamMap.put("provinceCode", reportVo.getProvinceCode());
		addReportParamMap.put("provinceName", reportVo.getProvinceName());
		addReportParamMap.put("cityCode", reportVo.getCityCode());
		addReportParamMap.put("cityName", reportVo.getCityName());

		addReportParamMap.put("doctorName", reportVo.getDoctorName());
		addReportParamMap.put("patientSex", reportVo.getPatientSex());
		addReportParamMap.put("patientAge", reportVo.getPatientAge());

		addReportParamMap.put("surgeryId", reportVo.getSurgeryId());
		addReportParamMap.put("userName", reportVo.getUserName());
		addReportParamMap.put("userId", reportVo.getUserId());
		addReportParamMap.put("type", reportVo.getType());
		addReportParamMap.put("unitCount", reportVo.getUnitCount());
		addReportParamMap.put("suggest", reportVo.getSuggest());
		addReportParamMap.put("productList", reportVo.getProductList());
		addReportParamMap.put("imgList", reportVo.getImgList());
		addReportParamMap.put("gradeList", reportVo.getGradeList());
		// Only images marked local contribute a file path to the upload.
		List<String> imageFilePathList = new ArrayList<String>();
		for (ReportImgVo reportImgVo : selectedImgList) {
			if (reportImgVo.isLocalImg()) {
				String imgPath = reportImgVo.getReportImgUrl();
				imageFilePathList.add(imgPath);
			}
		}
		String reportSubmit = getResources().getString(R.string.dialog_report_submit);
		// The progress dialog stays up until either callback dismisses it. On success the list
		// screen opens, this activity finishes and the success toast follows.
		progressDialog = CustomProgress.show(ReportAddActivity.this, reportSubmit, false, null);
		HttpUtils.getInstance(this);
		HttpUtils.post(ReportAddRequest.REPORT_ADD_URL,
				addReportParamMap, imageFilePathList, new AKECCallbackListener<Object>() {
			@Override
			public void onSuccess(Object data) {
				progressDialog.dismiss();
				Intent submitReportListIntent = new Intent(ReportAddActivity.this, ReportListActivity.class);
				startActivity(submitReportListIntent);
				finish();
				showToast(R.string.report_add_tip_save_report_success);
			}

			@Override
			public void onFailure() {
				progressDialog.dismiss();
			}
		});
	}

	@OnClick({ R.id.operation_date_btn, R.id.tjcp_layout, R.id.tjzp_layout, R.id.pfjy_layout, R.id.save_btn, R.id.submit_btn, R.id.backlayout })
	public void onClicked(View v) {
		Intent addProductIntent;
		// Dispatches by view id for the seven views wired in the injector.
		switch (v.getId()) {
		case R.id.backlayout:
			back();
			break;

		case R.id.operation_date_btn:
			// The picker opens on today's date, and the chosen date reaches the form through
			// dateSetListener.
			Calendar cal = Calendar.getInstance();
			DatePickerDialog dateDialog = new DatePickerDialog(ReportAddActivity.this, dateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));
			dateDialog.show();
			break;

		case R.id.tjcp_layout:
			addProductIntent = new Intent(ReportAddActivity.this, ReportProductManagerActivity.class);
			// The current selections go out as extras so each editor starts from them. The request
			// code tells onActivityResult which screen answered.
			addProductIntent.putExtra("productList", selectedProductList);
			startActivityForResult(addProductIntent, SELECT_PRODUCT);
			break;
		case R.id.tjzp_layout:
			Intent addPhotoIntent = new Intent(ReportAddActivity.this, ReportImageManagerActivity.class);
			addPhotoIntent.putExtra("selectedImgList", selectedImgList);
			addPhotoIntent.putExtra("deletedImgList", deletedImgList);
			startActivityForResult(addPhotoIntent, SELECT_IMG);
			break;

		case R.id.pfjy_layout:
			Intent addScoreIntent = new Intent(ReportAddActivity.this, ReportGradeManagerActivity.class);
			addScoreIntent.putExtra("surgeryGradeList", surgeryGradeList);
			addScoreIntent.putExtra("suggest", suggest);
			startActivityForResult(addScoreIntent, SELECT_GRADE);
			break;

		case R.id.save_btn:
			saveReportToLocal();
			break;
		case R.id.submit_btn:
			saveReportToServer();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SELECT_PRODUCT && resultCode == RESULT_OK) {
			@SuppressWarnings("unchecked")
			ArrayList<ReportProductVo> productList = (ArrayList<ReportProductVo>) data.getSerializableExtra("selectedProductList");
			if (productList != null) {
				selectedProductList.clear();
				selectedProductList.addAll(productList);
			}
		} else if (requestCode == SELECT_IMG && resultCode == RESULT_OK) {
			ArrayList<ReportImgVo> selectImgList = (ArrayList<ReportImgVo>) data.getSerializableExtra("selectedImgList");
			if (selectImgList != null) {
				// Images are replaced only when both extras are present, so the selected and
				// deleted lists always change together.
				ArrayList<ReportImgVo> deleteImgList = (ArrayList<ReportImgVo>) data.getSerializableExtra("deletedImgList");
				if (deleteImgList != null) {
					selectedImgList.clear();
					selectedImgList.addAll(selectImgList);
					deletedImgList.clear();
					deletedImgList.addAll(deleteImgList);
				}
			}
		} else if (requestCode == SELECT_GRADE && resultCode == RESULT_OK) {
			@SuppressWarnings("unchecked")
			ArrayList<SurgeryGrade> gradeList = (ArrayList<SurgeryGrade>) data.getSerializableExtra("gradeList");
			String newSuggest = data.getStringExtra("suggest");
			// The grades and the suggestion are likewise replaced only as a pair.
			if (gradeList == null || newSuggest == null) {
				return;
			}
			suggest = newSuggest;
			surgeryGradeList.clear();
			surgeryGradeList.addAll(gradeList);
		}
	}

	// 监听Back键按下事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown = false;
		// Only the first back event is handled, so holding the key does not reopen the prompt.
		// Consuming the event stops the default finish, which leaves the exit decision to the
		// dialog.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			back();
			onKeyDown = true;
		} else
			onKeyDown = super.onKeyDown(keyCode, event);
		return onKeyDown;
	}
	
	//按返回键，提示退出
	private void back() {
		String tip = getResources().getString(R.string.dialog_tip);
		String reportExitTip=getResources().getString(R.string.dialog_reort_exit_tip);
		// Dismissing any earlier prompt keeps just one open. The first listener closes the dialog
		// and finishes the activity; the second only closes the dialog.
		if(alertDialog!=null){
			alertDialog.dismiss();
		}
		alertDialog =showAlertDialog(this, tip, reportExitTip, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				finish();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * Writes the date as year-MM-DD. monthOfYear counts from 0, so 1 is added before padding: a
	 * month index of 2 and a day of 5 become 03 and 05.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String month;
			if (monthOfYear + 1 < 10) {
				month = "0" + (monthOfYear + 1);
			} else {
				month = "" + (monthOfYear + 1);
			}
			String day;
			if (dayOfMonth < 10) {
				day = "0" + dayOfMonth;
			} else {
				day = "" + dayOfMonth;
			}
			// This text is what validation checks for emptiness and what is sent as operateDate.
			operationDateEdittext.setText(year + "-" + month + "-" + day);
		}
	};

}
