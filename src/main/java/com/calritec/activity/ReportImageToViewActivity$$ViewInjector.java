/*
 * Binds the title and grid views of ReportImageToViewActivity and sends back-layout clicks to its
 * onClicked method.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ReportImageToViewActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ReportImageToViewActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
        target.titleTextView = (TextView)view;
        view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
        target.photoGridview = (GridView)view;
        // The back layout gets only a listener and no field, so reset leaves it alone.
        view = finder.findRequiredView(source, R.id.backlayout, "method 'onClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClicked(p0); } });
    }

    /**
     * Clears the two view fields set by inject; the back listener stays attached.
     */
    public static void reset(ReportImageToViewActivity target) {
        target.titleTextView = null;
        target.photoGridview = null;
    }
}
