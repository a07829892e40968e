/*
 * Edits an existing surgery report and uploads it. onCreate binds the views and calls initView,
 * which reads the report and a local-draft flag from the launching Intent. initView then fills
 * cascading province, city, hospital and doctor spinners, plus sex and surgery-type spinners, from
 * lists held by AKECApplication. Products, images and grades are edited in other activities
 * launched from onClicked and merged back in onActivityResult. On submit, getReportInfoFromView
 * validates the form and writes it into the same reportVo, and saveReportToServer posts it with
 * new image files, then returns to the report list.
 */
package com.calritec.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import com.calritec.business.ReportUpdateBusiness;
import com.calritec.model.DeleteImg;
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
import com.calritec.utils.HttpUtils;
import com.calritec.widget.CustomProgress;
import com.calritec.widget.EditSpinner;
import com.calritec.constant.FlagConstant;
import com.calritec.constant.api.ReportAddRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportUpdateActivity extends BaseActivity {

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

	@InjectView(R.id.save_btn)
	Button saveButton;

	/**
	 * Province list taken from AKECApplication; spinner positions index into it, so the chosen
	 * province is resolved by position here.
	 */
	List<ProvinceVo> provinceList;

	/**
	 * Cities of the currently chosen province. It starts empty so the city adapter and lookups
	 * still work when the report's province is not found, and it is replaced whenever a province
	 * is picked.
	 */
	List<CityVo> cityList = new ArrayList<CityVo>();

	List<HospitalVo> hospitalList = new ArrayList<HospitalVo>();

	/**
	 * Doctors for the chosen hospital, as returned by reportUpdateBusiness.getDoctor; the doctor
	 * listener reads the picked entry from it.
	 */
	List<DoctorVo> doctorList;

	List<SexVo> sexList;

	List<SurgicalTypeVo> surgicalTypeList;

	/**
	 * Products attached to the report; submit requires at least one.
	 */
	ArrayList<ReportProductVo> selectedProductList;

	QuickAdapter provinceQuickAdapter;

	QuickAdapter cityQuickAdapter;

	QuickAdapter hospitalQuickAdapter;

	QuickAdapter doctorQuickAdapter;

	QuickAdapter sexQuickAdapter;

	QuickAdapter surgicalTypeQuickAdapter;

	private CustomProgress progressDialog;

	ReportVo reportVo;

	/**
	 * Report images; on submit, only entries with isLocalImg are uploaded as files.
	 */
	ArrayList<ReportImgVo> selectedImgList;

	/**
	 * Images removed in the image manager; they are sent to the server as delete markers, not as
	 * files.
	 */
	ArrayList<ReportImgVo> deletedImgList;

	/** 评分和建议 */
	ArrayList<SurgeryGrade> surgeryGradeList;
	
	/** 评分建议 */
	String suggest;

	// startActivityForResult request code

	/** 添加产品 */
	private static final int SELECT_PRODUCT = 1;

	/** 添加相片 */
	private static final int SELECT_IMG = 2;

	/** 评分建议 */
	private static final int SELECT_GRADE = 3;

	/** 是否本地草稿 */
	boolean isLocalReport;

	/**
	 * Loads doctor lists and deletes the local draft after a successful upload.
	 */
	ReportUpdateBusiness reportUpdateBusiness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws when the
		// feature is requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report_add);
		// Fields annotated with InjectView are null until this call, so nothing above it may touch
		// views.
		ButterKnife.inject(this);

		titleTextView.setText(R.string.report_update_title);
		// The save button is hidden on this screen, which leaves submit_btn as the action that
		// uploads.
		saveButton.setVisibility(View.GONE);
		reportUpdateBusiness = new ReportUpdateBusiness(this);

		selectedProductList = new ArrayList<ReportProductVo>();
		selectedImgList = new ArrayList<ReportImgVo>();
		deletedImgList = new ArrayList<ReportImgVo>();
		// Default grades are one SurgeryGrade per application grade with score 0. initView
		// replaces them with the report's own list when it runs to the end; on an early return
		// these defaults stay.
		surgeryGradeList = new ArrayList<SurgeryGrade>();
		List<GradeVo> gradeList = AKECApplication.instance.gradeList;
		for (GradeVo gradeVo : gradeList) {
			surgeryGradeList.add(new SurgeryGrade(gradeVo.getId(), 0));
		}

		// Closes the keyboard when the age field loses focus.
		ageEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					closeKeyBoard();
				}
			}
		});

		// initView needs the views, the business object and the lists created above.
		initView();
	}

	/**
	 * Fills the spinners from the report, then attaches the cascading listeners. Each early return
	 * skips every later step, including the listeners and the date, doctor, age and list fields.
	 * The early returns are a missing report, an empty province list, a missing user, or a missing
	 * sex or surgery list.
	 */
	private void initView() {
		// The report arrives as the Serializable extra "report"; isLocalReport is false when that
		// extra is absent.
		reportVo = (ReportVo) getIntent().getSerializableExtra("report");
		isLocalReport = getIntent().getBooleanExtra("isLocalReport", false);
		if (reportVo == null) {
			showToast(R.string.report_update_report_empty);
			return;
		}

		provinceList = AKECApplication.instance.provinceList;
		if (provinceList == null || provinceList.size() == 0) {
			return;
		}
		provinceQuickAdapter = new QuickAdapter<ProvinceVo>(this, R.layout.spiner_item_layout, provinceList) {
			@Override
			protected void convert(BaseAdapterHelper helper, ProvinceVo item) {
				helper.setText(R.id.textView, item.getName());
			}
		};
		provinceSpinner.setAdapter(provinceQuickAdapter);

		// cityList is loaded only when the report's province code matches one in the list, and
		// stays empty otherwise. The city adapter below is built from it.
		String provinceCode = reportVo.getProvinceCode();
		// Matches by code, not by position, because the report stores codes while the spinner
		// needs an index. Example: a code matching the third entry selects position 2 and shows
		// that province's name.
		for (int provinceIndex = 0; provinceIndex < provinceList.size(); provinceIndex++) {
			ProvinceVo provinceVo = provinceList.get(provinceIndex);
			if (provinceCode.equals(provinceVo.getCode())) {
				provinceSpinner.setSelectedPosition(provinceIndex);
				provinceSpinner.setText(provinceVo.getName());
				cityList = AKECApplication.instance.getCitysByProvince(provinceCode);
				break;
			}
		}

		cityQuickAdapter = new QuickAdapter<CityVo>(this, R.layout.spiner_item_layout, cityList) {
			@Override
			protected void convert(BaseAdapterHelper helper, CityVo item) {
				helper.setText(R.id.textView, item.getName());
			}
		};
		citySpinner.setAdapter(cityQuickAdapter);

		String cityCode = reportVo.getCityCode();
		for (int cityIndex = 0; cityIndex < cityList.size(); cityIndex++) {
			CityVo cityVo = cityList.get(cityIndex);
			if (cityCode.equals(cityVo.getCode())) {
				citySpinner.setSelectedPosition(cityIndex);
				citySpinner.setText(cityVo.getName());
				// Hospitals are loaded only when the city matches, so an unmatched city leaves
				// hospitalList as the empty list it started with.
				hospitalList = AKECApplication.instance.getHospitalByCity(cityCode);
				break;
			}
		}

		hospitalQuickAdapter = new QuickAdapter<HospitalVo>(this, R.layout.spiner_item_layout, hospitalList) {
			@Override
			protected void convert(BaseAdapterHelper helper, HospitalVo item) {
				helper.setText(R.id.textView, item.getName());
			}
		};
		hospitalSpinner.setAdapter(hospitalQuickAdapter);

		// hospitalId is used below for the first doctor list even when no hospital in the list
		// matched it.
		String hospitalId = reportVo.getHospitalId();
		for (int hospitalIndex = 0; hospitalIndex < hospitalList.size(); hospitalIndex++) {
			HospitalVo hospitalVo = hospitalList.get(hospitalIndex);
			if (hospitalId.equals(hospitalVo.getId())) {
				hospitalSpinner.setSelectedPosition(hospitalIndex);
				hospitalSpinner.setText(hospitalVo.getName());
				break;
			}
		}

		UserInfoVo userInfoVo = getUserInfo();
		if (userInfoVo == null) {
			showToast(R.string.sys_tip_userinfo_empty);
			return;
		}
		final String userId = userInfoVo.getId();

		// Doctors depend on both the current user and the report's hospital.
		doctorList = reportUpdateBusiness.getDoctor(userId, hospitalId);
		doctorQuickAdapter = new QuickAdapter<DoctorVo>(this, R.layout.spiner_item_layout, doctorList) {
			@Override
			protected void convert(BaseAdapterHelper helper, DoctorVo item) {
				helper.setText(R.id.textView, item.getDoctorName());
			}
		};
		doctorSpinner.setAdapter(doctorQuickAdapter);

		sexList = AKECApplication.instance.sexList;
		if (sexList == null) {
			return;
		}
		sexQuickAdapter = new QuickAdapter<SexVo>(this, R.layout.spiner_item_layout, sexList) {
			@Override
			protected void convert(BaseAdapterHelper helper, SexVo item) {
				helper.setText(R.id.textView, item.getParamName());
			}
		};
		sexSpinner.setAdapter(sexQuickAdapter);
		String sexCode = reportVo.getPatientSex();
		for (int sexIndex = 0; sexIndex < sexList.size(); sexIndex++) {
			SexVo sexVo = sexList.get(sexIndex);
			if (sexCode.equals(sexVo.getParamCode())) {
				sexSpinner.setText(sexVo.getParamName());
				sexSpinner.setSelectedPosition(sexIndex);
				break;
			}
		}

		surgicalTypeList = AKECApplication.instance.surgeryList;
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
		String surgeryTypeId = reportVo.getSurgeryId();
		for (int surgicalTypeIndex = 0; surgicalTypeIndex < surgicalTypeList.size(); surgicalTypeIndex++) {
			SurgicalTypeVo surgicalTypeVo = surgicalTypeList.get(surgicalTypeIndex);
			if (surgeryTypeId.equals(surgicalTypeVo.getId())) {
				surgicalTypeSpinner.setText(surgicalTypeVo.getParamName());
				surgicalTypeSpinner.setSelectedPosition(surgicalTypeIndex);
				break;
			}
		}

		// Picking a province reloads its cities and resets the city choice to -1, so an old city
		// index cannot pass validation. The hospital and doctor spinners keep their values until a
		// city or hospital is picked.
		provinceSpinner.setItemSelectListener(new EditSpinner.OnItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				cityList = AKECApplication.instance.getCitysByProvince(provinceList.get(position).getCode());
				cityQuickAdapter.clear();
				cityQuickAdapter.addAll(cityList);
				citySpinner.setText("");
				citySpinner.setSelectedPosition(-1);
			}
		});

		// Picking a city reloads its hospitals and resets the hospital choice to -1.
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

		// Picking a hospital reloads that hospital's doctors for the current user and clears the
		// doctor text and position.
		hospitalSpinner.setItemSelectListener(new EditSpinner.OnItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				doctorList = reportUpdateBusiness.getDoctor(userId, hospitalList.get(position).getId());
				doctorQuickAdapter.clear();
				doctorQuickAdapter.addAll(doctorList);
				doctorSpinner.setText("");
				doctorSpinner.setSelectedPosition(-1);
			}
		});

		// Picking a doctor fills in the location only when at least one location spinner is unset;
		// if province, city and hospital all have positions, it returns without changes. Otherwise
		// it selects the doctor's province, then its city within the reloaded cities, then its
		// hospital, each step reloading the next list, and finally reloads the doctors for that
		// hospital.
		doctorSpinner.setItemSelectListener(new EditSpinner.OnItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				DoctorVo doctorVo = doctorList.get(position);
				int provincePosition = provinceSpinner.getSelectedPosition();
				int cityPosition = citySpinner.getSelectedPosition();
				int hospitalPosition = hospitalSpinner.getSelectedPosition();
				if (provincePosition != -1 && cityPosition != -1 && hospitalPosition != -1) {
					return;
				}
				String provinceCode = doctorVo.getProvinceCode();
				for (int provinceIndex = 0; provinceIndex < provinceList.size(); provinceIndex++) {
					ProvinceVo provinceVo = provinceList.get(provinceIndex);
					if (provinceCode.equals(provinceVo.getCode())) {
						provinceSpinner.setSelectedPosition(provinceIndex);
						provinceSpinner.setText(provinceVo.getName());
						cityList = AKECApplication.instance.getCitysByProvince(provinceCode);
						cityQuickAdapter.clear();
						cityQuickAdapter.addAll(cityList);
						break;
					}
				}

				String cityCode = doctorVo.getCityCode();
				// Searches cityList, which the step above replaced only if the doctor's province
				// matched; otherwise it searches the list already loaded.
				for (int cityIndex = 0; cityIndex < cityList.size(); cityIndex++) {
					CityVo cityVo = cityList.get(cityIndex);
					if (cityCode.equals(cityVo.getCode())) {
						citySpinner.setSelectedPosition(cityIndex);
						citySpinner.setText(cityVo.getName());
						hospitalList = AKECApplication.instance.getHospitalByCity(cityCode);
						hospitalQuickAdapter.clear();
						hospitalQuickAdapter.addAll(hospitalList);
						break;
					}
				}

				String hospitalId = doctorVo.getHospitalId();
				for (int hospitalIndex = 0; hospitalIndex < hospitalList.size(); hospitalIndex++) {
					HospitalVo hospitalVo = hospitalList.get(hospitalIndex);
					if (hospitalId.equals(hospitalVo.getId())) {
						hospitalSpinner.setSelectedPosition(hospitalIndex);
						hospitalSpinner.setText(hospitalVo.getName());
						doctorList = reportUpdateBusiness.getDoctor(userId, hospitalId);
						doctorQuickAdapter.clear();
						doctorQuickAdapter.addAll(doctorList);
						break;
					}
				}
			}
		});

		operationDateEdittext.setText(reportVo.getOperateDate());
		doctorSpinner.setText(reportVo.getDoctorName());
		// Age is stored as an int in the report and shown here as its decimal text.
		ageEdittext.setText(String.valueOf(reportVo.getPatientAge()));
		suggest = reportVo.getSuggest();
		// The casts assume the report holds ArrayList instances, and a null list becomes a fresh
		// empty one so later size checks and Intent extras work. A non-null list is used directly,
		// so edits through these fields change the report's own lists.
		selectedProductList = (ArrayList<ReportProductVo>) reportVo.getProductList();
		if(selectedProductList==null){
			selectedProductList = new ArrayList<ReportProductVo>();
		}
		selectedImgList = (ArrayList<ReportImgVo>) reportVo.getImgList();
		if(selectedImgList==null){
			selectedImgList = new ArrayList<ReportImgVo>();
		}
		surgeryGradeList = (ArrayList<SurgeryGrade>) reportVo.getGradeList();
		if(surgeryGradeList==null){
			surgeryGradeList = new ArrayList<SurgeryGrade>();
		}
	}

	/**
	 * 从View中获取报台信息
	 */
	private ReportVo getReportInfoFromView() {
		// Validates in a fixed order and stops at the first failure with a toast and null: the six
		// selections first, then date, then age, then products. Any exception thrown along the
		// way, such as a position outside a reloaded list, is caught at the end and also yields
		// null.
		try {
			int provinceIndex = provinceSpinner.getSelectedPosition();
			int cityIndex = citySpinner.getSelectedPosition();
			int hospitalIndex = hospitalSpinner.getSelectedPosition();
			String doctorName = doctorSpinner.getText();
			int sexIndex = sexSpinner.getSelectedPosition();
			int surgeryIndex = surgicalTypeSpinner.getSelectedPosition();

			// A position of -1 means nothing is selected in that spinner.
			if (provinceIndex == -1) {
				showToast("请选择所在省");
				return null;
			}
			if (cityIndex == -1) {
				showToast("请选择所在市");
				return null;
			}
			if (hospitalIndex == -1) {
				showToast("请选择医院");
				return null;
			}

			// The doctor is checked by its text, not by a position, and that text is what gets
			// saved.
			if (TextUtils.isEmpty(doctorName)) {
				showToast("请选择医生");
				return null;
			}

			if (sexIndex == -1) {
				showToast("请选择患者性别");
				return null;
			}
			if (surgeryIndex == -1) {
				showToast("请选择手术类别");
				return null;
			}

			String operationDate = operationDateEdittext.getText().toString().trim();
			// Positions are resolved against the lists the listeners last loaded.
			ProvinceVo provinceVo = provinceList.get(provinceIndex);
			CityVo cityVo = cityList.get(cityIndex);
			HospitalVo hospitalVo = hospitalList.get(hospitalIndex);
			String patientAgeStr = ageEdittext.getText().toString().trim();
			SexVo sexVo = sexList.get(sexIndex);
			SurgicalTypeVo surgicalTypeVo = surgicalTypeList.get(surgeryIndex);

			if (TextUtils.isEmpty(operationDate)) {
				showToast("手术日期不能为空");
				return null;
			}

			if (TextUtils.isEmpty(patientAgeStr)) {
				showToast("患者年龄不能为空");
				return null;
			}

			int patientAge = 0;
			try {
				patientAge = Integer.parseInt(patientAgeStr);
				// Age bounds come from integer resources; a value outside them and text that is
				// not an integer show the same toast. Example: "abc" throws NumberFormatException,
				// which is caught below.
				int ageMin = getResources().getInteger(R.integer.report_add_age_min);
				int ageMax = getResources().getInteger(R.integer.report_add_age_max);
				if (patientAge < ageMin || patientAge > ageMax) {
					showToast("患者年龄不正确");
					return null;
				}
			} catch (Exception e) {
				showToast("患者年龄不正确");
				return null;
			}

			if (selectedProductList == null || selectedProductList.size() == 0) {
				showToast("请选择报台产品");
				return null;
			}

			// A null grade list returns null without a toast.
			if (surgeryGradeList == null) {
				return null;
			}

			// Writes into the activity's own reportVo; the method returns that same instance.
			reportVo.setOperateDate(operationDate);
			reportVo.setProvinceCode(provinceVo.getCode());
			reportVo.setProvinceName(provinceVo.getName());
			reportVo.setCityCode(cityVo.getCode());
			reportVo.setCityName(cityVo.getName());
			reportVo.setHospitalId(hospitalVo.getId());
			reportVo.setHospitalName(hospitalVo.getName());
			reportVo.setDoctorName(doctorName);
			reportVo.setPatientAge(patientAge);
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
			// unitCount counts products whose isRecordUnit equals RECORD_UNIT_YES. Example: three
			// products with two of them flagged gives 2.
			int recordUnit = 0;
			for (ReportProductVo reportProductVo : selectedProductList) {
				String isRecordUnit = reportProductVo.getIsRecordUnit();
				if (FlagConstant.RECORD_UNIT_YES.equals(isRecordUnit)) {
					recordUnit++;
				}
			}
			
			reportVo.setUnitCount(recordUnit);
			reportVo.setSuggest(suggest);
			reportVo.setProductList(selectedProductList);
			reportVo.setGradeList(surgeryGradeList);
		} catch (Exception e) {
			showToast("获取报台信息出错");
			Log.e("tag", "获取报台信息出错" + e);
			return null;
		}
		return reportVo;
	}

	/**
	 * 将报台信息保存到服务器
	 */
	private void saveReportToServer() {
		// Nothing is sent when validation fails, since the toast has already been shown.
		final ReportVo reportVo = getReportInfoFromView();
		if (reportVo == null) {
			return;
		}

		Map<String, Object> addReportParamMap = new HashMap<String, Object>();
		// A local draft sends an empty id instead of its own id, while a report that came from the
		// server sends its id.
		if (isLocalReport) {
			addReportParamMap.put("id", "");
		} else {
			addReportParamMap.put("id", reportVo.getId());	
		}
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
		addReportParamMap.put("gradeList", reportVo.getGradeList());
		
		// Deleted images become DeleteImg entries carrying the delete status and travel in the
		// parameter map as imgList.
		List<DeleteImg> deleteImageList = new ArrayList<DeleteImg>();
		for (ReportImgVo reportImgVo : deletedImgList) {
			deleteImageList.add(new DeleteImg(reportImgVo.getId(), FlagConstant.IMAGE_STATUS_DELETE));
		}
		addReportParamMap.put("imgList", deleteImageList);
		
		final List<String> imageFilePathList = new ArrayList<String>();

		// Only images marked local are uploaded, by their file path; images already on the server
		// are not sent again.
		for (ReportImgVo reportImgVo : selectedImgList) {
			if (reportImgVo.isLocalImg()) {
				String imgPath = reportImgVo.getReportImgUrl();
				imageFilePathList.add(imgPath);
			}
		}

		String reportSubmit = this.getResources().getString(R.string.dialog_report_submit);
		// The progress dialog is dismissed in both the success and failure callbacks.
		progressDialog = CustomProgress.show(this, reportSubmit, false, null);
		/** 网络请求 */
		HttpUtils.getInstance(this);
		// getInstance is called with this activity before the static post, which sends the map and
		// the local image paths to the report add URL.
		HttpUtils.post(ReportAddRequest.REPORT_ADD_URL, addReportParamMap, imageFilePathList, new AKECCallbackListener<Object>() {
			@Override
			public void onSuccess(Object data) {
				progressDialog.dismiss();
				
				// After a successful upload, the local draft is deleted by its own id, which the
				// request itself did not send.
				if (isLocalReport) {
					Log.v("tag", "isLocalReport:" + isLocalReport);
					reportUpdateBusiness.deleteReport(reportVo.getId());
				}
				
				Intent serverReportListIntent = new Intent(ReportUpdateActivity.this, ReportListActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP returns to an existing report list and removes the
				// activities above it, and finish closes this screen as well.
				serverReportListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(serverReportListIntent);
				finish();
				showToast("报台信息上传成功");
			}

			@Override
			public void onFailure() {
				progressDialog.dismiss();
			}
		});
	}

	@OnClick({ R.id.operation_date_btn, R.id.tjcp_layout, R.id.tjzp_layout, R.id.pfjy_layout, R.id.submit_btn, R.id.backlayout, R.id.save_btn })
	public void onClicked(View v) {
		// One handler for all the clickable ids, with the branch chosen by view id. The product,
		// image and grade branches pass the current lists as extras and use distinct request
		// codes, which onActivityResult matches.
		switch (v.getId()) {
		case R.id.operation_date_btn:
			// The date picker opens on today's date, and dateSetListener writes the chosen date
			// back.
			Calendar cal = Calendar.getInstance();
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
			datePickerDialog.show();
			break;
		case R.id.tjcp_layout:
			Intent addProductIntent = new Intent(this, ReportProductManagerActivity.class);
			addProductIntent.putExtra("productList", selectedProductList);
			startActivityForResult(addProductIntent, SELECT_PRODUCT);
			break;
		case R.id.tjzp_layout:
			Intent addPhotoIntent = new Intent(this, ReportImageManagerActivity.class);
			addPhotoIntent.putExtra("selectedImgList", selectedImgList);
			// Both image lists go out together because the image result replaces both.
			addPhotoIntent.putExtra("deletedImgList", deletedImgList);
			startActivityForResult(addPhotoIntent, SELECT_IMG);
			break;
		case R.id.pfjy_layout:
			Intent addScoreIntent = new Intent(this, ReportGradeManagerActivity.class);
			addScoreIntent.putExtra("surgeryGradeList", surgeryGradeList);
			addScoreIntent.putExtra("suggest", suggest);
			startActivityForResult(addScoreIntent, SELECT_GRADE);
			break;
		case R.id.submit_btn:
			saveReportToServer();
			break;
		case R.id.backlayout:
			finish();
			break;
		}
	}

	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		/**
		 * 当DatePickerDialog关闭时，更新日期显示
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// The month arrives zero-based, so 1 is added before padding. Example: monthOfYear 2
			// and dayOfMonth 5 give year-03-05.
			String monthStr;
			if (monthOfYear + 1 < 10) {
				monthStr = "0" + (monthOfYear + 1);
			} else {
				monthStr = "" + (monthOfYear + 1);
			}

			String dayStr;
			if (dayOfMonth < 10) {
				dayStr = "0" + dayOfMonth;
			} else {
				dayStr = "" + dayOfMonth;
			}
			operationDateEdittext.setText(year + "-" + monthStr + "-" + dayStr);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are applied. Lists are cleared and refilled in place, so any
		// object holding the same list sees the change, and a missing extra leaves the current
		// state untouched.
		if (requestCode == SELECT_PRODUCT && resultCode == RESULT_OK) {
			ArrayList<ReportProductVo> productList = (ArrayList<ReportProductVo>) data.getSerializableExtra("selectedProductList");
			if (productList == null) {
				return;
			}
			selectedProductList.clear();
			selectedProductList.addAll(productList);
		} else if (requestCode == SELECT_IMG && resultCode == RESULT_OK) {
			ArrayList<ReportImgVo> selectImgList = (ArrayList<ReportImgVo>) data.getSerializableExtra("selectedImgList");
			if (selectImgList == null) {
				return;
			}
			// Both image extras are required; if either one is missing, neither list changes.
			ArrayList<ReportImgVo> deleteImgList = (ArrayList<ReportImgVo>) data.getSerializableExtra("deletedImgList");
			if (deleteImgList == null) {
				return;
			}
			selectedImgList.clear();
			selectedImgList.addAll(selectImgList);
			deletedImgList.clear();
			deletedImgList.addAll(deleteImgList);
		} else if (requestCode == SELECT_GRADE && resultCode == RESULT_OK) {
			ArrayList<SurgeryGrade> gradeList = (ArrayList<SurgeryGrade>) data.getSerializableExtra("gradeList");
			String newSuggest = data.getStringExtra("suggest");
			// A grade result needs both extras, so the suggestion and the grades change together
			// or not at all.
			if (gradeList == null||newSuggest==null) {
				return;
			}
			suggest = newSuggest;
			surgeryGradeList.clear();
			surgeryGradeList.addAll(gradeList);
		}
	}

}
