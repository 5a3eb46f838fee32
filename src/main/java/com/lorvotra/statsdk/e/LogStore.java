/*
 * save wraps each line in a LogWriteTask on one static queue and starts a DispatchThread only when
 * none is marked running, so writes keep their order. The static helpers locate the private
 * "stat_log" folder, switch the current file index kept in PrefsStore, and read a whole file back
 * as text.
 */
package com.lorvotra.statsdk.e;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The stat log: records are written to its current file one at a time, in the order saved, by a
 * DispatchThread.
 */
public final class LogStore {

    /**
     * Static, so every store shares one ordered queue of LogWriteTasks.
     */
    static final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();

    private static final LogStore instance = new LogStore();

    /**
     * Set under the store lock in save; while it is set, save only queues the line.
     */
    boolean dispatching = false;

    public static LogStore getInstance() {
        return instance;
    }

    /**
     * Queues the line for the current log file and starts a DispatchThread unless one runs.
     */
    public synchronized void save(final Context context, final String line) {
        // Queued before the check, so a thread that is running or about to start will find the
        // line.
        queue.add(new LogWriteTask(this, context, line));
        if (!this.dispatching) {
            this.dispatching = true;
            new DispatchThread(this).start();
        }
    }

    public static File getLogDir(final Context context) {
        // Context.getDir creates the folder when it is missing.
        return context.getDir("stat_log", Context.MODE_PRIVATE);
    }

    /**
     * Makes the given index the current log file: it is stored with a count of 0, so the next
     * record is written to this file too.
     */
    public static File getLogFile(final Context context, final int index) {
        // Both values are written before the File is made, so the index is recorded even if the
        // file is never created.
        PrefsStore.putInt(context, "stat_key_last_index", index);
        PrefsStore.putInt(context, "stat_key_file_last_count", 0);
        return new File(getLogDir(context), LogFileNames.buildLogFileName(context, index));
    }

    /**
     * The whole text of the file, in the charset FileAppender writes; null if it cannot be read.
     */
    public static String readFile(final String path) {
        try {
            final FileInputStream in = new FileInputStream(path);
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The bytes are turned into a String only after the whole file has been read.
            return out.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
