/*
 * Finds the views of the report viewing screen by id in the source, assigns the nine display
 * fields of the target activity, and points four clickable layouts at its single onClicked
 * handler. The back layout closes the screen, and the other three open the product, photo and
 * grading screens. All lookups are required, so inject needs a layout that contains every id.
 * reset only nulls the nine fields and leaves the listeners in place.
 */
package com.calritec.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calritec.R;

public class ReportToViewActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.calritec.activity.ReportToViewActivity target, Object source)
    {
        View view;
        // A missing id makes findRequiredView fail instead of returning null. The quoted
        // description names the field or method that needed the view.
        view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
        target.titleTextView = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.operation_date_edittext, "field 'operationDateEdittext'");
        target.operationDateEdittext = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.province_spinner, "field 'provinceSpinner'");
        // The province, city, hospital, doctor, sex and surgery-type views are cast to
        // EditSpinner, so the layout must declare that widget type for these ids, or the cast
        // fails.
        target.provinceSpinner = (com.calritec.widget.EditSpinner) view;
        view = finder.findRequiredView(source, R.id.city_spinner, "field 'citySpinner'");
        target.citySpinner = (com.calritec.widget.EditSpinner) view;
        view = finder.findRequiredView(source, R.id.hospital_spinner, "field 'hospitalSpinner'");
        target.hospitalSpinner = (com.calritec.widget.EditSpinner) view;
        view = finder.findRequiredView(source, R.id.doctor_spinner, "field 'doctorSpinner'");
        target.doctorSpinner = (com.calritec.widget.EditSpinner) view;
        view = finder.findRequiredView(source, R.id.age_edittext, "field 'ageEdittext'");
        target.ageEdittext = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.sex_spinner, "field 'sexSpinner'");
        target.sexSpinner = (com.calritec.widget.EditSpinner) view;
        view = finder.findRequiredView(source, R.id.surgical_type_spinner, "field 'surgicalTypeSpinner'");
        target.surgicalTypeSpinner = (com.calritec.widget.EditSpinner) view;
        // The clickable layouts are wired only, with no field, because the activity never reads
        // them directly.
        view = finder.findRequiredView(source, R.id.backlayout, "method 'onClicked'");
        view.setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(
                    android.view.View p0)
                {
                    // The clicked view is passed through so onClicked can tell the four layouts
                    // apart by id.
                    target.onClicked(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.tjcp_layout, "method 'onClicked'");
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
        view = finder.findRequiredView(source, R.id.tjzp_layout, "method 'onClicked'");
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
        view = finder.findRequiredView(source, R.id.pfjy_layout, "method 'onClicked'");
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
     * Only field references are cleared; nothing here touches the click listeners.
     */
    public static void reset(com.calritec.activity.ReportToViewActivity target)
    {
        target.titleTextView = null;
        target.operationDateEdittext = null;
        target.provinceSpinner = null;
        target.citySpinner = null;
        target.hospitalSpinner = null;
        target.doctorSpinner = null;
        target.ageEdittext = null;
        target.sexSpinner = null;
        target.surgicalTypeSpinner = null;
    }
}
