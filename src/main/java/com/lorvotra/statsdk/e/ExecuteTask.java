package com.lorvotra.statsdk.e;

import android.os.AsyncTask;

/**
 * <p>
 * AsyncTask that runs the task held by the first {@link TaskHolder} in the
 * background.
 * </p>
 */
final class ExecuteTask extends AsyncTask<TaskHolder, Object, Object> {

	@Override
	protected final Object doInBackground(final TaskHolder... argHolder) {
		// A missing holder or task is skipped; the result is always null.
		if (argHolder[0] != null && argHolder[0].task != null) {
			argHolder[0].task.run();
		}
		return null;
	}
}
