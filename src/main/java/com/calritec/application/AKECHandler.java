/*
 * Turns an AKECResponse carried in a message into callback calls and on-screen feedback. A success
 * code passes the response object to onSuccess; a failure code shows the message as a centred
 * toast, calls onFailure, and, when the response map's "code" marks a failed user login, opens a
 * dialog that can send the user to the login screen. The context sits in a static field, so the
 * most recently constructed handler's context is used by every instance.
 */
package com.calritec.application;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calritec.activity.LoginActivity;
import com.calritec.activity.R;
import com.calritec.constant.HttpConstant;
import com.calritec.constant.RespCodeMsgConstant;

import java.util.Map;

@SuppressLint("HandlerLeak")
public class AKECHandler extends Handler {

	private static Context context;

	private AKECCallbackListener<Object> callbackListener;

	AlertDialog alertDialog;

	public AKECHandler(Context context, AKECCallbackListener<Object> callbackListener) {
		super();
		AKECHandler.context = context;
		this.callbackListener = callbackListener;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be an AKECResponse; any other object makes this cast throw.
		AKECResponse akecResp = (AKECResponse) msg.obj;
		switch (akecResp.getRespCode()) {
			case HttpConstant.RESPONSE_SUCCESS:
				this.callbackListener.onSuccess(akecResp.getRespObj());
				break;
			case HttpConstant.RESPONSE_FAILURE:
				showToast(akecResp.getRespMsg());
				this.callbackListener.onFailure();
				try {
					@SuppressWarnings("unchecked")
					Map<String, String> respMap = (Map<String, String>) akecResp.getRespObj();
					String code = respMap.get("code");
					if (RespCodeMsgConstant.CODE_USER_LOGIN_FAIL.equals(code)) {
						// Closes the dialog from an earlier login failure so only one stays open.
						if (alertDialog != null) {
							alertDialog.dismiss();
						}
						alertDialog = showAlertDialog(context, "系统提示", akecResp.getRespMsg(), new OnClickListener() {

							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
								Intent loginIntent = new Intent(context, LoginActivity.class);
								// NEW_TASK allows starting from a non-activity context, and
								// CLEAR_TOP finishes activities above an existing login screen.
								loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(loginIntent);
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
							}
						});

						break;
					}
				} catch (Exception e) {
					return;
				}
				break;
		}
		super.handleMessage(msg);
	}

	public void showToast(String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static AlertDialog showAlertDialog(Context context, String title, String content, OnClickListener okClickListener, OnClickListener cancleClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
		builder.setView(view);
		Button okBtn = (Button) view.findViewById(R.id.ok_btn);
		Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		TextView contentTextView = (TextView) view.findViewById(R.id.content_textview);
		TextView titleTextView = (TextView) view.findViewById(R.id.title_textview);
		titleTextView.setText(title);
		contentTextView.setText(content);
		builder.setCancelable(false);
		okBtn.setOnClickListener(okClickListener);
		cancelBtn.setOnClickListener(cancleClickListener);
		AlertDialog alertDialog = builder.create();
		if (alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		// The system alert window type lets the dialog show without an activity window.
		alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		alertDialog.show();
		return alertDialog;
	}

}
