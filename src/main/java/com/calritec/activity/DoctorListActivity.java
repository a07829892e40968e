/*
 * Lists the current user's saved doctors, one row per doctor with hospital and doctor name, and
 * supports tap-to-edit, long-press-to-delete and a live search filter. Two lists are kept.
 * doctorAllList holds every loaded doctor and is the source for filtering. doctorList holds the
 * rows currently shown; the adapter was built on it and item positions index into it. A deletion
 * is removed from both lists, and each search rebuilds doctorList from doctorAllList. The option
 * layout opens DoctorAddActivity.
 */
package com.calritec.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.adapter.BaseAdapterHelper;
import com.calritec.adapter.QuickAdapter;
import com.calritec.business.DoctorListBusiness;
import com.calritec.model.entity.DoctorVo;
import com.calritec.model.entity.UserInfoVo;

import java.util.ArrayList;
import java.util.List;

public class DoctorListActivity extends BaseActivity{

    @InjectView(R.id.title_textview)
    TextView titleTextView;

    @InjectView(R.id.option_textview)
    TextView optionTextView;

    @InjectView(R.id.optionlayout)
    LinearLayout optionLayout;

    @InjectView(R.id.search_edittext)
    EditText searchEditText;

    @InjectView(R.id.doctor_listview)
    ListView  doctorListview;

    List<DoctorVo> doctorList;

    List<DoctorVo> doctorAllList;

    /**
     * Only one delete dialog is kept: a new long press dismisses the previous dialog before
     * replacing it.
     */
    AlertDialog alertDialog;

    QuickAdapter doctorQuickAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_doctor_list);
        ButterKnife.inject(this);
        titleTextView.setText(R.string.doctor_info);
        optionTextView.setText(R.string.doctor_new);
        optionLayout.setVisibility(View.VISIBLE);
        // Created before initView so the list exists even when no user info is found and no
        // doctors are loaded.
        doctorAllList = new ArrayList<>();
        initView();
    }

    private void initView(){
        DoctorListBusiness doctorListBusiness = new DoctorListBusiness(this);
        UserInfoVo userInfoVo = getUserInfo();
        if(userInfoVo==null){
            showToast(R.string.sys_tip_userinfo_empty);
        }else {
            doctorList = doctorListBusiness.getDoctorList(userInfoVo.getId());
            // Copies the loaded doctors so the full set survives later filtering of doctorList.
            doctorAllList.addAll(doctorList);
            doctorQuickAdapter = new QuickAdapter<DoctorVo>(this , R.layout.activity_doctor_list_item, doctorList) {
                @Override
                protected void convert(BaseAdapterHelper helper, DoctorVo item) {
                    helper.setText(R.id.yy_textview, item.getHospitalName());
                    helper.setText(R.id.ys_textview, item.getDoctorName());
                }
            };
            doctorListview.setAdapter(doctorQuickAdapter);

            doctorListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent updateDoctorIntent = new Intent(DoctorListActivity.this, DoctorUpdateActivity.class);
                    // The position indexes doctorList, which afterTextChanged refills with the
                    // same items it gives the adapter.
                    updateDoctorIntent.putExtra("doctor",doctorList.get(position));
                    startActivity(updateDoctorIntent);
                }
            });

            //长按删除
            doctorListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    String deleteDoctorTitle = getResources().getString(R.string.dialog_delete_doctor_title);
                    String deleteDoctorContent = getResources().getString(R.string.dialog_delete_doctor_content);
                    if(alertDialog!=null){
                        alertDialog.dismiss();
                    }
                    alertDialog = showAlertDialog(DoctorListActivity.this, deleteDoctorTitle, deleteDoctorContent, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            // The position captured at the long press picks the doctor. The delete
                            // is stored first, and only on success is the doctor removed from both
                            // lists and from the adapter.
                            DoctorVo doctorVo = doctorList.get(position);
                            String doctorId = doctorVo.getId();
                            boolean isDeleted = deleteDoctor(doctorId);
                            if(isDeleted){
                                alertDialog.dismiss();
                                doctorList.remove(doctorVo);
                                doctorAllList.remove(doctorVo);
                                doctorQuickAdapter.remove(position);
                            }else{
                                showToast(R.string.doctor_tip_doctor_delete_fail);
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    // Returning true consumes the long press, so the normal item click does not
                    // fire as well.
                    return true;
                }
            });

            //实现搜索功能
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Matching is a case-sensitive substring test on the doctor name or the
                    // hospital name, and an empty query matches every doctor, which restores the
                    // full list. For example, typing "Li" keeps doctors whose name or hospital
                    // contains "Li".
                    List<DoctorVo> doctorFilterList = new ArrayList<DoctorVo>();
                    for (DoctorVo d : doctorAllList) {
                        String name = d.getDoctorName();
                        String hospitalName = d.getHospitalName();
                        if (name.contains(s.toString()) || hospitalName.contains(s.toString())) {
                            doctorFilterList.add(d);
                        }
                    }
                    // doctorList is refilled in place rather than replaced, because the item click
                    // and long-click listeners read this same list object.
                    doctorList.clear();
                    doctorList.addAll(doctorFilterList);
                    doctorQuickAdapter.clear();
                    doctorQuickAdapter.addAll(doctorList);
                }
            });
        }
    }

    private boolean deleteDoctor(String doctorId){
        // Returns what DoctorListBusiness reports; the caller treats false as a failed delete and
        // keeps the row.
        DoctorListBusiness doctorListBusiness = new DoctorListBusiness(this);
        boolean isDeleted = doctorListBusiness.deleteDoctor(doctorId);
        return isDeleted;
    }

    @OnClick({
            R.id.backlayout,
            R.id.optionlayout
    })
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.backlayout:
                finish();
                break;
            case R.id.optionlayout://新建一个信息收集医生
                // After a successful save, the add screen comes back here through
                // FLAG_ACTIVITY_CLEAR_TOP.
                Intent addDoctorIntent = new Intent(this, DoctorAddActivity.class);
                startActivity(addDoctorIntent);
                break;
        }
    }

}
