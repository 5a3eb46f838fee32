/*
 * Runs the splash screen under Robolectric against a local StubServer, whose domain setUp writes
 * into the SETTING_DOMAIN preferences so the splash's site-config request reaches it. Each test
 * builds StartActivity and steps its main looper in 100 ms slices through runSplash until the
 * splash starts another screen. It then checks which screen was started, the server's request log
 * and the domain keys the splash stored. The preferences object is shared between setUp and the
 * assertions, so values stored by the activity can be read back directly.
 */
package com.lorvotra.pictures.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	private StubServer server;
	private SharedPreferences domains;

	@Before
	public void setUp() throws Exception {
		server = new StubServer(0, new File("target/stub-data/start"));
		domains = RuntimeEnvironment.getApplication().getSharedPreferences("SETTING_DOMAIN", Context.MODE_PRIVATE);
		// commit() writes synchronously, so the domain is stored before the activity is built and
		// reads it.
		domains.edit().putString("server_domain", server.domain()).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs the splash for up to millis of its clock; returns the activity it started, if any. */
	private static Intent runSplash(StartActivity activity, long millis) throws InterruptedException {
		// The budget counts looper time, not wall time. Each pass advances the main looper by 100
		// ms, so 4000 allows 40 passes.
		for (long t = 0; t < millis; t += 100) {
			// The short real sleep lets work running off the main thread make progress between
			// looper steps.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// getNextStartedActivity removes the intent it returns, so the first start found is
			// returned at once, and a later call sees only later starts.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	@Test
	public void firstStartStoresTheSiteConfigAndOpensTheMainScreen() throws Exception {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = runSplash(activity, 4000);
		assertNotNull(next);
		assertEquals(WallpapersFragmentActivity.class.getName(), next.getComponent().getClassName());
		// After handing off, the splash finishes itself.
		assertTrue(activity.isFinishing());
		assertTrue(server.requests.contains("/android/siteConfig.htm"));
		assertEquals(server.domain(), domains.getString("upload_domain", null));
		assertEquals(server.domain(), domains.getString("logv2.lorvotra", null));
		assertTrue(domains.getBoolean("init_domain_success", false));
		assertTrue(domains.getLong("request_time", 0) > 0);
	}

	@Test
	public void withTheServerDownTheSplashStillOpensTheMainScreen() throws Exception {
		server.stop();
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertNotNull(runSplash(activity, 4100));
		assertFalse(domains.getBoolean("init_domain_success", false));
	}

	@Test
	public void theServerIsAskedAgainOnlyAfterThreeDays() throws Exception {
		long now = System.currentTimeMillis();
		// This simulates a recent successful fetch: the success flag is set and request_time is
		// now, so the splash should skip the request.
		domains.edit().putBoolean("init_domain_success", true).putLong("request_time", now).commit();
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Nothing starts within 1400 ms of looper time (14 slices), and something does within the
		// next 200 ms. This pins the hand-off to between 1400 and 1600 ms when no request is made.
		assertNull(runSplash(activity, 1400));
		assertNotNull(runSplash(activity, 200));
		assertFalse(server.requests.contains("/android/siteConfig.htm"));

		// This moves the last request back by exactly three days (3 * 24 * 3600 * 1000 =
		// 259,200,000 ms), which the test expects to trigger a new request.
		domains.edit().putLong("request_time", now - 3L * 24 * 3600 * 1000).commit();
		assertNotNull(runSplash(Robolectric.buildActivity(StartActivity.class).setup().get(), 4000));
		assertTrue(server.requests.contains("/android/siteConfig.htm"));
	}
}
