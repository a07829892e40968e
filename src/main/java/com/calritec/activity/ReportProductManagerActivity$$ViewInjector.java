/*
 * Binds the report product manager screen's views and clicks for ButterKnife. inject looks up each
 * required view in source and stores the four field views on the target. It also attaches
 * listeners to the option, back, scan and manual-add views, and every one of them forwards to
 * target.onClicked, which tells them apart by view id. reset clears only the four fields; the
 * listeners stay on their views.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ReportProductManagerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calritec.activity.ReportProductManagerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    // optionLayout is both a field and a click source, so one lookup feeds both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.optionlayout, "field 'optionLayout' and method 'onClicked'");
    target.optionLayout = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicked(p0);
        }
      });
    // The description string labels the binding in the error findRequiredView raises when the id
    // is absent from the layout.
    target.optionTextview = (TextView) finder.findRequiredView(source, R.id.option_textview, "field 'optionTextview'");
    view = finder.findRequiredView(source, R.id.product_listview, "field 'productListView'");
    target.productListView = (ListView) view;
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
    view = finder.findRequiredView(source, R.id.scanner_barcode_btn, "method 'onClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.normal_add_btn, "method 'onClicked'");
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

  public static void reset(com.calritec.activity.ReportProductManagerActivity target) {
    target.titleTextView = null;
    target.optionLayout = null;
    target.optionTextview = null;
    target.productListView = null;
  }
}
