/*
 * Binds the views of a ReportListActivity layout to its fields and wires its click handlers.
 * inject looks up each id through the finder against the given source, casts the view to the
 * field's widget type and stores it on the target. The option layout and the back layout both
 * forward clicks to target.onClicked, which tells them apart by view id. reset nulls the six view
 * fields but leaves the click listeners attached to the views.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calritec.widget.SegmentedRadioGroup;

public class ReportListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ReportListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.option_textview, "field 'optionTextView'");
        target.optionTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
        target.titleTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.optionlayout, "field 'optionLayout' and method 'onClicked'");
        target.optionLayout = (LinearLayout) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View p0
                ) {
                    target.onClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.segment, "field 'reportSegmented'");
        target.reportSegmented = (SegmentedRadioGroup) view;
        view = finder.findRequiredView(source, R.id.server_report_listview, "field 'serverReportListview'");
        target.serverReportListview = (ListView) view;
        view = finder.findRequiredView(source, R.id.local_report_listview, "field 'localReportListview'");
        target.localReportListview = (ListView) view;
        // The back layout is looked up only to attach its click listener; it has no field, so
        // reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.backlayout, "method 'onClicked'");
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View p0
                ) {
                    target.onClicked(p0);
                }
            });
    }

    public static void reset(ReportListActivity target) {
        target.optionTextView = null;
        target.titleTextView = null;
        target.optionLayout = null;
        target.reportSegmented = null;
        target.serverReportListview = null;
        target.localReportListview = null;
    }
}
