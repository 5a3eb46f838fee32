/*
 * Timeout runnable that leaves the start screen unless navigation already happened or the activity
 * is finishing.
 */
package com.lorvotra.pictures.activity;

final class StartTimeoutTask implements Runnable {
	
	final StartActivity activity;

	StartTimeoutTask(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!activity.navigated && !activity.isFinishing()) {
			StartActivity.navigate(activity);
		}
	}
	
}
