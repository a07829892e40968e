/*
 * Binds RegistActivity's views and click handlers to the views found in a given source, and clears
 * those fields again. inject looks up each id with findRequiredView and casts it into the matching
 * field. For the type field, the back layout, and the register and cancel buttons, it installs a
 * listener that passes the clicked view to onClicked, which tells them apart by id. reset nulls
 * only the seven view fields.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RegistActivity$$ViewInjector {
  /**
   * The description string sent with each id names the field or method being bound, and
   * ButterKnife puts it in the error raised when source lacks that view. Each cast throws
   * ClassCastException if the layout holds a different view type.
   */
  public static void inject(ButterKnife.Finder finder, final com.calritec.activity.RegistActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_edittext, "field 'phoneEdittext'");
    target.phoneEdittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.setpwd_editetxt, "field 'setpwdEdittext'");
    target.setpwdEdittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.resetpwd_edittext, "field 'resetpwdEdittext'");
    target.resetpwdEdittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.username_edittext, "field 'usernameEdittext'");
    target.usernameEdittext = (EditText) view;
    // The user-type field is stored and also made clickable, so tapping it opens the type popup in
    // RegistActivity instead of starting text entry.
    view = finder.findRequiredView(source, R.id.usertype_edittext, "field 'usertypeEdittext' and method 'onClicked'");
    target.usertypeEdittext = (EditText) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.usercompany_edittext, "field 'usercompanyEdittext'");
    target.usercompanyEdittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.backlayout, "method 'onClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_btn, "method 'onClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onClicked(view);
      }
    });
  }
  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to their views.
   */
  public static void reset(com.calritec.activity.RegistActivity target) {
    target.titleTextView = null;
    target.phoneEdittext = null;
    target.setpwdEdittext = null;
    target.resetpwdEdittext = null;
    target.usernameEdittext = null;
    target.usertypeEdittext = null;
    target.usercompanyEdittext = null;
  }
}
