/*
 * Extends ProgressDialog with a static show that builds, configures and displays the dialog in one
 * call. It returns the dialog so the caller can dismiss it later.
 */
package com.calritec.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;

/**
 * 网络访问等待中的进度框
 */
public class CustomProgress extends ProgressDialog {

	public CustomProgress(Context context) {
		super(context);
	}

	/**
	 * 显示进度框, message为提示文字
	 */
	public static CustomProgress show(Context context, CharSequence message, boolean cancelable, OnCancelListener cancelListener) {
		CustomProgress dialog = new CustomProgress(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		// Set before show(), so a cancel made while the dialog is up reaches this listener.
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
