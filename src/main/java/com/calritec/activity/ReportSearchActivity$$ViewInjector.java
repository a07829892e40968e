/*
 * Looks up each view of the report search screen by resource id in the source, stores it in the
 * matching field of the target activity, and sends clicks on four views to the activity's single
 * onClicked handler. inject needs the layout already set, so that every id resolves. reset later
 * drops the seven stored view references.
 */
package com.calritec.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calritec.R;

public class ReportSearchActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.calritec.activity.ReportSearchActivity target, Object source)
    {
        View view;
        // findRequiredView fails instead of returning null when the id is absent. The quoted text
        // names the field or method that needed the view, for that failure's message.
        view = finder.findRequiredView(source, R.id.option_textview, "field 'optionTextView'");
        target.optionTextView = (android.widget.TextView) view;
        // The option layout is both kept in a field and wired for clicks, because the activity
        // uses it as its clear action.
        view = finder.findRequiredView(source, R.id.optionlayout, "field 'optionLayout' and method 'onClicked'");
        target.optionLayout = (android.widget.LinearLayout) view;
        // Each listener captures target, which is why the parameter is final, and passes the
        // clicked view on so onClicked can switch on its id.
        view.setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(
                    android.view.View p0)
                {
                    target.onClicked(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
        target.titleTextView = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.operation_date_edittext, "field 'operationDateEdittext'");
        target.operationDateEdittext = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.hospital_spinner, "field 'hospitalSpinner'");
        target.hospitalSpinner = (com.calritec.widget.EditSpinner) view;
        view = finder.findRequiredView(source, R.id.doctor_spinner, "field 'doctorSpinner'");
        target.doctorSpinner = (com.calritec.widget.EditSpinner) view;
        view = finder.findRequiredView(source, R.id.surgical_type_spinner, "field 'surgicalTypeSpinner'");
        target.surgicalTypeSpinner = (com.calritec.widget.EditSpinner) view;
        // The back, search and date-button views get a listener but no field, so reset has nothing
        // to clear for them.
        view = finder.findRequiredView(source, R.id.backlayout, "method 'onClicked'");
        view.setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(
                    android.view.View p0)
                {
                    target.onClicked(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.search_btn, "method 'onClicked'");
        view.setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(
                    android.view.View p0)
                {
                    target.onClicked(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.operation_date_btn, "method 'onClicked'");
        view.setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(
                    android.view.View p0)
                {
                    target.onClicked(p0);
                }
            }
        );
    }

    /**
     * Only the field references are nulled. The click listeners stay attached to the views
     * themselves.
     */
    public static void reset(com.calritec.activity.ReportSearchActivity target)
    {
        target.optionTextView = null;
        target.optionLayout = null;
        target.titleTextView = null;
        target.operationDateEdittext = null;
        target.hospitalSpinner = null;
        target.doctorSpinner = null;
        target.surgicalTypeSpinner = null;
    }
}
