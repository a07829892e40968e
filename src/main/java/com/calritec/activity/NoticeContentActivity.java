/*
 * Shows one notice passed in the intent extra "notice" and marks it read. The NoticeVo fills three
 * text views; if it was unread, its flag is set and NoticeContentBusiness.updateIsRead stores it,
 * which NoticeListActivity picks up when it reloads in onResume.
 */
package com.calritec.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.business.NoticeContentBusiness;
import com.calritec.model.entity.NoticeVo;

/**
 * 通知详情: 显示标题、发布日期和内容, 并标记为已读
 */
public class NoticeContentActivity extends BaseActivity {

	@InjectView(R.id.title_textview)
	TextView titleTextView;

	@InjectView(R.id.notice_title_textview)
	TextView noticeTitleTextView;

	@InjectView(R.id.notice_date_textview)
	TextView noticeDateTextView;

	@InjectView(R.id.notice_content_textview)
	TextView noticeContentTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notice_content);
		ButterKnife.inject(this);
		titleTextView.setText(R.string.notice_content_title);

		// The extra is required: NoticeListActivity puts the NoticeVo under this key, and the next
		// lines use it without a null check.
		NoticeVo noticeVo = (NoticeVo) getIntent().getSerializableExtra("notice");
		noticeTitleTextView.setText(noticeVo.getTitle());
		noticeDateTextView.setText(noticeVo.getReleaseDate());
		noticeContentTextView.setText(noticeVo.getContent());
		// Already-read notices skip the write; the flag is set before updateIsRead so the stored
		// record gets the read state.
		if (!noticeVo.isRead()) {
			noticeVo.setRead(true);
			new NoticeContentBusiness(this).updateIsRead(noticeVo);
		}
	}

	@OnClick(R.id.backlayout)
	public void onClicked(View v) {
		finish();
	}
}
