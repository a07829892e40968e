/*
 * Connects ReportAddActivity's widget fields and click handling to the views of an inflated
 * layout. inject looks up each id through the finder in source, casts the result to the field's
 * declared type and stores it on target. It then attaches listeners that forward clicks from seven
 * views to target.onClicked. reset nulls the nine view fields again. The activity calls
 * ButterKnife.inject before it touches any of these fields, so every later use of them in
 * ReportAddActivity depends on this pass having run.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calritec.R;
import com.calritec.widget.EditSpinner;

public class ReportAddActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout missing one of these ids stops injection with
   * the quoted description instead of leaving a field null. Each cast assumes its id maps to a
   * view of the matching class.
   */
  public static void inject(ButterKnife.Finder finder, final com.calritec.activity.ReportAddActivity target, Object source) {
    View view;
    // The description string names the field being filled and is used only in the failure message.
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.operation_date_edittext, "field 'operationDateEdittext'");
    target.operationDateEdittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.province_spinner, "field 'provinceSpinner'");
    target.provinceSpinner = (EditSpinner) view;
    view = finder.findRequiredView(source, R.id.city_spinner, "field 'citySpinner'");
    target.citySpinner = (EditSpinner) view;
    view = finder.findRequiredView(source, R.id.hospital_spinner, "field 'hospitalSpinner'");
    target.hospitalSpinner = (EditSpinner) view;
    view = finder.findRequiredView(source, R.id.doctor_spinner, "field 'doctorSpinner'");
    target.doctorSpinner = (EditSpinner) view;
    view = finder.findRequiredView(source, R.id.age_edittext, "field 'ageEdittext'");
    target.ageEdittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.sex_spinner, "field 'sexSpinner'");
    target.sexSpinner = (EditSpinner) view;
    view = finder.findRequiredView(source, R.id.surgical_type_spinner, "field 'surgicalTypeSpinner'");
    target.surgicalTypeSpinner = (EditSpinner) view;
    // From here on the looked-up views are not stored; only a listener is attached. All seven
    // share target.onClicked, which tells them apart by view id.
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
    view = finder.findRequiredView(source, R.id.save_btn, "method 'onClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'onClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tjcp_layout, "method 'onClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tjzp_layout, "method 'onClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pfjy_layout, "method 'onClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.operation_date_btn, "method 'onClicked'");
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
   * Only the fields are cleared; listeners set by inject stay attached to their views and keep
   * their references to target.
   */
  public static void reset(com.calritec.activity.ReportAddActivity target) {
    target.titleTextView = null;
    target.operationDateEdittext = null;
    target.provinceSpinner = null;
    target.citySpinner = null;
    target.hospitalSpinner = null;
    target.doctorSpinner = null;
    target.ageEdittext = null;
    target.sexSpinner = null;
    target.surgicalTypeSpinner = null;
  }
}
