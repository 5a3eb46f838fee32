package com.lorvotra.statsdk.e;

/**
 * <p>
 * This internal thread runs the tasks queued in {@link LogStore} one after
 * another until the queue is empty, then marks the store as no longer
 * dispatching.
 * </p>
 * */
public final class DispatchThread extends Thread {

    final LogStore store;

    public DispatchThread(final LogStore store) {
        this.store = store;
    }

    @Override
    public final void run() {
        // The queue is LogStore's static queue, shared by all store instances.
        while (!LogStore.queue.isEmpty()) {
            try {
                // take() blocks until a task is available. An interrupt is ignored and the loop
                // re-checks the queue.
                final Runnable task = LogStore.queue.take();
                if (task != null) {
                    task.run();
                }
            } catch (InterruptedException e) {
            }
        }
        // The store is marked idle only after the queue was seen empty.
        this.store.dispatching = false;
    }

}
