/*
 * Registration screen: onCreate wires the views, builds a drop-down popup for the user type and
 * starts a POST that loads the type list into reportTypeDataList. Tapping the type field toggles
 * that popup, and picking a row records its position and shows its name. The register button runs
 * regist, which checks the fields in a fixed order and stops at the first failure with a toast.
 * Otherwise it posts the account, name, hashed password, unit name and chosen type id, and closes
 * the screen on success. A CustomProgress dialog covers each request and is dismissed in both
 * callbacks.
 */
package com.calritec.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.adapter.BaseAdapterHelper;
import com.calritec.adapter.QuickAdapter;
import com.calritec.application.AKECCallbackListener;
import com.calritec.business.RegistBusiness;
import com.calritec.model.CheckResponse;
import com.calritec.model.entity.ReportTypeVo;
import com.calritec.utils.FastJsonUtils;
import com.calritec.utils.HttpUtils;
import com.calritec.utils.MD5Util;
import com.calritec.widget.CustomProgress;
import com.calritec.constant.api.RegistRequest;
import com.calritec.constant.api.ReportTypeRequest;
import com.alibaba.fastjson.JSONException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class:注册模块
 */
public class RegistActivity extends BaseActivity implements OnItemClickListener {
	/**
	 * 标题
	 */
	@InjectView(R.id.title_textview) TextView titleTextView;
	
	/**
	 * 注册帐号
	 */
	@InjectView(R.id.phone_edittext) EditText phoneEdittext;
	
	/**
	 * 输入密码
	 */
	@InjectView(R.id.setpwd_editetxt) EditText setpwdEdittext;
	
	/**
	 * 重复密码
	 */
	@InjectView(R.id.resetpwd_edittext) EditText resetpwdEdittext;
	
	/**
	 * 注册用户姓名
	 */
	@InjectView(R.id.username_edittext) EditText usernameEdittext;
	
	/**
	 * 用户类型
	 */
	@InjectView(R.id.usertype_edittext) 
	EditText usertypeEdittext;
	
	/**
	 * 医院医疗器械
	 */
	@InjectView(R.id.usercompany_edittext) EditText usercompanyEdittext;
	

	/**
	 * Filled from the report-type response; popup rows appear in the same order, so
	 * selectedReportTypePosition is an index into this list.
	 */
	List<ReportTypeVo> reportTypeDataList;
	
	private ListView reportTypeListView;
	private PopupWindow popup;
	/**
	 * -1 means no type has been picked yet, and regist refuses to submit in that state.
	 */
	private int selectedReportTypePosition = -1;
	private View popupContentView;
	private CustomProgress progressDialog;
	
	RegistBusiness registBusiness;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features once content
		// has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_regist);
		// Fills the @InjectView fields and click bindings, so every view access below depends on
		// this running after setContentView.
		ButterKnife.inject(this);
		
		titleTextView.setText(R.string.regist_title);
		// With TYPE_NULL no soft keyboard opens, so the field only ever shows the name written by
		// onItemClick.
		usertypeEdittext.setInputType(InputType.TYPE_NULL);//设置成可获取焦点,但不能输入
		
		registBusiness = new RegistBusiness(this);
		
		/**
		 * 初始化popupwindow
		 */
		popupContentView = LayoutInflater.from(this).inflate(R.layout.spiner_window_layout, null);
		// The popup is created once and reused; onClicked sets its width to the type field's width
		// each time it is shown.
		popup =new PopupWindow(popupContentView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Focusable so its list gets touches and keys; the background drawable is what lets a
		// PopupWindow close on a touch outside it.
		popup.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popup.setBackgroundDrawable(dw);
		
		reportTypeListView=(ListView) popupContentView.findViewById(R.id.listview); 
		reportTypeListView.setOnItemClickListener(this);
		//加载数据
		initReportTypeSpinner();
	}
	/**
	 * 加载用户类型列表
	 */
	private void initReportTypeSpinner(){
		/**
		 * dialog
		 */
		String dataLoading = getResources().getString(R.string.dialog_data_loading);
		// Kept in the field so both callbacks can dismiss it; regist later replaces it with the
		// registering dialog.
		progressDialog = CustomProgress.show(this, dataLoading, true,null);
		
		// post is static, so getInstance is called first with this activity, the same pattern
		// regist uses.
		HttpUtils.getInstance(this);
		HttpUtils.post(ReportTypeRequest.REPORT_TYPE_URL, new AKECCallbackListener<Object>() {

			@Override
			public void onSuccess(Object data) {
				progressDialog.dismiss();
				@SuppressWarnings("unchecked")
				Map<String,String> respMap = (Map<String, String>) data;
				// registBusiness judges the response map. On rejection its message is shown and no
				// adapter is set, so the popup has no rows.
				CheckResponse checkResponse = registBusiness.checkReportTypeRespContent(respMap);
				if (checkResponse.isCheckOk()) {
					try {
						// The list arrives as a JSON string under reportTypeDataList. On bad JSON
						// the method returns before any adapter is set.
						reportTypeDataList = FastJsonUtils.jsonToList(respMap.get("reportTypeDataList"),ReportTypeVo.class);
					} catch (JSONException e) {
						showToast("响应内容不是合法JSON格式,请重试!");
						return;
					}
					
					// Each row shows the type's paramName, and row positions equal list indices,
					// which onItemClick relies on.
					reportTypeListView.setAdapter(new QuickAdapter<ReportTypeVo>(RegistActivity.this, R.layout.spiner_item_layout, reportTypeDataList) {
						@Override
						protected void convert(BaseAdapterHelper helper, ReportTypeVo item) {
							Log.e("tag", item.getParamName());
							helper.setText(R.id.textView, item.getParamName());
						}
					});
					
				} else {
					showToast(checkResponse.getCheckMsg());
				}
			}

			@Override
			public void onFailure() {
				// Only the dialog is closed, so no type can be picked and regist will stop at the
				// type check.
				progressDialog.dismiss();
			}
			
		});
	}
	
	/**
	 * 注册
	 */
	private void regist(){
		// Every input is trimmed, so leading and trailing spaces neither count toward the length
		// limits nor reach the server.
		String account = phoneEdittext.getText().toString().trim();
		String pass = setpwdEdittext.getText().toString().trim();
		String rePass = resetpwdEdittext.getText().toString().trim();
		String name = usernameEdittext.getText().toString().trim();
		String registerDealerName = usercompanyEdittext.getText().toString().trim();
		
		// Checks run in this order: account, password, repeat, name, type, unit name, and only the
		// first failure shows its toast. For example, an empty account together with mismatched
		// passwords reports only the empty account.
		if (TextUtils.isEmpty(account)) {
			showToast(R.string.regist_tip_account_empty);
		} 
		//判断手机号是否满足条件
		else if (!registBusiness.isPhoneNum(account)) {
			showToast(R.string.regist_tip_account_error);
		} else if (TextUtils.isEmpty(pass)) {
			showToast(R.string.regist_tip_pass_empty);
		} else if (!registBusiness.isPassword(pass)) {
			showToast(R.string.regist_tip_pass_error);
		} else if (TextUtils.isEmpty(rePass)) {
			showToast(R.string.regist_tip_ok_pass_empty);
		} else if (!registBusiness.isPassword(rePass)) {
			showToast(R.string.regist_tip_ok_pass_error);
		} else if (!pass.equals(rePass)) {
			showToast(R.string.regist_tip_pass_distinct);
		} else if (TextUtils.isEmpty(name)) {
			showToast(R.string.regist_tip_name_empty);
		} else if (name.length() > getResources().getInteger(R.integer.regist_name_length)) {
			showToast(R.string.regist_name_length_error);
		} else if (selectedReportTypePosition == -1) {
			showToast(R.string.regist_tip_reporttype_empty);
		} else {
			ReportTypeVo reportType = reportTypeDataList.get(selectedReportTypePosition);
			if (reportType == null) {
				showToast(R.string.regist_tip_reporttype_empty);
			} else {
				String baseReportId = reportType.getId();
				
				if (TextUtils.isEmpty(registerDealerName)) {
					showToast(R.string.regist_tip_unit_name_empty);
				} else if (registerDealerName.length() > getResources().getInteger(R.integer.regist_unit_name_length)){
					showToast(R.string.regist_tip_unit_name_length);
				} else {
					// The password is sent as its MD5 hash from MD5Util, not as typed, and the
					// type is sent as the chosen ReportTypeVo's id.
					Map<String,Object> registParamMap = new HashMap<String, Object>();
					registParamMap.put("account", account);
					registParamMap.put("name", name);
					registParamMap.put("pass", MD5Util.GetMD5Code(pass));
					registParamMap.put("registerDealerName", registerDealerName);
					registParamMap.put("baseReportId", baseReportId);
					
					String registing = getResources().getString(R.string.dialog_registing);
					progressDialog = CustomProgress.show(this, registing, true,null);
					
					HttpUtils.getInstance(this);
					HttpUtils.post(RegistRequest.REGIST_URL, registParamMap, new AKECCallbackListener<Object>() {

						@Override
						public void onSuccess(Object data) {
							progressDialog.dismiss();
							// The screen closes on any success callback without reading data.
							finish();
						}

						@Override
						public void onFailure() {
							progressDialog.dismiss();
						}
						
					});
				}
			}
		}
	} 
	
	@OnClick(value={R.id.regist_btn,R.id.usertype_edittext,R.id.backlayout,R.id.cancel_btn})
	public void onClicked(View view){
		switch (view.getId()) {
		case R.id.regist_btn:
			regist();
			break;
		case R.id.usertype_edittext:
			// The type field works as a toggle: a second tap while the popup is showing closes it.
			if(popup.isShowing()){
				popup.dismiss();
			}else{
				// The width is matched on each show because the field's width is only known after
				// layout, not in onCreate.
				popup.setWidth(usertypeEdittext.getWidth());
				popup.showAsDropDown(usertypeEdittext);
			}
			break;
		case R.id.backlayout:
			finish();
			break;
		case R.id.cancel_btn:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the position is stored; regist resolves it to a ReportTypeVo at submit time.
		selectedReportTypePosition = position;
		usertypeEdittext.setText(reportTypeDataList.get(selectedReportTypePosition).getParamName());
		popup.dismiss();
	}
}
