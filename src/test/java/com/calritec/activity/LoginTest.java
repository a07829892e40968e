/*
 * Each test starts from LoginActivity or from the login helper and follows what the app does next.
 * The version offer must send the APK address to DownloadManager, and login must keep the server's
 * lists, the session id and the credentials. The menu must route each button, and a rejected
 * session or an uncaught exception must lead back to login. Server replies arrive asynchronously,
 * so results are awaited with waitUntil before being asserted.
 */
package com.calritec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.calritec.application.AKECApplication;
import com.calritec.model.entity.UserInfoVo;
import com.calritec.utils.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: version check, login, the main screen, an expired session and a crash.
 */
public class LoginTest extends AppTest {

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		Robolectric.buildActivity(LoginActivity.class).setup();
		// Both conditions are needed: getLatestDialog is null until a dialog shows, and only a
		// dialog that has an OK button can be answered below.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn) != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_find_new_version), latestDialogText());

		answerDialog(R.id.ok_btn);
		DownloadManager downloadManager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
		// The app keeps the download id in the downloadcomplete preferences under the key
		// refernece. The default of -1 is returned when nothing was stored.
		long downloadId = RuntimeEnvironment.getApplication().getSharedPreferences("downloadcomplete", 0).getLong("refernece", -1);
		assertEquals(SERVER.url() + "/download/akec.apk", shadowOf(shadowOf(downloadManager).getRequest(downloadId)).getUri().toString());
	}

	@Test
	public void loginKeepsListsAndUserAndOpensMain() throws Exception {
		String account = newAccount(DIRECT_SALESMAN);
		MainActivity main = login(account);

		assertFalse(AKECApplication.instance.provinceList.isEmpty());
		assertFalse(AKECApplication.instance.hospitalList.isEmpty());
		// The server's session id is expected to be exactly 32 characters long.
		assertEquals(32, AKECApplication.instance.jsessionid.length());
		UserInfoVo user = main.getUserInfo();
		assertEquals(account, user.getAccount());
		// getPassword holds the typed text, and getPass holds its MD5Util digest.
		assertEquals(PASSWORD, user.getPassword());
		assertEquals(MD5Util.GetMD5Code(PASSWORD), user.getPass());

		// the next start fills in the saved account and password
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(account, text(again, R.id.phone_edittext));
		assertEquals(PASSWORD, text(again, R.id.pwd_edittext));
	}

	@Test
	public void wrongPasswordIsRefusedByTheServer() throws Exception {
		String account = newAccount(DIRECT_SALESMAN);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone_edittext, account);
		type(login, R.id.pwd_edittext, "654321");
		click(login, R.id.login_btn);
		// The refusal text comes from the server's reply, so the test waits for the toast. After
		// it, no activity may have been started.
		waitUntil(() -> "用户密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void mainOpensEachScreenAndLeavingClosesLogin() throws Exception {
		String account = newAccount(DIRECT_SALESMAN);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone_edittext, account);
		type(login, R.id.pwd_edittext, PASSWORD);
		click(login, R.id.login_btn);
		// peek leaves the intent queued so getNextStartedActivity can take it. mainIntent is kept
		// so main's result can be handed back to login below.
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent mainIntent = shadowOf(login).getNextStartedActivity();
		MainActivity main = launch(mainIntent);

		// buttons and screens are parallel arrays: clicking buttons[i] must start screens[i]. Each
		// started intent is consumed so the next check reads the next one.
		int[] buttons = { R.id.report_add_btn, R.id.report_list_btn, R.id.doctor_btn, R.id.knowledge_btn, R.id.salesman_btn,
				R.id.reset_password_btn, R.id.notice_btn };
		Class<?>[] screens = { ReportAddActivity.class, ReportListActivity.class, DoctorListActivity.class, KnowledgeTypeListActivity.class,
				SalesmanListActivity.class, ResetPasswordActivity.class, NoticeListActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			click(main, buttons[i]);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		// Back on main finishes it with RESULT_OK. When login receives that result it must finish
		// as well, so leaving main leaves the app.
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
		shadowOf(login).receiveResult(mainIntent, shadowOf(main).getResultCode(), null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void expiredSessionOffersTheWayBackToLogin() throws Exception {
		login(newAccount(DIRECT_SALESMAN));
		// Intents started during login are dropped, so nextStarted below returns the one caused by
		// the dialog.
		forgetStarted();
		// The id is well formed at 32 characters but unknown to the server, so the next request is
		// answered as an expired session.
		AKECApplication.instance.jsessionid = "0123456789abcdef0123456789abcdef";
		Robolectric.buildActivity(KnowledgeTypeListActivity.class).setup();
		waitUntil(() -> "用户登录失效".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("用户登录失效", latestDialogText());

		answerDialog(R.id.ok_btn);
		Intent loginIntent = nextStarted();
		assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
		// With CLEAR_TOP, the relaunched login removes the screens above it in the task.
		assertTrue((loginIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void crashOnAnyThreadRelaunchesLogin() throws Exception {
		// The exception is thrown on a plain worker thread, not the main one, so the crash
		// handling must cover every thread. join makes sure the relaunch has happened before the
		// assertion.
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				throw new IllegalStateException("crash");
			}
		});
		worker.start();
		worker.join();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
