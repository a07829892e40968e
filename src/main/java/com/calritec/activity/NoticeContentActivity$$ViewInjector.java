/*
 * Binds NoticeContentActivity's four TextViews to their layout ids and routes clicks on backlayout
 * to onClicked; reset sets the same four fields back to null. Every lookup uses findRequiredView,
 * so a layout missing any of these ids fails during inject rather than leaving a field null.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NoticeContentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NoticeContentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.notice_title_textview, "field 'noticeTitleTextView'");
    target.noticeTitleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.notice_date_textview, "field 'noticeDateTextView'");
    target.noticeDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.notice_content_textview, "field 'noticeContentTextView'");
    target.noticeContentTextView = (TextView) view;
    // Only backlayout gets a listener; the four text views are display-only.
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

  public static void reset(NoticeContentActivity target) {
    target.titleTextView = null;
    target.noticeTitleTextView = null;
    target.noticeDateTextView = null;
    target.noticeContentTextView = null;
  }
}
