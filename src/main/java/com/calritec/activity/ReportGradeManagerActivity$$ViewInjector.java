/*
 * Binds ReportGradeManagerActivity's option layout, option text, title, grade list and suggestion
 * field from a source. Clicks on the option layout and the back layout are routed to onClicked.
 * inject casts each found view to its field's type, and reset nulls those five fields while
 * leaving the listeners in place.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ReportGradeManagerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calritec.activity.ReportGradeManagerActivity target, Object source) {
    View view;
    // The option layout is both a field and a click target; onClicked treats this click as the
    // finish action that returns the ratings.
    view = finder.findRequiredView(source, R.id.optionlayout, "field 'optionLayout' and method 'onClicked'");
    target.optionLayout = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.option_textview, "field 'optionTextview'");
    target.optionTextview = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.grade_listview, "field 'gradeListview'");
    target.gradeListview = (ListView) view;
    view = finder.findRequiredView(source, R.id.suggest_edittext, "field 'suggestEdittext'");
    target.suggestEdittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.backlayout, "method 'onClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onClicked(view);
      }
    });
  }
  public static void reset(com.calritec.activity.ReportGradeManagerActivity target) {
    target.optionLayout = null;
    target.optionTextview = null;
    target.titleTextView = null;
    target.gradeListview = null;
    target.suggestEdittext = null;
  }
}
