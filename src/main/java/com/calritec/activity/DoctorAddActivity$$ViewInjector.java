/*
 * Binds the add-doctor screen's title, three spinners and name field to the activity's fields, and
 * sends clicks on the back layout and the save button to its onClicked method. Every lookup uses
 * findRequiredView, so a layout missing any of these ids fails during inject instead of leaving a
 * null field. reset nulls the five field references.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calritec.widget.EditSpinner;

public class DoctorAddActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calritec.activity.DoctorAddActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.province_spinner, "field 'provinceSpinner'");
    target.provinceSpinner = (EditSpinner) view;
    view = finder.findRequiredView(source, R.id.city_spinner, "field 'citySpinner'");
    target.citySpinner = (EditSpinner) view;
    view = finder.findRequiredView(source, R.id.hospital_spinner, "field 'hospitalSpinner'");
    target.hospitalSpinner = (EditSpinner) view;
    view = finder.findRequiredView(source, R.id.doctor_edittext, "field 'doctorEdittext'");
    target.doctorEdittext = (EditText) view;
    // Both click targets call the same onClicked handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.backlayout, "method 'onClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.save_btn, "method 'onClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicked(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay on the views.
   */
  public static void reset(com.calritec.activity.DoctorAddActivity target) {
    target.titleTextView = null;
    target.provinceSpinner = null;
    target.citySpinner = null;
    target.hospitalSpinner = null;
    target.doctorEdittext = null;
  }
}
