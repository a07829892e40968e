/*
 * Binds KnowledgeTypeListActivity's title text, search box and list view by resource id from the
 * given source, and sends clicks on the back layout to the activity's onClicked method. reset
 * clears only the three view fields and leaves the click listener attached.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calritec.R;

public class KnowledgeTypeListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final KnowledgeTypeListActivity target, Object source) {
    View view;
    // Each lookup passes a description of its target so that ButterKnife's error for a missing id
    // names the field or method; each result is then cast to the field's declared widget type.
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'searchEditText'");
    target.searchEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.learn_type_listview, "field 'knowledgeTypeListView'");
    target.knowledgeTypeListView = (ListView) view;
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

  public static void reset(KnowledgeTypeListActivity target) {
    target.titleTextView = null;
    target.searchEditText = null;
    target.knowledgeTypeListView = null;
  }
}
