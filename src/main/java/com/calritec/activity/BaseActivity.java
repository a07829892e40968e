/*
 * Shared helpers that every screen here inherits: a centred short toast, the common alert dialog
 * from AKECHandler, the logged-in user kept as JSON in private SharedPreferences, hiding the soft
 * keyboard and reading the app's versionCode. getUserInfo and setUserInfo use the same preference
 * file and key, so the JSON saved by setUserInfo is what later screens read back and parse into a
 * UserInfoVo.
 */
package com.calritec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.calritec.application.AKECHandler;
import com.calritec.constant.SystemConstant;
import com.calritec.model.entity.UserInfoVo;
import com.calritec.utils.FastJsonUtils;

/**
 * 所有界面的基类: 提示信息、对话框、本地保存的登录用户、软键盘和版本号
 */
public class BaseActivity extends Activity {

	// 显示提示信息
	public void showToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		// Gravity is set before show, so the message sits in the middle of the screen with no x or
		// y offset.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void showToast(int resId) {
		// Resolves the string resource and delegates, so both overloads show the same kind of
		// toast.
		showToast(getResources().getString(resId));
	}

	/**
	 * 显示R.layout.dialog的对话框, 与AKECHandler的对话框相同
	 */
	public AlertDialog showAlertDialog(Context context, String title, String content, OnClickListener okClickListener, OnClickListener cancleClickListener) {
		return AKECHandler.showAlertDialog(context, title, content, okClickListener, cancleClickListener);
	}

	/**
	 * 读取保存的登录用户, 没有时返回null
	 */
	public UserInfoVo getUserInfo() {
		SharedPreferences sp = getSharedPreferences(SystemConstant.SHARE_PRE_FILE_NAME, MODE_PRIVATE);
		String userInfoJson = sp.getString(SystemConstant.USER_INFO, null);
		// A missing key gives null, which TextUtils.isEmpty treats like an empty string, so no
		// saved user and a blank entry both return null.
		if (TextUtils.isEmpty(userInfoJson)) {
			return null;
		}
		return FastJsonUtils.jsonToClass(userInfoJson, UserInfoVo.class);
	}

	/**
	 * 保存登录用户(JSON), 之后不再是第一次登录
	 */
	public void setUserInfo(String userInfoJson) {
		SharedPreferences sp = getSharedPreferences(SystemConstant.SHARE_PRE_FILE_NAME, MODE_PRIVATE);
		// commit writes synchronously and clears IS_FIRST_LOGIN in the same edit, so both values
		// change together.
		sp.edit().putString(SystemConstant.USER_INFO, userInfoJson).putBoolean(SystemConstant.IS_FIRST_LOGIN, false).commit();
	}

	// 关闭软键盘
	public void closeKeyBoard() {
		View view = getCurrentFocus();
		// With no focused view there is no window token to pass, so nothing is hidden.
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	// 当前APP的版本号(versionCode)
	public int getAPPVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			// If the package lookup fails, 0 is returned instead of throwing.
			return 0;
		}
	}
}
