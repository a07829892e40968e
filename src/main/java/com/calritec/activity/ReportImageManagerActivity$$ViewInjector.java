/*
 * Binds the views of ReportImageManagerActivity's layout to its fields and sends clicks on the
 * option and back layouts to its onClicked method. reset later clears the stored view references.
 */
package com.calritec.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ReportImageManagerActivity$$ViewInjector {
    /**
     * Each id is looked up in source through finder. findRequiredView fails with the quoted
     * description when a view is absent, so every id here must exist in the inflated layout.
     */
    public static void inject(ButterKnife.Finder finder, final ReportImageManagerActivity target, Object source) {
        View view;
        // The option layout is both kept in a field and given a listener. The listener passes the
        // clicked view on, so onClicked can switch on its id.
        view = finder.findRequiredView(source, R.id.optionlayout, "field 'optionLayout' and method 'onClicked'");
        target.optionLayout = (LinearLayout)view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onClicked(p0); } });
        target.optionTextview = (TextView)finder.findRequiredView(source, R.id.option_textview, "field 'optionTextview'");
        view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
        target.titleTextView = (TextView)view;
        view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
        target.photoGridview = (GridView)view;
        // The back layout only gets a listener and no field holds it, so reset has nothing to
        // clear for it.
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
     * Nulls the four fields that inject set; the click listeners stay on the views.
     */
    public static void reset(ReportImageManagerActivity target) {
        target.optionLayout = null;
        target.optionTextview = null;
        target.titleTextView = null;
        target.photoGridview = null;
    }
}
