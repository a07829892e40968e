/*
 * Binds LoginActivity's account and password fields by resource id. Clicks on both the register
 * button and the login button go to the single onClicked method, which tells them apart by view
 * id; reset nulls only the two text fields.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.calritec.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_edittext, "field 'accountEdittext'");
    target.accountEdittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.pwd_edittext, "field 'passEditText'");
    target.passEditText = (EditText) view;
    // The local view variable is reused: each button gets its own listener before the next lookup
    // replaces the reference.
    view = finder.findRequiredView(source, R.id.regist_btn, "method 'onClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_btn, "method 'onClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicked(p0);
        }
      });
  }

  public static void reset(LoginActivity target) {
    target.accountEdittext = null;
    target.passEditText = null;
  }
}
