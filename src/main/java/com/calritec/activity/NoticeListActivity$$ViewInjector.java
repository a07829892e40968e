/*
 * Binds NoticeListActivity's title TextView and notice ListView and sends clicks on backlayout to
 * onClicked; reset nulls both view fields, and findRequiredView makes every listed id mandatory in
 * the layout.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NoticeListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NoticeListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.notice_listview, "field 'noticeListview'");
    target.noticeListview = (ListView) view;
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

  public static void reset(NoticeListActivity target) {
    target.titleTextView = null;
    target.noticeListview = null;
  }
}
