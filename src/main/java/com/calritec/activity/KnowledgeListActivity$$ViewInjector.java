/*
 * Binds the title text, search box and list view in KnowledgeListActivity's layout to its fields,
 * and sends back-layout clicks to its onClicked method. reset nulls the three fields but leaves
 * the click listener on the back layout.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calritec.R;

public class KnowledgeListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final KnowledgeListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'searchEditText'");
    target.searchEditText = (EditText) view;
    // The id here is learn_title_listview while the field is knowledgeListView; it must match the
    // @InjectView id on that field.
    view = finder.findRequiredView(source, R.id.learn_title_listview, "field 'knowledgeListView'");
    target.knowledgeListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.backlayout, "method 'onClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClicked(p0);
        }
      });
  }

  public static void reset(KnowledgeListActivity target) {
    target.titleTextView = null;
    target.searchEditText = null;
    target.knowledgeListView = null;
  }
}
