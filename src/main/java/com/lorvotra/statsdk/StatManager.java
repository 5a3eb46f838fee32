package com.lorvotra.statsdk;

import android.content.Context;

import com.lorvotra.statsdk.a.AlarmScheduler;
import com.lorvotra.statsdk.c.ReportManager;
import com.lorvotra.statsdk.e.PrefsStore;
import com.lorvotra.statsdk.e.UserSite;
import com.lorvotra.statsdk.f.DebugLog;
import com.lorvotra.statsdk.f.SessionCloser;
import com.lorvotra.statsdk.f.SessionInit;

/**
 * Represents manager class to manage the statistics behaviors.
 *
 */
public final class StatManager {

    /**
     * Clears the shared debug flag; LogArchiver only copies and zips log files while that flag is
     * set.
     */
    public static void disableDebug() {
        DebugLog.enabled = false;
    }

    /**
     * Stops the session and cancels the repeating session alarm.
     *
     * @param context the context used to get application info.
     */
    public static void stop(Context context) {
        // Only the session-edit alarm (request code 502) is cancelled here; the receiver alarm
        // scheduled with request code 501 keeps firing.
        SessionCloser.stop(context);
        AlarmScheduler.cancelSessionAlarm(context);
    }

    /**
     * Starts the session, stores the user identifier and user site, checks the
     * alarms and starts the report manager.
     *
     * @param context         the context used to access preferences and services.
     * @param userIdentifier  the user identifier used to map the global user unique
     *                        code.
     * @param userSite        the user site used to indicate where the user comes from.
     */
    public static void init(final Context context, final String userIdentifier, final String userSite) {
        // The session is started before the identifier and site are stored and before any alarm is
        // checked.
        SessionInit.start(context);
        UserIdentifier.setIdentifier(context, userIdentifier);
        // userSite must not be null here. The preference is only rewritten when the value differs
        // from the stored one, which reads as "" when unset.
        if (!userSite.equals(UserSite.getUserSite(context))) {
            PrefsStore.putString(context, "user_site", userSite);
        }
        AlarmScheduler.checkInitAlarm(context);
        ReportManager.getInstance().start(context);
    }

    /**
     * Sets the per-file record limit to 10 instead of the default 1000 that LogWriteTask uses when
     * nothing is stored.
     */
    public static void setLocalReportSize(Context context) {
        PrefsStore.putInt(context, "stat_local_report_size", 10);
    }

    /**
     * The 10 s interval is stored first so the receiver alarm scheduled next repeats every 10 s.
     */
    public static void startReporting(Context context) {
        AlarmScheduler.setReportInterval(context);
        AlarmScheduler.startReceiverAlarm(context);
    }
}
