/*
 * Wraps a log file's text as a StatTask; getPayload returns that text unchanged, and run does
 * nothing.
 */
package com.lorvotra.statsdk.e;

/**
 * A report holding the text of a full log file; ReportDispatcher posts its payload.
 */
public final class ReportTask extends StatTask {

    public ReportTask(final String content) {
        this.content = content;
    }

    @Override
    public String getPayload() {
        return this.content;
    }

    /**
     * Nothing more to do: the dispatcher sends the payload itself.
     */
    @Override
    public void run() {
    }
}
