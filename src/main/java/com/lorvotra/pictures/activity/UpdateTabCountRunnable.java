/*
 * Pushes task counts to the activity's tabs, with running plus waiting tasks as the first count
 * and finished tasks as the second; e.g. 2 running, 3 waiting and 4 finished give (5, 4).
 */
package com.lorvotra.pictures.activity;

final class UpdateTabCountRunnable implements Runnable {
    
    final MoboBaseSlidingActivity activity;

    UpdateTabCountRunnable(MoboBaseSlidingActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateTabCounts(activity.runningTasks.size() + activity.waitingTasks.size(),
                activity.finishedTasks.size());
    }
}
