/*
 * Tests that the receiver alarm uploads pending stats only while a network is active. Eleven
 * events are reported with no active network, until the log directory holds two files. The test
 * fires the receiver alarm's PendingIntent offline and expects no request at the StubServer. It
 * then restores the saved network, fires the alarm again, and checks the uploaded ten records.
 */
package com.lorvotra.statsdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lorvotra.statsdk.a.ReportDispatcher;
import com.lorvotra.statsdk.e.LogStore;
import com.lorvotra.statsdk.report.StatsReporter;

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

import stubserver.StubServer;

import static com.lorvotra.pictures.stats.EventStatsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatReceiverTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void receiverAlarmUploadsThePendingLogOnlyWhenOnline() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		StubServer server = new StubServer(0, tmp.getRoot());
		app.getSharedPreferences("SETTING_DOMAIN", 0).edit().putString("logv2.lorvotra", server.domain()).commit();
		StatManager.setLocalReportSize(app);
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		// The network active at start is saved so it can be put back after the offline step.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int i = 0; i < 11; i++) {
			StatsReporter.report(app, "1000100", new JSONObject().put("n", i));
		}
		File logDir = LogStore.getLogDir(app);
		waitUntil(() -> logDir.list().length == 2 && !ReportDispatcher.getInstance(app).isRunning());
		PendingIntent receiverAlarm = null;
		// The loop keeps the last matching alarm; if none matches, receiverAlarm stays null and
		// send throws NullPointerException.
		for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
			if ("com.lorvotra.stat.receiver".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				receiverAlarm = alarm.operation;
			}
		}

		receiverAlarm.send();
		// Idling the main looper, then sleeping 200 ms of real time, gives any background upload a
		// chance before checking that none reached the server.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(200);
		assertTrue(server.requests.isEmpty());

		shadowOf(cm).setActiveNetworkInfo(online);
		receiverAlarm.send();
		File stored = new File(tmp.getRoot(), "stats.log");
		waitUntil(() -> stored.exists() && !ReportDispatcher.getInstance(app).isRunning());
		String[] records = new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8).trim().split("#@#");
		assertEquals(10, records.length);
		// The tenth record ends with the JSON text of the object for n = 9, so records keep the
		// order they were reported in.
		assertTrue(records[9], records[9].endsWith("###{\"n\":9}"));
		server.stop();
	}
}
