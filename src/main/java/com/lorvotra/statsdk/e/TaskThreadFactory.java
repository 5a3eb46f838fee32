/*
 * Every thread it makes runs the given runnable under the name "stat_task", with no daemon or
 * priority change.
 */
package com.lorvotra.statsdk.e;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the threads of the pool TaskExecutor builds below API level 11.
 */
final class TaskThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(runnable, "stat_task");
    }
}
