/*
 * Checks notices from the server end to end. Logging in lets the main screen store them in
 * NoticeDao and acknowledge them to the server. The list marks a notice unread until its content
 * is opened, and a long press then deletes it. readState renders a row to read its read label.
 */
package com.calritec.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calritec.dao.NoticeDao;
import com.calritec.model.entity.NoticeVo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NoticeTest extends AppTest {

	@Test
	public void syncedNoticesAreListedReadAndDeleted() throws Exception {
		final MainActivity main = login(newAccount(DIRECT_SALESMAN));
		final String userId = main.getUserInfo().getId();
		// the main screen syncs at once and acknowledges what it got
		waitUntil(() -> new NoticeDao(main).queryNoticeList(userId).size() == 2);
		waitUntil(() -> call("noticeController/queryListUnreadNotice", new JSONObject().fluentPut("userId", userId))
				.getJSONArray("noticeList").isEmpty());

		NoticeListActivity list = open(main, R.id.notice_btn);
		ListView listView = (ListView) list.findViewById(R.id.notice_listview);
		assertEquals(2, listView.getAdapter().getCount());
		NoticeVo first = (NoticeVo) listView.getAdapter().getItem(0);
		assertEquals(list.getString(R.string.notice_unread), readState(listView, 0));

		listView.performItemClick(null, 0, 0);
		NoticeContentActivity content = launch(shadowOf(list).getNextStartedActivity());
		assertEquals(first.getTitle(), text(content, R.id.notice_title_textview));
		assertEquals(first.getContent(), text(content, R.id.notice_content_textview));

		// A new list screen is built so the read state reflects what opening the content screen
		// stored.
		list = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
		listView = (ListView) list.findViewById(R.id.notice_listview);
		assertEquals(list.getString(R.string.notice_read), readState(listView, 0));
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
		answerDialog(R.id.ok_btn);
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals(1, new NoticeDao(list).queryNoticeList(userId).size());
	}

	private static String readState(ListView listView, int position) {
		// Passing a null convertView makes the adapter build a new row, so the label belongs to
		// that position's notice and not to a reused view.
		return ((android.widget.TextView) listView.getAdapter().getView(position, null, listView).findViewById(R.id.notice_read_textview))
				.getText().toString();
	}
}
