/*
 * Tests log rollover with the report size set to 2 through PrefsStore. Five saved records give two
 * full files, r1 with r2 and r3 with r4, which are uploaded. r5 goes into the file named by
 * LogFileNames.buildLogFileName(app, 3). The loop polls until the server has two requests, the
 * dispatcher is idle and that file exists.
 */
package com.lorvotra.statsdk.e;

import android.content.Context;
import android.os.Looper;

import com.lorvotra.statsdk.a.ReportDispatcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogStoreTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void afterARolloverTheNewFileIsTheOneWrittenAndUploadedNext() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		StubServer server = new StubServer(0, tmp.getRoot());
		app.getSharedPreferences("SETTING_DOMAIN", Context.MODE_PRIVATE).edit().putString("logv2.lorvotra", server.domain()).commit();
		PrefsStore.putInt(app, "stat_local_report_size", 2);
		for (int i = 1; i <= 5; i++) {
			LogStore.getInstance().save(app, "r" + i);
		}
		File stored = new File(tmp.getRoot(), "stats.log");
		File current = new File(LogStore.getLogDir(app), LogFileNames.buildLogFileName(app, 3));
		// Works like waitUntil but with three conditions: at most 250 rounds of 20 ms sleep and
		// 100 ms of looper time.
		for (int i = 0; i < 250 && (server.requests.size() < 2 || ReportDispatcher.getInstance(app).isRunning()
				|| !current.exists()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Two uploads appended in order, each holding its records joined by #@# and ending with a
		// newline.
		assertEquals("r1#@#r2\nr3#@#r4\n", new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
		// r5 stays in the new file and is not uploaded.
		assertEquals("r5", LogStore.readFile(current.getAbsolutePath()));
		server.stop();
	}
}
