/*
 * Read-only view of one report passed in under the "report" extra. The header fields are filled
 * straight from the report, while the sex code and surgery type id are looked up in
 * application-wide lists to show their names. The product, image and grade lists and the
 * suggestion are kept in fields and forwarded to three sub-screens on click. onCreate first sets
 * empty defaults, including one grade entry with 0 per known grade, and initView then replaces
 * them with the report's own data.
 */
package com.calritec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.R;
import com.calritec.application.AKECApplication;
import com.calritec.model.SurgeryGrade;
import com.calritec.model.entity.GradeVo;
import com.calritec.model.entity.ReportImgVo;
import com.calritec.model.entity.ReportProductVo;
import com.calritec.model.entity.ReportVo;
import com.calritec.model.entity.SexVo;
import com.calritec.model.entity.SurgicalTypeVo;
import com.calritec.widget.EditSpinner;

import java.util.ArrayList;
import java.util.List;

public class ReportToViewActivity extends  BaseActivity{
	@InjectView(R.id.title_textview)
	TextView titleTextView;
	
	@InjectView(R.id.operation_date_edittext)
	EditText operationDateEdittext;
	
	@InjectView(R.id.province_spinner)
	EditSpinner provinceSpinner;//所在省spinner 
	
	@InjectView(R.id.city_spinner)
	EditSpinner citySpinner;//所在市spinner
	
    @InjectView(R.id.hospital_spinner)
	EditSpinner hospitalSpinner;//手术地点spinner 
	
	@InjectView(R.id.doctor_spinner)
	EditSpinner doctorSpinner;//主刀医生spinner
	
	@InjectView(R.id.age_edittext)
	EditText ageEdittext; //年龄EditText
	
	@InjectView(R.id.sex_spinner)
	EditSpinner sexSpinner;//性别spinner
	
	@InjectView(R.id.surgical_type_spinner)
	EditSpinner surgicalTypeSpinner;//手术类型spinner
	/**
	 * Holds the report read from the intent. It stays null when none was passed.
	 */
	ReportVo reportVo;
	ArrayList<ReportProductVo> selectedProductList;
	ArrayList<ReportImgVo> selectedImgList;
	ArrayList<SurgeryGrade> surgeryGradeList;
	/**
	 * Passed on to the grade screen together with surgeryGradeList.
	 */
	String suggest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report_toview);
		ButterKnife.inject(this);
		titleTextView.setText(R.string.report_toview_title);
		selectedProductList = new ArrayList<ReportProductVo>();
		selectedImgList = new ArrayList<ReportImgVo>();
		// Defaults so the forwarded extras exist even when initView returns early.
		surgeryGradeList = new ArrayList<SurgeryGrade>();
		//初始化评分结果列表:默认是未添加评分结果.
		List<GradeVo> gradeList = AKECApplication.instance.gradeList;
		for (GradeVo grade : gradeList) {
			// One entry per grade from the application's grade list, each created with 0.
			surgeryGradeList.add(new SurgeryGrade(grade.getId(), 0));
		}
		initView();
	}
	
	private void initView() {
		reportVo = (ReportVo) getIntent().getSerializableExtra("report");
		// Without a report a toast is shown and every field keeps its onCreate default, so the
		// sub-screens still receive empty lists.
		if (reportVo == null) {
			showToast(R.string.report_update_report_empty);
			return;
		}
		//抬头
		operationDateEdittext.setText(reportVo.getOperateDate());
		provinceSpinner.setText(reportVo.getProvinceName());
		citySpinner.setText(reportVo.getCityName());
		hospitalSpinner.setText(reportVo.getHospitalName());
		doctorSpinner.setText(reportVo.getDoctorName());
		// The age is turned into text for the EditText.
		ageEdittext.setText(String.valueOf(reportVo.getPatientAge()));
		
		//性别
		String sexCode = reportVo.getPatientSex();
		List<SexVo> sexList = AKECApplication.instance.sexList;
		// Only a missing sex list stops the method here. Sex, surgery type, suggestion and the
		// three lists then keep their onCreate defaults.
		if (sexList == null) {
			return;
		}
		for (int j = 0; j < sexList.size(); j++) {
			SexVo sexVo = sexList.get(j);
			// The first matching code wins; if none matches, the sex field keeps its text.
			if (sexCode.equals(sexVo.getParamCode())) {
				sexSpinner.setText(sexVo.getParamName());
				break;
			}
		}
		
		String surgeryTypeId = reportVo.getSurgeryId();
		List<SurgicalTypeVo> surgicalTypeList = AKECApplication.instance.surgeryList;
		if (surgicalTypeList == null) {
			return;
		}
		for (int j = 0; j < surgicalTypeList.size(); j++) {
			SurgicalTypeVo surgicalTypeVo = surgicalTypeList.get(j);
			// A surgery type is matched by id, and with no match the field keeps its text.
			if (surgeryTypeId.equals(surgicalTypeVo.getId())) {
				surgicalTypeSpinner.setText(surgicalTypeVo.getParamName());
				break;
			}
		}
		//suggest
		suggest = reportVo.getSuggest();
		//预拿产品列表
		selectedProductList = (ArrayList<ReportProductVo>) reportVo.getProductList();
		if (selectedProductList == null) {
			selectedProductList = new ArrayList<ReportProductVo>();
		}
		//照片列表
		selectedImgList = (ArrayList<ReportImgVo>) reportVo.getImgList();
		if (selectedImgList == null) {
			selectedImgList = new ArrayList<ReportImgVo>();
		}
		//评分结果列表
		surgeryGradeList = (ArrayList<SurgeryGrade>) reportVo.getGradeList();
		// A null list from the report becomes an empty list here, not the zero-valued defaults
		// built in onCreate.
		if (surgeryGradeList == null) {
			surgeryGradeList = new ArrayList<SurgeryGrade>();
		}
	}
	
	@OnClick({R.id.backlayout,R.id.tjcp_layout, R.id.tjzp_layout,R.id.pfjy_layout})
	public void onClicked(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.backlayout:// 返回处理
			finish();
			break;
		case R.id.tjcp_layout:// 跳转到产品推介查看页面
			intent = new Intent(this, ReportProductToViewActivity.class);
			intent.putExtra("productList", selectedProductList);
			startActivity(intent);
			break;
		case R.id.tjzp_layout:// 跳转到添加照片预览页面
			intent = new Intent(this, ReportImageToViewActivity.class);
			intent.putExtra("selectedImgList", selectedImgList);
			startActivity(intent);
			break;
		case R.id.pfjy_layout:// 跳转到评分建议预览页面
			intent = new Intent(this, ReportGradeToViewActivity.class);
			intent.putExtra("surgeryGradeList",surgeryGradeList);
			// The grading screen receives both the grade list and the suggestion text.
			intent.putExtra("suggest", suggest);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
