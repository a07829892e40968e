/*
 * Binds the title text and the web view in KnowledgeContentActivity's layout to its fields, and
 * sends back-layout clicks to its onClicked method; reset clears only the two field references.
 */
package com.calritec.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calritec.R;

public class KnowledgeContentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final KnowledgeContentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.knowledge_webview, "field 'knowledgeWebview'");
    target.knowledgeWebview = (WebView) view;
    // The back layout is looked up only to attach the click listener; it gets no field of its own.
    view = finder.findRequiredView(source, R.id.backlayout, "method 'onClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClicked(p0);
        }
      });
  }

  public static void reset(KnowledgeContentActivity target) {
    target.titleTextView = null;
    target.knowledgeWebview = null;
  }
}
