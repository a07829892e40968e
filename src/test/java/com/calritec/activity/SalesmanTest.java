/*
 * Drives the staff screens that a dealer account reaches from the main screen: list, add, search,
 * edit and delete. It also covers two failures: a list request sent with a broken session id, and
 * an account that has no dealer. Each screen produces an intent for the next one, and the test
 * takes that intent from the shadow and launches it itself. The list view gets its adapter only
 * after its request answers, so every check on rows goes through loaded.
 */
package com.calritec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calritec.application.AKECApplication;
import com.calritec.model.entity.SalesmanVo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SalesmanTest extends AppTest {

	/**
	 * Returns the list view once an adapter is set; until the request succeeds getAdapter stays
	 * null.
	 */
	private static ListView loaded(SalesmanListActivity list) throws Exception {
		final ListView listView = (ListView) list.findViewById(R.id.salesman_listview);
		waitUntil(() -> listView.getAdapter() != null);
		return listView;
	}

	@Test
	public void dealerAddsSearchesEditsAndDeletesStaff() throws Exception {
		String dealer = newAccount(DEALER);
		MainActivity main = login(dealer);
		SalesmanListActivity list = open(main, R.id.salesman_btn);
		// A freshly created dealer starts with zero staff rows.
		assertEquals(0, loaded(list).getAdapter().getCount());

		final SalesmanAddActivity add = open(list, R.id.optionlayout);
		String account = newPhone();
		type(add, R.id.userno_edittext, account);
		type(add, R.id.username_edittext, "小周");
		type(add, R.id.password_edittext, "112233");
		type(add, R.id.repassword_edittext, "112233");
		click(add, R.id.ok_btn);
		waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
		Intent listIntent = shadowOf(add).getNextStartedActivity();
		// The add screen returns to the list with FLAG_ACTIVITY_CLEAR_TOP set rather than opening
		// a plain new one.
		assertTrue((listIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		list = launch(listIntent);
		ListView listView = loaded(list);
		assertEquals(1, listView.getAdapter().getCount());
		// The search box narrows the shown rows as text is typed, with no wait: a name that
		// matches nothing gives 0 rows and the added name gives 1.
		type(list, R.id.search_edittext, "没有此人");
		assertEquals(0, listView.getAdapter().getCount());
		type(list, R.id.search_edittext, "小周");
		assertEquals(1, listView.getAdapter().getCount());

		// Clicking row 0 starts the update screen for that staff member, so its account field must
		// hold the phone number that was added.
		listView.performItemClick(null, 0, 0);
		final SalesmanUpdateActivity update = launch(shadowOf(list).getNextStartedActivity());
		assertEquals(account, text(update, R.id.userno_edittext));
		type(update, R.id.username_edittext, "周经理");
		type(update, R.id.password_edittext, "332211");
		type(update, R.id.repassword_edittext, "332211");
		click(update, R.id.ok_btn);
		waitUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
		list = launch(shadowOf(update).getNextStartedActivity());
		final ListView updated = loaded(list);
		assertEquals("周经理", ((SalesmanVo) updated.getAdapter().getItem(0)).getName());
		// the staff member signs in with the new password
		assertEquals("周经理", login(account, "332211").getUserInfo().getName());

		// The last login was the staff member's, so the dealer logs in again before deleting.
		list = open(login(dealer), R.id.salesman_btn);
		final ListView again = loaded(list);
		// The long-click listener is called directly with a null view; answerDialog presses OK on
		// the confirm dialog, and the count reaches 0 only when the delete answers.
		again.getOnItemLongClickListener().onItemLongClick(again, null, 0, 0);
		answerDialog(R.id.ok_btn);
		waitUntil(() -> again.getAdapter().getCount() == 0);
	}

	@Test
	public void searchBeforeTheListHasLoaded() throws Exception {
		MainActivity main = login(newAccount(DEALER));
		// the session has run out, so the list request fails
		AKECApplication.instance.jsessionid = "expired";
		SalesmanListActivity list = open(main, R.id.salesman_btn);
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.content_textview) != null);
		type(list, R.id.search_edittext, "小周");
		// Searching before any adapter exists must not throw and must leave the adapter null.
		assertEquals(null, ((ListView) list.findViewById(R.id.salesman_listview)).getAdapter());
	}

	@Test
	public void staffListNeedsADealer() throws Exception {
		SalesmanListActivity list = open(login(newAccount(DIRECT_SALESMAN)), R.id.salesman_btn);
		// An account without a dealer id gets this toast as soon as the list screen opens.
		assertEquals(list.getString(R.string.sys_tip_dealer_id_empty), ShadowToast.getTextOfLatestToast());
	}
}
