package com.lorvotra.statsdk.e;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import com.lorvotra.statsdk.a.ReportDispatcher;
import com.lorvotra.statsdk.f.DebugLog;

/**
 * Internal class used to write log message, this class does file I/O operation
 * to write given log message.
 *
 */
final class LogWriteTask implements Runnable {

    private final String line;

    private final Context context;

    final LogStore store;

    LogWriteTask(final LogStore store, final Context context, final String line) {
        this.store = store;
        this.context = context;
        this.line = line;
    }

    @Override
    public final void run() {

        // Starts from the stored last index, or 1 when none is stored.
        int lastIndex = LogFileNames.getLastIndex(this.context);
        String lastName = LogFileNames.buildLogFileName(this.context, lastIndex);
        File logFile = new File(LogStore.getLogDir(context), lastName);

        // A missing file moves on one index unless no index was ever stored. For example, stored 3
        // with file _3 missing uses 4, while nothing stored stays at 1.
        if (!logFile.exists()) {
            int fileLastIndex = PrefsStore.getInt(
                    this.context, "stat_key_last_index", -1);
            boolean firstTime = fileLastIndex < 0;
            lastIndex = firstTime ? lastIndex : lastIndex + 1;
            logFile = LogStore.getLogFile(this.context, lastIndex);
        }

        // path keeps the file chosen before any rollover, so the full file is the one read and
        // dispatched below.
        String path = logFile.getAbsolutePath();
        
        int logCount = LogFileNames.getLogCount(this.context);
        DebugLog.log("stat_test", "row count is:" + logCount);
        // Check file last count, if it more than max report size, create new log file.
        if (logCount >= PrefsStore.getInt(this.context, "stat_local_report_size", 1000)) {

        	// Once the count reaches the limit, the new line goes to the next index and the old
        	// file's contents are dispatched.
        	logFile = LogStore.getLogFile(this.context, lastIndex + 1);
        	// Report log content immediately.
        	String logData = LogStore.readFile(path);
        	if (!TextUtils.isEmpty(logData)) {
        		ReportDispatcher.getInstance(this.context).dispatch(new ReportTask(logData));
        		LogArchiver.archiveLog(new File(path));
        	}
        }
        
        // The stored count includes the record about to be appended.
        PrefsStore.putInt(this.context, "stat_key_file_last_count", LogFileNames.getLogCount(this.context) + 1);

        // The line field is the text appended as the record.
        FileAppender.appendToFile(logFile, this.line);
    }
}
