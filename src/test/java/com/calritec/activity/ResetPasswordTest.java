/*
 * Two Robolectric scenarios drive the password-reset screen, opened from the main screen after a
 * login. In the first, the old password matches and the new one is typed twice. That must clear
 * the stored password and start the login screen with the account filled in. In the second, the
 * repeat differs from the new password and the old password is wrong. Accounts, logins, typing and
 * clicks come from AppTest helpers.
 */
package com.calritec.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ResetPasswordTest extends AppTest {

	@Test
	public void newPasswordClearsTheStoredOneAndGoesBackToLogin() throws Exception {
		String account = newAccount(DIRECT_SALESMAN);
		final ResetPasswordActivity reset = open(login(account), R.id.reset_password_btn);
		type(reset, R.id.old_password_edit, PASSWORD);
		type(reset, R.id.new_password_edit, "246810");
		type(reset, R.id.re_password_edit, "246810");
		click(reset, R.id.ok_btn);
		// The next activity appears only after the OK request answers, so the test waits with
		// peekNextStartedActivity, which leaves the intent queued, and then takes it.
		waitUntil(() -> shadowOf(reset).peekNextStartedActivity() != null);
		Intent loginIntent = shadowOf(reset).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
		assertEquals("", reset.getUserInfo().getPassword());

		LoginActivity login = launch(loginIntent);
		assertEquals(account, text(login, R.id.phone_edittext));
		assertEquals("", text(login, R.id.pwd_edittext));
		// Logging in with the new password shows the change reached the server, not only the local
		// user info.
		assertEquals(account, login(account, "246810").getUserInfo().getAccount());
	}

	@Test
	public void wrongOldPasswordIsRefused() throws Exception {
		ResetPasswordActivity reset = open(login(newAccount(DIRECT_SALESMAN)), R.id.reset_password_btn);
		type(reset, R.id.old_password_edit, "999999");
		type(reset, R.id.new_password_edit, "246810");
		type(reset, R.id.re_password_edit, "246811");
		click(reset, R.id.ok_btn);
		// The mismatched repeat is reported first, so the wrong old password "999999" has not been
		// refused yet.
		assertEquals(reset.getString(R.string.resetpassword_tip_pass_distinct), ShadowToast.getTextOfLatestToast());

		type(reset, R.id.re_password_edit, "246810");
		click(reset, R.id.ok_btn);
		waitUntil(() -> "用户密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		// A refused reset leaves the locally stored password unchanged.
		assertEquals(PASSWORD, reset.getUserInfo().getPassword());
	}
}
