/*
 * Edits one salesman. initView fills the account and name fields from the SalesmanVo passed by the
 * list screen. The ok button runs updateSalesman, which checks the form, the logged-in user's
 * stored password and the salesman id, then posts the update. On success it returns to
 * SalesmanListActivity; progressDialog is shown before the request and dismissed in both
 * callbacks.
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
import com.calritec.business.SalesmanUpdateBusiness;
import com.calritec.model.entity.SalesmanVo;
import com.calritec.model.entity.UserInfoVo;
import com.calritec.utils.HttpUtils;
import com.calritec.utils.MD5Util;
import com.calritec.widget.CustomProgress;
import com.calritec.constant.api.SalesmanUpdateRequest;

import java.util.HashMap;
import java.util.Map;

/***
 * 业务员信息更新
 *
 */
public class SalesmanUpdateActivity extends BaseActivity {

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
	SalesmanUpdateBusiness salesmanUpdateBusiness;
	/**
	 * Set from the intent extra in initView; its id names the record to update.
	 */
	SalesmanVo salesmanVo;
	private CustomProgress progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Reuses the add screen's layout and sets its own title.
		setContentView(R.layout.activity_salesman_add);
		ButterKnife.inject(this);
		titleTextView.setText(R.string.salesmanupdate_name);
		salesmanUpdateBusiness = new SalesmanUpdateBusiness(this);
		initView();
	}

	private void initView() {
		// The key "saleman" matches the one SalesmanListActivity uses; with no extra the fields
		// stay empty.
		salesmanVo = (SalesmanVo) this.getIntent().getSerializableExtra(
				"saleman");
		if (null != salesmanVo) {
			usernoEdittext.setText(salesmanVo.getAccount());
			userNameEdittext.setText(salesmanVo.getName());
		}
	}

	/**
	 * Checks stop at the first failure with its toast. The account must be non-empty and a phone
	 * number, and the name non-empty and no longer than the configured length. Both passwords must
	 * be non-empty, valid and equal.
	 */
	private void updateSalesman() {
		String account = usernoEdittext.getText().toString().trim();
		String name = userNameEdittext.getText().toString().trim();
		String pass = passwordEdittext.getText().toString().trim();
		String rePass = repasswordEdittext.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			showToast(R.string.salesmanadd_tip_account_empty);
		} else if (!salesmanUpdateBusiness.isPhoneNum(account)) {
			showToast(R.string.salesmanadd_tip_account_error);
		} else if (TextUtils.isEmpty(name)) {
			showToast(R.string.salesmanadd_tip_name_empty);
		} else {
			int nameLength = this.getResources().getInteger(
					R.integer.salesmanadd_tip_name_length);
			// Length is measured after trim, so surrounding spaces do not count.
			if (name.length() > nameLength) {
				showToast(R.string.salesmanadd_tip_name_length_exceed);
			} else if (TextUtils.isEmpty(pass)) {
				showToast(R.string.salesmanadd_tip_pass_empty);
			} else if (!salesmanUpdateBusiness.isPassword(pass)) {
				showToast(R.string.salesmanadd_tip_pass_error);
			} else if (TextUtils.isEmpty(rePass)) {
				showToast(R.string.salesmanadd_tip_repass_empty);
			} else if (!salesmanUpdateBusiness.isPassword(rePass)) {
				showToast(R.string.salesmanadd_tip_repass_error);
			} else if (!pass.equals(rePass)) {
				showToast(R.string.salesmanadd_tip_pass_distinct);
			} else {
				UserInfoVo userInfoVo = getUserInfo();
				if (null == userInfoVo) {
					showToast(R.string.sys_tip_userinfo_empty);
				} else {
					// oldPass comes from the logged-in user's stored info, not from this form. It
					// must be exactly the configured length and is sent as stored, while the new
					// password is hashed with MD5Util first.
					String oldPass = userInfoVo.getPass();
					String salesmanId = salesmanVo.getId();
					if (TextUtils.isEmpty(oldPass)) {
						showToast(R.string.salesmanupdate_tip_user_pass_empty);
					} else {
						int passLength = this
								.getResources()
								.getInteger(
										R.integer.salesmanupdate_tip_user_pass_length);
						if (oldPass.length() != passLength) {
							showToast(R.string.salesmanupdate_tip_user_pass_length_whether);
						} else if (TextUtils.isEmpty(salesmanId)) {
							showToast(R.string.salesman_tip_clerk_id_empty);
						} else {
							int idLength = this
									.getResources()
									.getInteger(
											R.integer.salesman_tip_clerk_id_length);
							if (salesmanId.length() != idLength) {
								showToast(R.string.salesman_tip_clerk_id_length_whether);
							} else {
								Map<String, Object> updateParamMap = new HashMap<String, Object>();
								updateParamMap.put("id",
										salesmanVo.getId());
								updateParamMap.put("account",
										account);
								updateParamMap
										.put("name", name);
								updateParamMap.put("oldPass",
										oldPass);
								updateParamMap.put("newPass",
										MD5Util.GetMD5Code(pass));
								String infoSaving = this.getResources()
										.getString(R.string.dialog_info_updating);
								progressDialog = CustomProgress.show(this,
										infoSaving, true, null);
								HttpUtils.getInstance(this);
								HttpUtils
										.post(SalesmanUpdateRequest.SALESMAN_UPDATE_URL,
												updateParamMap,
												new AKECCallbackListener<Object>() {

													@SuppressWarnings("rawtypes")
													@Override
													public void onSuccess(
															Object data) {
														progressDialog
																.dismiss();
														Intent salesmanListIntent = new Intent(
																SalesmanUpdateActivity.this,
																SalesmanListActivity.class);
														// CLEAR_TOP closes this screen and any others above
														// an existing list screen in the task, so back does
														// not return here.
														salesmanListIntent
																.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														startActivity(salesmanListIntent);
													}

													@Override
													public void onFailure() {
														progressDialog
																.dismiss();
													}
												});
							}
						}
					}
				}
			}
		}
	}

	@OnClick(value = { R.id.backlayout, R.id.ok_btn })
	public void onClicked(View v) {
		switch (v.getId()) {
		case R.id.backlayout:
			SalesmanUpdateActivity.this.finish();
			break;
		case R.id.cancel_btn:
			SalesmanUpdateActivity.this.finish();
			break;
		case R.id.ok_btn:
			updateSalesman();
			break;
		default:
			break;
		}
	}
}
