/*
 * Shared Robolectric setup for the home tests: before each test it starts AppServer on loopback
 * and points the server system property at it, and stops it after. resume launches home from the
 * package's launch intent, or pauses and resumes it, then waits for a new dialog to show and
 * close, which the tests take as the banner load ending. The other helpers read label text, the
 * pager, the current page's title and the dot row.
 */
package com.fendetro.zs119.guizhou;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public abstract class HomeBase {
	HttpServer server;
	ActivityController<IndexActivity> home;
	IndexActivity activity;

	@Before
	public void setUp() throws Exception {
		// The data path is resolved against the working directory, so the tests must run from the
		// project root.
		server = AppServer.start("stubs/server.json", 0);
		// Set before any activity starts; UrlUtil reads the property on each call, so each test's
		// port is used.
		System.setProperty("server", "http://" + server.getAddress().getHostString() + ":"
				+ server.getAddress().getPort() + "/");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Idles the main looper as each message arrives, until the condition holds. */
	void idleUntil(BooleanSupplier condition) {
		ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
		// 400 rounds of poll(50) bound the wait to roughly 20 s of real time before the final
		// assert fails.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			looper.poll(50);
			looper.idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Launches or resumes home, then waits for its banner load. */
	void resume() {
		// The earlier dialog is remembered so only a newer one ends the wait; an old closed dialog
		// would end it at once.
		Dialog before = ShadowDialog.getLatestDialog();
		if (home == null) {
			home = Robolectric.buildActivity(IndexActivity.class, RuntimeEnvironment.getApplication()
					.getPackageManager().getLaunchIntentForPackage("com.fendetro.zs119.guizhou"))
					.setup();
			activity = home.get();
		} else {
			home.pause().resume();
		}
		idleUntil(() -> ShadowDialog.getLatestDialog() != before
				&& !ShadowDialog.getLatestDialog().isShowing());
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	ViewPager pager() {
		return activity.findViewById(R.id.index_viewpager);
	}

	String shownTitle() {
		// Reads the home fragment's private mListViews by reflection; the pager's current index
		// picks the page, and child 1 is taken as its title.
		List<ViewGroup> pages = ReflectionHelpers.getField(activity.getSupportFragmentManager()
				.findFragmentById(android.R.id.content), "mListViews");
		return ((TextView) pages.get(pager().getCurrentItem()).getChildAt(1)).getText().toString();
	}

	String dots() {
		ViewGroup dots = activity.findViewById(R.id.layout_dot);
		String shown = "";
		for (int i = 0; i < dots.getChildCount(); i++) {
			// One character per dot: enabled gives "o", disabled "*", so "*oo" means the first of
			// three is the only disabled dot.
			shown += dots.getChildAt(i).isEnabled() ? "o" : "*";
		}
		return shown;
	}
}
