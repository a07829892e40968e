/*
 * Starts the local AkecServer and sets akec.url to its address before any activity is built. It
 * then launches the manifest's launcher activity under Robolectric and prints the visible text of
 * its views. Next it pumps the main looper until the first shown dialog closes or ten seconds
 * pass. Finally it prints any later dialog still showing and the latest toast, then stops the
 * server.
 */
package com.calritec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calritec.stub.AkecServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): the server stand-in from stubs/ and the manifest's launcher in the
 * Robolectric host, pointed at it through akec.url; prints what the first screen shows.
 * Run alone: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Integer.getInteger gives 0 when -Dakec.port is absent. The address actually in use is
		// read back from server.url().
		AkecServer server = AkecServer.start(Integer.getInteger("akec.port", 0));
		System.setProperty("akec.url", server.url());
		System.out.println("server stand-in: " + server.url());

		Application application = RuntimeEnvironment.getApplication();
		// The launcher is taken from the manifest rather than named here, so the test follows
		// whichever activity the manifest marks as launcher.
		Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		// setup() drives the activity through create, start and resume, so its startup work has
		// begun before anything is printed.
		Activity first = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
				.setup().get();
		System.out.println("application: " + application.getClass().getName() + ", first screen: " + first.getClass().getName());
		print(first.getWindow().getDecorView());

		// the version check answers from the server's thread; its progress dialog closes then
		Dialog progress = ShadowDialog.getShownDialogs().get(0);
		long end = System.currentTimeMillis() + 10000;
		// Idling the main looper runs the callbacks posted from the server's thread, and the short
		// sleep gives that thread time to answer. The loop stops after ten seconds even if the
		// dialog is still open.
		while (progress.isShowing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		Dialog latest = ShadowDialog.getLatestDialog();
		// Only a dialog other than the progress dialog that is still showing gets printed.
		if (latest != progress && latest.isShowing()) {
			System.out.println("dialog:");
			print(latest.getWindow().getDecorView());
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		server.stop();
	}

	/**
	 * Walks the view tree depth first and skips any non-visible view together with all of its
	 * children. An EditText prints its text and, in parentheses, its hint. Other TextViews print
	 * only when their text is non-empty. Groups recurse into their children.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof EditText) {
			EditText editText = (EditText) view;
			System.out.println("  [" + editText.getText() + "] (" + editText.getHint() + ")");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
