package com.lorvotra.statsdk.a;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvotra.statsdk.e.PrefsStore;
import com.lorvotra.statsdk.f.DebugLog;

public class AlarmScheduler {

    /**
     * 15 minutes (900,000 ms); used whenever no report interval has been stored.
     */
    public static long defaultReportInterval = 15 * 60 * 1000;
    /**
     * The session alarm repeats every 5 s.
     */
    public static long alarmIntervalMs = 5 * 1000;
    /**
     * Preference key holding the wall-clock time of the last receiver-alarm scheduling.
     */
    public static String initTimeKey = "stat_alarm_init";
    public static String TAG = AlarmScheduler.class.getSimpleName();

    /**
     * Stores a report interval of ten seconds.
     */
    public static void setReportInterval(final Context context) {
        // 10,000 ms; from now on this replaces the 15-minute default in every getReportInterval
        // call.
        PrefsStore.putLong(context, "stat_local_report_interval", 10 * 1000);
    }
    
    
    /**
     * Starts the alarm for broadcasting the receiver to check pending reports
     * and dispatching them, its repeating time value is the stored report
     * interval.
     */
    public static void startReceiverAlarm(final Context context) {
        scheduleReceiverAlarm(context);
    }
    
    public static void checkInitAlarm(final Context context) {
    	// Runs on every init. AlarmManager replaces an existing alarm for the same PendingIntent,
    	// so repeated calls never stack alarms.
    	startSessionAlarm(context);
    	
    	long prevInitTime = PrefsStore.getLong(context, initTimeKey, 0);
    	long now = System.currentTimeMillis();
    	long interval = getReportInterval(context);
    	// abs also catches a clock set backwards. With a 900,000 ms interval, a last scheduling 20
    	// minutes ago reschedules and 5 minutes ago does not. The 0 default makes the first run
    	// always schedule.
    	if(Math.abs(now-prevInitTime) > interval) {
    		
    		// more than one interval has passed since the last scheduling.
    		DebugLog.log(TAG, "init > repeate");
    		AlarmScheduler.scheduleReceiverAlarm(context);
    	} else {
    		DebugLog.log(TAG, "init null");
    	}
    	
    }

    /**
     * Starts the repeating alarm that broadcasts the session edit action.
     */
    public static void startSessionAlarm(final Context context) {
    	DebugLog.log(TAG, "startAlarm");
        // Builds the intent for the session edit action.
        final Intent alarmIntent = new Intent();
        alarmIntent.setAction("com.lorvotra.stat.session.edit");

        // Gets an object with which the receiver can be modified.
        final PendingIntent alarmSender = PendingIntent.getBroadcast(
                context, 502, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses the current wall-clock time plus one second as trigger
        // time, repeating every alarmIntervalMs milliseconds.
        final long startTime = System.currentTimeMillis();
        final long intervalTime = alarmIntervalMs;
        final AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device; a tick that falls due during sleep is delivered at the
        // next wake-up.
        alarmManager.setRepeating(AlarmManager.RTC,
                startTime + 1000, intervalTime, alarmSender);
    }

    /**
     * Cancels the already scheduled session alarm from the system.
     */
    public static void cancelSessionAlarm(final Context context) {
        // Builds the intent for the session edit action.
        final Bundle bundleData = new Bundle();
        // PendingIntent matching ignores extras, so the empty Bundle still matches the alarm set
        // in startSessionAlarm.
        final Intent alarmIntent = new Intent();
        alarmIntent.setAction("com.lorvotra.stat.session.edit");
        alarmIntent.putExtras(bundleData);

        // Gets an object by which the alarm can be removed.
        final PendingIntent alarmSender = PendingIntent.getBroadcast(
                context, 502, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancels this alarm.
        final AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmSender);
    }

    // Internal helper method to read interval time.
    private static long getReportInterval(final Context context) {
        return PrefsStore.getLong(context, "stat_local_report_interval",
                defaultReportInterval);
    }

	/**
	 * Request code 501 keeps this alarm separate from the session alarm at 502.
	 */
	private static void scheduleReceiverAlarm(final Context context) {
		// Builds the intent for the receiver action.
		DebugLog.log(TAG, "startAlarm");
        final Intent alarmIntent = new Intent();
        alarmIntent.setAction("com.lorvotra.stat.receiver");

        // Gets an object with which the receiver can be modified.
        final PendingIntent alarmSender = PendingIntent.getBroadcast(
                context, 501, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        
        
        // Uses the current wall-clock time plus 10 seconds as trigger
        // time, repeating at the stored report interval.
        final long startTime = System.currentTimeMillis();
        final long intervalTime = getReportInterval(context);
        final AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device. The first broadcast comes 10 s after scheduling, then one
        // every stored interval.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                startTime + 10000, intervalTime, alarmSender);
        
        // Recorded after scheduling so checkInitAlarm can skip rescheduling within one interval of
        // this time.
        PrefsStore.putLong(context, initTimeKey, System.currentTimeMillis());
	}
}
