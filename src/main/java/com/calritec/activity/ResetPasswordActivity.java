/*
 * Lets a signed-in user change their password: a tap on OK runs resetPassword, which validates the
 * three inputs, hashes the old and new passwords with MD5 and posts them with the cached user id.
 * The progress dialog is held in a field so both request callbacks can dismiss it, and success
 * blanks the cached password fields before returning to the login screen.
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
import com.calritec.business.ResetPasswordBusiness;
import com.calritec.model.entity.UserInfoVo;
import com.calritec.utils.FastJsonUtils;
import com.calritec.utils.HttpUtils;
import com.calritec.utils.MD5Util;
import com.calritec.widget.CustomProgress;
import com.calritec.constant.api.ResetPasswordRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 重设密码界面
 */
public class ResetPasswordActivity extends BaseActivity {
	@InjectView(R.id.title_textview)
	TextView titleTextView;
	@InjectView(R.id.old_password_edit)
	EditText oldPasswordEdit;
	@InjectView(R.id.new_password_edit)
	EditText newPasswordEdit;
	@InjectView(R.id.re_password_edit)
	EditText rePasswordEdit;
	
	private ResetPasswordBusiness resetPasswordBusiness;
	private CustomProgress progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView; binding then follows it so the bound title view exists for
		// setText.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reset_password);
		ButterKnife.inject(this);
		titleTextView.setText(R.string.resetpassword);
		initView();
	}

	private void initView() {
		resetPasswordBusiness = new ResetPasswordBusiness(this);
	}
	
	@OnClick({R.id.backlayout,R.id.ok_btn})
	public void onClicked(View v){
		switch (v.getId()) {
		case R.id.backlayout:
			finish();
			break;
		case R.id.ok_btn:
			resetPassword();
			break;
		}
	}
	
	/**
	 * Checks stop at the first failure, which shows a single toast and sends nothing; trimming
	 * means a field of only spaces counts as empty. An empty old password, for instance, shows
	 * only that tip whatever the other fields hold.
	 */
	private void resetPassword(){
		// 获取密码
		String oldPassword = oldPasswordEdit.getText().toString().trim();
		String newPassword = newPasswordEdit.getText().toString().trim();
		String rePassword = rePasswordEdit.getText().toString().trim();
		// 验证
		if (TextUtils.isEmpty(oldPassword)) {
			showToast(R.string.resetpassword_tip_old_pass_empty);
		} else if (!resetPasswordBusiness.isPassword(oldPassword)) {
			showToast(R.string.resetpassword_tip_old_pass_error);
		} else if (TextUtils.isEmpty(newPassword)) {
			showToast(R.string.resetpassword_tip_new_pass_empty);
		} else if (!resetPasswordBusiness.isPassword(newPassword)) {
			showToast(R.string.resetpassword_tip_new_pass_error);
		} else if (TextUtils.isEmpty(rePassword)) {
			showToast(R.string.resetpassword_tip_ok_pass_empty);
		} else if (!resetPasswordBusiness.isPassword(rePassword)) {
			showToast(R.string.resetpassword_tip_ok_pass_error);
		} else if (!newPassword.equals(rePassword)) {
			showToast(R.string.resetpassword_tip_pass_distinct);
		} else {
			// 从缓存中获取用户信息
			final UserInfoVo userInfoVo = getUserInfo();
			// Without cached user info there is no id to send, so no request is made.
			if(userInfoVo == null){
				showToast(R.string.sys_tip_userinfo_empty);
			}else{
				
				//验证通过
				//以下是参数
				Map<String, Object> paramMap = new HashMap<>();
				paramMap.put("userId", userInfoVo.getId());
				paramMap.put("oldPass", MD5Util.GetMD5Code(oldPassword));
				paramMap.put("newPass", MD5Util.GetMD5Code(newPassword));
				// 弹窗
				String resetPassword = getResources().getString(R.string.dialog_reset_password);
				progressDialog = CustomProgress.show(this, resetPassword, true, null);
				// 修改密码
				HttpUtils.getInstance(this);
				HttpUtils.post(ResetPasswordRequest.RESET_PASSWORD_URL, paramMap, new AKECCallbackListener<Object>() {
					@Override
					public void onSuccess(Object obj) {

						// The captured user object has both password fields blanked before being
						// serialised back to the cache.
						userInfoVo.setPassword("");
						userInfoVo.setPass("");
						setUserInfo(FastJsonUtils.objectToJson(userInfoVo));
						progressDialog.dismiss();

						Intent resetPasswordIntent = new Intent(ResetPasswordActivity.this,LoginActivity.class);
						// If a LoginActivity is already in the task, CLEAR_TOP finishes every
						// activity above it, this one included; otherwise a new login screen
						// starts on top.
						resetPasswordIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(resetPasswordIntent);
					}

					@Override
					public void onFailure() {
						// On failure only the dialog closes; the screen keeps the typed inputs.
						progressDialog.dismiss();
					}
				});
			}
		}
	}

}
