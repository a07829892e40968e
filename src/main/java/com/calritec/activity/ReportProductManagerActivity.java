/*
 * Builds a list of products for a report and hands it back to the caller. The list starts from the
 * serializable "productList" extra and is shown through a QuickAdapter. It grows by two paths: a
 * barcode scanned in CaptureActivity under request code 1, or a material number typed into a
 * dialog. Either path posts to the product endpoint and, once the response checks out, appends a
 * converted ReportProductVo. A long press deletes a row after confirmation, and the option view
 * returns the list as "selectedProductList" with RESULT_OK.
 */
package com.calritec.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.adapter.BaseAdapterHelper;
import com.calritec.adapter.QuickAdapter;
import com.calritec.application.AKECCallbackListener;
import com.calritec.business.ReportProductManagerBusiness;
import com.calritec.model.entity.ProductVo;
import com.calritec.model.entity.ReportProductVo;
import com.calritec.utils.FastJsonUtils;
import com.calritec.utils.HttpUtils;
import com.calritec.widget.CustomProgress;
import com.calritec.constant.api.ProductRequest;
import com.alibaba.fastjson.JSONException;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * productList is the list returned on finish; each add and each delete is applied to it and then
 * to productQuickAdapter.
 */
public class ReportProductManagerActivity extends BaseActivity {
	@InjectView(R.id.title_textview)
	TextView titleTextView;
	@InjectView(R.id.optionlayout)
	LinearLayout optionLayout;
	@InjectView(R.id.option_textview)
	TextView optionTextview;
	@InjectView(R.id.product_listview)
	ListView productListView;
	ArrayList<ReportProductVo> productList;
	QuickAdapter productQuickAdapter;
	AlertDialog alertDialog;
	ReportProductManagerBusiness productBusiness;
	/** 自定义进度条 */
	private CustomProgress progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, as Android requires for window features;
		// ButterKnife.inject follows the layout so the bound ids exist.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report_product_manager);
		ButterKnife.inject(this);
		titleTextView.setText(R.string.add_product_info);
		optionTextview.setText(R.string.report_add_finish);
		// The option view serves as the finish action here; its click returns the collected list.
		optionLayout.setVisibility(View.VISIBLE);
		productBusiness = new ReportProductManagerBusiness(this);
		initView();
	}

	private void initView() {
		// A missing extra yields null, so an empty list is created to keep the adapter and later
		// adds working.
		productList = (ArrayList<ReportProductVo>) this.getIntent().getSerializableExtra("productList");
		if(productList == null){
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
				helper.setText(R.id.product_individual_code_textview, item.getIndividualcode() == null ? "" : item.getIndividualcode());
			}

		};
		productListView.setAdapter(productQuickAdapter);
		// Returning true consumes the long press so no regular item click follows; the row itself
		// goes only after the user confirms in deleteProduct.
		productListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				deleteProduct(position);
				return true;
			}

		});
	}

	/**
	 * 扫码后,验证条码,并获取查询结果
	 * 
	 * @param scannerBarCode
	 */
	public void getProductByScanner(String scannerBarCode) {
		// 验证条码是否为空
		if (TextUtils.isEmpty(scannerBarCode)) {
			showToast(R.string.scannbar_code_empty);
			return;
		}

		// 验证条码是否合法
		int scannbarCodeLength = this.getResources().getInteger(R.integer.scannbar_code_length);
		// Codes shorter than the configured minimum length are rejected before parsing.
		if (scannerBarCode.length() < scannbarCodeLength) {
			showToast(R.string.scannbar_code_length_error);
			return;
		}

		// 验证BarCode
		Map<String, String> parseMap = productBusiness.parseBarcode(scannerBarCode);
		if (!parseMap.containsKey("barCode")) {
			showToast(R.string.parse_barCode_in_existen);
			return;
		}
		String barCode = parseMap.get("barCode");
		if (TextUtils.isEmpty(barCode)) {
			showToast(R.string.parse_barCode_empty);
			return;
		}

		// 验证BatchCode
		if (!parseMap.containsKey("batchCode")) {
			showToast(R.string.parse_batchCode_in_existen);
			return;
		}
		final String batchCode = parseMap.get("batchCode");
		if (TextUtils.isEmpty(batchCode)) {
			showToast(R.string.parse_batchCode_empty);
			return;
		}

		// 验证produceDate
		if (!parseMap.containsKey("produceDate")) {
			showToast(R.string.parse_produceDate_in_existen);
			return;
		}
		final String produceDate = parseMap.get("produceDate");
		if (TextUtils.isEmpty(produceDate)) {
			showToast(R.string.parse_produceDate_empty);
			return;
		}

		// 验证outDate
		if (!parseMap.containsKey("outDate")) {
			showToast(R.string.parse_outDate_in_existen);
			return;
		}
		final String outDate = parseMap.get("outDate");
		if (TextUtils.isEmpty(outDate)) {
			showToast(R.string.parse_outDate_empty);
			return;
		}

		// 验证individualcode
		if (!parseMap.containsKey("individualcode")) {
			showToast(R.string.parse_individualcode_in_existen);
			return;
		}
		// individualcode must be present but may be empty; it is stored as given.
		final String individualcode = parseMap.get("individualcode");

		// Scan queries send barCode and batchCode with an empty materialNo and isScanQuery "1";
		// getProductNormal sends the reverse with "0".
		Map<String, Object> productParamMap = new HashMap<String, Object>();
		productParamMap.put("barCode", barCode);
		productParamMap.put("batchCode", batchCode);
		productParamMap.put("materialNo", "");
		productParamMap.put("isScanQuery", "1");

		String productSearching = this.getResources().getString(R.string.dialog_product_searching);
		progressDialog = CustomProgress.show(this, productSearching, true, null);

		HttpUtils.getInstance(this);
		HttpUtils.post(ProductRequest.PRODUCT_URL, productParamMap, new AKECCallbackListener<Object>() {

			@Override
			public void onSuccess(Object data) {
				progressDialog.dismiss();
				Map<String, String> respMap = (Map<String, String>) data;
				// Only a response that passes checkProductRespContent adds a product; otherwise
				// nothing is added here.
				boolean isCheckOk = productBusiness.checkProductRespContent(respMap);
				if (isCheckOk) {
					ProductVo productInfo = null;
					try {
						// A malformed productInfo shows a toast and returns without touching the
						// list.
						productInfo = FastJsonUtils.jsonToClass(respMap.get("productInfo"), ProductVo.class);
					} catch (JSONException e) {
						showToast("响应内容不是合法JSON格式,请重试!");
						return;
					}
					ReportProductVo reportProductVo = productBusiness.productToReportProduct(productInfo);
					// The converted product is stamped with the raw scanned string and with the
					// dates and individual code parsed from it.
					reportProductVo.setScanCode(scannerBarCode);
					reportProductVo.setProduceDate(produceDate);
					reportProductVo.setOutDate(outDate);
					reportProductVo.setIndividualcode(individualcode);
					// The new product goes into productList, which is returned on finish, and into
					// the adapter for display.
					productList.add(reportProductVo);
					productQuickAdapter.add(reportProductVo);
				}
			}

			@Override
			public void onFailure() {
				// On failure only the progress dialog is closed; nothing is added.
				progressDialog.dismiss();
			}
		});

	}

	/**
	 * 普通添加
	 * 
	 * @param materialNo
	 * @param individualCode
	 */
	public void getProductNormal(final String materialNo, final String individualCode) {
		// 验证materialNo
		if (TextUtils.isEmpty(materialNo)) {
			// Only materialNo is required; an empty individual code is accepted.
			showToast(R.string.report_add_product_materialno_empty);
			return;
		}
		// 个体码不做验证

		Map<String, Object> productParamMap = new HashMap<String, Object>();
		productParamMap.put("barCode", "");
		productParamMap.put("batchCode", "");
		productParamMap.put("materialNo", materialNo);
		productParamMap.put("isScanQuery", "0");

		String productSearching = this.getResources().getString(R.string.dialog_product_searching);
		progressDialog = CustomProgress.show(this, productSearching, true, null);

		HttpUtils.getInstance(this);
		HttpUtils.post(ProductRequest.PRODUCT_URL, productParamMap, new AKECCallbackListener<Object>() {

			@Override
			public void onSuccess(Object data) {
				progressDialog.dismiss();
				Map<String, String> respMap = (Map<String, String>) data;
				boolean isCheckOk = productBusiness.checkProductRespContent(respMap);
				if (isCheckOk) {
					ProductVo productInfo = null;
					try {
						productInfo = FastJsonUtils.jsonToClass(respMap.get("productInfo"), ProductVo.class);
					} catch (JSONException e) {
						showToast("响应内容不是合法JSON格式,请重试!");
						return;
					}
					ReportProductVo reportProductVo = productBusiness.productToReportProduct(productInfo);
					// With no scanned string, the scan code joins material number and individual
					// code with a comma, e.g. "M100" and "A7" give "M100,A7", and an empty
					// individual code gives "M100,".
					reportProductVo.setScanCode(materialNo + "," + individualCode);
					// Manual entries carry no dates, so both are set to empty strings.
					reportProductVo.setProduceDate("");
					reportProductVo.setOutDate("");
					reportProductVo.setIndividualcode(individualCode);
					productList.add(reportProductVo);
					productQuickAdapter.add(reportProductVo);
				}
			}

			@Override
			public void onFailure() {
				progressDialog.dismiss();
			}
		});

	}

	/**
	 * 删除长按所在的产品行
	 * 
	 * @param position
	 */
	public boolean deleteProduct(final int position) {
		String productTitle = this.getResources().getString(R.string.dialog_delete_product_title);
		String productContent = this.getResources().getString(R.string.dialog_delete_product_content);
		// Closes any confirmation still open so a repeated long press does not stack dialogs.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		alertDialog = showAlertDialog(ReportProductManagerActivity.this, productTitle, productContent,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						// position is the row captured at the long press; the same index is
						// removed from productList and from the adapter.
						productList.remove(position);
						productQuickAdapter.remove(position);
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
		return true;
	}

	public void showProductDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(ReportProductManagerActivity.this);
		final View view = LayoutInflater.from(ReportProductManagerActivity.this).inflate(R.layout.dialog_add_product, null);
		builder.setView(view);
		final TextView titleTextView = (TextView) view.findViewById(R.id.title_textview);
		final EditText materialNoEdittext = (EditText) view.findViewById(R.id.material_no_edittext);
		final EditText individualCodeEdittext = (EditText) view.findViewById(R.id.individual_code_edittext);
		final Button okBtn = (Button) view.findViewById(R.id.ok_btn);
		final Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);

		titleTextView.setText("请输入产品信息");
		// Back and outside touches cannot cancel this dialog, so only its two buttons close it.
		builder.setCancelable(false);
		// This local dialog shadows the alertDialog field, so deleteProduct's dismiss logic never
		// touches it.
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String materialNo = materialNoEdittext.getText().toString().trim();
				String individualCode = individualCodeEdittext.getText().toString().trim();
				// The dialog closes right after this call, even when getProductNormal rejects an
				// empty material number and only shows a toast.
				getProductNormal(materialNo, individualCode);
				alertDialog.dismiss();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 matches the CaptureActivity launch in onClicked; the scanned text arrives
		// in the "result" extra.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				String scannerBarCode = data.getStringExtra("result");
				Log.v("tag", "scannerBarCode:" + scannerBarCode);
				getProductByScanner(scannerBarCode);
			}
		}
	}

	@OnClick({ R.id.scanner_barcode_btn, R.id.backlayout, R.id.optionlayout, R.id.normal_add_btn })
	public void onClicked(View v) {
		// All four bound click ids route here and are told apart by view id.
		switch (v.getId()) {
		case R.id.scanner_barcode_btn:
			Intent openCameraIntent = new Intent(ReportProductManagerActivity.this, CaptureActivity.class);
			startActivityForResult(openCameraIntent, 1);
			break;
		case R.id.normal_add_btn:
			showProductDialog();
			break;
		case R.id.optionlayout:
			Intent resultReportIntent = new Intent();
			// The full list, including rows passed in at start, goes back under
			// "selectedProductList" with RESULT_OK.
			resultReportIntent.putExtra("selectedProductList", productList);
			setResult(RESULT_OK, resultReportIntent);
			finish();
			break;
		case R.id.backlayout:
			// Back finishes without setting a result, so additions and deletions are not returned.
			finish();
			break;
		default:
			break;
		}
	}
}
