/*
 * Exercises registration. openRegist reaches the form from login and waits for the user types the
 * server puts into a popup list, and pickUserType clicks one of them. The tests register a valid
 * phone and log in with it, walk the form's checks one field at a time, and check that a phone
 * already registered is refused. id and string look up resources by name, so the table of steps
 * can hold plain strings.
 */
package com.calritec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegistTest extends AppTest {

	private RegistActivity openRegist() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		final RegistActivity regist = open(login, R.id.regist_btn);
		// the user types come from the server
		click(regist, R.id.usertype_edittext);
		// The popup is read from the application shadow. Its list gets an adapter only after the
		// server's user types arrive.
		final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		waitUntil(() -> ((ListView) popup.getContentView().findViewById(R.id.listview)).getAdapter() != null);
		return regist;
	}

	private static void pickUserType(int position) {
		ListView listView = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview);
		// getView builds the row, so the click carries a real view the way a touch would.
		listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
	}

	@Test
	public void goodFormCreatesTheAccountAndCloses() throws Exception {
		final RegistActivity regist = openRegist();
		// Position 1 is the 直销员 type, as the next line checks.
		pickUserType(1);
		assertEquals("直销员", text(regist, R.id.usertype_edittext));
		String account = newPhone();
		type(regist, R.id.phone_edittext, account);
		type(regist, R.id.setpwd_editetxt, PASSWORD);
		type(regist, R.id.resetpwd_edittext, PASSWORD);
		type(regist, R.id.username_edittext, "新用户");
		type(regist, R.id.usercompany_edittext, "南京医院");
		click(regist, R.id.regist_btn);
		waitUntil(() -> regist.isFinishing());

		// the server knows the account now
		MainActivity main = login(account);
		assertEquals(account, main.getUserInfo().getAccount());
		// The server returns the base report code 101 for this new account when it logs in.
		assertEquals("101", main.getUserInfo().getBaseReportCode());
	}

	@Test
	public void fieldsAreCheckedInOrder() throws Exception {
		RegistActivity regist = openRegist();
		// Each row holds a field, a value and the expected tip, and a null field means the form is
		// submitted unchanged. Each value clears the previous check so the next one fails. For
		// example, 12345 gives the short-password tip, and 123456 then moves on to the empty
		// confirmation tip.
		String[][] steps = {
				{ null, null, "regist_tip_account_empty" },
				{ "phone_edittext", "12345678901", "regist_tip_account_error" },
				{ "phone_edittext", "13500000000", "regist_tip_pass_empty" },
				{ "setpwd_editetxt", "12345", "regist_tip_pass_error" },
				{ "setpwd_editetxt", "123456", "regist_tip_ok_pass_empty" },
				{ "resetpwd_edittext", "1234567", "regist_tip_ok_pass_error" },
				{ "resetpwd_edittext", "654321", "regist_tip_pass_distinct" },
				{ "resetpwd_edittext", "123456", "regist_tip_name_empty" },
				{ "username_edittext", "一二三四五六七八九十一二三四五六七八九十一", "regist_name_length_error" },
				{ "username_edittext", "新用户", "regist_tip_reporttype_empty" },
		};
		for (String[] step : steps) {
			if (step[0] != null) {
				type(regist, id(step[0]), step[1]);
			}
			click(regist, R.id.regist_btn);
			assertEquals(string(step[2]), ShadowToast.getTextOfLatestToast());
		}
		// User type 0 also needs a unit name. With the company left empty, the unit tip is the
		// last check and the form stays open.
		pickUserType(0);
		click(regist, R.id.regist_btn);
		assertEquals(string("regist_tip_unit_name_empty"), ShadowToast.getTextOfLatestToast());
		assertTrue(!regist.isFinishing());
	}

	@Test
	public void takenAccountIsRefused() throws Exception {
		final RegistActivity regist = openRegist();
		pickUserType(1);
		// This phone number must already exist on the server.
		type(regist, R.id.phone_edittext, "13800000001");
		type(regist, R.id.setpwd_editetxt, PASSWORD);
		type(regist, R.id.resetpwd_edittext, PASSWORD);
		type(regist, R.id.username_edittext, "重复");
		type(regist, R.id.usercompany_edittext, "南京医院");
		click(regist, R.id.regist_btn);
		waitUntil(() -> "注册用户重复".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!regist.isFinishing());
	}

	private static int id(String name) {
		// getIdentifier returns 0 when the name is not in this package.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.calritec.activity");
	}

	private static String string(String name) {
		int resId = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "string", "com.calritec.activity");
		return RuntimeEnvironment.getApplication().getString(resId);
	}
}
