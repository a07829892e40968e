/*
 * Shows the dealer's salesmen in a searchable list and lets the user open, add or delete one.
 * onCreate binds the views and calls initView, which checks the stored user and dealer ids and
 * then posts the list request. The success callback parses the reply into salesmanList, which is
 * shown, and salesmanAllList, the full copy used for search. It then builds the adapter and
 * installs an item click that opens the update screen and a long click that confirms and then
 * calls deleteSalesman. The search watcher rebuilds salesmanList from salesmanAllList after every
 * edit. deleteSalesman removes the entry from both lists and from the adapter once the server
 * answers.
 */
package com.calritec.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
import com.calritec.business.SalesmanListBusiness;
import com.calritec.model.CheckResponse;
import com.calritec.model.entity.SalesmanVo;
import com.calritec.model.entity.UserInfoVo;
import com.calritec.utils.FastJsonUtils;
import com.calritec.utils.HttpUtils;
import com.calritec.widget.CustomProgress;
import com.calritec.constant.api.SalesmanDeleteRequest;
import com.calritec.constant.api.SalesmanListRequest;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 业务员列表
 *
 */
public class SalesmanListActivity extends BaseActivity {

	@InjectView(R.id.optionlayout)
	LinearLayout optionLayout;
	@InjectView(R.id.title_textview)
	TextView titleTextView;
	@InjectView(R.id.option_textview)
	TextView optionTextView;
	@InjectView(R.id.search_edittext)
	EditText searchEditText;

	/**
	 * Rows currently shown. It is replaced by the parsed reply and refilled by each search, and
	 * both item handlers index into it by list position.
	 */
	List<SalesmanVo> salesmanList;
	/**
	 * Every salesman received, kept unfiltered so a narrowed search can be widened again. It is
	 * created empty in onCreate and appended to on each successful list reply.
	 */
	List<SalesmanVo> salesmanAllList;
	/**
	 * Null until a list reply has been parsed; the search watcher checks this before filtering.
	 */
	QuickAdapter salesmanQuickAdapter;
	SalesmanListBusiness salesmanListBusiness;

	/**
	 * Holds the open delete confirmation so a later long press can dismiss it and its buttons can
	 * close it.
	 */
	AlertDialog alertDialog;

	/**
	 * Reassigned by each request, so each callback dismisses whichever dialog was shown last.
	 */
	private CustomProgress progressDialog;

	@InjectView(R.id.salesman_listview)
	ListView salesmanListview;

	/**
	 * requestWindowFeature has to come before setContentView, and ButterKnife.inject after it so
	 * the ids resolve. salesmanAllList must exist before initView can lead to the reply that fills
	 * it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_salesman_list);
		ButterKnife.inject(this);
		titleTextView.setText(R.string.salesman_name);
		optionTextView.setText(R.string.salesman_add);
		optionLayout.setVisibility(View.VISIBLE);
		salesmanListBusiness = new SalesmanListBusiness(this);
		salesmanAllList = new ArrayList<SalesmanVo>();
		initView();
	}

	/**
	 * Each check stops with a toast and sends nothing. The user info must exist, and both the user
	 * id and the dealer id must be non-empty and exactly as long as their integer resources. The
	 * list request and the search watcher are set up only when every check passes.
	 */
	private void initView() {
		UserInfoVo userInfoVo = getUserInfo();
		if (null == userInfoVo) {
			showToast(R.string.sys_tip_userinfo_empty);
		} else {
			String userId = userInfoVo.getId();
			String dealerId = userInfoVo.getDealerId();
			if (TextUtils.isEmpty(userId)) {
				showToast(R.string.sys_tip_userinfo_id_empty);
			} else {
				int idLength = this.getResources().getInteger(
						R.integer.sys_tip_userinfo_id_length);
				if (userId.length() != idLength) {
					showToast(R.string.sys_tip_userinfo_id_length_whether);
				} else {
					if (TextUtils.isEmpty(dealerId)) {
						showToast(R.string.sys_tip_dealer_id_empty);
					} else {
						int dealerLength = this.getResources().getInteger(
								R.integer.sys_tip_dealer_id_length);
						if (dealerId.length() != dealerLength) {
							showToast(R.string.sys_tip_dealer_id_length_whether);
						} else {
							Map<String, Object> paramMap = new HashMap<String, Object>();
							paramMap.put("userId", userId);
							paramMap.put("dealerId", dealerId);
							String dataLoading = this.getResources().getString(
									R.string.dialog_data_loading);
							progressDialog = CustomProgress.show(this,
									dataLoading, true, null);
							HttpUtils.getInstance(this);
							HttpUtils
									.post(SalesmanListRequest.SALESMAN_LIST_URL,
											paramMap,
											new AKECCallbackListener<Object>() {

												@SuppressWarnings({
														"unchecked", "rawtypes" })
												@Override
												public void onSuccess(
														Object data) {
													progressDialog.dismiss();
													// The reply is read as a string map;
													// checkSalesmanListRespContent decides whether it is
													// usable and supplies the message shown when it is
													// not.
													Map<String, String> respMap = (Map<String, String>) data;
													CheckResponse checkResponse = salesmanListBusiness
															.checkSalesmanListRespContent(respMap);
													if (!checkResponse
															.isCheckOk()) {
														showToast(checkResponse
																.getCheckMsg());
													} else {
														try {

															// A parse failure shows a toast and returns before
															// the adapter and handlers are created.
															salesmanList = FastJsonUtils
																	.jsonToList(
																			respMap.get("userList"),
																			SalesmanVo.class);

															salesmanAllList
																	.addAll(salesmanList);

														} catch (JSONException e) {
															showToast("响应内容不是合法JSON格式,请重试!");
															return;
														}

														// convert fills each row with the salesman's account
														// and name.
														salesmanQuickAdapter = new QuickAdapter<SalesmanVo>(
																SalesmanListActivity.this,
																R.layout.activity_salesman_list_item,
																salesmanList) {
															@Override
															protected void convert(
																	BaseAdapterHelper helper,
																	SalesmanVo item) {
																helper.setText(
																		R.id.userno_textview,
																		item.getAccount());
																helper.setText(
																		R.id.username_textview,
																		item.getName());
															}
														};
														salesmanListview
																.setAdapter(salesmanQuickAdapter);

														salesmanListview
																.setOnItemClickListener(new AdapterView.OnItemClickListener() {
																	@Override
																	public void onItemClick(
																			AdapterView<?> parent,
																			View view,
																			int position,
																			long id) {
																		// The chosen SalesmanVo goes under the key
																		// "saleman", which SalesmanUpdateActivity reads back
																		// with getSerializableExtra.
																		Intent updateSalesmanIntent = new Intent(
																				SalesmanListActivity.this,
																				SalesmanUpdateActivity.class);
																		updateSalesmanIntent
																				.putExtra(
																						"saleman",
																						salesmanList
																								.get(position));
																		startActivity(updateSalesmanIntent);
																	}

																});

														salesmanListview
																.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

																	@Override
																	public boolean onItemLongClick(
																			AdapterView<?> parent,
																			View view,
																			final int position,
																			long id) {
																		String deleteSalesmanTitle = SalesmanListActivity.this
																				.getResources()
																				.getString(
																						R.string.dialog_delete_salesman_title);
																		String deleteSalesmanContent = SalesmanListActivity.this
																				.getResources()
																				.getString(
																						R.string.dialog_delete_salesman_content);
																		// Any earlier confirmation is dismissed before
																		// alertDialog is replaced, so at most one is kept.
																		if (null != alertDialog) {
																			alertDialog
																					.dismiss();
																		}
																		alertDialog = showAlertDialog(
																				SalesmanListActivity.this,
																				deleteSalesmanTitle,
																				deleteSalesmanContent,
																				new View.OnClickListener() {
																					@Override
																					public void onClick(
																							View v) {
																						alertDialog
																								.dismiss();

																						// position is final so the confirm button acts on
																						// the row that was pressed; a long press on row 2
																						// deletes salesmanList.get(2).
																						deleteSalesman(
																								salesmanList
																										.get(position),
																								position);

																					}
																				},
																				new View.OnClickListener() {
																					@Override
																					public void onClick(
																							View v) {
																						alertDialog
																								.dismiss();
																					}
																				});

																		// Returning true consumes the long press, so the
																		// item click does not also open the update screen.
																		return true;
																	}

																});

													}
												}

												@Override
												public void onFailure() {
													// On failure only the dialog closes. No adapter is
													// built, so searches stay no-ops.
													progressDialog.dismiss();
												}
											});
							// The watcher is added right after posting, before any reply arrives,
							// which is why afterTextChanged guards against a null adapter.
							searchEditText.addTextChangedListener(new TextWatcher(){

								@Override
								public void beforeTextChanged(CharSequence s,
										int start, int count, int after) {
									
								}

								@Override
								public void onTextChanged(CharSequence s,
										int start, int before, int count) {
									
									
								}

								@Override
								public void afterTextChanged(Editable s) {
									// Nothing to filter until the list request has filled the list and its adapter.
									if (salesmanQuickAdapter == null) {
										return;
									}
									List<SalesmanVo> salesmanFilterList = new ArrayList<SalesmanVo>();
									
									// Matching is a case-sensitive substring test on account or
									// name. An empty string matches every row and restores the
									// full list; typing 138 keeps the salesmen whose account or
									// name contains 138.
									for(SalesmanVo salesmanVo : salesmanAllList)
									{
										String salesmanAccount = salesmanVo.getAccount();
										String salesmanName = salesmanVo.getName();
										
										if(salesmanAccount.contains(s.toString())||salesmanName.contains(s.toString()))
										{
											salesmanFilterList.add(salesmanVo);
										}
									}
									
									// salesmanList is refilled in place rather than replaced, so
									// the click handlers, which read it by position, line up with
									// the filtered rows.
									salesmanList.clear();
									salesmanList.addAll(salesmanFilterList);
									
									// The adapter is cleared and refilled with the filtered rows
									// so the list redraws.
									salesmanQuickAdapter.clear();	 				       
									salesmanQuickAdapter.addAll(salesmanList);
									
								}
								
							});
						}
					}
				}
			}
		}

	}

	/**
	 * The id must be non-empty and exactly the configured length before it is sent as the only
	 * request parameter.
	 */
	private void deleteSalesman(final SalesmanVo salesmanVo, final int position) {
		String id = salesmanVo.getId();
		if (TextUtils.isEmpty(id)) {
			showToast(R.string.salesman_tip_clerk_id_empty);
		} else {
			int idLength = this.getResources().getInteger(
					R.integer.salesman_tip_clerk_id_length);
			if (id.length() != idLength) {
				showToast(R.string.salesman_tip_clerk_id_length_whether);
			} else {
				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("id", id);
				progressDialog = CustomProgress.show(this, "信息删除中...", true,
						null);
				HttpUtils.getInstance(this);
				HttpUtils.post(SalesmanDeleteRequest.SALESMAN_DELETE_URL,
						paramMap, new AKECCallbackListener<Object>() {

							@SuppressWarnings("rawtypes")
							@Override
							public void onSuccess(Object data) {
								progressDialog.dismiss();
								// The salesman leaves the full copy as well, so a later search
								// does not bring the row back. The adapter drops the row at the
								// pressed position.
								salesmanList.remove(salesmanVo);
								salesmanAllList.remove(salesmanVo);
								salesmanQuickAdapter.remove(position);

							}

							@Override
							public void onFailure() {
								progressDialog.dismiss();
							}
						}); 
			}
		}
	}

	/**
	 * Bound to both layouts: the option layout opens the add screen and the back layout closes
	 * this one.
	 */
	@OnClick(value = { R.id.optionlayout, R.id.backlayout })
	public void onClicked(View v) {
		switch (v.getId()) {
		case R.id.optionlayout:
			Intent addSalesmanIntent = new Intent(SalesmanListActivity.this,
					SalesmanAddActivity.class);
			startActivity(addSalesmanIntent);
			break;
		case R.id.backlayout:
			SalesmanListActivity.this.finish();
			break;
		default:
			break;
		}
	}
}
