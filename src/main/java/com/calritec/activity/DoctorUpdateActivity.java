/*
 * Edits an existing doctor passed in the intent under "doctor": three cascading spinners pick
 * province, city and hospital, and a text field holds the name. initView fills each spinner from
 * lists held by AKECApplication.instance and preselects the doctor's saved values. Picking a
 * province reloads the cities, and picking a city reloads the hospitals; each time the lower
 * selection is reset. The save button runs updateDoctor, which checks the selections and the name,
 * writes them into the doctor object, saves it through DoctorUpdateBusiness and, on success,
 * returns to DoctorListActivity.
 */
package com.calritec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.R;
import com.calritec.adapter.BaseAdapterHelper;
import com.calritec.adapter.QuickAdapter;
import com.calritec.application.AKECApplication;
import com.calritec.business.DoctorUpdateBusiness;
import com.calritec.model.entity.CityVo;
import com.calritec.model.entity.DoctorVo;
import com.calritec.model.entity.HospitalVo;
import com.calritec.model.entity.ProvinceVo;
import com.calritec.widget.EditSpinner;

import java.util.ArrayList;
import java.util.List;

public class DoctorUpdateActivity extends BaseActivity {

	@InjectView(R.id.title_textview)TextView titleTextView;
	@InjectView(R.id.province_spinner) EditSpinner provinceSpinner;
	@InjectView(R.id.city_spinner) EditSpinner citySpinner;
	@InjectView(R.id.hospital_spinner) EditSpinner hospitalSpinner;
	@InjectView(R.id.doctor_edittext) EditText doctorEdittext;
	
	QuickAdapter provinceQuickAdapter;
	QuickAdapter cityQuickAdapter;
	QuickAdapter hospitalQuickAdapter;
	
	/**
	 * Set in initView to the application's own province list, so both refer to the same list
	 * object.
	 */
	List<ProvinceVo> provinceList;
	/**
	 * These start as empty lists so initView can always build the city and hospital adapters over
	 * them.
	 */
	List<CityVo> cityList = new ArrayList<CityVo>();
	List<HospitalVo> hospitalList = new ArrayList<HospitalVo>();
	
	DoctorUpdateBusiness doctorUpdateBusiness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
		setContentView(R.layout.activity_doctor_add);
		// The injected view fields are null until this call; initView uses all of them.
		ButterKnife.inject(this);
		
		titleTextView.setText(R.string.doctorupdate_info);
		doctorEdittext.requestFocus();
		
		//业务处理类实例化
		doctorUpdateBusiness = new DoctorUpdateBusiness(this);
		
		initView();
	}

	private void initView() {
		DoctorVo doctor = (DoctorVo) getIntent().getSerializableExtra("doctor");
		// Without a doctor extra, or with no provinces loaded, initView returns before any adapter
		// or selection listener is set.
		if(doctor == null){
			return;
		}
		
		provinceList = AKECApplication.instance.provinceList;
		if(provinceList == null || provinceList.size() == 0){
			return;
		}
		
		//-----------------省份下拉列表处理
		provinceQuickAdapter = new QuickAdapter<ProvinceVo>(this, R.layout.spiner_item_layout, provinceList) {
			@Override
			protected void convert(BaseAdapterHelper helper, ProvinceVo province) {
				helper.setText(R.id.textView, province.getName());
			}
		};
		provinceSpinner.setAdapter(provinceQuickAdapter);
		
		// Each matching loop selects the saved entry and loads the next level's list. The next
		// adapter is built from that list, so the order must stay province, city, hospital. With
		// no match the next level's list stays empty.
		String provinceCode = doctor.getProvinceCode();
		for(int i=0; i<provinceList.size(); i++){
			ProvinceVo province = provinceList.get(i);
			// The doctor's saved province code must be non-null, because equals is called on it;
			// the same holds for the city code and hospital id below.
			if(provinceCode.equals(province.getCode())){
				//回显省份信息
				provinceSpinner.setSelectedPosition(i);
				provinceSpinner.setText(province.getName());
				cityList = AKECApplication.instance.getCitysByProvince(provinceCode);
				break;
			}
		}
		
		//-----------------城市下拉列表处理	
		cityQuickAdapter = new QuickAdapter<CityVo>(this, R.layout.spiner_item_layout, cityList) {
			@Override
			protected void convert(BaseAdapterHelper helper, CityVo city) {
				helper.setText(R.id.textView, city.getName());
			}
		};
		citySpinner.setAdapter(cityQuickAdapter);
		
		String cityCode = doctor.getCityCode();
		for(int i=0; i<cityList.size(); i++){
			CityVo city = cityList.get(i);
			if(cityCode.equals(city.getCode())){
				//回显城市信息
				citySpinner.setSelectedPosition(i);
				citySpinner.setText(city.getName());
				hospitalList = AKECApplication.instance.getHospitalByCity(cityCode);
				break;
			}
		}
		
		//-----------------医院下拉列表处理
		hospitalQuickAdapter = new QuickAdapter<HospitalVo>(this, R.layout.spiner_item_layout, hospitalList) {
			@Override
			protected void convert(BaseAdapterHelper helper, HospitalVo hospital) {
				helper.setText(R.id.textView, hospital.getName());
			}
		};
		hospitalSpinner.setAdapter(hospitalQuickAdapter);
		
		String hospitalId = doctor.getHospitalId();
		for(int i=0; i<hospitalList.size(); i++){
			HospitalVo hospital = hospitalList.get(i);
			if(hospitalId.equals(hospital.getId())){
				//回显医院信息
				hospitalSpinner.setSelectedPosition(i);
				hospitalSpinner.setText(hospital.getName());
				break;
			}
		}
		
		//医师名称
		doctorEdittext.setText(doctor.getDoctorName());
		
		//设置列表选中事件监听
		provinceSpinner.setItemSelectListener(new EditSpinner.OnItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				// position indexes provinceList, the same list the province adapter was built
				// from.
				cityList = AKECApplication.instance.getCitysByProvince(provinceList.get(position).getCode());
				cityQuickAdapter.clear();
				cityQuickAdapter.addAll(cityList);
				citySpinner.setText("");
				// -1 is the value updateDoctor treats as "nothing selected", so saving now stops
				// with the select-city tip until a city is picked.
				citySpinner.setSelectedPosition(-1);//选中项位置复位
			}
		});
		
		citySpinner.setItemSelectListener(new EditSpinner.OnItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				// position indexes cityList, which after any province change holds exactly what
				// the city adapter shows, so index and row stay aligned.
				hospitalList = AKECApplication.instance.getHospitalByCity(cityList.get(position).getCode());
				hospitalQuickAdapter.clear();
				hospitalQuickAdapter.addAll(hospitalList);
				hospitalSpinner.setText("");
				hospitalSpinner.setSelectedPosition(-1);//选中项位置复位
			}
		});
	}
	
	/**
	 * 医师信息更新
	 */
	private void updateDoctor(){
		// The checks run top-down, so the first unset level decides the tip: after a province
		// change with no city chosen, the city tip is shown and the hospital is not checked.
		if(provinceSpinner.getSelectedPosition() == -1){
			showToast(R.string.sys_tip_select_province);
			return;
		}
		
		if(citySpinner.getSelectedPosition() == -1){
			showToast(R.string.sys_tip_select_city);
			return;
		}
		
		if(hospitalSpinner.getSelectedPosition() == -1){
			showToast(R.string.sys_tip_select_hospital);
			return;
		}
		
		// Each selected position indexes the list currently backing that spinner's adapter, which
		// the selection listeners keep in step.
		ProvinceVo province = provinceList.get(provinceSpinner.getSelectedPosition());
		CityVo city = cityList.get(citySpinner.getSelectedPosition());
		HospitalVo hospital = hospitalList.get(hospitalSpinner.getSelectedPosition());
		
		// Trimming first makes a name of only spaces count as empty.
		String doctorName = doctorEdittext.getText().toString().trim();//医师姓名
		if(TextUtils.isEmpty(doctorName)){
			showToast(R.string.doctorupdate_tip_name_empty);
			return;
		}
		
		// The limit comes from an integer resource; with a limit of n, a trimmed name of n
		// characters passes and one of n+1 is rejected.
		int doctorNameLength = getResources().getInteger(R.integer.doctor_name_length);
		if(doctorName.length() > doctorNameLength){
			showToast(R.string.doctor_tip_name_length_error);
			return;
		}
		
		//封装医师对象
		DoctorVo doctor = (DoctorVo) getIntent().getSerializableExtra("doctor");

		// The doctor is read from the intent again, so any fields not set here keep the values it
		// arrived with.
		doctor.setProvinceCode(province.getCode());
		doctor.setProvinceName(province.getName());
		doctor.setCityCode(city.getCode());
		doctor.setCityName(city.getName());
		doctor.setHospitalId(hospital.getId());
		doctor.setHospitalName(hospital.getName());
		doctor.setDoctorName(doctorName);
		
		//保存医师信息
		boolean result = doctorUpdateBusiness.updateDoctor(doctor);
		//判断保存结果
		if(!result){
			// On failure the screen stays open with the user's input, so saving can be retried.
			showToast(R.string.doctorupdate_tip_info_modify_fail);
			return;
		}
		
		Intent intent = new Intent(this, DoctorListActivity.class);
		// With CLEAR_TOP, an existing DoctorListActivity in the task is brought forward and the
		// activities above it, this one included, are finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		startActivity(intent);
	}
	
	@OnClick({ R.id.backlayout, R.id.save_btn })
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.backlayout:
                // Going back leaves the screen without saving anything.
                finish();
                break;
            case R.id.save_btn://保存医师信息
            	updateDoctor();
                break;
            default:
                break;
        }
    }
}
