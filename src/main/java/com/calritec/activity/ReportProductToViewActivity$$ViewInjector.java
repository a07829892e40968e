/*
 * Binds the product view screen for ButterKnife: inject stores the title and list views on the
 * target and forwards clicks on the back view to target.onClicked. reset clears the two fields but
 * leaves the listener in place.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ReportProductToViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calritec.activity.ReportProductToViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_listview, "field 'productListView'");
    target.productListView = (ListView) view;
    // The back view is bound only for its click, so no field receives it.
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
  }

  public static void reset(com.calritec.activity.ReportProductToViewActivity target) {
    target.titleTextView = null;
    target.productListView = null;
  }
}
