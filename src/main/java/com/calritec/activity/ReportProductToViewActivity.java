/*
 * Shows a read-only list of report products passed in the "productList" extra, using the same item
 * layout and field mapping as the manager screen. Rows cannot be added or deleted here, and the
 * back view simply finishes.
 */
package com.calritec.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.adapter.BaseAdapterHelper;
import com.calritec.adapter.QuickAdapter;
import com.calritec.business.ReportProductManagerBusiness;
import com.calritec.model.entity.ReportProductVo;

import java.util.ArrayList;

public class ReportProductToViewActivity extends BaseActivity {
	@InjectView(R.id.title_textview)
	TextView titleTextView;
	@InjectView(R.id.product_listview)
	ListView productListView;
	ArrayList<ReportProductVo> productList;
	QuickAdapter productQuickAdapter;
	AlertDialog alertDialog;
	ReportProductManagerBusiness productBusiness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report_product_toview);
		// Views are bound after setContentView so the ids resolve against the inflated layout.
		ButterKnife.inject(this);
		titleTextView.setText(R.string.product_info);
		initView();
	}

	private void initView() {
		// A missing extra yields null, so an empty list keeps the adapter valid and the screen
		// shows no rows.
		productList = (ArrayList<ReportProductVo>) this.getIntent().getSerializableExtra("productList");
		if (productList == null) {
			productList = new ArrayList<ReportProductVo>();
		}
		productQuickAdapter = new QuickAdapter<ReportProductVo>(this, R.layout.activity_report_product_manager_item,
				productList) {
			@Override
			protected void convert(BaseAdapterHelper helper, ReportProductVo item) {
				helper.setText(R.id.product_type_textview, item.getSeriesName());
				helper.setText(R.id.product_name_textview, item.getMaterialDesc());
				helper.setText(R.id.product_model_textview, item.getMaterialSpeDesc());
				helper.setText(R.id.product_material_code_textview, item.getMaterialCode());
				// A null individual code is shown as empty text.
				helper.setText(R.id.product_individual_code_textview, item.getIndividualcode() == null ? "" : item
						.getIndividualcode());
			}

		};
		productListView.setAdapter(productQuickAdapter);
	}

	/**
	 * Only the back view is bound, so the default case is not reached through the ButterKnife
	 * bindings.
	 */
	@OnClick(R.id.backlayout)
	public void onClicked(View v) {
		switch (v.getId()) {
		case R.id.backlayout:
			finish();
			break;
		default:
			break;
		}
	}
}
