/*
 * Form for adding a salesman under the signed-in user's dealer: onCreate sets up the layout,
 * binding and business helper, and a tap on OK runs addSalesman. That method validates the form,
 * then the cached dealer and user fields, and posts the account with an MD5-hashed password. A
 * progress dialog kept in a field is dismissed by both request callbacks, and success moves to the
 * salesman list.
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

import com.calritec.application.AKECCallbackListener;
import com.calritec.business.SalesmanAddBusiness;
import com.calritec.model.entity.UserInfoVo;
import com.calritec.utils.HttpUtils;
import com.calritec.utils.MD5Util;
import com.calritec.widget.CustomProgress;
import com.calritec.constant.api.SalesmanAddRequest;

import java.util.HashMap;
import java.util.Map;

public class SalesmanAddActivity extends BaseActivity {
	@InjectView(R.id.title_textview)
	TextView titleTextView;
	@InjectView(R.id.userno_edittext)
	EditText usernoEdittext;
	@InjectView(R.id.username_edittext)
	EditText userNameEdittext;
	@InjectView(R.id.password_edittext)
	EditText passwordEdittext;
	@InjectView(R.id.repassword_edittext)
	EditText repasswordEdittext;
	/**
	 * Supplies the phone-number and password format checks used by addSalesman; it is created in
	 * onCreate, which must run before any submit.
	 */
	SalesmanAddBusiness salesmanAddBusiness;
	private CustomProgress progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede setContentView; binding then follows it so the title field exists before
		// setText.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_salesman_add);
		ButterKnife.inject(this);
		titleTextView.setText(R.string.salesmanadd_name);
		salesmanAddBusiness = new SalesmanAddBusiness(this);
	}
	
	/**
	 * Validation stops at the first failed check and shows only its toast; nothing is sent until
	 * every check passes. Inputs are trimmed, so an account of only spaces counts as empty.
	 */
	private void addSalesman(){
		// 获取账号、姓名、密码、重复密码
		String account = usernoEdittext.getText().toString().trim();
		String name = userNameEdittext.getText().toString().trim();
		String pass = passwordEdittext.getText().toString().trim();
		String rePass = repasswordEdittext.getText().toString().trim();
		// 验证
		if (TextUtils.isEmpty(account)) {
			showToast(R.string.salesmanadd_tip_account_empty);
		} else if(!salesmanAddBusiness.isPhoneNum(account)){
			showToast(R.string.salesmanadd_tip_account_error);
		} else if(TextUtils.isEmpty(name)){
			showToast(R.string.salesmanadd_tip_name_empty);
		} else if(name.length() > getResources().getInteger(R.integer.salesmanadd_tip_name_length)){
			// The name limit is an upper bound read from an integer resource: if it held 10, a
			// 10-character name passes and an 11-character one is rejected.
			showToast(R.string.salesmanadd_tip_name_length_exceed);
		} else if(TextUtils.isEmpty(pass)){
			showToast(R.string.salesmanadd_tip_pass_empty);
		} else if(!salesmanAddBusiness.isPassword(pass)){
			showToast(R.string.salesmanadd_tip_pass_error);
		} else if (TextUtils.isEmpty(rePass)) {
			showToast(R.string.salesmanadd_tip_repass_empty);
		} else if(!salesmanAddBusiness.isPassword(rePass)){
			showToast(R.string.salesmanadd_tip_repass_error);
		} else if(!pass.equals(rePass)){
			showToast(R.string.salesmanadd_tip_pass_distinct);
		} else {
			// 从缓存中获取用户信息
			UserInfoVo userInfoVo = getUserInfo();
			if(userInfoVo == null){
				showToast(R.string.sys_tip_userinfo_empty);
			}else{
				//以下是userId和dealId的一些判断
				String dealerId = userInfoVo.getDealerId();
				String dealerName = userInfoVo.getDealerName();
				String userId = userInfoVo.getId();
				// The cached dealer id and user id must match their resource lengths exactly,
				// while the dealer name only has a maximum; each is tested for emptiness first, so
				// length() is never called on null.
				if (TextUtils.isEmpty(dealerId)) {
					showToast(R.string.sys_tip_dealer_id_empty);
				}else if (dealerId.length() != getResources().getInteger(R.integer.sys_tip_dealer_id_length)) {
					showToast(R.string.sys_tip_dealer_id_length_whether);
				}else if(TextUtils.isEmpty(dealerName)){
					showToast(R.string.sys_tip_dealer_name_error);
				}else if(dealerName.length() > getResources().getInteger(R.integer.sys_tip_dealer_name_length)){
					showToast(R.string.sys_tip_dealer_name_length_whether);
				}else if(TextUtils.isEmpty(userId)){
					showToast(R.string.sys_tip_userinfo_id_empty);
				}else if(userId.length() != getResources().getInteger(R.integer.sys_tip_userinfo_id_length)){
					showToast(R.string.sys_tip_userinfo_id_length_whether);
				}else{
					//以下是参数
					Map<String, Object> addParamMap = new HashMap<>();
					addParamMap.put("account", account);
					addParamMap.put("name", name);
					// Only the password's MD5 digest is sent; the dealer and user fields come from
					// the cache, not from the form.
					addParamMap.put("pass", MD5Util.GetMD5Code(pass));
					addParamMap.put("dealerId", dealerId);
					addParamMap.put("dealerName", dealerName);
					addParamMap.put("userId", userId);
					// 弹窗
					String infoSaving = getResources().getString(R.string.dialog_info_saving);
					progressDialog = CustomProgress.show(SalesmanAddActivity.this, infoSaving, true, null);
					// 添加业务员
					HttpUtils.getInstance(this);
					HttpUtils.post(SalesmanAddRequest.SALESMAN_ADD_URL,addParamMap,new AKECCallbackListener<Object>() {
						@Override
						public void onSuccess(Object obj) {
							
							progressDialog.dismiss();
							//跳转到业务员列表界面
							Intent salesmanListIntent = new Intent(SalesmanAddActivity.this, SalesmanListActivity.class);
							// CLEAR_TOP finishes this screen and any others above a
							// SalesmanListActivity already in the task, so the list is not stacked
							// twice; if none is in the task a new one starts.
							salesmanListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(salesmanListIntent);
						}

						@Override
						public void onFailure() {
							// On failure the form stays filled in for another try.
							progressDialog.dismiss();
						}
					});
				}
			}
		}
	}
	
	@OnClick({ R.id.backlayout, R.id.ok_btn })
	public void onClicked(View v) {
		// Dispatches by view id to either finish the screen or submit; any other id does nothing.
		switch (v.getId()) {
		case R.id.backlayout:
			finish();
			break;
		case R.id.ok_btn:
			addSalesman();
			break;
		}
	}
}
