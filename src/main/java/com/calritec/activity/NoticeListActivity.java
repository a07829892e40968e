/*
 * Lists the logged-in user's stored notices and lets the user open or delete them. onResume
 * reloads from NoticeListBusiness into noticeList and refills the QuickAdapter; tapping a row
 * opens NoticeContentActivity with that NoticeVo, and a long press asks for confirmation before
 * deleting it locally. noticeList and the adapter hold separate lists, so each change is applied
 * to both at the same position to keep row indexes matching.
 */
package com.calritec.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.adapter.BaseAdapterHelper;
import com.calritec.adapter.QuickAdapter;
import com.calritec.business.NoticeListBusiness;
import com.calritec.model.entity.NoticeVo;
import com.calritec.model.entity.UserInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息列表: 点击查看, 长按删除
 */
public class NoticeListActivity extends BaseActivity {

	@InjectView(R.id.title_textview)
	TextView titleTextView;

	@InjectView(R.id.notice_listview)
	ListView noticeListview;

	/**
	 * The click and delete handlers index this list with ListView positions, so it must stay in
	 * the same order as the adapter's data.
	 */
	List<NoticeVo> noticeList = new ArrayList<NoticeVo>();

	QuickAdapter<NoticeVo> noticeQuickAdapter;

	NoticeListBusiness noticeListBusiness;

	AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notice_list);
		ButterKnife.inject(this);
		titleTextView.setText(R.string.notice_list_title);
		noticeListBusiness = new NoticeListBusiness(this);

		// noticeList is still empty here, so the adapter starts with no rows; rows arrive in
		// onResume, which runs after onCreate.
		noticeQuickAdapter = new QuickAdapter<NoticeVo>(this, R.layout.activity_notice_list_item, noticeList) {
			@Override
			protected void convert(BaseAdapterHelper helper, NoticeVo item) {
				helper.setText(R.id.notice_title_textview, item.getTitle());
				helper.setText(R.id.notice_date_textview, item.getReleaseDate());
				// The read column shows one of two strings chosen by isRead.
				helper.setText(R.id.notice_read_textview, getResources().getString(item.isRead() ? R.string.notice_read : R.string.notice_unread));
			}
		};
		noticeListview.setAdapter(noticeQuickAdapter);

		noticeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent noticeContentIntent = new Intent(NoticeListActivity.this, NoticeContentActivity.class);
				// NoticeVo is Serializable, so the whole item travels under the key
				// NoticeContentActivity reads.
				noticeContentIntent.putExtra("notice", noticeList.get(position));
				startActivity(noticeContentIntent);
			}
		});

		//长按删除
		noticeListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				String deleteNoticeTitle = getResources().getString(R.string.dialog_delete_notice_title);
				String deleteNoticeContent = getResources().getString(R.string.dialog_delete_notice_content);
				// Only one confirmation dialog is kept; an earlier one is dismissed before
				// alertDialog is replaced.
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
				alertDialog = showAlertDialog(NoticeListActivity.this, deleteNoticeTitle, deleteNoticeContent, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						// position is the row long-pressed when the dialog opened; e.g. deleting
						// row 2 removes index 2 from both lists and later rows shift up by one.
						if (noticeListBusiness.deleteNotice(noticeList.get(position).getId())) {
							noticeList.remove(position);
							noticeQuickAdapter.remove(position);
						} else {
							showToast(R.string.notice_tip_delete_fail);
						}
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				// Returning true consumes the long press so it is not also handled as a click.
				return true;
			}
		});
	}

	/**
	 * 每次回到列表时重新读取, 查看过的通知显示为已读
	 */
	@Override
	protected void onResume() {
		super.onResume();
		UserInfoVo userInfoVo = getUserInfo();
		if (userInfoVo == null) {
			showToast(R.string.sys_tip_userinfo_empty);
			return;
		}
		// Clearing both lists before adding keeps them the same length and order; with no saved
		// user the earlier return leaves the previous rows in place.
		noticeList.clear();
		noticeList.addAll(noticeListBusiness.queryNoticeList(userInfoVo.getId()));
		noticeQuickAdapter.clear();
		noticeQuickAdapter.addAll(noticeList);
	}

	@OnClick(R.id.backlayout)
	public void onClicked(View v) {
		finish();
	}
}
