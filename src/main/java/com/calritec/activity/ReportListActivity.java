/*
 * Shows a user's surgery reports in two lists: one loaded from local storage through
 * ReportListBusiness and one fetched from the server, with a segmented control switching between
 * them. onCreate injects the views, builds one QuickAdapter per list and then calls initView.
 * initView needs the user info to load anything and to attach the list, dialog and segment
 * listeners. Tapping a server report first asks the server for its current time, which decides
 * between a read-only screen and an update screen. Local reports always open for update and can be
 * deleted by a long press, and the option button opens a search screen whose result replaces the
 * server list.
 */
package com.calritec.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.adapter.BaseAdapterHelper;
import com.calritec.adapter.QuickAdapter;
import com.calritec.application.AKECApplication;
import com.calritec.application.AKECCallbackListener;
import com.calritec.business.ReportListBusiness;
import com.calritec.model.CheckResponse;
import com.calritec.model.entity.ReportVo;
import com.calritec.model.entity.SurgicalTypeVo;
import com.calritec.model.entity.UserInfoVo;
import com.calritec.utils.DateTimeUtils;
import com.calritec.utils.FastJsonUtils;
import com.calritec.utils.HttpUtils;
import com.calritec.widget.CustomProgress;
import com.calritec.widget.SegmentedRadioGroup;
import com.calritec.constant.api.ReportListRequest;
import com.calritec.constant.api.SystemTimeRequest;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportListActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult to recognise the result coming back from
     * ReportSearchActivity.
     */
    private final static int SEARCH_REPORT_LIST = 0X01;//搜索手术报表

    @InjectView(R.id.title_textview)
    TextView titleTextView;
    @InjectView(R.id.option_textview)
    TextView optionTextView;

    @InjectView(R.id.optionlayout)
    LinearLayout optionLayout;

    @InjectView(R.id.segment)
    SegmentedRadioGroup reportSegmented;

    @InjectView(R.id.server_report_listview)
    ListView serverReportListview;

    @InjectView(R.id.local_report_listview)
    ListView localReportListview;

    /**
     * Holds the most recently shown loading dialog; the list load and the server item click each
     * assign it before posting and dismiss it in both callbacks.
     */
    private CustomProgress progressDialog;//自定义网络访问Loading对话框
    /**
     * Kept so a long press can close a delete dialog that is still showing before opening a new
     * one, and so the dialog's buttons can close it.
     */
    AlertDialog alertDialog;

    ReportListBusiness reportListBusiness;

    QuickAdapter serverReportAdapter;
    QuickAdapter localReportAdapter;

    /**
     * The item click handlers index these lists with list-view positions, so each must stay in the
     * same order as its adapter's contents.
     */
    List<ReportVo> localReportList;
    List<ReportVo> serverReportList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_report_list);
        // Fills the @InjectView fields; the widgets used below are null until this runs.
        ButterKnife.inject(this);

        optionLayout.setVisibility(View.VISIBLE);
        titleTextView.setText(R.string.report_list_title);
        optionTextView.setText(R.string.report_list_search);

        reportListBusiness = new ReportListBusiness(this);

        localReportList = new ArrayList<ReportVo>();
        serverReportList = new ArrayList<ReportVo>();

        // Each row shows the operate date, hospital plus doctor, creation time and a surgery
        // category name resolved from the application-wide surgeryList.
        serverReportAdapter = new QuickAdapter<ReportVo>(this, R.layout.activity_report_list_item, serverReportList) {
            @Override
            protected void convert(BaseAdapterHelper helper, ReportVo item) {
                //设置手术日期
                helper.setText(R.id.ssrq_textview, item.getOperateDate());

                //设置医院
                helper.setText(R.id.yy_textview, item.getHospitalName() + "  医生: " + item.getDoctorName());

                //设置提报时间
                helper.setText(R.id.tbsj_textview, item.getCreateDate());

                //设置手术类别
                List<SurgicalTypeVo> surgeryList = AKECApplication.instance.surgeryList;
                // Cleared first, so a surgeryId with no match leaves the category blank rather
                // than keeping any text the row view already held.
                helper.setText(R.id.sslb_textview, "");
                if (surgeryList != null) {
                    String surgeryId = item.getSurgeryId();
                    for (SurgicalTypeVo surgicalTypeVo : surgeryList) {
                        // Linear search by id where the first match wins; surgeryId must be
                        // non-null because equals is called on it.
                        if (surgeryId.equals(surgicalTypeVo.getId())) {
                            helper.setText(R.id.sslb_textview, surgicalTypeVo.getParamName());
                            break;
                        }
                    }
                } else {
                    // This toast is raised for every row that is bound while the category list is
                    // null.
                    showToast("手术类别列表为空");
                }
            }
        };

        // Same row binding as the server adapter; only the toast for a missing category list
        // differs, using a string resource.
        localReportAdapter = new QuickAdapter<ReportVo>(this, R.layout.activity_report_list_item, localReportList) {
            @Override
            protected void convert(BaseAdapterHelper helper, ReportVo item) {
                //设置手术日期
                helper.setText(R.id.ssrq_textview, item.getOperateDate());

                //设置医院
                helper.setText(R.id.yy_textview, item.getHospitalName() + "  医生: " + item.getDoctorName());
                //设置提报时间
                helper.setText(R.id.tbsj_textview, item.getCreateDate());

                //设置手术类别
                List<SurgicalTypeVo> surgeryList = AKECApplication.instance.surgeryList;
                helper.setText(R.id.sslb_textview, "");
                if (surgeryList != null) {
                    String surgeryId = item.getSurgeryId();
                    for (SurgicalTypeVo surgicalTypeVo : surgeryList) {
                        if (surgeryId.equals(surgicalTypeVo.getId())) {
                            helper.setText(R.id.sslb_textview, surgicalTypeVo.getParamName());
                            break;
                        }
                    }
                } else {
                    showToast(R.string.report_list_tip_surgicaltype);
                }
            }

        };
        // Adapters are attached empty; initView fills them.
        serverReportListview.setAdapter(serverReportAdapter);
        localReportListview.setAdapter(localReportAdapter);

        initView();
    }

    private void initView() {
        // Without user info nothing is loaded and no list or segment listeners are attached, so
        // only the back and search clicks respond.
        UserInfoVo userInfoVo = getUserInfo();
        if (userInfoVo == null) {
            showToast(R.string.sys_tip_userinfo_empty);
        } else {
            String userId = userInfoVo.getId();
            // Local reports are read at once from ReportListBusiness by user id, then the adapter
            // is refilled from them.
            localReportList = reportListBusiness.getReportList(userId);
            localReportAdapter.clear();
            localReportAdapter.addAll(localReportList);

            // Every filter except userId is sent as an empty string.
            Map<String, Object> reportParamMap = new HashMap<String, Object>();
            reportParamMap.put("userId", userId);
            reportParamMap.put("operateStartDate", "");
            reportParamMap.put("operateEndDate", "");
            reportParamMap.put("hospitalId", "");
            reportParamMap.put("doctorName", "");
            reportParamMap.put("surgeryTypeId", "");
            String dataLoading = getResources().getString(R.string.dialog_data_loading);
            progressDialog = CustomProgress.show(this, dataLoading, true, null);
            // getInstance is called with this context before the static post is used.
            HttpUtils.getInstance(this);
            HttpUtils.post(ReportListRequest.REPORT_LIST_URL, reportParamMap, new AKECCallbackListener<Object>() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Object data) {
                    progressDialog.dismiss();
                    // The string map's reportList entry holds JSON array text that is parsed into
                    // ReportVo objects.
                    Map<String, String> respMap = (Map<String, String>) data;
                    // When the check fails, its message is toasted and the server list keeps its
                    // previous rows.
                    CheckResponse checkResponse = reportListBusiness.checkReportListRespContent(respMap);
                    if (!checkResponse.isCheckOk()) {
                        showToast(checkResponse.getCheckMsg());
                    } else {
                        try {
                            // The field is replaced before the adapter is refilled, so the item
                            // click handler indexes the same list the adapter shows.
                            serverReportList = FastJsonUtils.jsonToList(respMap.get("reportList"), ReportVo.class);
                            serverReportAdapter.clear();
                            serverReportAdapter.addAll(serverReportList);
                        } catch (JSONException e) {
                            // A malformed reportList leaves the previous server rows in place.
                            showToast("响应内容不是合法JSON格式,请重试!");
                        }
                    }
                }

                @Override
                public void onFailure() {
                    // On failure only the dialog is closed; no message is shown here.
                    progressDialog.dismiss();
                }
            });

            //服务端报表的Item事件处理
            serverReportListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Final so that the nested callback can use the tapped report after the time
                    // request returns.
                    final ReportVo reportVo = serverReportList.get(position);
                    String loading = getResources().getString(R.string.dialog_loading);
                    progressDialog = CustomProgress.show(ReportListActivity.this, loading, false, null);
                    HttpUtils.getInstance(ReportListActivity.this);
                    // The server's current time, not the device clock, is compared with the
                    // report's creation date.
                    HttpUtils.post(SystemTimeRequest.SYSTEM_TIME_URL, new AKECCallbackListener<Object>() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onSuccess(Object data) {
                            progressDialog.dismiss();
                            Map<String, String> respMap = (Map<String, String>) data;
                            // If the time response fails the check, the dialog is closed and
                            // nothing else happens.
                            boolean checkFlag = reportListBusiness.checkSystemTimeRespContent(respMap);
                            if (checkFlag) {
                                String createDate = reportVo.getCreateDate();
                                if (createDate == null) {
                                    showToast(R.string.report_list_tip_creatdate);
                                } else {
                                    String currTime = respMap.get("currtime");
                                    // A false result from isIn24h sends only the report to
                                    // ReportToViewActivity; a true result also marks it as a
                                    // server report with isLocalReport false.
                                    if (!DateTimeUtils.isIn24h(createDate, currTime)) {//如果不在24小时内则跳转到报表查看界面
                                        Intent toViewReportIntent = new Intent(ReportListActivity.this, ReportToViewActivity.class);
                                        toViewReportIntent.putExtra("report", reportVo);//将选中的报表传递给报表查看界面
                                        startActivity(toViewReportIntent);
                                    } else {//如果在24小时内则跳转到报表更新界面
                                        Intent updateReportIntent = new Intent(ReportListActivity.this, ReportUpdateActivity.class);
                                        updateReportIntent.putExtra("report", reportVo);//将选中的报表传递给报表更新界面
                                        updateReportIntent.putExtra("isLocalReport", false);
                                        startActivity(updateReportIntent);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure() {
                            progressDialog.dismiss();
                        }
                    });
                }
            });

            //本地报表的Item事件处理
            localReportListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Local reports open for update without any time check and are flagged
                    // isLocalReport true.
                    Intent updateReportIntent = new Intent(ReportListActivity.this, ReportUpdateActivity.class);
                    updateReportIntent.putExtra("report", localReportList.get(position));
                    updateReportIntent.putExtra("isLocalReport", true);
                    startActivity(updateReportIntent);
                }
            });

            localReportListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                    String deleteReportTitle = getResources().getString(R.string.dialog_delete_report_title);
                    String deleteReportContent = getResources().getString(R.string.dialog_delete_report_content);
                    // Closes any earlier delete dialog so only one is ever showing.
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    alertDialog = showAlertDialog(ReportListActivity.this, deleteReportTitle, deleteReportContent, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            // The position was captured at long-press time; the report is looked
                            // up only when deletion is confirmed.
                            ReportVo reportVo = localReportList.get(position);
                            // The report is removed from the list and the adapter only when the
                            // store reports success, and the adapter is rebuilt from
                            // localReportList so positions keep matching.
                            boolean isDeleted = reportListBusiness.deleteReport(reportVo.getId());
                            if (isDeleted) {
                                localReportList.remove(reportVo);
                                localReportAdapter.clear();
                                localReportAdapter.addAll(localReportList);
                            } else {
                                showToast(R.string.report_list_tip_delete_faild);
                            }

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    // Returning true consumes the long press, so the item click does not also
                    // fire.
                    return true;
                }
            });

            reportSegmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // The search option is offered only on the server tab; any other id changes
                    // nothing.
                    switch (checkedId) {
                        case R.id.server_radiobutton: {
                            optionLayout.setVisibility(View.VISIBLE);
                            localReportListview.setVisibility(View.GONE);
                            serverReportListview.setVisibility(View.VISIBLE);
                            break;
                        }
                        case R.id.local_radiobutton: {
                            optionLayout.setVisibility(View.GONE);
                            localReportListview.setVisibility(View.VISIBLE);
                            serverReportListview.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
            });
        }
    }

    @OnClick({R.id.backlayout, R.id.optionlayout})
    public void onClicked(View view) {
        // Both the back and option layouts route here through the injector.
        switch (view.getId()) {
            case R.id.backlayout: {
                finish();
                break;
            }
            case R.id.optionlayout: {
                Intent reportSearchIntent = new Intent(this, ReportSearchActivity.class);
                // Started for a result so the search outcome comes back tagged with
                // SEARCH_REPORT_LIST.
                startActivityForResult(reportSearchIntent, SEARCH_REPORT_LIST);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled search leaves the server list untouched.
        if (requestCode == SEARCH_REPORT_LIST && resultCode == RESULT_OK) {//搜索了手术报表
            @SuppressWarnings("unchecked")
            ArrayList<ReportVo> reportList = (ArrayList<ReportVo>) data.getSerializableExtra("reportList");
            // A null extra is ignored; a non-null list, even an empty one, replaces the server
            // rows.
            if (reportList != null) {
                // Cleared and refilled in place rather than reassigned, so the item click
                // handler's list stays aligned with the adapter.
                serverReportList.clear();
                serverReportList.addAll(reportList);
                serverReportAdapter.clear();
                serverReportAdapter.addAll(serverReportList);
            }
        }
    }
}
