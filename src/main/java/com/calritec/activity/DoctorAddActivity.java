/*
 * Screen for adding a doctor: the user picks a province, a city and a hospital from three chained
 * EditSpinners, types a name and saves. Provinces come from the application-wide list. Picking a
 * province reloads the city adapter, and picking a city reloads the hospital adapter, each time
 * clearing the selection just below it. On save, addDoctor checks each selection and the name,
 * builds a DoctorVo with a new UUID and the current user's id, and stores it through
 * DoctorAddBusiness. On success it returns to the doctor list with FLAG_ACTIVITY_CLEAR_TOP.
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

import com.calritec.adapter.BaseAdapterHelper;
import com.calritec.adapter.QuickAdapter;
import com.calritec.application.AKECApplication;
import com.calritec.business.DoctorAddBusiness;
import com.calritec.business.base.UUIDGenerator;
import com.calritec.model.entity.CityVo;
import com.calritec.model.entity.DoctorVo;
import com.calritec.model.entity.HospitalVo;
import com.calritec.model.entity.ProvinceVo;
import com.calritec.model.entity.UserInfoVo;
import com.calritec.widget.EditSpinner;

import java.util.List;

public class DoctorAddActivity extends BaseActivity{

    @InjectView(R.id.title_textview)
    TextView titleTextView;

    @InjectView(R.id.province_spinner)
    EditSpinner provinceSpinner;

    @InjectView(R.id.city_spinner)
    EditSpinner citySpinner;

    @InjectView(R.id.hospital_spinner)
    EditSpinner hospitalSpinner;

    @InjectView(R.id.doctor_edittext)
    EditText doctorEdittext;

    DoctorVo doctorVo;

    /**
     * These lists back the three spinners. cityList and hospitalList are reassigned on each
     * selection one level up, and addDoctor indexes them with the spinners' selected positions, so
     * they must match what the adapters show.
     */
    List<ProvinceVo> provinceList;
    List<CityVo> cityList;
    List<HospitalVo> hospitalList;

    QuickAdapter provinceQuickAdapter;
    QuickAdapter cityQuickAdapter;
    QuickAdapter hospitalQuickAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_doctor_add);
        // Fills the @InjectView fields, so it must come after setContentView and before any of
        // those fields is read.
        ButterKnife.inject(this);
        titleTextView.setText(R.string.doctoradd_info);
        doctorVo= new DoctorVo();
        initView();

    }

    private void initView(){
        provinceList = AKECApplication.instance.provinceList;
        // When the province list is null or empty, no adapters or listeners are set and the
        // spinners stay unwired.
        if(provinceList!= null && provinceList.size()!=0){
            //省、直辖市适配器
            provinceQuickAdapter = new QuickAdapter<ProvinceVo>(this , R.layout.spiner_item_layout, provinceList) {
                @Override
                protected void convert(BaseAdapterHelper helper, ProvinceVo item) {
                    helper.setText(R.id.textView, item.getName());
                }
            };
            provinceSpinner.setAdapter(provinceQuickAdapter);
            //城市适配器
            cityQuickAdapter = new QuickAdapter<CityVo>(this , R.layout.spiner_item_layout, cityList){
                @Override
                protected void convert(BaseAdapterHelper helper, CityVo item) {
                    helper.setText(R.id.textView, item.getName());
                }
            };
            citySpinner.setAdapter(cityQuickAdapter);
            //医院适配器
            hospitalQuickAdapter = new QuickAdapter<HospitalVo>(this , R.layout.spiner_item_layout, hospitalList){
                @Override
                protected void convert(BaseAdapterHelper helper, HospitalVo item) {
                    helper.setText(R.id.textView, item.getName());
                }
            };
            hospitalSpinner.setAdapter(hospitalQuickAdapter);


            provinceSpinner.setItemSelectListener(new EditSpinner.OnItemSelectListener(){
                @Override
                public void onItemSelected(int position) {
                    // The field is reassigned, not just the adapter refilled, so that addDoctor
                    // reads the same list the city spinner shows. For example, choosing the
                    // province at position 2 loads the cities for that province's code.
                    cityList = AKECApplication.instance.getCitysByProvince(provinceList.get(position).getCode());
                    cityQuickAdapter.clear();
                    cityQuickAdapter.addAll(cityList);
                    //重置之前的选择值
                    citySpinner.setText("");
                    // Position -1 makes addDoctor treat the city as unselected until the user
                    // picks again from the new list.
                    citySpinner.setSelectedPosition(-1);
                }
            });

            citySpinner.setItemSelectListener(new EditSpinner.OnItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    // The index is into cityList, which is the list most recently loaded by the
                    // province listener.
                    hospitalList = AKECApplication.instance.getHospitalByCity(cityList.get(position).getCode());
                    hospitalQuickAdapter.clear();
                    hospitalQuickAdapter.addAll(hospitalList);
                    hospitalSpinner.setText("");
                    hospitalSpinner.setSelectedPosition(-1);
                }
            });


        }
    }

    /**
     * 添加医生
     */
    private void addDoctor(){
        // Position -1 means nothing is selected. The checks run in the order province, city,
        // hospital, so only the first missing choice is reported and nothing is saved.
        if(provinceSpinner.getSelectedPosition() == -1){
            showToast(R.string.sys_tip_select_province);
        }else if(citySpinner.getSelectedPosition() == -1){
            showToast(R.string.sys_tip_select_city);
        }else if(hospitalSpinner.getSelectedPosition() == -1){
            showToast(R.string.sys_tip_select_hospital);
        }else{

            ProvinceVo province = provinceList.get(provinceSpinner.getSelectedPosition());
            CityVo city = cityList.get(citySpinner.getSelectedPosition());
            HospitalVo hospital = hospitalList.get(hospitalSpinner.getSelectedPosition());
            String doctorName = doctorEdittext.getText().toString().trim();
            if(TextUtils.isEmpty(doctorName)){
                showToast(R.string.doctoradd_tip_name_empty);
            }else{
                // The upper bound applies to the trimmed name and is read from resources. For
                // example, with a limit of 20, a 21-character name is rejected and a 20-character
                // one passes.
                int length = getResources().getInteger(R.integer.doctor_name_length);
                if(doctorName.length()>length){
                    showToast(R.string.doctor_tip_name_length_error);
                }else{
                    // The doctor is stored under the current user's id, so without user info
                    // nothing is saved.
                    UserInfoVo userInfoVo = getUserInfo();
                    if(userInfoVo == null){
                        showToast(R.string.sys_tip_userinfo_empty);
                    }else{
                        DoctorVo doctor = new DoctorVo();
                        // Each new doctor gets a freshly generated id. The hospital is stored by
                        // id, the province and city by code, with their names copied alongside.
                        doctor.setId(UUIDGenerator.getUUID());
                        doctor.setProvinceCode(province.getCode());
                        doctor.setProvinceName(province.getName());
                        doctor.setCityCode(city.getCode());
                        doctor.setCityName(city.getName());
                        doctor.setHospitalId(hospital.getId());
                        doctor.setHospitalName(hospital.getName());
                        doctor.setDoctorName(doctorName);
                        doctor.setUserId(userInfoVo.getId());

                        DoctorAddBusiness doctorAddBusiness = new DoctorAddBusiness(this);
                        boolean isSaved = doctorAddBusiness.addDoctor(doctor);
                        if(!isSaved){
                            showToast(R.string.doctoradd_tip_info_save_fail);
                        }else{
                            //保存数据成功
                            Intent doctorListIntent = new Intent(this,DoctorListActivity.class);
                            // If a DoctorListActivity is already in the task, this screen is
                            // cleared off the stack above it. With the default launch mode that
                            // list is recreated, so its onCreate reloads the doctors, including
                            // the new one.
                            doctorListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(doctorListIntent);
                        }
                    }

                }
            }
        }
    }

    @OnClick({
            R.id.save_btn,
            R.id.backlayout
    })
    public void onClicked(View view) {
        // The back layout closes the screen without saving, and the save button runs the
        // validation chain in addDoctor.
        switch (view.getId()) {
            case R.id.save_btn:
                addDoctor();
                break;
            case R.id.backlayout:
                finish();
                break;
        }
    }
}
