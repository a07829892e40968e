/*
 * Binds the title text, the three EditSpinners and the doctor name field in DoctorUpdateActivity's
 * layout to that activity's fields, and sends clicks on the back layout and the save button to its
 * onClicked method. Each view is looked up as required, so the layout must contain every id listed
 * here. reset clears the field references again.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calritec.R;
import com.calritec.widget.EditSpinner;

public class DoctorUpdateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DoctorUpdateActivity target, Object source) {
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
    // Both click targets call the same target method, so onClicked tells them apart by the clicked
    // view's id.
    view = finder.findRequiredView(source, R.id.backlayout, "method 'onClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.save_btn, "method 'onClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClicked(p0);
        }
      });
  }

  /**
   * Only the five field references are cleared; the click listeners set on the back layout and
   * save button stay on those views.
   */
  public static void reset(DoctorUpdateActivity target) {
    target.titleTextView = null;
    target.provinceSpinner = null;
    target.citySpinner = null;
    target.hospitalSpinner = null;
    target.doctorEdittext = null;
  }
}
