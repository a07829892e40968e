package com.calritec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calritec.application.AKECApplication;
import com.calritec.dao.DatabaseHelper;
import com.calritec.stub.AkecServer;
import com.calritec.utils.HttpUtils;
import com.calritec.utils.MD5Util;
import com.calritec.widget.EditSpinner;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the app's tests: the server stand-in from stubs/ on 127.0.0.1 with akec.url pointing at
 * it, and the app started from its activities as the host starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static final AkecServer SERVER = startServer();

	static final String PASSWORD = "123456";

	// report types in stubs/server/seed.json
	static final String DIRECT_SALESMAN = "10000000000000000000000000000002";
	static final String DEALER = "10000000000000000000000000000003";

	private static final AtomicInteger ACCOUNTS = new AtomicInteger();

	static AkecServer startServer() {
		try {
			AkecServer server = AkecServer.start(0);
			System.setProperty("akec.url", server.url());
			return server;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** HttpUtils and DatabaseHelper keep the first context they get; each test has a new application. */
	@Before
	public void resetSingletons() throws Exception {
		setStatic(HttpUtils.class, "mInstance");
		setStatic(DatabaseHelper.class, "instance");
	}

	private static void setStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Runs the main looper until the condition holds: the server's answers arrive on OkHttp's threads. */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting; latest toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			}
			Thread.sleep(20);
		}
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T launch(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, copy(intent)).setup().get();
	}

	/** The host passes intents between screens as parcels: the receiver gets copies of the extras. */
	static Intent copy(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
	}

	/** A phone number that no account has: the server stand-in starts afresh in each run. */
	static String newPhone() {
		return String.format("1370%07d", ACCOUNTS.incrementAndGet());
	}

	/** A new account on the server (password PASSWORD), registered as the register screen does. */
	static String newAccount(String reportTypeId) throws Exception {
		String account = newPhone();
		JSONObject param = new JSONObject().fluentPut("account", account).fluentPut("name", "测试" + ACCOUNTS.get())
				.fluentPut("pass", MD5Util.GetMD5Code(PASSWORD)).fluentPut("registerDealerName", "测试经销商")
				.fluentPut("baseReportId", reportTypeId);
		assertEquals("100", call("userController/addRegisterUser", param).getString("code"));
		return account;
	}

	/** Posts a call to the server stand-in as HttpUtils does, in the signed-in session. */
	static JSONObject call(String path, JSONObject param) throws Exception {
		String session = AKECApplication.instance.jsessionid == null ? "" : ";jsessionid=" + AKECApplication.instance.jsessionid;
		HttpURLConnection connection = (HttpURLConnection) new URL(SERVER.url() + "/" + path + session).openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(("jsonparam=" + URLEncoder.encode(param.toJSONString(), "UTF-8")).getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getInputStream();
		JSONObject answer = JSON.parseObject(new String(readAll(in), "UTF-8"));
		in.close();
		return answer;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	/** Logs in on the login screen and opens the main screen it starts. */
	static MainActivity login(String account) throws Exception {
		return login(account, PASSWORD);
	}

	static MainActivity login(String account, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone_edittext, account);
		type(login, R.id.pwd_edittext, password);
		click(login, R.id.login_btn);
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		return launch(shadowOf(login).getNextStartedActivity());
	}

	/** Clicks a view and opens the screen that the click starts. */
	static <T extends Activity> T open(Activity from, int id) throws Exception {
		click(from, id);
		return launch(shadowOf(from).getNextStartedActivity());
	}

	/** Forgets the screens started so far, so the next one is the one a step starts. */
	static void forgetStarted() {
		while (nextStarted() != null) {
			// drained
		}
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void type(Activity activity, int id, String text) {
		type(activity.getWindow().getDecorView(), id, text);
	}

	static void click(Activity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String spinnerText(Activity activity, int spinnerId) {
		return ((EditSpinner) activity.findViewById(spinnerId)).getText();
	}

	/** Picks a row of an EditSpinner through its drop-down. */
	static void select(Activity activity, int spinnerId, int position) {
		EditSpinner spinner = (EditSpinner) activity.findViewById(spinnerId);
		spinner.findViewById(R.id.spinner_btn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView listView = (ListView) popup.getContentView().findViewById(R.id.listview);
		listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
	}

	/** Presses a button of the dialog that R.layout.dialog shows (ok_btn or cancel_btn). */
	static void answerDialog(int buttonId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(buttonId).performClick();
	}

	static String latestDialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_textview)).getText().toString();
	}
}
