/*
 * Binds the reset-password screen's title and three password inputs to the activity's fields, and
 * sends taps on the back area and the OK button to its single onClicked handler; reset later nulls
 * the four field references.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ResetPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ResetPasswordActivity target, Object source) {
    View view;
    // Each required lookup throws if the id is absent from the source, and the quoted text names
    // the field or method in that error, so a layout missing any of these views fails here rather
    // than later.
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.old_password_edit, "field 'oldPasswordEdit'");
    target.oldPasswordEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.new_password_edit, "field 'newPasswordEdit'");
    target.newPasswordEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.re_password_edit, "field 'rePasswordEdit'");
    target.rePasswordEdit = (EditText) view;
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
   * Only the field references are cleared; the click listeners set in inject stay on their views.
   */
  public static void reset(ResetPasswordActivity target) {
    target.titleTextView = null;
    target.oldPasswordEdit = null;
    target.newPasswordEdit = null;
    target.rePasswordEdit = null;
  }
}
