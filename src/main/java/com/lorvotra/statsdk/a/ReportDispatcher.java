/*
 * Reports queue in a list shared under the dispatcher's lock. dispatch appends and calls
 * dispatchPending, which starts at most one sending thread at a time. That thread sends the head
 * of the list, removes it only once the server answers 200, and stops at the first failure. A
 * failed report stays at the head and is first in line when the next dispatch starts another
 * thread.
 */
package com.lorvotra.statsdk.a;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.lorvotra.pictures.http.HttpClientFactory;
import com.lorvotra.pictures.util.DomainPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;
import com.lorvotra.statsdk.e.StatTask;
import com.lorvotra.statsdk.f.DeviceInfo;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Sends the reports to the stats server at the platform log domain, one at a time and in order,
 * on a thread of its own. A report that could not be sent stays pending until the next dispatch.
 */
public final class ReportDispatcher implements Runnable {

    /**
     * Made on first use; every caller shares it.
     */
    private static ReportDispatcher instance;

    private Context context;
    /**
     * Oldest first; only the sending thread removes from it, and only after a successful post.
     */
    private final LinkedList<StatTask> tasks = new LinkedList<StatTask>();
    /**
     * True while a sending thread owns the list head; it is changed only under the lock.
     */
    private boolean running = false;
    private boolean sessionActive = false;

    /**
     * The application context of the caller is kept for the sending.
     */
    public static synchronized ReportDispatcher getInstance(final Context context) {
        if (instance == null) {
            instance = new ReportDispatcher();
        }
        // Replaced on every call, so the sending uses the context of the latest caller.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public synchronized boolean isRunning() {
        return this.running;
    }

    public synchronized void setSessionActive(final boolean active) {
        this.sessionActive = active;
    }

    /**
     * Runs the session start or stop task.
     */
    public void runSession(final boolean start) {
        if (start) {
            new SessionStartTask(this).run();
        } else {
            new SessionStopTask(this).run();
        }
    }

    /**
     * Adds the report, if any, to the pending ones and sends them.
     */
    public synchronized void dispatch(final StatTask task) {
        if (task != null) {
            this.tasks.add(task);
        }
        dispatchPending();
    }

    /**
     * Starts sending the pending reports unless a run is on or none is pending.
     */
    public synchronized void dispatchPending() {
        // A null task passed to dispatch still comes here, so it retries whatever is left pending.
        if (!this.running && !this.tasks.isEmpty()) {
            this.running = true;
            new Thread(this).start();
        }
    }

    @Override
    public void run() {
        // Starts true so that the first call to nextTask peeks instead of ending the run.
        boolean sent = true;
        StatTask task;
        while ((task = nextTask(sent)) != null) {
            sent = post(task.getPayload());
            if (sent) {
                synchronized (this) {
                    // The head is the same object that was just posted, because additions only go
                    // to the tail.
                    this.tasks.remove(task);
                }
            }
        }
    }

    /**
     * The next report to send; null ends the run, when none is left or the last one failed.
     */
    private synchronized StatTask nextTask(final boolean lastSent) {
        // Peek, not poll: the report stays listed until it is sent.
        final StatTask task = lastSent ? this.tasks.peek() : null;
        // Clearing running under the same lock dispatchPending checks means a report added after
        // the last peek starts a fresh thread rather than being missed.
        this.running = task != null;
        return task;
    }

    /**
     * Posts the text to the stats endpoint; true when the server took it.
     */
    private boolean post(final String payload) {
        // Offline counts as a failure, which ends the run.
        if (!DeviceInfo.isOnline(this.context)) {
            return false;
        }
        // The host comes from the "SETTING_DOMAIN" preferences, falling back to the platform log
        // domain default.
        final String domain = SharedPrefsUtil.getString(this.context, "SETTING_DOMAIN",
                DomainPrefs.platformLogDomain.key, DomainPrefs.platformLogDomain.defaultValue);
        try {
            final HttpPost post = new HttpPost("http://" + domain + "/android/statUpload.htm");
            post.setEntity(new StringEntity(payload, HTTP.UTF_8));
            final HttpResponse response = HttpClientFactory.getClient(this.context).execute(post);
            // The body is read in full and discarded; only the status code decides the result.
            EntityUtils.toString(response.getEntity());
            return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
        } catch (IOException e) {
            return false;
        }
    }
}
