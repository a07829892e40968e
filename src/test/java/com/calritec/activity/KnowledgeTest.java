/*
 * Walks the knowledge screens. It loads the list of kinds from the server and filters it by typed
 * text, applies the same filter to the chosen kind's items, and opens an item's page in a WebView.
 * Both lists are filled asynchronously, so each count first waits for an adapter to exist. The
 * last part calls the page's WebViewClient by hand to check the loading dialogs, then checks that
 * the page address answers.
 */
package com.calritec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.calritec.model.entity.KnowledgeTypeVo;
import com.calritec.model.entity.KnowledgeVo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class KnowledgeTest extends AppTest {

	@Test
	public void kindsItemsAndAnItemsPage() throws Exception {
		KnowledgeTypeListActivity kinds = open(login(newAccount(DIRECT_SALESMAN)), R.id.knowledge_btn);
		final ListView kindList = (ListView) kinds.findViewById(R.id.learn_type_listview);
		// getAdapter stays null until the server's kinds arrive, and counting before then would
		// throw a NullPointerException.
		waitUntil(() -> kindList.getAdapter() != null);
		assertEquals(2, kindList.getAdapter().getCount());
		type(kinds, R.id.search_edittext, "手术");
		assertEquals(1, kindList.getAdapter().getCount());
		assertEquals("手术技巧", ((KnowledgeTypeVo) kindList.getAdapter().getItem(0)).getName());

		kindList.performItemClick(null, 0, 0);
		KnowledgeListActivity items = launch(shadowOf(kinds).getNextStartedActivity());
		final ListView itemList = (ListView) items.findViewById(R.id.learn_title_listview);
		waitUntil(() -> itemList.getAdapter() != null);
		int all = itemList.getAdapter().getCount();
		assertTrue(all >= 2);
		KnowledgeVo second = (KnowledgeVo) itemList.getAdapter().getItem(1);
		// Searching by the second item's own title must narrow the list to that one item. Clearing
		// the text must bring back the full count kept in all.
		type(items, R.id.search_edittext, second.getTitle());
		assertEquals(1, itemList.getAdapter().getCount());
		type(items, R.id.search_edittext, "");
		assertEquals(all, itemList.getAdapter().getCount());

		// Position 1 is the same item as second, so the content screen must load second's href.
		itemList.performItemClick(null, 1, 1);
		KnowledgeContentActivity content = launch(shadowOf(items).getNextStartedActivity());
		WebView webView = (WebView) content.findViewById(R.id.knowledge_webview);
		assertEquals(second.getHref(), shadowOf(webView).getLastLoadedUrl());
		// a redirect starts a second load before the first finishes: one dialog stays, and goes
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// Dialogs shown earlier are counted first, so only the dialogs created by the page loads
		// below are checked.
		int shown = ShadowDialog.getShownDialogs().size();
		// Two starts and one finish, as a redirect produces. Each start shows a dialog, giving two
		// new ones, and the single finish must leave neither of them showing.
		client.onPageStarted(webView, second.getHref(), null);
		client.onPageStarted(webView, second.getHref(), null);
		client.onPageFinished(webView, second.getHref());
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		assertEquals(shown + 2, dialogs.size());
		for (Dialog dialog : dialogs.subList(shown, dialogs.size())) {
			assertFalse(dialog.isShowing());
		}
		// The href must be reachable on its own, with the server answering 200.
		HttpURLConnection page = (HttpURLConnection) new URL(second.getHref()).openConnection();
		assertEquals(200, page.getResponseCode());
	}
}
