/*
 * Binds the views and click handlers of SalesmanListActivity to its layout. inject looks up each
 * view by resource id in the given source and casts it into the matching target field. It sends
 * clicks on the option and back layouts to the target's onClicked. reset nulls the same five
 * fields; the click listeners set by inject stay on their views.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SalesmanListActivity$$ViewInjector {
    /**
     * The description string passed to each findRequiredView call names the field or method that
     * needed the view.
     */
    public static void inject(ButterKnife.Finder finder, final com.calritec.activity.SalesmanListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.option_textview, "field 'optionTextView'");
        target.optionTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
        target.titleTextView = (TextView) view;
        // One lookup of the option layout serves both the stored field and the click listener.
        view = finder.findRequiredView(source, R.id.optionlayout, "field 'optionLayout' and method 'onClicked'");
        target.optionLayout = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.search_edittext, "field 'searchEditText'");
        target.searchEditText = (EditText) view;
        view = finder.findRequiredView(source, R.id.salesman_listview, "field 'salesmanListview'");
        target.salesmanListview = (ListView) view;
        // The back layout is looked up only to attach the click handler, and no field keeps it, so
        // reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.backlayout, "method 'onClicked'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onClicked(p0);
                    }
                });
    }

    public static void reset(com.calritec.activity.SalesmanListActivity target) {
        target.optionTextView = null;
        target.titleTextView = null;
        target.optionLayout = null;
        target.searchEditText = null;
        target.salesmanListview = null;
    }
}
