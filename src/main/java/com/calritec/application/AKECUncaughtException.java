/*
 * Process-wide uncaught-exception handler: it logs the throwable, starts the login activity in a
 * new task, and kills the current process, so the app comes back at the login screen.
 */
package com.calritec.application;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.calritec.activity.LoginActivity;

import java.lang.Thread.UncaughtExceptionHandler;

/**
 * 未知异常捕捉异常处理类,并重启程序
 */

public class AKECUncaughtException implements UncaughtExceptionHandler {
	// 系统默认的UncaughtException处理类
	private UncaughtExceptionHandler mDefaultHandler;

	AKECApplication application;

	public AKECUncaughtException(AKECApplication application) {
		// Read before AKECApplication installs this object, so it holds the handler that was the
		// default at that moment.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		this.application = application;
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("log", "未捕获异常", ex);
		Intent loginIntent = new Intent(application.getApplicationContext(), LoginActivity.class);
		loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The activity is started before the process is killed, since nothing runs after
		// killProcess.
		application.getApplicationContext().startActivity(loginIntent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 自定义错误处理,显示异常提示
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// 使用Toast来显示异常信息
		new Thread() {
			@Override
			public void run() {
				// Toast 显示需要出现在一个线程的消息队列中
				Looper.prepare();
				ex.getStackTrace();
				Toast.makeText(application.getApplicationContext(), "程序出现异常,请重试。", Toast.LENGTH_SHORT).show();
				Looper.loop();
			}
		}.start();
		return true;
	}

}
