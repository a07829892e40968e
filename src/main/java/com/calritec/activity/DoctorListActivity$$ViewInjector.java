/*
 * Binds the doctor list screen's title, option label, option layout, search box and list view to
 * the activity's fields. It sends clicks on the option layout and the back layout to the
 * activity's onClicked method. Every lookup is required, so inject fails on a layout missing any
 * of these ids. reset nulls the five field references but leaves the click listeners on the views.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DoctorListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calritec.activity.DoctorListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.option_textview, "field 'optionTextView'");
    target.optionTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    // The option layout is both stored in a field and given a click listener, which is why its
    // description names both.
    view = finder.findRequiredView(source, R.id.optionlayout, "field 'optionLayout' and method 'onClicked'");
    target.optionLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'searchEditText'");
    target.searchEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.doctor_listview, "field 'doctorListview'");
    target.doctorListview = (ListView) view;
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
  }

  public static void reset(com.calritec.activity.DoctorListActivity target) {
    target.optionTextView = null;
    target.titleTextView = null;
    target.optionLayout = null;
    target.searchEditText = null;
    target.doctorListview = null;
  }
}
