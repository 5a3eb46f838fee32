/*
 * Handles the start screen's HTTP reply through a weak reference to the activity, and holds
 * navigation back until one second after startTime.
 */
package com.lorvotra.pictures.activity;

import android.os.Message;

import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.util.WeakReferenceHandler;

final class StartHandler extends WeakReferenceHandler {
	
	public StartHandler(StartActivity activity) {
		super(activity);
	}

	@Override
	public final void onMessage(Message message, Object owner) {
		final StartActivity activity = (StartActivity) owner;
		if (!activity.navigated) {
			if (message.what == HttpRequest.STATE_SUCCESS) {
				StartActivity.onStartTick(activity);
			}
			// Drops any pending timeout, so at most the delayed post below stays queued.
			removeCallbacks(activity.timeoutRunnable);
			final long current = System.nanoTime();
			// Navigate once a second has passed since start, otherwise wait for the rest of it
			if (current - activity.startTime > 1000000000L) {
				StartActivity.navigate(activity);
			} else {
				// Example: 400 ms after start the gap is 600,000,000 ns, and dividing by 1,000,000
				// gives a 600 ms delay.
				postDelayed(activity.timeoutRunnable, (1000000000L - current + activity.startTime) / 1000000L);
			}
		}
	}

}
