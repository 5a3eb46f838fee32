/*
 * Tests that analytics events are buffered in a log file and uploaded once it is full, and
 * provides waitUntil and hasAlarm for other test classes. The test points the log domain
 * preference at a StubServer rooted in a JUnit temporary folder and reports eleven events. It
 * waits for the server's stats.log to appear and the dispatcher to go idle, checks the ten
 * uploaded records, then checks which alarms remain after StatManager.stop.
 */
package com.lorvotra.pictures.stats;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import com.lorvotra.statsdk.StatManager;
import com.lorvotra.statsdk.a.ReportDispatcher;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventStatsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Polls at most 250 times, with 20 ms sleep and 100 ms of looper time each, about 5 s of real
	 * time. It returns without failing when the condition stays false, so callers must assert
	 * afterwards.
	 */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	static boolean hasAlarm(Context context, String action) {
		// True when any alarm on the shadow AlarmManager holds a PendingIntent whose saved intent
		// has this action.
		for (ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
			PendingIntent operation = alarm.operation;
			if (action.equals(shadowOf(operation).getSavedIntent().getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void eventsOfTheStartedAppAreUploadedOnceTheLogFileIsFull() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		StubServer server = new StubServer(0, tmp.getRoot());
		app.getSharedPreferences("SETTING_DOMAIN", 0).edit().putString("logv2.lorvotra", server.domain()).commit();
		StatManager.setLocalReportSize(app);
		// Eleven events against the ten-record file the assertions expect: one upload carries
		// events 0 to 9, and the eleventh stays behind.
		for (int i = 0; i < 11; i++) {
			EventStats.reportTargetAction("a30001", null, String.valueOf(i), null, null);
		}
		File stored = new File(tmp.getRoot(), "stats.log");
		waitUntil(() -> stored.exists() && !ReportDispatcher.getInstance(app).isRunning());
		// Records are separated by #@#, and each one splits on ### into a header and a JSON body;
		// trim drops the trailing newline.
		String[] records = new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8).trim().split("#@#");
		assertEquals(10, records.length);
		for (int i = 0; i < 10; i++) {
			String[] parts = records[i].split("###");
			// The header is a fixed prefix, a number, a 36-character id of lowercase hex digits
			// and dashes, and a fixed suffix.
			assertTrue(parts[0], parts[0].matches("1000120\\|\\d+\\|[0-9a-f-]{36}\\|GL"));
			JSONObject json = new JSONObject(parts[1]);
			assertEquals("a30001", json.getString("action"));
			// The body carries a page value that the call never passed, and targetvalue shows that
			// records kept their reporting order.
			assertEquals("p30009", json.getString("page"));
			assertEquals(String.valueOf(i), json.getString("targetvalue"));
		}

		// The session-edit alarm is scheduled while stats run. stop cancels it but leaves the
		// receiver alarm scheduled.
		assertTrue(hasAlarm(app, "com.lorvotra.stat.session.edit"));
		StatManager.stop(app);
		assertFalse(hasAlarm(app, "com.lorvotra.stat.session.edit"));
		assertTrue(hasAlarm(app, "com.lorvotra.stat.receiver"));
		server.stop();
	}
}
