/*
 * Binds the add-salesman screen's title and its account, name, password and repeat-password inputs
 * to the activity, and sends taps on the back area and the OK button to its one onClicked handler,
 * which tells them apart by view id.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SalesmanAddActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SalesmanAddActivity target, Object source) {
    View view;
    // A required lookup throws when the id is missing from the source; the quoted text only names
    // the binding in that error.
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.userno_edittext, "field 'usernoEdittext'");
    target.usernoEdittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.username_edittext, "field 'userNameEdittext'");
    target.userNameEdittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.password_edittext, "field 'passwordEdittext'");
    target.passwordEdittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.repassword_edittext, "field 'repasswordEdittext'");
    target.repasswordEdittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.backlayout, "method 'onClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'onClicked'");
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
  /**
   * Nulls the five bound field references; the two click listeners are left on their views.
   */
  public static void reset(SalesmanAddActivity target) {
    target.titleTextView = null;
    target.usernoEdittext = null;
    target.userNameEdittext = null;
    target.passwordEdittext = null;
    target.repasswordEdittext = null;
  }
}
