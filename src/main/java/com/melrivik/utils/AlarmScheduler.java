/*
 * Registers repeating broadcast alarms with AlarmManager, each one identified by its own intent
 * action and request code. Each schedule method builds the PendingIntent it will register, cancels
 * any alarm that matches it, and then registers it again, so calling a method twice replaces the
 * alarm rather than adding a second one. scheduleAll sets up four of these alarms, and
 * scheduleAttention is called on its own. Every alarm uses RTC, so it fires by wall-clock time
 * without waking the device.
 */
package com.melrivik.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {
    /**
     * Each scheduler stands alone, so the call order here does not change the result.
     */
    public static final void scheduleAll(Context context) {
        scheduleNewGifts(context);
        scheduleInstalledGameIds(context);
        scheduleLatestVideos(context);
        scheduleVideoEssence(context);
    }

    public static final void scheduleNewGifts(Context context) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent("com.melrivik.receivers.NewGiftsReceiver");
        // Request code 1 keeps this PendingIntent apart from the others (codes 2 to 5).
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent instead of creating a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancelling first means repeated calls leave exactly one alarm for this action.
        alarmManager.cancel(pendingIntent);

        // Repeats every 24 hours from a random first trigger time; RTC does not wake
        // the device.
        alarmManager.setRepeating(AlarmManager.RTC, RandomUtils.randomTimestamp(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }


    public static final void scheduleVideoEssence(Context context) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent("com.melrivik.receivers.GETVIDEOENSSENSE");
        // Request code 2. The schedule is the same daily, random-start one used for new gifts.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.cancel(pendingIntent);

        alarmManager.setRepeating(AlarmManager.RTC, RandomUtils.randomTimestamp(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public static final void scheduleLatestVideos(Context context) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent("com.melrivik.receivers.GETVIDEOLASTEST");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.cancel(pendingIntent);


        // Fires every three days, starting at a random first time.
        alarmManager.setRepeating(AlarmManager.RTC, RandomUtils.randomTimestamp(), 3 * AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public static final void scheduleInstalledGameIds(Context context) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent("com.melrivik.receivers.GETINSTALLGAMEID");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);

        // Fires every two days, starting at a random first time.
        alarmManager.setRepeating(AlarmManager.RTC, RandomUtils.randomTimestamp(), 2 * AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public static final void scheduleAttention(Context context) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent("com.melrivik.receivers.GET_ATTENTION");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);

        // First fires at the current time and then every 12 hours, since INTERVAL_DAY / 2 is half
        // a day.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY / 2, pendingIntent);
    }
}
