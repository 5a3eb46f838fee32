/*
 * Tests picking a site in the settings screen's site panel, with server_domain pointing at a
 * StubServer. The test opens settings, expands the panel, waits for its three entries and clicks
 * the third. It then checks the saved resource_title, the panel's label and its collapsed content.
 * Finally it runs the LoadingActivity the pick started until that activity finishes. The server is
 * a field so that tearDown can stop it through SettingFragmentTest.stop.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.LoadingActivity;
import com.lorvotra.pictures.activity.SettingActivity;
import com.lorvotra.pictures.fragment.SettingFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SitePanelTest {
	private StubServer server;

	@After
	public void tearDown() throws Exception {
		SettingFragmentTest.stop(server);
	}

	@Test
	public void aPickInTheSitePanelSavesTheSiteAndTheLoadingScreenReloadsAndCloses() throws Exception {
		server = new StubServer(0, Files.createTempDirectory("panel").toFile());
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("SETTING_DOMAIN", 0).edit().putString("server_domain", server.domain()).commit();
		SettingActivity activity = SettingFragmentTest.openSettings();
		activity.findViewById(R.id.panel_header).performClick();
		final ListView list = (ListView) activity.findViewById(R.id.panel_list);
		// The adapter is checked for null first because the wait can begin before the list has
		// one.
		SettingFragmentTest.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Position 2, id 2 and no view: a click on the third entry, which the assertions expect to
		// be "Brasil".
		list.performItemClick(null, 2, 2);

		assertEquals("Brasil", app.getSharedPreferences("SETTING_DOMAIN", 0).getString("resource_title", null));
		assertEquals("Brasil", ((TextView) activity.findViewById(R.id.panel_name)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.panel_content).getVisibility());
		// The pick only queued the intent; building LoadingActivity from that same intent gives it
		// whatever extras the pick set.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
		final LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, next).setup().get();
		// The loading screen must finish on its own after reloading, within waitUntil's limit.
		SettingFragmentTest.waitUntil(() -> loading.isFinishing());
		SettingFragmentTest.screen(activity, "site-panel-picked");
	}
}
